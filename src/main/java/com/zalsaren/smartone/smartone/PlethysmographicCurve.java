/*
 * Configures a GraphView once for a scrolling waveform: no labels, an x range 200 units wide and a
 * y range set from outside. Each later call appends one sample. The x counter is shared by all
 * appends, so samples take consecutive whole numbers starting at 0.
 */
package com.zalsaren.smartone.smartone;

import android.content.Context;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

/**
 * Draws the oximeter's plethysmographic curve. x counts the samples; the graph scrolls with the
 * newest sample and keeps the last MAX_POINTS of them.
 */
public class PlethysmographicCurve {
    private static final int MAX_POINTS = 200;

    private GraphView graph;
    private LineGraphSeries<DataPoint> series;
    private double x = 0;

    public PlethysmographicCurve(Context context, GraphView graph, LineGraphSeries<DataPoint> series) {
        this.graph = graph;
        this.series = series;
        // A 2 dp line width converted to pixels for this screen.
        series.setThickness((int) (2 * context.getResources().getDisplayMetrics().density));
        graph.addSeries(series);

        // The amplitude has no unit to read, so no labels.
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setVerticalLabelsVisible(false);

        Viewport viewport = graph.getViewport();
        // Fixed x bounds keep the window MAX_POINTS wide while appendData scrolls it along.
        viewport.setXAxisBoundsManual(true);
        viewport.setMinX(0);
        viewport.setMaxX(MAX_POINTS);
        viewport.setYAxisBoundsManual(true);
    }

    // Appends the next sample and sets the y range to minY..maxY.
    public void appendNewData(double value, int minY, int maxY) {
        // With scrollToEnd true and a limit of MAX_POINTS, the view follows the newest sample and
        // points beyond the last 200 are dropped.
        series.appendData(new DataPoint(x++, value), true, MAX_POINTS);
        Viewport viewport = graph.getViewport();
        // The y range is set again on every sample, so the caller can widen or narrow it as the
        // signal changes.
        viewport.setMinY(minY);
        viewport.setMaxY(maxY);
    }
}
