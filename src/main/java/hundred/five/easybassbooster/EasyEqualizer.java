/*
 * Drives a system Equalizer on audio session 0, the global output mix, by choosing three anchor
 * bands and ramping levels in a straight line between them. The constructor reads the band count
 * and level range and finds the lowest- and highest-frequency bands. Set and BoostBass map 0-20
 * positions through convertValue and pass the results to setBands.
 */
package hundred.five.easybassbooster;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.util.Log;

public class EasyEqualizer {

	protected Equalizer myEqualizer;
	 protected Context context;

	// Seek bar positions run from 0 to 20 and are mapped onto the device's band level range
	protected static final short MIN_VALUE = 10;
	protected static final short MID_VALUE = 15;
	protected static final short MAX_VALUE = 20;

	protected int  minValue=0, maxValue=0;

    protected short eBands=0, lowBand=0, midBand=0, hiBand=0 ;
    protected short[] levels;

	public EasyEqualizer(Context ctx) {
		context=ctx;
		myEqualizer = new Equalizer(0, 0);

		eBands= myEqualizer.getNumberOfBands();
		levels=myEqualizer.getBandLevelRange();
		minValue=levels[0] ;
		maxValue=levels[1];
		
		
		 int min = Integer.MAX_VALUE;
		  int max = 0;
		  //Check each bands center frequency to find the max and min
		  for (short i = 0; i < eBands; i++) {
		      //Get the center frequency of the band for the given device by calling getCenterFreq of Equalizer.
		    int cf = myEqualizer.getCenterFreq(i);
		    if (cf > max) {
		    	max = cf;
		    	hiBand = i;
		    }
		    if (cf < min) {
		      min = cf;
		      lowBand = i;
		    }
		  }
		  // midBand is the middle index rather than one chosen by frequency: 5 bands gives 2.
		  midBand = (short)(eBands / 2);
	}

 
	/**
	 * Each position step is one twentieth of the level range. For -1500..1500 that is 150, so 10
	 * maps to 0 and 20 maps to 1500.
	 */
	protected short convertValue(short val) {
		int scaled = (Math.abs(minValue)  + maxValue)/MAX_VALUE;
		scaled *= val;
		return (short) ( minValue + scaled );
	}

	protected void setBands(short startBand,short startValue, short endBand,short endValue ) {
		// Example: band 0 at 1500 to band 2 at 750 gives delta -375, so the levels are 1500, 1125
		// and 750. An Equalizer error raised in the loop is logged and ends this ramp.
		int delta=(endValue - startValue)/(endBand - startBand );
		try {
			for(short band=startBand;band<=endBand;band++) {
				myEqualizer.setBandLevel(band, startValue);
				startValue += delta;
			}
			myEqualizer.setEnabled(true);
		} catch (Exception e) {
			Log.w("EasyEqualizer", "Could not set the equalizer bands", e);
		}
	}

	public void Set(short lowValue, short midValue, short hiValue) {
		setBands(lowBand, convertValue(lowValue), midBand, convertValue(midValue));
		setBands(midBand, convertValue(midValue), hiBand, convertValue(hiValue));
	}

	public void BoostBass() {
		setBands(lowBand, convertValue(MAX_VALUE), midBand, convertValue(MID_VALUE));
		setBands(midBand, convertValue(MID_VALUE), hiBand, convertValue(MIN_VALUE));
	}

	public short GetMaxValue() {
		return MAX_VALUE;
	}

}
