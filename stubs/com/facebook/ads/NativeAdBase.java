// Stand-in for the Facebook ad SDK.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public static class NativeLoadAdConfig {
        NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    /**
     * Always reports NO_FILL instead of fetching an ad.
     */
    public void loadAd(NativeLoadAdConfig config) {
        config.listener.onError(this, AdError.NO_FILL);
    }
}
