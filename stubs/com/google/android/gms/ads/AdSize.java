/*
 * Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads, not served here): a banner
 * size in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
