/*
 * Stand-in for the ad networks: the interstitial network, the splash ad and the house-ad server
 * of the app of the day. There is no ad server here. An interstitial request answers "no ad" and
 * the splash ad has nothing to show and closes at once; both answer through the main looper after
 * the call returns, as a network would. The app of the day is one entry of the small list held
 * here, a new one each day. Impressions and clicks are counted and written to the log.
 */
package adnetworks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdNetworks {
    private static final String TAG = "AdNetworks";

    public interface InterstitialListener {
        void onLoaded();

        void onNoAd();

        void onClosed();
    }

    public static final class HouseAd {
        public final String title, category, description, packageName;
        private final int color;
        private int impressions = 0, clicks = 0;

        HouseAd(String title, String category, String description, String packageName, int color) {
            this.title = title;
            this.category = category;
            this.description = description;
            this.packageName = packageName;
            this.color = color;
        }

        /** A plain icon of one colour. */
        public Bitmap getIcon() {
            Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            icon.eraseColor(color);
            return icon;
        }
    }

    private static final HouseAd[] HOUSE_ADS = {
            new HouseAd("Easy Audio Manager", "Tools", "Every volume of your phone on one screen.",
                    "hundred.five.easyaudiomanager", Color.rgb(0x15, 0x65, 0xC0)),
            new HouseAd("Easy Flashlight", "Tools", "One tap turns the light on.",
                    "hundred.five.easyflashlight", Color.rgb(0xF9, 0xA8, 0x25)),
            new HouseAd("Tic Tac Toe", "Games", "The classic game for two.",
                    "com.vizSoft.tictactoe", Color.rgb(0x2E, 0x7D, 0x32)),
    };

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void requestInterstitial(String adUnitId, final InterstitialListener listener) {
        Log.i(TAG, "interstitial " + adUnitId + ": no ad");
        post(new Runnable() {
            public void run() {
                listener.onNoAd();
            }
        });
    }

    public static void showInterstitial(Activity activity, final InterstitialListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onClosed();
            }
        });
    }

    public static void showSplash(Activity activity, Runnable onClose) {
        Log.i(TAG, "splash ad: nothing to show");
        post(onClose);
    }

    public static HouseAd requestHouseAd(String appId) {
        HouseAd ad = HOUSE_ADS[(int) (System.currentTimeMillis() / 86400000L % HOUSE_ADS.length)];
        Log.i(TAG, "house ad for " + appId + ": " + ad.packageName);
        return ad;
    }

    public static void reportImpression(HouseAd ad) {
        ad.impressions++;
        Log.i(TAG, "impression " + ad.packageName + " (" + ad.impressions + ")");
    }

    public static void reportClick(HouseAd ad) {
        ad.clicks++;
        Log.i(TAG, "click " + ad.packageName + " (" + ad.clicks + ")");
    }
}
