// Stand-in for the Facebook ad SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId) {
        super(context);
    }

    /**
     * Loads nothing, unlike the SDK.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
