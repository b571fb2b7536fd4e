/*
 * Holds the ad settings as static final literals: app IDs and keys for several ad networks, a
 * default network order, a network count and the time between network checks. Nothing here is
 * computed at run time, so any change needs a rebuild.
 */
package hundred.five.tools.ads;

public class Ad_Settings {
    public static final String airpushApiKey = "YOUR_AIRPUSH_API_KEY";
    public static final int airpushAppId = 0;

    public static final String amazonAppId = "YOUR_AMAZON_APP_ID";

    public static final String appNextInterstitialId = "YOUR_APPNEXT_INTERSTITIAL_ID";
    public static final String appNextNativeId = "YOUR_APPNEXT_NATIVE_ID";

    public static final String mobileCoreDevId="YOUR_MOBILECORE_DEV_ID";

    public static final String pollFishAppId="YOUR_POLLFISH_APP_ID";
    public static final int pollFishPadding= -100;

    public static final String admobAdUnitId="YOUR_ADMOB_AD_UNIT_ID";
    public static final String startAppAppId="YOUR_STARTAPP_APP_ID";
    public static final String startAppDevId="YOUR_STARTAPP_DEV_ID";


    public static final String appAdId="EasyBassAds";

    public static final String appodealAppKey ="YOUR_APPODEAL_APP_KEY";

    /**
     * The list holds three semicolon-separated entries, the same count as supportedNetworks below,
     * so the two should be edited together.
     */
    public static final String defaultNetworkList="2;1;0";
    public static final int supportedNetworks=3;
    /**
     * 24*60*60*1000 ms is one day, 86,400,000 ms.
     */
    public static final long networkCheckTimeout=24*60*60*1000;

}
