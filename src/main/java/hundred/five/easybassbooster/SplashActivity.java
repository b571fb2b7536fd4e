/*
 * Shows a full-screen splash screen while HfAds is set up, then opens MainActivity and finishes.
 * MainActivity opens either from the onClose callback or from a delayed runnable that fires only
 * if no ad reported a load. The handler and runnable are shared across the lifecycle: onResume
 * posts the runnable, onPause removes it, and onNetwork re-posts it with a shorter delay.
 */
package hundred.five.easybassbooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import hundred.five.tools.ads.HfAds;

public class SplashActivity extends Activity {

    private Handler handler = null;
    private Runnable splashRunnable = null;
    private boolean admobLoaded = false;
    /**
     * Delay in milliseconds before the runnable fires; onPause lowers it to 5000, so a later
     * resume waits less.
     */
    private int timeOut = 15000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);

        handler = new Handler();
        splashRunnable = new Runnable() {
            public void run() {
                // Once an ad has loaded, navigation is left to onClose, so the timer does nothing.
                if (admobLoaded)
                    return;
                HfAds.stopAdmob();
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(i);
                SplashActivity.this.finish();
            }
        };

        HfAds.init(this, new HfAds.OnAdmob() {
            @Override
            public void onLoad() {
                admobLoaded = true;
            }

            @Override
            public void onClose() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(i);
                SplashActivity.this.finish();
            }

            @Override
            public void onNetwork() {
                // Removing first leaves one pending post, replacing the longer timeout with 3000
                // ms.
                handler.removeCallbacks(splashRunnable);
                handler.postDelayed(splashRunnable, 3000);
            }
        });
    }

    @Override
    protected void onResume() {
        HfAds.resumeAdmob();
        // onPause removed the previous post, so at most one is pending after each resume.
        handler.postDelayed(splashRunnable, timeOut);
        super.onResume();
    }

    @Override
    protected void onPause() {
        timeOut = 5000;
        HfAds.stopAdmob();
        handler.removeCallbacks(splashRunnable);
        super.onPause();
    }
    /**
     * The empty override ignores back presses, so the user cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }
}
