/*
 * Hands every touch event of a view to a GestureDetector, whose listener claims each down so the
 * detector can follow the gesture to its end. When a fling ends, the axis with the larger travel
 * is chosen, and the sign of that travel picks one of four hooks. A caller subclasses this and
 * overrides only the hooks it needs; the others do nothing.
 */
package com.zalsaren.smartone.chartlib;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a fling on a view into onSwipeRight, onSwipeLeft, onSwipeTop or onSwipeBottom, which a
 * subclass overrides. The fling must be longer than SWIPE_THRESHOLD px and faster than
 * SWIPE_VELOCITY_THRESHOLD px/s along its main direction.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both thresholds are in raw pixels, not scaled by density, so on a denser screen the same
     * finger travel covers more pixels and passes more easily.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    // The result only tells the view whether the event was used. SOChartView.dispatchTouchEvent
    // reads the same event for tap selection after this returns, whatever the result.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // The down event must be taken, or the view gets no further events of the gesture and
        // no fling is ever seen.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The platform passes no start event when it did not see the down.
            if (e1 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Equal travel on both axes falls to the vertical branch. Example: dx 150 and dy -80
            // take the horizontal branch, and the positive dx gives a right swipe.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // Screen y grows downward, so a positive diffY is a downward swipe.
                if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
                return true;
            }
            // A fling too short or too slow on its main axis is not consumed, and no hook runs.
            return false;
        }
    }

    /**
     * The four hooks are empty by default.
     */
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
