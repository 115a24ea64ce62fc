/*
 * Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads, not served
 * here). The stand-in never shows an ad, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
