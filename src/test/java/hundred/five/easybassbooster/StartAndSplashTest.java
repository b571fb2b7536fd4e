/*
 * Checks the way into the app: the launcher entry starts SplashActivity and finishes, and the
 * splash opens MainActivity on a timer run by the main looper's clock. The tests advance that
 * clock by exact amounts to pin the timer's edges.
 */
package hundred.five.easybassbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndSplashTest {

    /**
     * Advances the main looper's clock by millis and runs every task due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherOpensSplashAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        // The manifest's MAIN/LAUNCHER entry must resolve to StartActivity, not the splash.
        assertEquals(StartActivity.class.getName(), name);

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void splashOpensMainThreeSecondsAfterTheNetworkAnswersAndIgnoresBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back during the splash is ignored: the activity does not finish.
        splash.onBackPressed();
        // The interstitial request answers no-ad through the main looper, so this idle runs it;
        // MainActivity is expected at 3000 ms and not at 2999.
        idle(2999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pauseStopsTheTimerAndResumeWaitsFiveSeconds() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // While paused the splash starts nothing even 20 s on; after resume it waits a full 5000
        // ms, not the 3000 of a fresh start.
        controller.pause();
        idle(20000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        idle(4999);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        idle(1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
