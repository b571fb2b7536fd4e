package hundred.five.tools.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import adnetworks.AdNetworks;
import hundred.five.easybassbooster.AppRater;

/**
 * The app's ad helper. SplashActivity asks init for an interstitial and waits on its answers until
 * stopAdmob. MainActivity's instance shows the splash ad on a fresh start, loads the app of the
 * day, asks the rater on back and opens Google Play from the banner. While MainActivity is paused
 * nothing is shown.
 */
public class HfAds {

    public interface OnAdmob {
        void onLoad();

        void onClose();

        void onNetwork();
    }

    public interface OnSplashClose {
        void onSplashClose();
    }

    private static boolean admobStopped = false;

    private final Activity activity;
    private final Bundle savedInstanceState;
    private final OnSplashClose onSplashClose;
    private boolean paused = false;
    private Ad appOfTheDay = null;
    private Bitmap appOfTheDayIcon = null;

    public static void init(final Activity activity, final OnAdmob onAdmob) {
        admobStopped = false;
        AdNetworks.requestInterstitial(Ad_Settings.admobAdUnitId, new AdNetworks.InterstitialListener() {
            @Override
            public void onLoaded() {
                if (admobStopped) return;
                onAdmob.onLoad();
                AdNetworks.showInterstitial(activity, this);
            }

            @Override
            public void onNoAd() {
                if (!admobStopped) onAdmob.onNetwork();
            }

            @Override
            public void onClosed() {
                if (!admobStopped) onAdmob.onClose();
            }
        });
    }

    public static void stopAdmob() {
        admobStopped = true;
    }

    public static void resumeAdmob() {
        admobStopped = false;
    }

    public HfAds(Activity activity, Bundle savedInstanceState, OnSplashClose onSplashClose) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
        this.onSplashClose = onSplashClose;
    }

    /** Called at the end of the activity's onCreate, so the splash closes only after it. */
    public void onCreate() {
        if (savedInstanceState == null) {
            AdNetworks.showSplash(activity, new Runnable() {
                @Override
                public void run() {
                    onSplashClose.onSplashClose();
                }
            });
        }
        loadAppOfTheDay();
    }

    private void loadAppOfTheDay() {
        AdNetworks.HouseAd houseAd = AdNetworks.requestHouseAd(Ad_Settings.appAdId);
        appOfTheDay = new Ad(activity, houseAd);
        appOfTheDayIcon = houseAd.getIcon();
    }

    public void onResume() {
        paused = false;
        if (appOfTheDay == null) loadAppOfTheDay();
    }

    public void onPause() {
        paused = true;
    }

    /** True when back may leave the activity: the rater showed nothing. */
    public boolean onBackPressed(AppRater appRater) {
        return appRater.doRate();
    }

    public void showGPDirect() {
        if (appOfTheDay != null) appOfTheDay.onClick();
    }

    public void showAppOfTheDay() {
        if (paused || appOfTheDay == null) return;
        AppOfTheDay.show(activity, appOfTheDay, appOfTheDayIcon);
    }
}
