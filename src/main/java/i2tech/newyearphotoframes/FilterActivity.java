/*
 * Offers colour filters for the shared photo in Constants.bitmapPhoto, listed over a background of
 * that same photo. A tap draws the photo through a saturation colour matrix into a new bitmap of
 * the same size. That bitmap is stored back in Constants.bitmapPhoto and the screen closes, so the
 * next screen that reads the field sees the filtered photo.
 */
package i2tech.newyearphotoframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import utils.Constants;

public class FilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ListView lvFilters = findViewById(R.id.lvFilters);
        lvFilters.setBackground(new BitmapDrawable(getResources(), Constants.bitmapPhoto));
        lvFilters.setAdapter(ArrayAdapter.createFromResource(this, R.array.filters,
                android.R.layout.simple_list_item_1));
        lvFilters.setOnItemClickListener((parent, view, position, id) -> {
            Bitmap photo = Constants.bitmapPhoto;
            // Drawing into a fresh ARGB_8888 bitmap keeps alpha and leaves the original bitmap
            // untouched.
            Bitmap filtered = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            // Saturation 0 turns each pixel grey using luminance weights, so pure red 255 becomes
            // roughly 54 in every channel. A value of 2 doubles the colour strength and 0.5 halves
            // it.
            ColorMatrix colorMatrix = new ColorMatrix();
            // Positions follow the filters array: grayscale, vivid, muted.
            colorMatrix.setSaturation(new float[]{0, 2, 0.5f}[position]);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            new Canvas(filtered).drawBitmap(photo, 0, 0, paint);
            Constants.bitmapPhoto = filtered;
            finish();
        });
    }
}
