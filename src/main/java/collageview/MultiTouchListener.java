/*
 * Turns touches on a view into drags and pinches. With one pointer, the view moves by the change
 * in the pointer's raw screen position. With two or more, it scales by the ratio of the new finger
 * span to the previous one. Both gestures end in move, which a subclass can override to apply the
 * change to something other than the view.
 */
package collageview;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    /**
     * lastSpan is the two-finger distance seen at the last multi-pointer event; lastX and lastY
     * are the last single-pointer raw position.
     */
    private float lastX, lastY, lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isMove = event.getActionMasked() == MotionEvent.ACTION_MOVE;
        if (event.getPointerCount() > 1) {
            // Points are in the view's own, scaled space.
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                    * view.getScaleX();
            if (isMove) {
                // For example, fingers 40 px apart that move to 80 px apart give a factor of 2,
                // which doubles both scale factors.
                move(view, 0, 0, span / lastSpan);
            }
            lastSpan = span;
            // NaN marks the single-pointer position as stale. When one finger lifts after a pinch,
            // the next move then only records a position instead of jumping by the distance to the
            // remaining finger.
            lastX = Float.NaN;
        } else {
            if (isMove && !Float.isNaN(lastX)) {
                move(view, event.getRawX() - lastX, event.getRawY() - lastY, 1);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Returning true claims the gesture from its down event on, which is needed for move
        // events to keep arriving.
        return true;
    }

    protected void move(View view, float dx, float dy, float scale) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
        view.setScaleX(view.getScaleX() * scale);
        view.setScaleY(view.getScaleY() * scale);
    }
}
