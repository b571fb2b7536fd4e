/*
 * Shows one ad in a Dialog built from the app_of_the_day layout, filling an icon, title, category
 * and description from the ad. The cancel button only dismisses. The download button, icon and
 * title share one listener that calls the ad's click handler and then dismisses. Once the dialog
 * is shown, the ad is told it was shown. Every view id looked up here must exist in that layout.
 */
package hundred.five.tools.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import hundred.five.easybassbooster.R;

public class AppOfTheDay {

    public static void show(final Activity activity, final Ad ad, Bitmap icon) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_of_the_day);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        // square icon sized to a third of the screen height
        int width = displaymetrics.heightPixels/3;



        ImageView img= (ImageView) dialog.findViewById(R.id.appImageView);
        img.setImageBitmap(icon);
        // Both sides get the same value, so the icon box is square; on a 1920-pixel-high screen
        // each side is 640 pixels.
        img.getLayoutParams().height=width;
        img.getLayoutParams().width=width;

        ((TextView) dialog.findViewById(R.id.appTextView)).setText(ad.getTitle());

        ((TextView) dialog.findViewById(R.id.categoryTextView)).setText(ad.getCategory());

        ((TextView) dialog.findViewById(R.id.descriptionTextView)).setText(ad.getDescription());

        dialog.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // One listener is shared by three views, so a tap on any of them counts as a click on the
        // ad.
        View.OnClickListener clickListener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClick();
               dialog.dismiss() ;
            }
        };

        dialog.findViewById(R.id.downloadBtn).setOnClickListener(clickListener);
        dialog.findViewById(R.id.appImageView).setOnClickListener(clickListener);
        dialog.findViewById(R.id.appTextView).setOnClickListener(clickListener);


        dialog.show();
        // onShow is called only after show(), so it fires once per call to this method.
        ad.onShow();
    }
}
