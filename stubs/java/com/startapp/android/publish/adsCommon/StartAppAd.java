// Stand-in for the StartApp ad service (an ad service, not rebuilt): there is no splash ad to
// turn off.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }
}
