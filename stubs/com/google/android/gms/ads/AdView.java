/*
 * Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView), which no
 * registry here serves. It is an empty view of zero size: loading does nothing, so no ad is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Requests no ad. */
    public void loadAd(AdRequest request) {
    }

    /** Takes no room, whatever layout params the container gives it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
