/*
 * Compares dates only, so points at the same instant tie; both points must carry a non-null date.
 */
package com.zalsaren.smartone.chartlib;

import java.util.Comparator;

/**
 * Orders DataPoints by date, oldest first.
 */
public class DateComparator implements Comparator<DataPoint> {
    @Override
    public int compare(DataPoint a, DataPoint b) {
        return a.getDate().compareTo(b.getDate());
    }
}
