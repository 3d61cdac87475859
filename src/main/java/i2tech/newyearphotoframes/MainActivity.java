/*
 * Start screen. The start button opens the single-image picker. A successful pick is decoded into
 * Constants.bitmapPhoto before the frames grid opens. The other button opens the saved creations.
 * The picker reports back through PickListener, which this activity implements.
 */
package i2tech.newyearphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import model.ImageEntry;
import util.Picker;
import utils.Constants;
import utils.Utility;

public class MainActivity extends AppCompatActivity implements Picker.PickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(v -> new Picker.Builder(this, this, R.style.ThemeNoActionbar)
                .setPickMode(Picker.PickMode.SINGLE_IMAGE).build().startActivity());
        findViewById(R.id.btnMyCreation).setOnClickListener(v ->
                startActivity(new Intent(this, MyCreationActivity.class)));
    }

    @Override
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        // An empty result is ignored, and only the first image is used.
        if (images.size() > 0) {
            Constants.bitmapPhoto = Utility.decodeFile(images.get(0).path);
            startActivity(new Intent(this, FramesNewActivity.class));
        }
    }

    /**
     * Cancelling leaves the user on this screen.
     */
    @Override
    public void onCancel() {
    }
}
