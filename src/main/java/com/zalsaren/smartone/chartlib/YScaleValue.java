/*
 * An immutable pair of label text and the axis value it stands at; both are fixed at construction.
 */
package com.zalsaren.smartone.chartlib;

/**
 * A label on the Y axis and the value where SOChartView draws it.
 */
public class YScaleValue {
    private String text;
    private float value;

    public YScaleValue(String text, float value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public float getValue() {
        return value;
    }
}
