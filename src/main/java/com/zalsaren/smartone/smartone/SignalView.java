/*
 * Keeps one strength value and redraws a grey background with a green bar whose height is that
 * share of the view.
 */
package com.zalsaren.smartone.smartone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the oximeter's signal strength (0-100) as a bar filled from the bottom.
 */
public class SignalView extends View {
    private int signal = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignalView(Context context) {
        super(context);
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewSignal(int strength) {
        // Stored as given; the drawing assumes a value from 0 to 100.
        signal = strength;
        invalidate();
    }

    // Empties the bar when there is no reading.
    public void stopAnimating() {
        signal = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // One Paint serves both rectangles, so its colour is set before each.
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.parseColor("#52af77")); // green
        // Example: with a height of 200 and a signal of 40, the top is 200 - 80 = 120, so the bar
        // covers the bottom 80 px.
        canvas.drawRect(0, h - h * signal / 100f, w, h, paint);
    }
}
