// Stand-in for the Facebook ad SDK.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
