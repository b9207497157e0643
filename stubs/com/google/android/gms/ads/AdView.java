// Stand-in for the AdMob banner view, an ad service that is not rebuilt here: a plain, empty view
// that keeps the unit id and size it is given and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad is fetched; the request is accepted and nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
