// Stand-in for the Facebook ad SDK.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    default void onInterstitialDisplayed(Ad ad) {
    }

    void onInterstitialDismissed(Ad ad);
}
