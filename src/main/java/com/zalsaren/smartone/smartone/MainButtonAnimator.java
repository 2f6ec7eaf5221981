/*
 * Starts and stops an endless gentle pulse on a single view. View animations only scale what is
 * drawn, not the view's layout size.
 */
package com.zalsaren.smartone.smartone;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class MainButtonAnimator {
    private View button;

    public MainButtonAnimator(View button) {
        this.button = button;
    }

    // Pulses the start button while a device is connected. A new pulse replaces the old one.
    public void animateConnected() {
        // Scales from 1 to 1.08 about the centre. With REVERSE each 700 ms half grows or shrinks,
        // so one full pulse takes 1400 ms. startAnimation replaces any animation the view already
        // had.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(700);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        button.startAnimation(pulse);
    }

    /**
     * Stops any animation the button carries, also one started by an earlier animator, since the
     * caller makes a new animator on every status change. The button's own scale is never
     * changed, so it is back to normal size.
     */
    public void stopAnimating() {
        button.clearAnimation();
    }
}
