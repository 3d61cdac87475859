/*
 * An ImageView that adds only the (Context, AttributeSet) constructor, which is the one used when
 * the view is inflated from a layout.
 */
package collageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
