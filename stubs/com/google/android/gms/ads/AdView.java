// Stand-in for the AdMob banner view, an ad service that is not rebuilt here: a plain, empty view
// that takes the unit id and size it is given and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored; AdMob's view keeps the id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is fetched; the request is accepted and nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
