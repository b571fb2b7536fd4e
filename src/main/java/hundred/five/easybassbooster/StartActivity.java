/*
 * Opens SplashActivity right away and finishes itself, so it does not stay on the back stack.
 */
package hundred.five.easybassbooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, SplashActivity.class);
        startActivity(i);
        this.finish();
    }
}
