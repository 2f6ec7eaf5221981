package com.zalsaren.smartone.chartlib;

/**
 * Callbacks from SOChartView to the screen that shows it.
 */
public interface SOGraphInterface {
    // A right swipe: show earlier data.
    void didSwipeBack();

    // A left swipe: show later data.
    void didSwipeForward();

    // The point now selected, by a tap or as the latest point when nothing else is selected.
    void didTapDataPoint(DataPoint dataPoint);
}
