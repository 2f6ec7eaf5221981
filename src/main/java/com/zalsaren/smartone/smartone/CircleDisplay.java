/*
 * Draws a ring gauge. showValue stores the value and maximum, then either jumps straight to them
 * or starts a ValueAnimator that raises phase from 0 to 1 and invalidates on every frame. onDraw
 * asks getShownValue for value times phase, snapped to stepSize. It turns that into the arc's
 * sweep through getShownFraction and into the centre label through getShownText. Every setter only
 * stores a field or a paint setting and invalidates, so changes appear on the next draw.
 */
package com.zalsaren.smartone.smartone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that shows value against max: a faint full track, an arc of value/max of the circle
 * (full at or above max), an inner disc and the value with its unit in the centre.
 */
public class CircleDisplay extends View {
    private float value = 0f;
    private float maxValue = 100f;
    // Part of the value shown so far, 0 to 1, while the ring animates.
    private float phase = 1f;
    /**
     * In milliseconds; read only when showValue builds a new animator, so a change applies from
     * the next animated call.
     */
    private int animDuration = 1000;
    /**
     * 50 makes the ring take half the radius; the inner disc fills the rest.
     */
    private float valueWidthPercent = 50f;
    private boolean drawText = true;
    private boolean drawInnerCircle = true;
    /**
     * 0 prints the value as a whole number.
     */
    private int formatDigits = 0;
    private float stepSize = 0f;
    private String unit = "";
    private int color = Color.WHITE;

    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF box = new RectF();
    private ValueAnimator animator;

    public CircleDisplay(Context context) {
        super(context);
        init();
    }

    public CircleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // init runs after the super constructor, so getResources is available for the sp
        // conversion.
        setTextSize(24f);
    }

    /**
     * Shows value against max. When animated the ring fills from 0 over the animation duration.
     */
    public void showValue(float value, float max, boolean animated) {
        this.value = value;
        this.maxValue = max;
        // Cancelling first stops two animators from fighting over phase; an animated call always
        // restarts from 0.
        if (animator != null) {
            animator.cancel();
        }
        if (animated) {
            // The new value is stored before this starts, so every frame draws the new value times
            // the current phase.
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animDuration);
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            phase = 1f;
            invalidate();
        }
    }

    // The value shown now, rounded to the step size when one is set.
    float getShownValue() {
        float shown = value * phase;
        if (stepSize > 0) {
            // Example: value 37 at phase 1 with step 5 gives 37/5 = 7.4, which rounds to 7, times
            // 5 = 35.
            shown = Math.round(shown / stepSize) * stepSize;
        }
        return shown;
    }

    // The part of the circle the arc covers now, 0 to 1.
    float getShownFraction() {
        // Example: 35 shown against a max of 100 sweeps 0.35 of the circle; anything at or above
        // max is capped at a full ring.
        return Math.min(getShownValue() / maxValue, 1f);
    }

    // The centre text: the shown value with formatDigits decimals, then the unit.
    String getShownText() {
        // Example: 35 with one digit and unit "%" gives "35.0%". String.format uses the default
        // locale, so the decimal separator may be a comma.
        return String.format("%." + formatDigits + "f", getShownValue()) + unit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side is used so the ring fits a view that is not square.
        float radius = Math.min(cx, cy);
        float ringWidth = radius * valueWidthPercent / 100f;
        // Track and arc are stroked along the middle of the ring.
        float r = radius - ringWidth / 2f;
        // Example: in a 200 by 200 view the radius is 100 and the ring width 50, so r is 75 and
        // the stroke covers 50 to 100 from the centre.
        box.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(ringWidth);

        arcPaint.setColor(color);
        // The alpha set after setColor makes the track faint. The next setColor also sets alpha
        // from the colour, so the arc is drawn at the colour's own opacity.
        arcPaint.setAlpha(50);
        canvas.drawCircle(cx, cy, r, arcPaint);
        arcPaint.setColor(color);
        // Android measures angles clockwise from three o'clock, so 270 is twelve o'clock and the
        // arc grows clockwise from the top.
        canvas.drawArc(box, 270f, 360f * getShownFraction(), false, arcPaint);

        if (drawInnerCircle) {
            // Radius minus ring width is the ring's inner edge, 50 in the 200 by 200 example, so
            // the disc meets the ring without a gap.
            canvas.drawCircle(cx, cy, radius - ringWidth, innerPaint);
        }
        if (drawText) {
            // The ascent is negative and the descent positive, so subtracting their mean from cy
            // centres the glyph box vertically on the centre.
            float y = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(getShownText(), cx, y, textPaint);
        }
    }

    public void setAnimDuration(int durationMillis) {
        animDuration = durationMillis;
    }

    // Width of the ring in percent of the radius.
    public void setValueWidthPercent(float percent) {
        valueWidthPercent = percent;
        invalidate();
    }

    // Text size in sp.
    public void setTextSize(float size) {
        // Converting from sp through the display metrics makes the text follow the user's font
        // scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setDrawText(boolean enabled) {
        drawText = enabled;
        invalidate();
    }

    public void setDrawInnerCircle(boolean enabled) {
        drawInnerCircle = enabled;
        invalidate();
    }

    // Digits after the decimal point in the centre text.
    public void setFormatDigits(int digits) {
        formatDigits = digits;
        invalidate();
    }

    /**
     * The ring never takes a value from touch, so there is nothing to switch off here; clicks
     * reach the OnClickListener as on any View.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    // The shown value is rounded to this step; 0 shows it as it is.
    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setInnerCircleColor(int color) {
        innerPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }
}
