/*
 * Base activity with helpers for Facebook Audience Network ads and a sliding drawer. Rectangle
 * banners load into an AdView that is either reused or newly built. An interstitial is loaded
 * first and shown later. The caller's listener gets true both after an ad event and when no ad was
 * ready, so the caller's flow continues either way.
 */
package i2tech.newyearphotoframes;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.SlidingDrawer;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import utils.AdConfig;

public class FBAdUtilsActivity extends AppCompatActivity {

    public interface FBInterstitialAdClosedListener {
        void isFBAdClosed(boolean isClosed);
    }

    private InterstitialAd fbInterstitialAd;
    private FBInterstitialAdClosedListener fbInterstitialAdClosedListener;
    private SlidingDrawer slidingDrawer;

    public AdView loadFBRectangle(AdView adView) {
        if (adView == null) {
            adView = new AdView(this, AdConfig.FB_RECTANGLE);
        }
        adView.loadAd();
        return adView;
    }

    /**
     * Must be called before showFBInterstitialAd, which reads both fields set here. Each call
     * builds a new ad.
     */
    public void loadFBInterstitialAd(FBInterstitialAdClosedListener listener) {
        fbInterstitialAdClosedListener = listener;
        fbInterstitialAd = new InterstitialAd(this, AdConfig.FB_INTERSTITIAL);
        // The ad listener's callback is treated as the close event.
        fbInterstitialAd.setAdListener(ad -> listener.isFBAdClosed(true));
        fbInterstitialAd.loadAd();
    }

    public void showFBInterstitialAd() {
        if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            // When the ad has not loaded yet, closure is reported at once so the caller does not
            // wait for an ad that will not appear.
            fbInterstitialAdClosedListener.isFBAdClosed(true);
        }
    }

    /**
     * Must run before sliderClose, which uses the drawer found here in the given activity's
     * layout.
     */
    public void setSlidingDrawerListener(Activity activity) {
        slidingDrawer = activity.findViewById(R.id.slidingDrawer);
    }

    public void sliderClose() {
        slidingDrawer.close();
    }
}
