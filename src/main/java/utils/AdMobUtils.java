/*
 * Wraps one AdMob interstitial for a context. loadInterstitialAd registers the caller's listener
 * and starts loading. showInterstitialAd later shows the ad, or reports it closed at once if it is
 * not ready. loadInterstitialAd must come first, since showInterstitialAd calls the listener it
 * stores.
 */
package utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtils {

    public interface InterstitialAdClosedListener {
        void isAdMobAdClosed(boolean isClosed);

        void isAdMobAdLoadFailed(boolean isFailed);
    }

    private final InterstitialAd interstitialAd;
    private InterstitialAdClosedListener listener;

    public AdMobUtils(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.ADMOB_INTERSTITIAL);
    }

    public void loadInterstitialAd(InterstitialAdClosedListener listener) {
        this.listener = listener;
        // Each call replaces the ad listener, so only the latest caller hears closed and
        // load-failed events.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.isAdMobAdClosed(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.isAdMobAdLoadFailed(true);
            }
        });
        interstitialAd.loadAd();
    }

    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            listener.isAdMobAdClosed(true);
        }
    }
}
