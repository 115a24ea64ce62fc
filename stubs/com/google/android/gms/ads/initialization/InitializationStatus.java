/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads,
 * not served here). It carries nothing.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
