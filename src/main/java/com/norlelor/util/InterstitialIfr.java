/*
 * Counts clicks under Constant.CLICK_COUNT in persisted user defaults and, at 8, resets the count
 * to 1 and requests an interstitial that displays once loaded.
 */
package com.norlelor.util;

import android.content.Context;

import com.norlelor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialIfr {

    InterstitialAd interstitialAd;
    Context context;

    public InterstitialIfr(Context c)
    {
        context=c;
    }

    // Shows an interstitial on every eighth click; the count is kept in user defaults
    public void click() {
        int click_count = Utils.getIntFromUserDefaults(context, Constant.CLICK_COUNT);
        // Starting from 1, seven calls raise the count to 8, so the eighth call resets it and
        // shows an ad.
        if (click_count == 8) {
            Utils.saveIntToUserDefaults(context, Constant.CLICK_COUNT, 1);
            show();
        }else {
            Utils.saveIntToUserDefaults(context, Constant.CLICK_COUNT, click_count + 1);
        }
    }

    public void show() {
        // Each call replaces the field with a fresh ad, so displayInterstitial sees only the
        // latest one.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.exit_unit_id));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    public void displayInterstitial() {
        // Requires show() to have run first, since only show() assigns the field.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
