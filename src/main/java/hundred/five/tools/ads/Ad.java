package hundred.five.tools.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import adnetworks.AdNetworks;

/**
 * One house ad as the network served it. onShow reports the impression; onClick reports the click
 * and opens the promoted app's page in Google Play.
 */
public class Ad {
    private final Context context;
    private final AdNetworks.HouseAd houseAd;

    public Ad(Context context, AdNetworks.HouseAd houseAd) {
        this.context = context;
        this.houseAd = houseAd;
    }

    public String getTitle() {
        return houseAd.title;
    }

    public String getCategory() {
        return houseAd.category;
    }

    public String getDescription() {
        return houseAd.description;
    }

    public void onShow() {
        AdNetworks.reportImpression(houseAd);
    }

    public void onClick() {
        AdNetworks.reportClick(houseAd);
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + houseAd.packageName)));
    }
}
