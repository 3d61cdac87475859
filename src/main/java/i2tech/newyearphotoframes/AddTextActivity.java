/*
 * Lets the user type text and renders it into a bitmap for the photo editor. To prefill a quote,
 * the caller sets the static strQuotes and the Constants.isFromQuotes flag before the screen
 * opens. Pressing a menu item turns the trimmed text into a white TextView with a black shadow,
 * draws it into PhotoEditorActivity.bitmapText and closes the screen.
 */
package i2tech.newyearphotoframes;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import utils.Constants;
import utils.Utility;

public class AddTextActivity extends AppCompatActivity {

    public static String strQuotes = "";
    private EditText etText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        etText = findViewById(R.id.etText);
        if (Constants.isFromQuotes) {
            etText.setText(strQuotes);
            // Clearing the flag makes the prefill happen once, so a later open for plain text
            // starts empty.
            Constants.isFromQuotes = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not checked, so every menu item acts as done. Trimming means text made only
        // of spaces counts as empty; it is refused with a toast and the screen stays open.
        String text = etText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter some text.", Toast.LENGTH_SHORT).show();
            return true;
        }
        TextView tvText = new TextView(this);
        tvText.setText(text);
        tvText.setTextSize(28);
        tvText.setTextColor(Color.WHITE);
        tvText.setShadowLayer(4, 2, 2, Color.BLACK);
        // The TextView is never attached to a window, so it is measured by hand. Its width is at
        // most the screen width, so long text wraps, and its height is unbounded. It is then laid
        // out so viewToBitmap gets a nonzero size.
        tvText.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        tvText.layout(0, 0, tvText.getMeasuredWidth(), tvText.getMeasuredHeight());
        PhotoEditorActivity.bitmapText = Utility.viewToBitmap(tvText);
        finish();
        return true;
    }
}
