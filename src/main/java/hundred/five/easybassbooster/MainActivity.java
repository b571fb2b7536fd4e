/*
 * Main screen of a bass booster: it restores saved equalizer settings, applies them through
 * EasyEqualizer and lets the user either tune three bands with seek bars or switch to a fixed bass
 * boost. onCreate wires HfAds, AppRater, preferences and the seek bars together. The seek bar
 * listener and onBassClick write every change to the "EasyBassBooster" preferences and reapply it
 * at once. While the boost is on, the tuning bars are disabled and an ongoing notification is
 * shown, and ImageTask animates the speaker image between the two states.
 */
package hundred.five.easybassbooster;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import hundred.five.tools.ads.HfAds;

public class MainActivity extends Activity {

	private EasyEqualizer myEqualizer;
	private ImageView mySpeakers;
	private SeekBar lowSeekBar, midSeekBar, hiSeekBar;
    private SharedPreferences mySettings;
    private Boolean boostActive=false;
    private short hiValue=0,midValue=0, lowValue=0 ;
    private Vibrator vib=null;
    protected Boolean showAd=false;
    private int[] speakers={  R.drawable.speakers,R.drawable.speakers_glow_4,R.drawable.speakers_glow_3,R.drawable.speakers_glow_2,R.drawable.speakers_glow_1} ;
    private HfAds hfAds=null;
    private AppRater appRater=null;
    String[] packages={"hundred.five.easyaudiomanager","hf.paperworks.sketchyvolumebooster","com.vizSoft.tictactoe","hundred.five.easyflashlight"};
    String[] names={"easyaudiomanager","sketchyvolumebooster","tictactoe","easyflashlight"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The splash callback reads the appRater field, which is only assigned further down in
        // onCreate, so the splash must not close before that assignment.
        hfAds= new HfAds(this,savedInstanceState,new HfAds.OnSplashClose() {
            @Override
            public void onSplashClose() {
                appRater.doRate();
            }
        });
        setContentView(R.layout.activity_main);



		myEqualizer = new EasyEqualizer(this);
	    mySettings = getSharedPreferences("EasyBassBooster", MODE_PRIVATE);
	    boostActive= mySettings.getBoolean("bosstActive", boostActive);
	    // Bands with no saved value default to 20/2 = 10, the middle step of convertValue's range.
	    hiValue=(short) mySettings.getInt("hiValue", myEqualizer.GetMaxValue()/2);
	    midValue=(short) mySettings.getInt("midValue", myEqualizer.GetMaxValue()/2);
	    lowValue=(short) mySettings.getInt("lowValue", myEqualizer.GetMaxValue()/2);
        appRater=new AppRater(this,hfAds);
		mySpeakers = (ImageView) findViewById(R.id.basImageView);




        mySpeakers.setImageResource(boostActive?R.drawable.speakers_glow_1 : R.drawable.speakers);

		 if(boostActive) myEqualizer.BoostBass(); else   myEqualizer.Set(lowValue, midValue, hiValue);

        checkNotification();
		
		hiSeekBar = (SeekBar) findViewById(R.id.highSeekBar);
		// A max of 20 matches the 20 steps that convertValue spreads over the device's level
		// range.
		hiSeekBar.setMax(myEqualizer.GetMaxValue());
		// Progress is set before the listener is attached because onProgressChanged calls vib,
		// which is not assigned until the end of onCreate.
		hiSeekBar.setProgress(hiValue);
		hiSeekBar.setOnSeekBarChangeListener(mySeekBarChangeListener);
	    hiSeekBar.setEnabled(!boostActive);
	    // Tags 1-3 tell the shared listener which band a bar controls, and they must match the
	    // cases in onStopTrackingTouch.
	    hiSeekBar.setTag(1);


		midSeekBar = (SeekBar) findViewById(R.id.midSeekBar);
		midSeekBar.setMax(myEqualizer.GetMaxValue());
		midSeekBar.setProgress(midValue);
		midSeekBar.setOnSeekBarChangeListener(mySeekBarChangeListener);
	    midSeekBar.setEnabled(!boostActive);
	    midSeekBar.setTag(2);

		lowSeekBar = (SeekBar) findViewById(R.id.lowSeekBar);
		lowSeekBar.setMax(myEqualizer.GetMaxValue());
		lowSeekBar.setProgress(lowValue);
		lowSeekBar.setOnSeekBarChangeListener(mySeekBarChangeListener);
	    lowSeekBar.setEnabled(!boostActive);
	    lowSeekBar.setTag(3);
	   
        Typeface sansitaFont=Typeface.createFromAsset(getAssets(), "fonts/SansitaOne.ttf");
        ((TextView)findViewById(R.id.logoTextView)).setTypeface(sansitaFont);
        ((TextView)findViewById(R.id.highTextView)).setTypeface(sansitaFont);
        ((TextView)findViewById(R.id.midTextView)).setTypeface(sansitaFont);
        ((TextView)findViewById(R.id.lowTextView)).setTypeface(sansitaFont);

		
	    vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        hfAds.onCreate();
        
	}

