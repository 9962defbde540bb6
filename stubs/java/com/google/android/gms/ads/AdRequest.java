// Stand-in for the Google Mobile Ads service (an ad service, not rebuilt): a request for an ad
// that never loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
