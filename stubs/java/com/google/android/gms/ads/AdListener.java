// Stand-in for the Google Mobile Ads service (an ad service, not rebuilt): the stand-in never
// loads an ad, so it never calls onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
