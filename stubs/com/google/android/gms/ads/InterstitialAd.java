// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always fails rather than requesting an ad.
     */
    public void loadAd() {
        adListener.onAdFailedToLoad(3); // no fill
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
