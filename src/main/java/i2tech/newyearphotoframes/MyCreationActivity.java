/*
 * Lists the images saved in the app's creations folder, newest first. It reuses StickerAdapter,
 * with loading switched from assets to files. When the screen was opened with the saved flag, back
 * also starts the main screen.
 */
package i2tech.newyearphotoframes;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import Adapter.StickerAdapter;
import utils.Constants;
import utils.Utility;

public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        File folder = Utility.getCreationFolder(this);
        // File.list returns bare names. The reverse order sorts them descending as strings, so
        // "b.jpg" comes before "a.jpg".
        String[] names = folder.list();
        // Names are the times of saving: newest first.
        Arrays.sort(names, Collections.reverseOrder());
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new StickerAdapter(this, folder.getPath(), Arrays.asList(names)) {
            // The adapter builds folder + "/" + name, so a full file path arrives here and is
            // decoded from disk.
            @Override
            protected Drawable loadImage(String path) {
                return Drawable.createFromPath(path);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The extra counts as false when absent, so an ordinary open just goes back.
        if (getIntent().getBooleanExtra(Constants.KEY_IS_PHOTO_SAVED, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
