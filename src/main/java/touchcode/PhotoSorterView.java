/*
 * Draws a stack of drawables in the order they were added and lets the user drag and pinch the one
 * under the finger. A down event picks the topmost drawable that contains the touch point. The
 * inner MultiTouchListener then turns moves into offsets and resizes of that drawable's bounds
 * rather than of the view. The selected drawable, set by adding or touching, is the one
 * removeImage takes away.
 */
package touchcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import collageview.MultiTouchListener;

public class PhotoSorterView extends View {
    private final List<Drawable> images = new ArrayList<>();
    /**
     * touched is what the current gesture moves, and is null when the gesture started on empty
     * space. selected stays set across gestures.
     */
    private Drawable selected, touched;
    private final MultiTouchListener multiTouchListener = new MultiTouchListener() {
        @Override
        protected void move(View view, float dx, float dy, float scale) {
            if (touched != null) {
                Rect bounds = touched.copyBounds();
                bounds.offset(Math.round(dx), Math.round(dy));
                // A negative inset grows the bounds around their centre. For example, scale 2 on
                // bounds 100 px wide gives an inset of -50 on each side, so the bounds become 200
                // px wide.
                bounds.inset(Math.round(bounds.width() * (1 - scale) / 2), Math.round(bounds.height() * (1 - scale) / 2));
                touched.setBounds(bounds);
                invalidate();
            }
        }
    };

    public PhotoSorterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImage(Context context, Drawable drawable) {
        int width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
        // The drawable is centred at its intrinsic size. In a 400 by 400 view, a 100 by 60
        // drawable gets bounds (150, 170, 250, 230). Before layout the view's width and height are
        // 0, so the drawable is centred on the top-left corner.
        drawable.setBounds((getWidth() - width) / 2, (getHeight() - height) / 2,
                (getWidth() + width) / 2, (getHeight() + height) / 2);
        images.add(drawable);
        selected = drawable;
        invalidate();
    }

    public void removeImage() {
        images.remove(selected);
        // The most recently added remaining drawable becomes selected, or nothing once the list is
        // empty.
        selected = images.isEmpty() ? null : images.get(images.size() - 1);
        invalidate();
    }

    public void removeAllImages() {
        images.clear();
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Drawable image : images) {
            image.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
            // The loop does not stop at the first hit, so the last added drawable wins; onDraw
            // paints that one on top.
            for (Drawable image : images) {
                if (image.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    touched = image;
                    selected = image;
                }
            }
        }
        return multiTouchListener.onTouch(this, event);
    }
}
