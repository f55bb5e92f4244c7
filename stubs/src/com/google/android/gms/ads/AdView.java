// Stand-in for Google Mobile Ads' AdView (not served by Maven Central): a banner frame that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad service stands behind it: the banner stays empty and hidden. */
    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