	public void onBannerClick(View view) {
		vib.vibrate(30);
        hfAds.showGPDirect();
	}

	
	/**
	 * Dragging only gives haptic ticks. The equalizer changes and the value is saved only when the
	 * finger lifts, in onStopTrackingTouch.
	 */
	SeekBar.OnSeekBarChangeListener mySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			vib.vibrate(10);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
            vib.vibrate(30);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		    SharedPreferences.Editor editor = mySettings.edit();

		    short progress= (short) seekBar.getProgress();

            switch( (Integer) seekBar.getTag() ) {
            case 1:// hi Value
            	hiValue=progress;
            	 editor.putInt("hiValue", hiValue);
            	break;
            case 2:
            	midValue=progress;
            	editor.putInt("midValue", midValue);
            	break;
            case 3:
            	lowValue=progress;
            	editor.putInt("lowValue", lowValue);
            	break;
            	default: break;
            }
            
		    // All three stored values are reapplied, not just the moved one, because Set rebuilds
		    // both ramps from the low, mid and high anchors.
		    myEqualizer.Set(lowValue, midValue, hiValue);
		    editor.commit();
		}

	};

	 /**
	  * Toggles the boost: the new state is saved first, then applied, and then the notification
	  * and image follow. The bars keep their old enabled state until ImageTask finishes.
	  */
	 public void onBassClick(View view) {
	    boostActive=!boostActive;
	    SharedPreferences.Editor editor = mySettings.edit();
	    editor.putBoolean("bosstActive", boostActive);
	    editor.commit();

		if(boostActive) myEqualizer.BoostBass(); else   myEqualizer.Set(lowValue, midValue, hiValue);
        checkNotification();
		ImageTask iTask=new ImageTask(boostActive);
		iTask.execute();
		vib.vibrate(50);
	}
	
	 @Override
		protected void onResume() {
			super.onResume();
			hfAds.onResume();
		}
		
		@Override public void onBackPressed() {
			// Back leaves the activity only when hfAds.onBackPressed returns true; otherwise the
			// press is consumed.
			if(! hfAds.onBackPressed( appRater) ) return;
			super.onBackPressed();
	    }
		
		@Override
		public void onPause() {
			super.onPause();
			hfAds.onPause();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// A rotation builds a new screen with a new equalizer at once, so this one's effect is
			// released.
			if (getChangingConfigurations() != 0) myEqualizer.myEqualizer.release();
		}
	 
	
    /**
     * While the boost is on, shows a fixed-id ongoing notification that opens SplashActivity when
     * tapped. Turning the boost off cancels all of this app's notifications, not only that one.
     */
    private void checkNotification() { 
	    NotificationManager mNotifyMgr = 
	    		(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if(boostActive) {// Set the icon and timestamp
		    Notification notify = new Notification();
			notify.icon= R.drawable.ic_launcher;
			notify.when=System.currentTimeMillis();
			notify.flags |= Notification.FLAG_ONGOING_EVENT;
			Intent toLaunch = new Intent(getBaseContext(), SplashActivity.class);
			PendingIntent intentBack = PendingIntent.getActivity(this, 0,
																	toLaunch, 0);
	        notify.setLatestEventInfo(this,"Easy Bass Booster", "Booster enabled", intentBack);
			mNotifyMgr.notify(710927, notify);
		} else {
			mNotifyMgr.cancelAll();
		}
	}


	private class ImageTask extends AsyncTask<Void,Integer,Integer> {
		private Boolean setOn;
		
		ImageTask(Boolean on) {
			setOn=on;
		}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... v) {
		// Four frames are shown 30 ms apart. Switching on shows indexes 1-4 and ends at
		// speakers_glow_1, the image onCreate uses for an active boost. Switching off shows 3, 2,
		// 1, 0 and ends at the plain speakers image.
		for(int i=1;i<5;i++) {
			SystemClock.sleep(30);
			publishProgress(setOn?i:4-i);
		}
			  return 1;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			mySpeakers.setImageResource(speakers[ progress[0]]);
		}

		/**
		 * Runs on the UI thread after the animation. The bars are enabled only when the boost is
		 * off, and switching on also asks hfAds to show its app of the day.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			findViewById(R.id.highSeekBar).setEnabled(!setOn);
			findViewById(R.id.midSeekBar).setEnabled(!setOn);
			findViewById(R.id.lowSeekBar).setEnabled(!setOn);
			if(setOn)hfAds.showAppOfTheDay();
		}
	}




    @Override
    protected void onStart() {
        super.onStart();
        // Tracker start and stop are paired with onStart and onStop, so analytics records each
        // visible session.
        EasyTracker.getInstance(this).activityStart(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
