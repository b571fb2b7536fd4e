/*
 * Runs the app as a launcher would and walks its screens one at a time, each started intent
 * becoming the next activity to build. Each screen is pictured once, right after setup, and a
 * screen that finished itself is taken down before the next is built.
 */
package hundred.five.easybassbooster;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the host's part. It finds the launcher activity through the manifest's
 * MAIN/LAUNCHER intent, starts it and follows each activity it starts while the main looper runs
 * on, printing which screen is up and saving its picture under target/. Run by the README's start
 * command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        // The resolved class is set on the intent so the loop reads every screen's class the same
        // way, through getComponent.
        intent.setClassName(context, launcher.activityInfo.name);
        for (int screen = 1; intent != null; screen++) {
            // setup takes the activity through create, start and resume and makes it visible
            // before its picture is drawn.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            System.out.println("Screen " + screen + " up: " + activity.getClass().getSimpleName());
            savePicture(activity, "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            intent = null;
            // Each turn advances the main looper's clock by 100 ms and runs what is due, for at
            // most 300 turns or 30 s of looper time; if nothing is started in that span intent
            // stays null and the outer loop ends.
            for (int waited = 0; intent == null && waited < 300; waited++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // A finishing screen is paused, stopped and destroyed so its lifecycle ends; a screen
            // that stays open is left up.
            if (activity.isFinishing()) controller.pause().stop().destroy();
        }
    }

    private static void savePicture(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's own size; a zero width or height makes createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + path);
    }
}
