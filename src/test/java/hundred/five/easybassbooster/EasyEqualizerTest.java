/*
 * Checks how EasyEqualizer.Set turns bar values into band levels.
 */
package hundred.five.easybassbooster;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EasyEqualizerTest {

    @Test
    public void mapsTheEndsOfTheBarsAndRampsUpAndDownBetweenAnchors() {
        EasyEqualizer equalizer = new EasyEqualizer(RuntimeEnvironment.getApplication());
        // On the -1500..1500 mB range a bar value v gives (v-10)*150, so 0 → -1500 and 20 → 1500
        // on the anchor bands, and each band between takes the midpoint, here 0.
        equalizer.Set((short) 0, (short) 20, (short) 0);
        assertArrayEquals(new short[]{-1500, 0, 1500, 0, -1500}, MainActivityTest.bandLevels(equalizer.myEqualizer));
    }
}
