/*
 * Image picker used in two steps. Builder stores the context, listener and theme. startActivity
 * then launches PickerActivity, which asks the system for an image through ACTION_GET_CONTENT. The
 * chosen content is copied to a cache file and reported to the listener as a one-entry list. A
 * cancelled pick or a failed copy calls onCancel instead.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import model.ImageEntry;

public class Picker {

    public enum PickMode {
        SINGLE_IMAGE
    }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    /**
     * PickerActivity is started by intent and cannot be handed the listener object directly, so
     * the listener reaches it through this static. A second startActivity before the first pick
     * ends replaces it.
     */
    private static PickListener pickListener;
    private Context context;
    private PickListener listener;
    private int themeResId;

    public void startActivity() {
        pickListener = listener;
        context.startActivity(new Intent(context, PickerActivity.class).putExtra("theme", themeResId));
    }

    public static class Builder {
        private final Picker picker = new Picker();

        public Builder(Context context, PickListener listener, int themeResId) {
            picker.context = context;
            picker.listener = listener;
            picker.themeResId = themeResId;
        }

        public Builder setPickMode(PickMode pickMode) {
            return this;
        }

        public Picker build() {
            return picker;
        }
    }

    /** Asks the system for one image and copies it to a file of the app's own. */
    public static class PickerActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it applies to the window.
            setTheme(getIntent().getIntExtra("theme", 0));
            super.onCreate(savedInstanceState);
            // After recreation, such as a rotation, the system request is already running. It is
            // therefore started only on the first creation.
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode != RESULT_OK) {
                pickListener.onCancel();
            } else {
                // Every pick is copied to the same file name and replaces the previous one. A
                // reported path therefore holds its image only until the next pick.
                File file = new File(getCacheDir(), "picked_image");
                // Copying gives the listener a plain file path, even when the system returns a
                // content URI that only the resolver can open.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                    Files.copy(inputStream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    ArrayList<ImageEntry> images = new ArrayList<>();
                    images.add(new ImageEntry(file.getPath()));
                    pickListener.onPickedSuccessfully(images);
                } catch (IOException e) {
                    pickListener.onCancel();
                }
            }
            // finish runs on every path, so the picker closes after each result.
            finish();
        }
    }
}
