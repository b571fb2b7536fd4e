/*
 * Drives MainActivity under Robolectric and checks the band levels, bars, speaker image,
 * notification, ads, rating prompt and analytics hits that follow from saved settings and taps.
 * Levels are read back through reflection, images by the resource they came from, vibrations and
 * the notification through the system-service shadows, and ad and analytics reports through the
 * log. Settings are written before the activity is built, since it picks them up while starting.
 */
package hundred.five.easybassbooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import adnetworks.AdNetworks;
import hundred.five.tools.ads.Ad_Settings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Keys in this file are used as spelled, including "bosstActive".
     */
    private final SharedPreferences prefs = context.getSharedPreferences("EasyBassBooster", 0);

    /**
     * myEqualizer is private, so reflection reaches the EasyEqualizer and its Equalizer is then
     * read like any other.
     */
    private static short[] bandLevels(MainActivity main) throws Exception {
        Field field = MainActivity.class.getDeclaredField("myEqualizer");
        field.setAccessible(true);
        return bandLevels(((EasyEqualizer) field.get(main)).myEqualizer);
    }

    /**
     * Package-visible so EasyEqualizerTest reads bands the same way; one entry per band, in band
     * order.
     */
    static short[] bandLevels(Equalizer equalizer) {
        short[] levels = new short[equalizer.getNumberOfBands()];
        for (short band = 0; band < levels.length; band++) levels[band] = equalizer.getBandLevel(band);
        return levels;
    }

    /**
     * Compares by the resource id a drawable was made from, not by drawable instance.
     */
    private static int imageResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private long vibrated() {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /**
     * Null while nothing is posted under id 710927.
     */
    private Notification notification() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(710927);
    }

    /** Runs the main looper until ImageTask, which animates on a background thread, is done. */
    private static void waitForAnimation(SeekBar bar, boolean enabled) throws InterruptedException {
        // The bar's enabled state is the sign the animation is over; waiting stops after 500 turns
        // of a 10 ms sleep, about 5 s, and the assertion then fails if the state never came.
        for (int i = 0; i < 500 && bar.isEnabled() != enabled; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(enabled, bar.isEnabled());
    }

    @Test
    public void restoresSavedSettingsIntoTheEqualizerAndBars() throws Exception {
        // Low is left unset and so takes its default of 10, as the bar check below shows.
        prefs.edit().putInt("hiValue", 20).putInt("midValue", 5).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // On the anchor bands v gives (v-10)*150: low 10 → 0, mid 5 → -750, high 20 → 1500; the
        // bands between take the midpoints -375 and 375.
        assertArrayEquals(new short[]{0, -375, -750, 375, 1500}, bandLevels(main));
        assertEquals(R.drawable.speakers, imageResource((ImageView) main.findViewById(R.id.basImageView)));
        int[] bars = {R.id.highSeekBar, R.id.midSeekBar, R.id.lowSeekBar};
        int[] values = {20, 5, 10};
        for (int i = 0; i < 3; i++) {
            SeekBar bar = (SeekBar) main.findViewById(bars[i]);
            assertEquals(20, bar.getMax());
            assertEquals(values[i], bar.getProgress());
            assertTrue(bar.isEnabled());
        }
        Typeface font = ((TextView) main.findViewById(R.id.logoTextView)).getTypeface();
        assertNotSame(Typeface.DEFAULT, font);
        for (int id : new int[]{R.id.highTextView, R.id.midTextView, R.id.lowTextView}) {
            assertEquals(font, ((TextView) main.findViewById(id)).getTypeface());
        }
        assertNull(notification());
    }

    @Test
    public void savedBoostStartsBoostedWithDisabledBarsAndTheNotification() throws Exception {
        prefs.edit().putBoolean("bosstActive", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Boost ignores the bars: a fixed ramp from 1500 down in steps of 375 to 0, with the bars
        // disabled and the glow image shown.
        assertArrayEquals(new short[]{1500, 1125, 750, 375, 0}, bandLevels(main));
        assertEquals(R.drawable.speakers_glow_1, imageResource((ImageView) main.findViewById(R.id.basImageView)));
        assertFalse(main.findViewById(R.id.lowSeekBar).isEnabled());
        assertNotNull(notification());
    }

    @Test
    public void releasingABarSavesItAndReappliesTheBands() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SeekBar mid = (SeekBar) main.findViewById(R.id.midSeekBar);
        mid.setProgress(15);
        // setProgress fires the change callback, which vibrates 10 ms; it sends no touch release,
        // so onStopTrackingTouch is called by hand to reach the save.
        assertEquals(10, vibrated());
        shadowOf(mid).getOnSeekBarChangeListener().onStopTrackingTouch(mid);

        assertEquals(15, prefs.getInt("midValue", 0));
        // Mid 15 gives (15-10)*150 = 750; low and high keep their default 10, so 0, and the bands
        // between take 375.
        assertArrayEquals(new short[]{0, 375, 750, 375, 0}, bandLevels(main));
    }

    @Test
    public void tappingTheSpeakersTogglesTheBoostAndItsNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView speakers = (ImageView) main.findViewById(R.id.basImageView);
        SeekBar high = (SeekBar) main.findViewById(R.id.highSeekBar);

        speakers.performClick();
        assertTrue(prefs.getBoolean("bosstActive", false));
        assertArrayEquals(new short[]{1500, 1125, 750, 375, 0}, bandLevels(main));
        Notification notification = notification();
        // The boost notification is ongoing and its tap opens SplashActivity.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The high bar turns disabled only when the animation ends, so the image is checked after
        // it.
        waitForAnimation(high, false);
        assertEquals(R.drawable.speakers_glow_1, imageResource(speakers));
        // Switching boost on also raises the app-of-the-day dialog; it is closed before boost is
        // switched off.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        speakers.performClick();
        assertFalse(prefs.getBoolean("bosstActive", true));
        // Off sets all five bands to 0, removes the notification and re-enables the bars once the
        // animation ends.
        assertArrayEquals(new short[]{0, 0, 0, 0, 0}, bandLevels(main));
        assertNull(notification());
        waitForAnimation(high, true);
        assertEquals(R.drawable.speakers, imageResource(speakers));
    }

    /**
     * Waiting for the animation leaves the app-of-the-day dialog raised by boost as the latest
     * dialog.
     */
    private static MainActivity mainWithBoostSwitchedOn() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.basImageView).performClick();
        waitForAnimation((SeekBar) main.findViewById(R.id.highSeekBar), false);
        return main;
    }

    @Test
    public void appOfTheDayShowsTheAdAndDownloadOpensItsStorePage() throws Exception {
        MainActivity main = mainWithBoostSwitchedOn();
        // requestHouseAd picks its entry by the current day, so it returns the same HouseAd the
        // activity loaded.
        AdNetworks.HouseAd ad = AdNetworks.requestHouseAd(Ad_Settings.appAdId);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ad.title, ((TextView) dialog.findViewById(R.id.appTextView)).getText().toString());
        assertEquals(ad.category, ((TextView) dialog.findViewById(R.id.categoryTextView)).getText().toString());
        // The icon view is a third of the screen height in integer division, e.g. 1920 / 3 = 640.
        int third = main.getResources().getDisplayMetrics().heightPixels / 3;
        assertEquals(third, dialog.findViewById(R.id.appImageView).getLayoutParams().height);
        // Showing the dialog reports an impression, which AdNetworks logs with the package name
        // and a running count.
        assertTrue(loggedFrom("AdNetworks", "impression " + ad.packageName));
        dialog.findViewById(R.id.downloadBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + ad.packageName,
                shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void cancelOnlyClosesTheAppOfTheDay() throws Exception {
        MainActivity main = mainWithBoostSwitchedOn();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerVibratesAndOpensGooglePlay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner is the last child of the logo's parent view.
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.logoTextView).getParent();
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        // The banner vibrates 30 ms, against a bar's 10 ms.
        assertEquals(30, vibrated());
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getData().toString().startsWith("market://details?id="));
    }

    @Test
    public void backFirstPromptsToRateThenLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back opens the rate prompt instead of leaving, with the another-cool-app
        // button hidden.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(View.GONE, rate.findViewById(R.id.another_cool_app_btn).getVisibility());
        rate.findViewById(R.id.maybe_later).performClick();
        assertFalse(rate.isShowing());
        assertTrue(loggedFrom("EasyTracker", "Later"));
        // After "maybe later" the rater shows nothing on the next back, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void iLoveItOpensTheStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.i_love_it).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=hundred.five.easybassbooster",
                shadowOf(main).getNextStartedActivity().getData().toString());
        assertTrue(loggedFrom("EasyTracker", "Rate"));
    }

    @Test
    public void startAndStopReachTheAnalyticsStandIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping after setup puts both the start and the stop hit in the log.
        controller.pause().stop();
        assertTrue(loggedFrom("EasyTracker", "activityStart " + MainActivity.class.getName()));
        assertTrue(loggedFrom("EasyTracker", "activityStop " + MainActivity.class.getName()));
    }

    /**
     * Matches a substring of each entry under the tag, so callers give only the fixed part of a
     * message, as with the counted impression.
     */
    static boolean loggedFrom(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
