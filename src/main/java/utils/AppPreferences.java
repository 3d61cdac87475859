/*
 * Reads and writes two settings in the app-private "AppPreferences" shared preferences file. The
 * hint flag defaults to true, so the hint shows until something stores false. The ad counter
 * starts at 0.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static boolean getHintMain(Context context) {
        return getPreferences(context).getBoolean("hintMain", true);
    }

    public static void setHintMain(Context context, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards sees the new value.
        getPreferences(context).edit().putBoolean("hintMain", value).apply();
    }

    public static int getAdShownCounter(Context context) {
        return getPreferences(context).getInt("adShownCounter", 0);
    }

    public static void setAdShownCounter(Context context, int value) {
        getPreferences(context).edit().putInt("adShownCounter", value).apply();
    }
}
