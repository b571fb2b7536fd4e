/*
 * Stand-in for a phone's equalizer, for the tests and the start only. Robolectric's Equalizer has
 * 5 bands but reads a level range of 0..0 and centre frequencies of 0. This shadow answers like a
 * phone: a level range of -1500..1500 millibel and rising centre frequencies. It is registered in
 * src/test/resources/robolectric.properties.
 */
package hundred.five.easybassbooster;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class ShadowPhoneEqualizer extends ShadowEqualizer {
    private static final int[] CENTER_FREQ_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer param = parameter.duplicate().order(ByteOrder.nativeOrder());
        switch (param.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                        .putShort((short) -1500).putShort((short) 1500).flip());
            case Equalizer.PARAM_CENTER_FREQ:
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                        .putInt(CENTER_FREQ_MILLIHERTZ[param.getInt(4)]).flip());
            default:
                return super.getDefaultParameter(parameter);
        }
    }
}
