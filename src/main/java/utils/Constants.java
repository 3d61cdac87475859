/*
 * Shared static state and keys. bitmapPhoto carries the photo being edited between screens, and
 * isFromQuotes tells AddTextActivity to prefill a quote. The strings are intent extra names and
 * the sticker asset folder; the integer is the share request code.
 */
package utils;

import android.graphics.Bitmap;

public class Constants {
    public static Bitmap bitmapPhoto;
    public static boolean isFromQuotes;
    public static final String selectedFrameImagePath = "selectedFrameImagePath";
    public static final String selectedQuotePosition = "selectedQuotePosition";
    public static final String KEY_IS_PHOTO_SAVED = "isPhotoSaved";
    public static final String folderStickers = "stickers";
    public static final int REQUEST_CODE_SHARE_INTENT = 101;
}
