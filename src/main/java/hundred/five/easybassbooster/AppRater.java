/*
 * Decides on each call whether to ask the user to rate the app, and shows the rating dialog when
 * it is due. doRate keeps a call counter and the last prompt time in the "apprater" preferences.
 * The dialog's rate button sets the "dontshowagain" flag there, which ends all later prompts. The
 * counter grows once per call, so it counts launches only if doRate runs once per launch.
 */
package hundred.five.easybassbooster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import hundred.five.tools.ads.HfAds;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 1;
    private final static int LAUNCHES_UNTIL_PROMPT = 2;
    private Boolean showDialog=true;
    private Context context;
    private SharedPreferences prefs;

    public AppRater(Context context,HfAds hfAds) {
        this.context = context;
        prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /**
     * Returns true when prompting is off or a day has not passed, and false when the count is too
     * low or the dialog was just shown. Trace: call one stores count 1 and returns false. On call
     * two the saved time is still 0, so the dialog opens and the current time is saved. Later
     * calls reopen it only once a day has passed since then.
     */
    public Boolean doRate() {
        if(	!showDialog || prefs.getBoolean("dontshowagain", false) ) { return true; }

        SharedPreferences.Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        editor.commit();

        if(LAUNCHES_UNTIL_PROMPT >launch_count) return false;
        
        
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(editor);
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.commit() ;
                return false;
            }
        }

        return true;
    }

    /**
     * The Later button only logs an event and closes, so doRate can prompt again. The third button
     * in the layout is hidden, which leaves two choices.
     */
    public void showRateDialog( final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        dialog.setContentView(R.layout.rate_dialog);
        
        Button  iloveitButton = (Button) dialog.findViewById(R.id.i_love_it);
        iloveitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=hundred.five.easybassbooster")));
                EasyTracker easyTracker = EasyTracker.getInstance(context);
                easyTracker.send(MapBuilder.createEvent("Bass","Rater","Rate",null).build());
                SharedPreferences.Editor rateEditor = prefs.edit();
                rateEditor.putBoolean("dontshowagain", true);
                rateEditor.commit();
                dialog.dismiss();
            }
        });

        Button  laterButton = (Button) dialog.findViewById(R.id.maybe_later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyTracker easyTracker = EasyTracker.getInstance(context);
                easyTracker.send(MapBuilder.createEvent("Bass","Rater","Later",null).build());
                dialog.dismiss();
            }
        });
        View otherAppsbutton = dialog.findViewById(R.id.another_cool_app_btn);
        otherAppsbutton.setVisibility( View.GONE);

        dialog.show();
    }

}
