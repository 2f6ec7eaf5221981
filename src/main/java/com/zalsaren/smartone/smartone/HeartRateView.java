/*
 * Pulses an ImageView in time with a heart rate. The rate of the running animation is kept in
 * beatRate, so repeated calls with the same rate leave the pulse undisturbed.
 */
package com.zalsaren.smartone.smartone;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class HeartRateView {
    private ImageView heart;
    private int beatRate = 0;

    public HeartRateView(ImageView heart) {
        this.heart = heart;
    }

    /**
     * Beats the heart once per beat at bpm: it grows and shrinks back in 60000/bpm ms, again
     * and again. Values come about once a second, so the beat restarts only when the rate
     * changes. A rate of 0 or less is no pulse: the heart stops.
     */
    public void animate(int bpm) {
        if (bpm <= 0) {
            stopAnimating();
            return;
        }
        if (bpm == beatRate) {
            return;
        }
        beatRate = bpm;
        ScaleAnimation beat = new ScaleAnimation(1f, 1.25f, 1f, 1.25f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Integer milliseconds per beat: 75 bpm gives 800 ms. Rates of 0 or less return earlier,
        // so the division never sees 0.
        beat.setDuration(60000 / bpm);
        // up in the first half of the beat, down in the second
        beat.setInterpolator(t -> t < 0.5f ? 2 * t : 2 - 2 * t);
        beat.setRepeatCount(Animation.INFINITE);
        heart.startAnimation(beat);
    }

    public void stopAnimating() {
        // Clearing beatRate makes the next positive rate start a new beat, even if it equals the
        // old rate.
        beatRate = 0;
        heart.clearAnimation();
    }
}
