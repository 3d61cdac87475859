/*
 * Ad placement and unit ids, passed as given to the ad helpers' SDK calls.
 */
package utils;

public class AdConfig {
    public static final String FB_NATIVE = "FB_NATIVE";
    public static final String FB_RECTANGLE = "FB_RECTANGLE";
    public static final String FB_INTERSTITIAL = "FB_INTERSTITIAL";
    public static final String ADMOB_INTERSTITIAL = "ADMOB_INTERSTITIAL";
}
