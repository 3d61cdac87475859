/*
 * Shows the images in the app's "frames" asset folder as a grid and opens the photo editor with
 * the tapped frame. The listed names are relative to the folder, so the path is rebuilt as
 * "frames/" + name. This happens both for the thumbnails and for the editor's extra.
 */
package i2tech.newyearphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.io.IOException;
import java.util.List;

import Adapter.StickerAdapter;
import utils.Constants;
import utils.Utility;

public class FramesNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        GridView gridView = findViewById(R.id.gridView);
        try {
            List<String> frames = Utility.getAssetFileNames(this, "frames");
            gridView.setAdapter(new StickerAdapter(this, "frames", frames));
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(this, PhotoEditorActivity.class);
                intent.putExtra(Constants.selectedFrameImagePath, "frames/" + frames.get(position));
                // CLEAR_TOP reuses an editor already in the back stack and removes the screens
                // above it, instead of stacking a second editor.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });
        } catch (IOException e) {
            // If the folder cannot be listed, the grid stays empty.
            e.printStackTrace();
        }
    }
}
