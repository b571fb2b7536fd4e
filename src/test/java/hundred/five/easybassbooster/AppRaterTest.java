/*
 * Checks, under Robolectric, when doRate prompts and what it returns, and how the two answers
 * change later prompts. The tests age the stored time in the rater's preferences instead of
 * waiting.
 */
package hundred.five.easybassbooster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppRater rater = new AppRater(activity, null);
    private final SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);

    /**
     * Moves date_firstlaunch back by 24*60*60*1000 = 86,400,000 ms, so the rater reads one more
     * day as gone by; an unset key reads as 0 and becomes -86,400,000.
     */
    private void aDayPasses() {
        long last = prefs.getLong("date_firstlaunch", 0);
        prefs.edit().putLong("date_firstlaunch", last - 24 * 60 * 60 * 1000).commit();
    }

    @Test
    public void laterPromptsAgainOnlyADayAfterTheLastPrompt() {
        // The first call is expected to return false with no dialog yet; the second opens the
        // prompt.
        assertFalse(rater.doRate());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(rater.doRate());
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.maybe_later).performClick();

        // True with the same latest dialog means doRate opened nothing new.
        assertTrue(rater.doRate());
        assertSame(first, ShadowDialog.getLatestDialog());
        aDayPasses();
        assertFalse(rater.doRate());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void iLoveItEndsAllLaterPrompts() {
        rater.doRate();
        rater.doRate();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.i_love_it).performClick();
        aDayPasses();
        assertTrue(rater.doRate());
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
