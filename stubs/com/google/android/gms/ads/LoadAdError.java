/*
 * Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served here): the
 * error every load reports, since the stand-in serves no ads.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
