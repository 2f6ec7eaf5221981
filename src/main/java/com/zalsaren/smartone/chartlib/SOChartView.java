/*
 * Draws a date-based line chart on an Android View. Callers set the data points, view mode, value
 * range and y-scale labels through the setters, then call redraw. onDraw sorts the points and
 * thins out same-day (same-week in YEAR) pairs. It then sets the window fields (minDate,
 * millisecondsTimeline, graphWidth, graphHeight, margin) that horizontalPercentageForDate and
 * verticalPercentageForValue read. Last it paints labels, grid, dashed target line, axes, path and
 * dots, storing each point's pixel Point. dispatchTouchEvent uses those stored Points to select
 * the dot nearest a tap and report it to the registered SOGraphInterface, which also receives left
 * and right swipes.
 */
package com.zalsaren.smartone.chartlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SOChartView extends View {
    /**
     * Picks both the time window drawn on the x axis and the label layout; onDraw switches on it
     * with no null check, so it must be set before the first draw.
     */
    public enum ViewMode {
        DAY,
        WEEK,
        MONTH,
        YEAR,
    }

    private final static String WHITE_COLOR_KEY = "white";
    private final static String BLUE_COLOR_KEY = "blue";
    private final static String BLUE_LIGHT_COLOR_KEY = "blue_light";
    private final static String RED_COLOR_KEY = "red";
    private final static String GREEN_COLOR_KEY = "green";
    private final static String ORANGE_COLOR_KEY = "orange";
    private final static String GREY_COLOR_KEY = "grey";
    private final static String DARK_GREY_COLOR_KEY = "dark_grey";
    /**
     * Eight hours in milliseconds; used to push a BEFORE/AFTER pair of points apart horizontally
     * when their x is computed.
     */
    private final static int SAME_DAY_DOT_MARGIN = 60 * 60 * 8 * 1000;
    /**
     * 86,400,000 ms; used to step the WEEK window and labels one day at a time.
     */
    private final static int MILLISECONDS_IN_A_DAY = 1000 * 60 * 60 * 24;
    /**
     * The percent factor used in the position helpers; multiplying and then dividing by it leaves
     * a plain 0..1 fraction of the graph size.
     */
    private final static float HUNDRED = 100f;

    //Default Values
    public Date maxDate, minDate;
    /**
     * Filled in by onDraw for the current view mode; millisecondsTimeline is the span from minDate
     * to maxDate that is stretched across graphWidth.
     */
    private long maxDateMilliseconds, minDateMilliseconds, millisecondsTimeline;
    /**
     * Orders dataPoints before layout; the pairing pass only compares each point with the one just
     * before it in that order.
     */
    private DateComparator comparator = new DateComparator();
    private ViewMode viewMode;
    /**
     * Keyed by the color constants above and built once in init; onDraw changes text size, stroke
     * width, style and alignment on these shared objects, so a setting stays in place until the
     * next change.
     */
    private HashMap<String, Paint> paints;
    private ArrayList<DataPoint> dataPoints;
    private String emptyMessage;
    private ArrayList<YScaleValue> yScaleValues;
    private PathEffect dashPathEffect = new DashPathEffect(new float[]{10,10}, 5);
    /**
     * Value range mapped onto graphHeight; with these defaults a value of 450 lands halfway up the
     * plot area.
     */
    private float maxValue = 850, minValue = 50, targetValue = 650;
    /**
     * Recomputed on every draw as 0.2% of the canvas width; the value here only applies before the
     * first draw.
     */
    private float AXIS_WIDTH = 2.0f;
    private float graphWidth, graphHeight;
    /**
     * Reused for every text measurement so no new Rect is made per label.
     */
    Rect bounds = new Rect();
    /**
     * Recomputed on every draw as 10% of the canvas width; also the left x of the Y axis.
     */
    private int margin = 100;

    //Callback Interface
    private SOGraphInterface mNotifier;

    public void setEmptyMessage(String message) {
        emptyMessage = message;
    }

    public void setViewMode(ViewMode mode) {
        viewMode = mode;
    }
    /**
     * The list is kept by reference. onDraw sorts it, rewrites its dates, removes merged entries
     * and sets selection on it, so the caller's list changes too.
     */
    public void setDataPoints(ArrayList<DataPoint> arrayList) {
        dataPoints = arrayList;
    }
    public void setyScaleValues(ArrayList<YScaleValue> values) {
        yScaleValues = values;
    }
    public void setMaxValue(float val) {
        maxValue = val;
    }
    public void setMinValue(float val) {
        minValue = val;
    }
    public void setTargetValue(float val) {
        targetValue = val;
    }
    public void register(SOGraphInterface listener) {
        mNotifier = listener;
    }
    /**
     * Schedules onDraw; postInvalidate may be called from a thread other than the UI thread.
     */
    public void redraw() {
        postInvalidate();
    }

    public SOChartView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public SOChartView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    public SOChartView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    //Initialize - Set-up UI paints for all elements.
    private void init(Context ctx) {
        // minDate is created once here; each draw changes it with setTime instead of replacing it.
        paints = new HashMap<>();
        minDate = new Date();

        Paint paintRed = new Paint();
        Paint paintGreen = new Paint();
        Paint paintOrange = new Paint();
        Paint paintGrey = new Paint();
        Paint paintDarkGrey = new Paint();
        Paint paintBlue = new Paint();
        Paint paintWhite = new Paint();
        Paint paintBlueLight = new Paint();

        paints.put(RED_COLOR_KEY, paintRed);
        paints.put(GREEN_COLOR_KEY, paintGreen);
        paints.put(ORANGE_COLOR_KEY, paintOrange);
        paints.put(GREY_COLOR_KEY, paintGrey);
        paints.put(DARK_GREY_COLOR_KEY, paintDarkGrey);
        paints.put(BLUE_COLOR_KEY, paintBlue);
        paints.put(WHITE_COLOR_KEY, paintWhite);
        paints.put(BLUE_LIGHT_COLOR_KEY, paintBlueLight);

        paintRed.setColor(Color.parseColor("#de362e"));
        paintGreen.setColor(Color.parseColor("#52af77"));
        paintOrange.setColor(Color.parseColor("#f1990b"));
        paintGrey.setColor(Color.parseColor("#f2f2f2"));
        paintDarkGrey.setColor(Color.parseColor("#83899a"));
        paintBlue.setColor(Color.parseColor("#2e2e44"));
        paintWhite.setColor(Color.WHITE);
        paintBlueLight.setColor(Color.parseColor("#4880e1"));

        // Gives all eight paints fill style and anti-aliasing; setFlags replaces any flags set
        // before.
        for (Map.Entry<String, Paint> entry : paints.entrySet()) {
            Paint value = entry.getValue();
            value.setStyle(Paint.Style.FILL);
            value.setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        // Right swipe means back and left swipe means forward; mNotifier is used without a null
        // check here, so register must happen before the user can swipe.
        setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            public void onSwipeRight() {
                mNotifier.didSwipeBack();
            }
            public void onSwipeLeft() {
                mNotifier.didSwipeForward();
            }
            public void onSwipeBottom() {}
            public void onSwipeTop() {}
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //dynamic layout values
        margin = (int) (canvas.getWidth() * 0.1f);
        int smallTextSize = (int) (canvas.getWidth() * 0.032f);
        AXIS_WIDTH = canvas.getWidth() * 0.002f;
        //end of dynamic layout values

        if (dataPoints != null) {
            // Sorting first lets the loop below find same-day points by looking only at the
            // previous entry, and makes the last entry the newest.
            Collections.sort(dataPoints, comparator);

            DataPoint previousDataPoint = null;
            boolean hadSelectedDataPoint = false;

            for (int index = 0; index < dataPoints.size(); index++) {
                DataPoint nextDataPoint = dataPoints.get(index);

                // In DAY mode dates keep their time of day and no pairing happens, since
                // previousDataPoint stays null.
                if (viewMode != ViewMode.DAY) {
                    nextDataPoint.setDate(Utils.roundDate(nextDataPoint.getDate()));

                    if (previousDataPoint != null) {
                        // YEAR groups points by week; WEEK and MONTH group them by day.
                        if (viewMode == ViewMode.YEAR) {
                            if (Utils.isTheSameWeek(nextDataPoint.getDate(), previousDataPoint.getDate())) {
                                float a = previousDataPoint.getValue();
                                float b = nextDataPoint.getValue();
                                // Keep a pair only if the values differ by at least 15% of the
                                // later value. Example: 100 then 80 gives margin 12 and diff 20,
                                // so both stay and are drawn offset. 85 then 80 gives diff 5, so
                                // 80 is dropped. Equal values are always dropped.
                                float margin = b * 0.15f;
                                float diff = a - b;
                                if (diff < 0) {
                                    diff *= -1.0f;
                                }

                                if (diff != 0 && !(diff < margin)) {
                                    previousDataPoint.setPosition(DataPoint.Position.BEFORE);
                                    nextDataPoint.setPosition(DataPoint.Position.AFTER);
                                }
                                else {
                                    // The point is only flagged here; removal waits for the next
                                    // loop so indices stay valid while iterating.
                                    nextDataPoint.isToRemove = true;
                                }
                            }
                        }
                        else {
                            if (Utils.isTheSameDay(nextDataPoint.getDate(), previousDataPoint.getDate())) {
                                float a = previousDataPoint.getValue();
                                float b = nextDataPoint.getValue();
                                float margin = b * 0.15f;
                                float diff = a - b;
                                if (diff < 0) {
                                    diff *= -1.0f;
                                }

                                if (diff != 0 && !(diff < margin)) {
                                    previousDataPoint.setPosition(DataPoint.Position.BEFORE);
                                    nextDataPoint.setPosition(DataPoint.Position.AFTER);
                                }
                                else {
                                    nextDataPoint.isToRemove = true;
                                }
                            }
                        }
                    }
                    // A flagged point still becomes the previous one, so in a run of three
                    // same-day points each is compared with its direct predecessor.
                    previousDataPoint = nextDataPoint;
                }

                // A selected point is reported only once a listener is registered.
                if(nextDataPoint.getSelected()) {
                    if (mNotifier != null) {
                        mNotifier.didTapDataPoint(nextDataPoint);
                    }
                    // Set even if the selected point was flagged for removal, which keeps the last
                    // point from being auto-selected below.
                    hadSelectedDataPoint = true;
                }
            }

            // After a removal the next element moves into this slot, so index is stepped back to
            // check it. The flag is cleared first, so a caller holding the object sees it reset.
            for (int index = 0; index < dataPoints.size(); index++) {
                if(dataPoints.get(index).isToRemove) {
                    dataPoints.get(index).isToRemove = false;
                    dataPoints.remove(index);
                    index--;
                }
            }

            // The newest point sets the right edge of the window. If nothing is selected it
            // becomes selected and is reported, and this happens on every draw where no selection
            // exists.
            if (dataPoints.size() > 0) {
                DataPoint lastItem = dataPoints.get(dataPoints.size() - 1);
                maxDate = lastItem.getDate();
                if (!hadSelectedDataPoint) {
                    lastItem.setSelected(true);
                    if (mNotifier != null) {
                        mNotifier.didTapDataPoint(lastItem);
                    }
                }
            }
        }



        //begin Draw Banckground
        drawRect(canvas, 0, 0, canvas.getWidth(), canvas.getHeight(), paints.get(WHITE_COLOR_KEY));

        // The typeface is loaded from the app assets on every draw and applied to the blue paint.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "Gotham-Book.ttf");
        paints.get(BLUE_COLOR_KEY).setStrokeWidth(AXIS_WIDTH);
        paints.get(BLUE_COLOR_KEY).setTextAlign(Paint.Align.LEFT);
        paints.get(BLUE_COLOR_KEY).setTypeface(typeFace);
        paints.get(DARK_GREY_COLOR_KEY).setTextSize(45);
        paints.get(GREY_COLOR_KEY).setStrokeWidth(AXIS_WIDTH);

        //Calculate the X according to the max date.
        float x = 0;

        // With no points the window ends at the current time, passed through Utils.roundDate
        // below.
        if (maxDate == null || dataPoints == null || dataPoints.size() == 0) {
            maxDate = new Date();
        }

        maxDate = Utils.roundDate(maxDate);

        maxDateMilliseconds = maxDate.getTime();

        // The plot runs from 1.5 margins to one margin from the right edge. Example: width 1080
        // and margin 108 give graphWidth 810, so x goes from 162 to 972.
        graphWidth = canvas.getWidth() - (margin / 2 + margin) - margin;
        graphHeight = canvas.getHeight() - margin * 2;

        //Set a cal on the max date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(maxDate);

        String intervalText = " ";

        //Calculate X according to the time interval
        switch (viewMode) {
            // The window starts at the rounded maxDate and ends 24 hours later. maxDate itself is
            // moved forward, so later header and dot code use the shifted value.
            case DAY: {
                 //1 day Interval X
                cal.add(Calendar.DATE, -1);
                minDate.setTime(maxDate.getTime());

                maxDate.setTime(maxDate.getTime() + MILLISECONDS_IN_A_DAY);
                maxDateMilliseconds = maxDate.getTime();
                minDateMilliseconds = minDate.getTime();

                millisecondsTimeline = maxDateMilliseconds - minDateMilliseconds ;

                cal.setTime(maxDate);

                //draw the times bellow the chart for 24h
                for(int index = 0; index < 3; index++){
                    Date tmpDate = cal.getTime();
                    x = horizontalPercentageForDate(tmpDate);

                    paints.get(DARK_GREY_COLOR_KEY).setTextSize(smallTextSize);
                    paints.get(DARK_GREY_COLOR_KEY).setTextAlign(Paint.Align.CENTER);

                    String time = cal.getTime().getHours() + ":00";

                    if (time.length() == 1) {
                        time = " " + tmpDate.getDate() + " ";
                    }

                    paints.get(DARK_GREY_COLOR_KEY).getTextBounds(time, 0, time.length(), bounds);

                    // Label baseline sits 0.8 margins above the bottom, pushed down by the text
                    // height, so it falls below the x axis.
                    float textPosition = (canvas.getHeight() - margin * 0.8f) + bounds.height();
                    // Subtracting half the measured width centers the text under x.
                    canvas.drawText(time, x - (bounds.width() / 2) + AXIS_WIDTH, textPosition, paints.get(DARK_GREY_COLOR_KEY));

                    cal.add(Calendar.HOUR, - 12);
                }
                break;
            }
            // The window covers six day-steps before maxDate, so the seven daily labels put the
            // newest date at the right edge and the oldest at the left.
            case WEEK: {
                 //draw the last 7 days along the cahrt
                 //1 week interval X
                minDateMilliseconds = maxDateMilliseconds - 6 * MILLISECONDS_IN_A_DAY;
                millisecondsTimeline = maxDateMilliseconds - minDateMilliseconds;
                minDate.setTime(minDateMilliseconds);


                for (int index = 0; index < 7; index++) {
                    Date lineDate = new Date(maxDate.getTime() - index * MILLISECONDS_IN_A_DAY);
                    x = horizontalPercentageForDate(lineDate);

                    paints.get(DARK_GREY_COLOR_KEY).setTextSize(smallTextSize);
                    paints.get(DARK_GREY_COLOR_KEY).setTextAlign(Paint.Align.CENTER);

                    String day = "" + lineDate.getDate();
                    // Single-digit days are padded with spaces so their measured width is closer
                    // to that of two-digit days.
                    if (day.length() == 1) {
                        day = " " + lineDate.getDate() + " ";
                    }
                    paints.get(DARK_GREY_COLOR_KEY).getTextBounds(day, 0, day.length(), bounds);
                    float textPosition = (canvas.getHeight() - margin * 0.8f) + bounds.height();
                    canvas.drawText(day, x - (bounds.width() / 2) + AXIS_WIDTH, textPosition, paints.get(DARK_GREY_COLOR_KEY));
                }
                break;
            }
            // The window is one calendar month back from maxDate; five labels are placed one week
            // apart, counting back from the right edge.
            case MONTH: {
                 //draw a label each week
                 //1 month interval X
                cal.add(Calendar.MONTH, -1);
                minDate.setTime(cal.getTime().getTime());

                minDateMilliseconds = minDate.getTime();
                millisecondsTimeline = maxDateMilliseconds - minDateMilliseconds;

                cal.setTime(maxDate);

                for (int index = 0; index < 5; index++) {
                    Date date = cal.getTime();
                    x = horizontalPercentageForDate(date);

                    paints.get(DARK_GREY_COLOR_KEY).setTextSize(smallTextSize);
                    paints.get(DARK_GREY_COLOR_KEY).setTextAlign(Paint.Align.CENTER);
                    String day = "" + date.getDate();

                    if (day.length() == 1) {
                        day = " " + date.getDate() + " ";
                    }

                    paints.get(DARK_GREY_COLOR_KEY).getTextBounds(day, 0, day.length(), bounds);
                    float text_position = (canvas.getHeight() - margin * 0.8f) + bounds.height();
                    canvas.drawText(day, x - (bounds.width() / 2) + AXIS_WIDTH, text_position, paints.get(DARK_GREY_COLOR_KEY));

                    cal.add(Calendar.WEEK_OF_MONTH, -1);
                }
                break;
            }
            // The window is one year back. Labels fall at maxDate and 4, 8 and 12 months earlier,
            // so the last lands on minDate at the left edge.
            case YEAR: {
                 //draw a month label every 4 months along the chart
                 //1 year interval X
                cal.add(Calendar.YEAR, -1);
                minDate.setTime(cal.getTime().getTime());

                minDateMilliseconds = minDate.getTime();
                millisecondsTimeline = maxDateMilliseconds - minDateMilliseconds;

                cal.setTime(maxDate);

                for (int i = 0; i < 4; i++) {
                    Date date = cal.getTime();
                    x = horizontalPercentageForDate(date);

                    paints.get(DARK_GREY_COLOR_KEY).setTextSize(smallTextSize);
                    paints.get(DARK_GREY_COLOR_KEY).setTextAlign(Paint.Align.CENTER);
                    String monthLabel = getMonthForInt(date.getMonth());

                    // Month names are cut to their first three characters.
                    if (monthLabel.length() > 2) {
                        monthLabel = monthLabel.substring(0, 3);
                    }

                    if (monthLabel.length() == 1) {
                        monthLabel = " " + date.getDate() + " ";
                    }

                    // The labels at both ends also get the year, so the years at each end of the
                    // range can be read.
                    if (i == 3 || i == 0) {
                        monthLabel = cal.get(Calendar.YEAR) + " " + monthLabel;
                    }

                    paints.get(DARK_GREY_COLOR_KEY).getTextBounds(monthLabel, 0, monthLabel.length(), bounds);
                    float text_position = (canvas.getHeight() - margin * 0.8f) + bounds.height();
                    canvas.drawText(monthLabel, x - (bounds.width() / 2) + AXIS_WIDTH, text_position, paints.get(DARK_GREY_COLOR_KEY));

                    cal.add(Calendar.MONTH, -4);
                }
                break;
            }
            default:
                break;
        }

        // Each label is drawn near the left edge at its value's height. A grid line spans the plot
        // only for values below maxValue.
        if (yScaleValues != null) {
            for (int index = 0; index < yScaleValues.size(); index++) {
                YScaleValue scaleValue = yScaleValues.get(index);
                float y = verticalPercentageForValue(scaleValue.getValue(), canvas.getHeight());

                paints.get(DARK_GREY_COLOR_KEY).setTextAlign(Paint.Align.LEFT);
                paints.get(DARK_GREY_COLOR_KEY).getTextBounds(scaleValue.getText(), 0, scaleValue.getText().length(), bounds);

                canvas.drawText(scaleValue.getText(), canvas.getWidth() * 0.025f, y, paints.get(DARK_GREY_COLOR_KEY));

                if (scaleValue.getValue() < maxValue) {
                    canvas.drawLine(margin + AXIS_WIDTH, y, canvas.getWidth() - margin / 2, y, paints.get(GREY_COLOR_KEY));
                }
            }
        }

        // "LLL dd" gives the stand-alone month abbreviation and the day in the default locale.
        SimpleDateFormat df = new SimpleDateFormat("LLL dd", Locale.getDefault());

        switch (viewMode) {
            case DAY: {
                cal.setTime(maxDate);
                // maxDate was moved one day forward in DAY mode; one second earlier falls back
                // inside the shown day, so the header names that day.
                cal.add(Calendar.SECOND, -1);
                intervalText = df.format(cal.getTime());

                break;
            }
            case WEEK:
            case MONTH: {
                String minDateS = df.format(minDate);
                String maxDateS = df.format(maxDate);
                intervalText = minDateS + " - " + maxDateS;
                break;
            }
            case YEAR: {
                df = new SimpleDateFormat("LLL yyyy", Locale.getDefault());
                String minDateS = df.format(minDate);
                String maxDateS = df.format(maxDate);
                intervalText = minDateS + " - " + maxDateS;
                break;
            }
            default:
                break;
        }

        paints.get(DARK_GREY_COLOR_KEY).getTextBounds(intervalText, 0, intervalText.length(), bounds);
        // Right-aligned by subtracting the text width so it ends one margin from the right edge,
        // half a margin from the top.
        canvas.drawText(intervalText, canvas.getWidth() - (bounds.width() + margin), bounds.height() + margin / 2, paints.get(DARK_GREY_COLOR_KEY));

        //Target Draw
        float y = verticalPercentageForValue(targetValue, canvas.getHeight());
        paints.get(GREEN_COLOR_KEY).setStrokeWidth(AXIS_WIDTH);
        paints.get(GREEN_COLOR_KEY).setStyle(Paint.Style.STROKE);
        paints.get(GREEN_COLOR_KEY).setPathEffect(dashPathEffect);

        if(dataPoints != null && dataPoints.size() != 0){
            canvas.drawLine(margin + AXIS_WIDTH, y, canvas.getWidth() - margin / 2, y, paints.get(GREEN_COLOR_KEY));
        }

        //Axis X Draw
        canvas.drawLine(margin, canvas.getHeight() - margin, canvas.getWidth() - margin / 2, canvas.getHeight() - margin, paints.get(BLUE_COLOR_KEY));
        //Axis Y Draw
        canvas.drawLine(margin, margin, margin, canvas.getHeight() - margin, paints.get(BLUE_COLOR_KEY));
        //Bottom Draw
        canvas.drawLine(0, canvas.getHeight() - AXIS_WIDTH / 2, canvas.getWidth(), canvas.getHeight() - AXIS_WIDTH / 2, paints.get(BLUE_COLOR_KEY));
        //end of Background Draw

        paints.get(GREEN_COLOR_KEY).setStyle(Paint.Style.FILL);

        //If there are points, draw the line
        if (dataPoints != null) {
            Path path = new Path();
            boolean isFirstPath = true;

            //Chart Line Draw
            for (int index = 0; index < dataPoints.size(); index++) {
                DataPoint current = dataPoints.get(index);
                // Points older than the window start are left out of the path and get no new Point
                // this draw.
                if (current.getDate().getTime() >= minDateMilliseconds) {
                    Date lineDate = current.getDate();
                    float value = current.getValue();

                    // lineDate is the same Date object as current.getDate(), so this shift changes
                    // the time used for x. Example: in WEEK the 518,400,000 ms window over 810 px
                    // makes 8 hours about 45 px.
                    switch (current.getPosition()) {
                        case BEFORE: {
                            current.getDate().setTime(current.getDate().getTime() - SAME_DAY_DOT_MARGIN);
                            break;
                        }
                        case AFTER: {
                            current.getDate().setTime(current.getDate().getTime() + SAME_DAY_DOT_MARGIN);
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    int pointX = (int) horizontalPercentageForDate(lineDate);
                    // Fraction of the value range. Multiplying and dividing by 100 cancel, so with
                    // defaults 450 gives 0.5.
                    float valuePercentage = (((value - minValue) / (maxValue - minValue)) * 100) / 100;
                    valuePercentage = valuePercentage * graphHeight;
                    // Canvas y grows downward, so the height above the bottom margin is subtracted
                    // from the canvas height.
                    int pointY = (int) ((canvas.getHeight() - (margin + valuePercentage)));

                    Point point = new Point();
                    point.set(pointX, pointY);
                    // Stored for the dot loop below and for tap hit-testing in dispatchTouchEvent.
                    current.setPoint(point);

                    // Undoes the earlier shift so the stored date is unchanged for the next draw
                    // and for listeners.
                    switch (current.getPosition()) {
                        case BEFORE: {
                            current.getDate().setTime(current.getDate().getTime() + SAME_DAY_DOT_MARGIN);
                            break;
                        }
                        case AFTER: {
                            current.getDate().setTime(current.getDate().getTime() - SAME_DAY_DOT_MARGIN);
                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    if (isFirstPath) {
                        path.moveTo(pointX, pointY);
                        isFirstPath = false;
                    }
                    else {
                        path.lineTo(pointX, pointY);
                    }
                }
            }

            // Dark grey is switched to a wide stroke just for the path; it is set back to fill
            // before dots and text use it.
            paints.get(DARK_GREY_COLOR_KEY).setStrokeWidth(canvas.getWidth() * 0.005f);
            paints.get(DARK_GREY_COLOR_KEY).setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paints.get(DARK_GREY_COLOR_KEY));
            //end of chart line

            float dotRadius = canvas.getWidth() * 0.026f;
            float smallerDotRadius = canvas.getWidth() * 0.011f;

            //Chart Dot Draw
            for (int index = 0; index < dataPoints.size(); index++) {
                DataPoint dataPoint = dataPoints.get(index);
                Point point = dataPoint.getPoint();
                // Points skipped by the path loop on every draw so far have no Point and are not
                // drawn.
                if (point == null) {
                    continue;
                }

                if (dataPoint.getDate().getTime() >= minDateMilliseconds) {
                    Paint paintToUse = paints.get(DARK_GREY_COLOR_KEY);

                    // Colors not listed keep the dark grey default.
                    switch (dataPoint.getColor()) {
                        case RED: {
                            paintToUse = paints.get(RED_COLOR_KEY);
                            break;
                        }
                        case GREEN: {
                            paintToUse = paints.get(GREEN_COLOR_KEY);
                            break;
                        }
                        case ORANGE: {
                            paintToUse = paints.get(ORANGE_COLOR_KEY);
                            break;
                        }
                        case BLU: {
                            paintToUse = paints.get(BLUE_COLOR_KEY);
                            break;
                        }
                        case BLU_LIGHT: {
                            paintToUse = paints.get(BLUE_LIGHT_COLOR_KEY);
                            break;
                        }
                    }
                    // Dense MONTH and YEAR charts use the small radius; once switched it stays
                    // small for the rest of this loop.
                    switch (viewMode) {
                        case MONTH: {
                            dotRadius = smallerDotRadius;
                            break;
                        }
                        case YEAR: {
                            dotRadius = smallerDotRadius;
                            break;
                        }
                    }

                    // A colored disc covered by a smaller white disc forms a ring; DAY and WEEK
                    // get a thinner ring than MONTH and YEAR.
                    canvas.drawCircle(point.x, point.y, dotRadius, paintToUse);

                    if (viewMode == ViewMode.DAY || viewMode == ViewMode.WEEK) {
                        canvas.drawCircle(point.x, point.y, dotRadius * 0.75f, paints.get(WHITE_COLOR_KEY));
                    }
                    else {
                        canvas.drawCircle(point.x, point.y, dotRadius * 0.55f, paints.get(WHITE_COLOR_KEY));
                    }

                    paints.get(DARK_GREY_COLOR_KEY).setStyle(Paint.Style.FILL);
                    // A selected point also gets a dark center dot.
                    if (dataPoint.getSelected()) {
                        canvas.drawCircle(point.x, point.y, dotRadius * 0.5f, paints.get(DARK_GREY_COLOR_KEY));
                    }
                }
            }
        }



        paints.get(DARK_GREY_COLOR_KEY).setStyle(Paint.Style.FILL);

        //Empty display message
        if (dataPoints == null || dataPoints.size() == 0) {
            if (emptyMessage == null){
                emptyMessage = "No Data";
            }

            Paint textPaint = paints.get(DARK_GREY_COLOR_KEY);
            textPaint.setTextSize(canvas.getWidth() * 0.07f);
            textPaint.getTextBounds(emptyMessage, 0, emptyMessage.length(), bounds);

            // Centered on margin plus half of graphWidth, which is half a margin left of the
            // plot's own center.
            int text_position_x = (int)(margin + ((graphWidth / 2) - (bounds.width() / 2)));
            int text_position_y = (int)(margin + graphHeight / 2);

            canvas.drawText(emptyMessage, text_position_x, text_position_y, textPaint);
        }
    }
    //end of onDraw

    private void drawRect(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        // Fills the given edges with the paint; onDraw uses it to clear the whole canvas white.
        Rect rect = new Rect();
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, paint);
    }

    //Get Relative X position for the date
    private float horizontalPercentageForDate(Date date) {
        // Maps a date linearly from minDate onto graphWidth. Example: WEEK, width 1080, a date
        // three days before maxDate gives 50% of 810 = 405 px, plus 162 = 567.
        long temp = date.getTime() - minDate.getTime();
        float proportion = (float)temp / millisecondsTimeline * HUNDRED;
        float toDrawInPixels = graphWidth * proportion / HUNDRED;

        return margin + margin / 2 + toDrawInPixels;
    }
    //end of horizontalPercentageForDate

    //Get Y position for the value.
    private float verticalPercentageForValue(float value, float realHeight) {
        // Maps a value onto graphHeight above the bottom margin. Example: width 1080 and height
        // 1920 give margin 108 and graphHeight 1704; target 650 gives 0.75 × 1704 = 1278, so y =
        // 1920 − 1386 = 534.
        float result = ((value - minValue) / (maxValue - minValue)) * HUNDRED;
        result = (result / HUNDRED) * graphHeight;
        return realHeight - (margin + result);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatching to super first lets the swipe listener see every event; MONTH and YEAR then
        // skip tap selection.
        boolean result = super.dispatchTouchEvent(ev);
        if(viewMode == ViewMode.YEAR || viewMode == ViewMode.MONTH) {
            return result;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN && dataPoints != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Starts from a large bound; closestDistance follows the nearest point, but only a
            // point within 50 px becomes the hit.
            double closestDistance = 9000;
            // Stays this empty placeholder when no dot is close enough; the date check below then
            // leaves every selection untouched.
            DataPoint closestPointToUserTap = new DataPoint();
            for(int index = 0; index < dataPoints.size(); index++){

                DataPoint dataPoint = dataPoints.get(index);
                Point point = dataPoint.getPoint();
                if (point == null)  {
                    continue;
                }

                double a = point.x;
                double b = point.y;
                double distance = Math.sqrt(Math.pow(x - a, 2.0) + Math.pow(y - b, 2.0));

                if(distance < closestDistance){
                    closestDistance = distance;
                    if (distance < 50) {
                        closestPointToUserTap = dataPoint;
                    }
                }
            }
            boolean shouldRedraw = false;
            for(int index = 0; index < dataPoints.size(); index++){
                DataPoint item = dataPoints.get(index);
                if(closestPointToUserTap.getDate() != null && item.getPoint() != null) {
                    // Points are matched by x, so every point drawn at the hit's x is selected and
                    // the rest are cleared.
                    if(item.getPoint().x == closestPointToUserTap.getPoint().x) {
                        if(!item.getSelected()) {
                            shouldRedraw = true;
                        }
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }

            // Only a newly selected point causes a redraw and a listener call; tapping the already
            // selected dot does nothing, and mNotifier is used without a null check here.
            if(shouldRedraw) {
                this.postInvalidate();
                mNotifier.didTapDataPoint(closestPointToUserTap);
            }
        }
        return result;
    }

    /**
     * Returns the default-locale month name for a 0-based index, the same range Date.getMonth
     * uses; other values give "wrong".
     */
    String getMonthForInt(int month) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();

        if (month >= 0 && month <= 11 ) {
            return months[month];
        }

        return "wrong";
    }

    /**
     * Start of the window ending at date: the Utils.roundDate value for DAY, otherwise one week,
     * month or year before that value.
     */
    public Date getStartDate(Date date, ViewMode mode) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(Utils.roundDate(date));

        Date minDate = new Date();

        switch (mode) {
            case DAY: {
                cal.setTime(Utils.roundDate(date));
                minDate = cal.getTime();
                break;
            }
            case WEEK: {
                cal.add(Calendar.WEEK_OF_YEAR, -1);
                minDate.setTime(cal.getTime().getTime());
                break;
            }
            case MONTH: {
                cal.add(Calendar.MONTH, -1);
                minDate.setTime(cal.getTime().getTime());
                break;
            }
            case YEAR: {
                cal.add(Calendar.YEAR, -1);
                minDate.setTime(cal.getTime().getTime());
                break;
            }
        }

        return minDate;
    }

    /**
     * End of the window starting at date. DAY adds 86,399 seconds to the Utils.roundDate value,
     * one second short of 24 hours. Other modes add one week, month or year to the unrounded date.
     */
    public Date getEndDate(Date date, ViewMode mode) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Date maxDate = new Date();

        switch (mode) {
            case DAY: {
                cal.setTime(Utils.roundDate(date));
                cal.add(Calendar.SECOND, 86399);
                maxDate = cal.getTime();
                break;
            }
            case WEEK: {
                cal.add(Calendar.WEEK_OF_YEAR, 1);
                maxDate.setTime(cal.getTime().getTime());
                break;
            }
            case MONTH: {
                cal.add(Calendar.MONTH, 1);
                maxDate.setTime(cal.getTime().getTime());
                break;
            }
            case YEAR: {
                cal.add(Calendar.YEAR, 1);
                maxDate.setTime(cal.getTime().getTime());
                break;
            }
        }

        return maxDate;
    }
}
