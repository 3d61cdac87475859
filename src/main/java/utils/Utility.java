/*
 * Static helpers for the app's image work. They load drawables and file names from assets, decode
 * image files, render a view into a bitmap, and save, share or apply finished images. Saved images
 * go to a MyCreations folder in internal storage. getCreationFolder creates that folder on demand,
 * and MyCreationActivity lists it.
 */
package utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class Utility {

    public static Drawable getAssetImage(Context context, String path) throws IOException {
        // try-with-resources closes the asset stream once the drawable has been decoded.
        try (InputStream inputStream = context.getAssets().open(path)) {
            return Drawable.createFromStream(inputStream, null);
        }
    }

    public static Drawable loadDrawableFromAssets(Context context, String path) {
        try {
            return getAssetImage(context, path);
        } catch (IOException e) {
            // Failure becomes null, so callers need not handle IOException.
            return null;
        }
    }

    public static List<String> getAssetFileNames(Context context, String folder) throws IOException {
        // Names are relative to the folder, for example "a.png" rather than "frames/a.png".
        return Arrays.asList(context.getAssets().list(folder));
    }

    public static Bitmap decodeFile(String path) {
        // BitmapFactory returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap viewToBitmap(View view) {
        // Uses the view's current size, so the view must have been laid out; a width or height of
        // 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File getCreationFolder(Context context) {
        File folder = new File(context.getFilesDir(), "MyCreations");
        // mkdirs returns false when the folder already exists; that result is not needed because
        // the folder is returned either way.
        folder.mkdirs();
        return folder;
    }

    public static String SaveImage(Context context, Bitmap bitmap, String name) {
        // A file with the same name is overwritten.
        File file = new File(getCreationFolder(context), name + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // JPEG at quality 95 drops the alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean setWallpaper(Context context, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void shareImage(Activity activity, String path) {
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // a path that provider exposes. Otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        // The read grant lets the receiving app open the content URI. The chooser's result comes
        // back to the activity's onActivityResult with REQUEST_CODE_SHARE_INTENT.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, "Share image"),
                Constants.REQUEST_CODE_SHARE_INTENT);
    }
}
