/*
 * Chart data is handed over as these mutable objects. Id, value and colour come only from the
 * constructor, while date, selection, position and screen point can be set afterwards. A point
 * therefore carries both its data and its last layout, and DateComparator orders points by their
 * current date.
 */
package com.zalsaren.smartone.chartlib;

import android.graphics.Point;

import java.util.Date;

/**
 * One value on the chart at a date, with its dot colour and selection. SOChartView fills in the
 * screen point and, for a split same-day or same-week pair, the position of each dot.
 */
public class DataPoint {
    public enum Color {
        GREEN,
        ORANGE,
        RED,
        BLU,
        BLU_LIGHT,
    }

    // BEFORE and AFTER draw the dot a few hours either side of its date. DEFAULT draws it on it.
    public enum Position {
        DEFAULT,
        BEFORE,
        AFTER,
    }

    private int id;
    private Date date;
    private float value;
    private Color color;
    private boolean selected;
    /**
     * DEFAULT until a layout pass changes it, so a point that is never paired is drawn on its own
     * date.
     */
    private Position position = Position.DEFAULT;
    /**
     * Null until set through setPoint.
     */
    private Point point;
    // Set by the merge pass in SOChartView for a point that is dropped before drawing.
    public boolean isToRemove = false;

    // Used by SOChartView as an empty tap placeholder: its date stays null.
    public DataPoint() {
    }

    /**
     * The id is only stored and returned, never compared here, so two points may share one.
     */
    public DataPoint(int id, Date date, float value, Color color, boolean selected) {
        this.id = id;
        this.date = date;
        this.value = value;
        this.color = color;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Changing the date changes where DateComparator places the point, so a list sorted earlier
     * must be sorted again.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public Color getColor() {
        return color;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
