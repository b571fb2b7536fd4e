package hundred.five.easybassbooster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EasyEqualizerTest {

    @Test
    public void mapsTheEndsOfTheBarsAndRampsUpAndDownBetweenAnchors() {
        EasyEqualizer equalizer = new EasyEqualizer(RuntimeEnvironment.getApplication());
        equalizer.Set((short) 0, (short) 20, (short) 0);
        short[] expected = {-1500, 0, 1500, 0, -1500};
        for (short band = 0; band < expected.length; band++) {
            assertEquals(expected[band], equalizer.myEqualizer.getBandLevel(band));
        }
    }
}
