/*
 * Shows stored test results on a scrollable chart, with buttons to pick the time scale (day, week,
 * month, year), the test type (spirometry or oximetry) and, for spirometry, the PEF or FEV1
 * parameter. Selections live partly in this fragment and partly in static fields of MainActivity
 * and fields of MainActivity.mA, which are also used to hand the current range and selected point
 * to the detail screen and back. On each change, setUpMenu restyles the buttons and
 * setupChartForViewMode rebuilds the y-scale, picks a date range from the database, then calls
 * updateCursor to query trials and updateChartData to turn rows into chart points. The chart calls
 * back through SOGraphInterface: swipes move the range to the previous or next period that has
 * data, and a tap loads that trial's row to fill the detail panel.
 */
package com.zalsaren.smartone.smartone;

import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zalsaren.smartone.chartlib.DataPoint;
import com.zalsaren.smartone.chartlib.SOChartView;
import com.zalsaren.smartone.chartlib.SOGraphInterface;
import com.zalsaren.smartone.chartlib.Utils;
import com.zalsaren.smartone.chartlib.YScaleValue;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts both as the chart's callback target (swipe and tap events) and as the click listener for
 * every segmented button and spirometry/oximetry selector.
 */
public class ResultsGraph extends Fragment implements SOGraphInterface,  View.OnClickListener {

    /**
     * Read once when the fragment is created; setupChartForViewMode uses it to choose between the
     * wide PEF scale (target above 400) and the narrow one.
     */
    private int pef_target = MainActivity.target_Pef;
    /**
     * Starts from the static value but is replaced by 1.2 times the stored maximum FEV1 whenever
     * that query returns a cursor.
     */
    private float fev1_target = MainActivity.target_Fev1;
    /**
     * Parses the dateTimeSession column and the first/last date strings; a string in any other
     * layout throws ParseException.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Oldest and newest test dates for the current test type; the swipe handlers compare the shown
     * range against them to decide whether more data exists.
     */
    private Date minDBDate;
    private Date maxDBDate;

    /**
     * Currently displayed range; passed to the trial queries and copied to MainActivity.mA before
     * opening the detail view or the export dialog.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The WEEK default is replaced in onCreateView by the mode stored on MainActivity.mA.
     */
    private SOChartView.ViewMode currentViewMode = SOChartView.ViewMode.WEEK;

    private DbManager dbManager;
    /**
     * Reused for two queries: first the first/last date lookup, then the trial rows; it is closed
     * before every reassignment.
     */
    private Cursor cursor;
    /**
     * The same list object is passed to the chart in setupChartForViewMode and later cleared and
     * refilled in place by updateChartData before each redraw.
     */
    private ArrayList<DataPoint> data_list = new ArrayList<DataPoint>();

    private SOChartView mChart;
    /**
     * Index order must match the view modes: 0 DAY, 1 WEEK, 2 MONTH, 3 YEAR, as setUpMenu relies
     * on.
     */
    private ArrayList<TextView> segmentedControls = new ArrayList<TextView>();
    private TextView segFEV1, segPEF, segSpiro, segOxi;
    private TextView resultTv;
    private LinearLayout spiroSelection;
    private ImageView  imgLineGraph;
    /**
     * Id of the last tapped data point; 0 means nothing is selected and makes the edit button do
     * nothing.
     */
    private int position;
    private ImageView resultIm;

    /**
     * dbManager must be assigned before the oximetry count and the chart setup, and setUpMenu runs
     * before setupChartForViewMode so the buttons reflect the state the chart is built from.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_results_graph, container, false);
        setHasOptionsMenu(true);
        resultTv = (TextView) rootView.findViewById(R.id.resultTv);

        dbManager = MainActivity.mA.db;

        // Added with explicit indexes so the list order matches the DAY/WEEK/MONTH/YEAR mapping
        // used in setUpMenu.
        segmentedControls.add(0, (TextView) rootView.findViewById(R.id.seg0));
        segmentedControls.add(1, (TextView) rootView.findViewById(R.id.seg1));
        segmentedControls.add(2, (TextView) rootView.findViewById(R.id.seg2));
        segmentedControls.add(3, (TextView) rootView.findViewById(R.id.seg3));
        for (TextView v : segmentedControls){
            v.setOnClickListener(this);
        }

        spiroSelection = (LinearLayout) rootView.findViewById(R.id.spiroSelection);
        segFEV1 = (TextView) rootView.findViewById(R.id.segFEV1);
        segFEV1.setOnClickListener(this);
        segPEF = (TextView) rootView.findViewById(R.id.segPEF);
        segPEF.setOnClickListener(this);
        imgLineGraph= (ImageView) rootView.findViewById(R.id.imgLineGraph);
        segSpiro = (TextView) rootView.findViewById(R.id.segSpiro);
        segSpiro.setOnClickListener(this);
        segOxi = (TextView) rootView.findViewById(R.id.segOxi);
        segOxi.setOnClickListener(this);




        mChart = (SOChartView) rootView.findViewById(R.id.smart_chart);
        // Registering makes the chart report swipes and taps to didSwipeBack, didSwipeForward and
        // didTapDataPoint.
        mChart.register(this);
        mChart.setEmptyMessage("No Data");


        ImageView edit = (ImageView) rootView.findViewById(R.id.GRAimgEdit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0){ //no data point selected

                }else {
                    // Saving the range, mode and selected id lets setupChartForViewMode restore
                    // this exact range when the graph is shown again, because cursorDetailPosition
                    // is then above 0.
                    MainActivity.mA.dateStart = startDate;
                    MainActivity.mA.dateEnd = endDate;
                    MainActivity.mA.viewMode = currentViewMode;
                    MainActivity.mA.cursorDetailPosition = position;
                    MainActivity.mA.openFragment(new ResultDetailFragment(), 1, ResultsGraph.this.getResources().getString(R.string.Results));
                }
            }
        });

        // Marks the graph view as the one showing; the show_graph menu item sets this back to
        // false.
        MainActivity.mA.graphic = true;
        currentViewMode = MainActivity.mA.viewMode;
        //Remove the oximetry button if there is no oximetry results in DB
        if(dbManager.getOximetryTrialCount() == 0){
            this.segOxi.setVisibility(View.GONE);
        }
        // Button styling must reflect the restored view mode, test type and parameter before the
        // chart is built.
        setUpMenu();
        setupChartForViewMode(currentViewMode);

        return rootView;
    }

    //region Chart Logic

    private void setupChartForViewMode(SOChartView.ViewMode mode) {
        // The first entry of each scale carries the unit label instead of a number, at the top
        // value of the range.
        ArrayList<YScaleValue> scaleValues = new ArrayList<YScaleValue>();
        if (MainActivity.mA.dbTestType == DatabaseStrings.DbTestType.PEF) {

            if (MainActivity.parameterToChart == MainActivity.PEF_PARAMETER) {
                // Example: a target of 450 selects the 50–1050 L/m scale, while a target of 350
                // selects 30–522.
                if (pef_target > 400) {

                    scaleValues.add(new YScaleValue("L/m", 1050f));
                    scaleValues.add(new YScaleValue("850", 850f));
                    scaleValues.add(new YScaleValue("650", 650f));
                    scaleValues.add(new YScaleValue("450", 450f));
                    scaleValues.add(new YScaleValue("250", 250f));
                    scaleValues.add(new YScaleValue("50 ", 50f));

                    mChart.setMinValue(50f);
                    mChart.setMaxValue(1050f);
                } else {

                    scaleValues.add(new YScaleValue("L/m", 522f));
                    scaleValues.add(new YScaleValue("400", 400f));
                    scaleValues.add(new YScaleValue("306", 306f));
                    scaleValues.add(new YScaleValue("214", 214f));
                    scaleValues.add(new YScaleValue("122", 122f));
                    scaleValues.add(new YScaleValue("30 ", 30f));

                    mChart.setMinValue(30f);
                    mChart.setMaxValue(522f);
                }
                mChart.setTargetValue(pef_target);
            } else {

                // The FEV1 target is derived from the best stored FEV1: a maximum of 2.6 gives
                // 3.12, above 3, so the 0–7.5 L scale is used; a maximum of 2.4 gives 2.88 and the
                // 0–3.75 L scale.
                Cursor fevCursor = MainActivity.mA.db.getMax(MainActivity.FEV1_PARAMETER);
                if (fevCursor != null) {
                    fevCursor.moveToFirst();
                    float fev1_value = fevCursor.getFloat(0);
                    fev1_target= fev1_value*1.2f;
                    fevCursor.close();
                }
                if (fev1_target > 3f) {
                    scaleValues.add(new YScaleValue("L", 7.5f));
                    scaleValues.add(new YScaleValue("6", 6f));
                    scaleValues.add(new YScaleValue("4.5", 4.5f));
                    scaleValues.add(new YScaleValue("3", 3f));
                    scaleValues.add(new YScaleValue("1.5", 1.5f));
                    scaleValues.add(new YScaleValue("0 ", 0f));

                    mChart.setMaxValue(7.5f);
                } else {
                    scaleValues.add(new YScaleValue("L", 3.75f));
                    scaleValues.add(new YScaleValue("3", 3f));
                    scaleValues.add(new YScaleValue("2.25", 2.25f));
                    scaleValues.add(new YScaleValue("1.5", 1.5f));
                    scaleValues.add(new YScaleValue("0.75", 0.75f));
                    scaleValues.add(new YScaleValue("0 ", 0f));

                    mChart.setMaxValue(3.75f);
                }
                // Both FEV1 scales start at zero, so the minimum is set once after either branch.
                mChart.setMinValue(0f);
                mChart.setTargetValue(fev1_target);
            }

        } else {

            // Oximetry always uses a fixed 89–99 SpO2 scale, regardless of target.
            scaleValues.add(new YScaleValue("SpO2%", 99f));
            scaleValues.add(new YScaleValue("97", 97f));
            scaleValues.add(new YScaleValue("95", 95f));
            scaleValues.add(new YScaleValue("93", 93f));
            scaleValues.add(new YScaleValue("91", 91f));
            scaleValues.add(new YScaleValue("89 ", 89f));

            mChart.setMinValue(89f);
            mChart.setMaxValue(99f);
        }

        mChart.setViewMode(mode);
        mChart.setyScaleValues(scaleValues);

        //Set the Data Points of the chart FROM THE DB
        mChart.setDataPoints(data_list);

        // Closes the trial cursor from a previous build before the field is reused for the date
        // lookup.
        if (cursor != null) cursor.close();
        // Column 0 is read as the newest test date and column 1 as the oldest.
        cursor = dbManager.getFirstAndLastTestDate(MainActivity.mA.dbTestType);
        String maxDateString = null;
        String minDateString = null;
        if (cursor != null && cursor.moveToFirst()) {
            maxDateString = cursor.getString(0);
            minDateString = cursor.getString(1);
        }
        // A null newest date means no tests of this type are stored, which leads to the
        // empty-chart branch.
        if (maxDateString != null) {
            try {
                maxDBDate = formatter.parse(maxDateString);
                minDBDate = formatter.parse(minDateString);
                //Restore the range shown before opening the detail view
                if (MainActivity.mA.cursorDetailPosition > 0)
                {
                    endDate =  MainActivity.mA.dateEnd;
                    startDate = MainActivity.mA.dateStart;
                }
                else {
                    endDate = maxDBDate;
                    startDate = mChart.getStartDate(endDate, mode);
                }

                // updateCursor must run first because updateChartData reads rows from the cursor
                // it sets.
                updateCursor();
                updateChartData();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else{
            //If there is no results from the DB, then we show the empty chart.
            updateChartData();
            // Passing null hides the detail panel, and clearing position stops the edit button
            // from opening a stale trial.
            didTapDataPoint(null);
            position = 0;
        }
    }

    /**
     * Replaces the shared cursor with a trial query for startDate–endDate chosen by view mode:
     * single trials for DAY, getTrialsByDayCursor for WEEK and MONTH, getTrialsByWeekCursor for
     * YEAR.
     */
    private void updateCursor()
    {
        if (cursor != null) cursor.close();
        switch (currentViewMode) {
            case DAY:
                Calendar c = Calendar.getInstance();
                c.setTime(Utils.roundDate(endDate));

                // Moves endDate to the last second of its day: adding 86,399 seconds to a rounded
                // date of 00:00:00 gives 23:59:59 the same day. This changes the stored endDate,
                // which swipes and saved ranges then use.
                c.add(Calendar.SECOND, 24 * 60 * 60 - 1);
                endDate = c.getTime();

                cursor = dbManager.getTrialsCursor(startDate, endDate, MainActivity.mA.dbTestType);
                break;

            case WEEK:
            case MONTH:
                cursor = dbManager.getTrialsByDayCursor(startDate, endDate, MainActivity.parameterToChart, MainActivity.mA.dbTestType);
                break;
            case YEAR:
                cursor = dbManager.getTrialsByWeekCursor(startDate, endDate, MainActivity.parameterToChart, MainActivity.mA.dbTestType);
                break;
        }
    }

    /**
     * Rebuilds data_list from the current cursor. The value column and color depend on test type
     * and parameter, then the chart is redrawn even when there are no rows.
     */
    private void updateChartData()
    {
        int value_color;
        float value_pef = 0;
        float value_fev = 0;
        float value_spo2 = 0;
        Boolean selected = false;
        // Clearing first means an empty or null cursor leaves the chart with no points.
        data_list.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    if (MainActivity.mA.dbTestType == DatabaseStrings.DbTestType.PEF) {
                        if (MainActivity.parameterToChart == MainActivity.PEF_PARAMETER) {
                            // PEF values are read as integers and keep the zone color stored in
                            // colorPef; FEV1 and SpO2 rows get fixed color codes 4 and 5.
                            value_pef = cursor.getInt(cursor.getColumnIndex("pef"));
                            value_color = cursor.getInt(cursor.getColumnIndex("colorPef"));
                        } else {
                            value_fev = cursor.getFloat(cursor.getColumnIndex("fev1"));
                            value_color = 4;
                        }
                    } else {
                        value_spo2 = cursor.getFloat(cursor.getColumnIndex("spo2"));
                        value_color = 5;
                    }
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // The row matching the id saved before opening the detail view is drawn as
                    // selected. Resetting the id to 0 keeps later rebuilds from restoring the old
                    // range or selecting it again.
                    if (id == MainActivity.mA.cursorDetailPosition) {
                        selected = true;
                        MainActivity.mA.cursorDetailPosition = 0;
                    } else
                        selected = false;

                    String dateString = cursor.getString(cursor.getColumnIndex("dateTimeSession"));
                    Date    date =  formatter.parse(dateString);
                    // Color codes 1 to 3 map to green, orange and red, 4 and 5 to the two blues;
                    // any other code leaves the green default.
                    DataPoint.Color color = DataPoint.Color.GREEN;
                    switch(value_color) {
                        case 1:
                            color=DataPoint.Color.GREEN;
                            break;
                        case 2:
                            color=DataPoint.Color.ORANGE;
                            break;
                        case 3:
                            color=DataPoint.Color.RED;
                            break;
                        case 4:
                            color = DataPoint.Color.BLU;
                            break;
                        case 5:
                            color = DataPoint.Color.BLU_LIGHT;
                            break;
                        }
                    DataPoint p;
                    if (MainActivity.mA.dbTestType == DatabaseStrings.DbTestType.PEF
                            && MainActivity.parameterToChart == MainActivity.PEF_PARAMETER){
                        p= new DataPoint(id, date, value_pef, color, selected );
                    }
                    else {
                        if (MainActivity.mA.dbTestType == DatabaseStrings.DbTestType.PEF)
                            p = new DataPoint(id, date, value_fev, color, selected);
                        else
                            p = new DataPoint(id, date, value_spo2, color, selected);
                    }
                    data_list.add(p);
                }
                catch(Exception e){}
            }
        }
        // Redraws after the list is refilled in place, since the chart was given this list
        // earlier.
        mChart.redraw();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing removes items added by the activity, so only the graph menu is shown.
        menu.clear();
        inflater.inflate(R.menu.main_graph, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share_result) {
            // The export dialog takes the range from MainActivity.mA, so the current range is
            // stored first.
            MainActivity.mA.dateStart = startDate;
            MainActivity.mA.dateEnd = endDate;
            MainActivity.mA.showExportPdfDialog();
            return true;
        }else if(id == R.id.show_graph){
            // Switches back to the non-graph results view and records that the graph is no longer
            // showing.
            MainActivity.mA.graphic = false;
            MainActivity.mA.showResults(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    @Override
    public void onClick(View v) {
        // Each button changes one selection: view mode is local, while test type and parameter are
        // stored on MainActivity. The buttons are then restyled and the chart is fully rebuilt,
        // which resets the range to the newest data unless a detail selection is pending.
        switch (v.getId()) {
            case R.id.seg0:
                currentViewMode = SOChartView.ViewMode.DAY;
                break;
            case R.id.seg1:
                currentViewMode = SOChartView.ViewMode.WEEK;
                break;
            case R.id.seg2:
                currentViewMode = SOChartView.ViewMode.MONTH;
                break;
            case R.id.seg3:
                currentViewMode = SOChartView.ViewMode.YEAR;
                break;
            case R.id.segSpiro:
                MainActivity.mA.dbTestType = DatabaseStrings.DbTestType.PEF;
                break;
            case R.id.segOxi:
                MainActivity.mA.dbTestType = DatabaseStrings.DbTestType.OXI;
                break;
            case R.id.segPEF:
                MainActivity.parameterToChart =MainActivity.PEF_PARAMETER;
                break;
            case R.id.segFEV1:
                MainActivity.parameterToChart =MainActivity.FEV1_PARAMETER;
                break;
        }
        setUpMenu();
        setupChartForViewMode(currentViewMode);
    }

    /**
     * Styles the buttons from current state. Oximetry collapses the PEF/FEV1 row and its divider,
     * and exactly one time-scale button is highlighted.
     */
    private void setUpMenu(){
        //Type of test selected
        if(MainActivity.mA.dbTestType== DatabaseStrings.DbTestType.PEF) {
            segSpiro.setBackgroundResource(R.drawable.segmented_selected_main);
            segSpiro.setTextColor(this.getResources().getColor(R.color.orange));
            segOxi.setBackgroundResource(R.drawable.segmented_default_main);
            segOxi.setTextColor(this.getResources().getColor(R.color.dark_gray));

            // PEF vs FEV1 selection
            spiroSelection.setVisibility(View.VISIBLE);
            // Converts 50 dp to pixels with the screen density; at density 2.0 the row becomes 100
            // px tall, and the divider below it 1 dp.
            spiroSelection.getLayoutParams().height =(int) (50 * this.getActivity().getApplicationContext().getResources().getDisplayMetrics().density);
            spiroSelection.requestLayout();
            imgLineGraph.getLayoutParams().height = (int) (1 * this.getActivity().getApplicationContext().getResources().getDisplayMetrics().density);
            imgLineGraph.requestLayout();

            if(MainActivity.parameterToChart== MainActivity.PEF_PARAMETER){
                segPEF.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.segmented_selected));
                segPEF.setTextColor(Color.parseColor("#f1990b"));
                segFEV1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.segmented_default));
                segFEV1.setTextColor(Color.WHITE);
            }else{
                segFEV1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.segmented_selected));
                segFEV1.setTextColor(Color.parseColor("#f1990b"));
                segPEF.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.segmented_default));
                segPEF.setTextColor(Color.WHITE);
            }
        }else{
            segSpiro.setBackgroundResource(R.drawable.segmented_default_main);
            segSpiro.setTextColor(this.getResources().getColor(R.color.dark_gray));
            segOxi.setBackgroundResource(R.drawable.segmented_selected_main);
            segOxi.setTextColor(this.getResources().getColor(R.color.orange));

            //hide for Oximetry
            spiroSelection.setVisibility(View.INVISIBLE);
            // Height 0 as well as INVISIBLE, so the hidden row takes no space in the layout.
            spiroSelection.getLayoutParams().height = 0;
            spiroSelection.requestLayout();
            imgLineGraph.getLayoutParams().height = (int) (0 * this.getActivity().getApplicationContext().getResources().getDisplayMetrics().density);
            imgLineGraph.requestLayout();
        }

        // All four time-scale buttons are reset first, so only the one chosen below stays
        // highlighted.
        for (TextView v : segmentedControls){
            v.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.segmented_default));
            v.setTextColor(Color.WHITE) ;
        }

        int index = 0;
        switch (currentViewMode) {
            case DAY:
                index = 0;
                break;
            case WEEK:
                index = 1;
                break;
            case MONTH:
                index = 2;
                break;
            case YEAR:
                index = 3;
                break;
        }

        TextView v = segmentedControls.get(index);
        //highlight the current selected time scale button
        v.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.segmented_selected));
        v.setTextColor(Color.parseColor("#f1990b")); //change the title color of the current selected segmented

    }

    //region SOGraphInterface
    @Override
    public void didSwipeBack() {

        // Moving back is allowed while the oldest stored test is not after the current start. The
        // range then jumps to end at the latest test before the rounded start, skipping empty
        // periods. With no earlier date found, the range stays and is only queried again.
        if(minDBDate != null && minDBDate.getTime() <= startDate.getTime()) {
            Cursor nextCursor = dbManager.getTestDateBefore(Utils.roundDate(startDate), MainActivity.mA.dbTestType);
            if (nextCursor != null && nextCursor.moveToFirst()) {
                String dateString = nextCursor.getString(0);
                try {
                    endDate = formatter.parse(dateString);
                    startDate = mChart.getStartDate(endDate, currentViewMode);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (nextCursor != null) nextCursor.close();
            updateCursor();
            updateChartData();
            return;
        }
        // Shown when there is no older data, or when no dates were loaded because minDBDate is
        // null.
        Toast.makeText(getActivity().getApplicationContext(), "End", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didSwipeForward() {
        // Mirror of didSwipeBack: while the newest test is after the current end, the next test
        // after endDate becomes the new start and the chart computes the matching end.
        if(maxDBDate != null && maxDBDate.getTime() > endDate.getTime()) {
            Cursor nextCursor = dbManager.getTestDateAfter(endDate, MainActivity.mA.dbTestType);

            if (nextCursor != null && nextCursor.moveToFirst()) {
                String dateString = nextCursor.getString(0);
                try {
                    startDate = formatter.parse(dateString);
                    endDate = mChart.getEndDate(startDate, currentViewMode);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (nextCursor != null) nextCursor.close();
            updateCursor();
            updateChartData();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "End", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null point, or one without a date, hides the detail panel. Otherwise the trial row is
     * loaded by id, and its value, date, symptoms, note and zone color are shown. The id is stored
     * in position for the edit button.
     */
    @Override
    public void didTapDataPoint(DataPoint dataPoint) {

        // These views are looked up through the activity, not this fragment's root view, so each
        // may be null and is checked before use.
        View dateView = getActivity().findViewById(R.id.GRAdate);
        View GRA_LL_detail = getActivity().findViewById(R.id.GRA_LL_detail);
        if (dataPoint!= null &&  dataPoint.getDate() != null) {
            if (GRA_LL_detail != null ) {
                GRA_LL_detail.setVisibility(View.VISIBLE);
            }
            if(dateView != null ) {
                dateView.setVisibility(View.VISIBLE);
            }
            System.out.print("didTapDataPoint");

            int value_pef;
            float value_fev;
            String value_text;
            int value_color;

            // returns a cursor with the data of this selected item
            Cursor rowCursor = dbManager.getTrialRowCursor(dataPoint.getId());

            if (rowCursor != null) {
                rowCursor.moveToFirst();
                if (MainActivity.mA.dbTestType == DatabaseStrings.DbTestType.PEF) {
                    if (MainActivity.parameterToChart == MainActivity.PEF_PARAMETER) {
                        value_pef = rowCursor.getInt(rowCursor.getColumnIndex("pef"));
                        value_text = Integer.toString(Math.round(value_pef));
                        value_color = rowCursor.getInt(rowCursor.getColumnIndex("colorPef"));
                    } else {
                        value_fev = rowCursor.getFloat(rowCursor.getColumnIndex("fev1"));
                        // FEV1 is shown with at most two decimals: 2.456 becomes 245.6, rounds to
                        // 246, and is shown as 2.46.
                        value_text = Float.toString(Math.round(value_fev * 100f) / 100f);
                        value_color = 4;
                    }
                } else {
                    // SpO2 is shown exactly as the stored string, without rounding.
                    value_text = rowCursor.getString(rowCursor.getColumnIndex("spo2"));
                    value_color=4;
                }
                position= dataPoint.getId();

                Date date = null;
                //Get both date and Hour from the DB
                String sessionDateTime = rowCursor.getString(rowCursor.getColumnIndex("dateTimeSession"));
                // Parsed with a separate default-locale format, then shown as the locale's date
                // style plus HH:mm.
                SimpleDateFormat database_DateTime_Format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat userHour_Format = new SimpleDateFormat("HH:mm");

                try {
                    date = database_DateTime_Format.parse(sessionDateTime);

                } catch (Exception e) {
                    Log.d("ExceptionDate", e.getMessage().toString());
                }
                TextView GRAdate = (TextView) getActivity().findViewById(R.id.GRAdate);
                GRAdate.setText(DateFormat.getDateInstance().format(date) + " " + userHour_Format.format(date));

                String value_symptoms = rowCursor.getString(rowCursor.getColumnIndex("symptoms"));
                int[] symptoms = convertStringToSymptoms(value_symptoms);
                // Exactly six symptom icons, GRAimgSympt00 to 05, each set from the matching level
                // parsed from the symptoms column.
                for (int index = 0; index < 6; ++index) {
                    int symptomResource = getSymptomObjectID(index);
                    ImageView symptomImg = (ImageView) getActivity().findViewById(symptomResource);
                    symptomImg.setImageResource(getSymptomLevelID(symptoms[index]));
                }

                // Show Note, if exists
                TextView GRAnote = (TextView) getActivity().findViewById(R.id.GRAnote);
                GRAnote.setText(rowCursor.getString(rowCursor.getColumnIndex("note")));
                rowCursor.close();

                resultTv.setText(value_text);

                CircleDisplay cd = (CircleDisplay) getActivity().findViewById(R.id.GRAcircleDisplay);
                ImageView GRAheartBig = (ImageView) getActivity().findViewById(R.id.GRAheartBig);
                if(MainActivity.mA.dbTestType == DatabaseStrings.DbTestType.PEF) {
                    GRAheartBig.setVisibility(View.INVISIBLE);
                    cd.setAnimDuration(800);
                    cd.setValueWidthPercent(16.0f);
                    cd.setTextSize(16.0f);
                    cd.setDrawText(true);
                    cd.setDrawInnerCircle(true);
                    cd.setFormatDigits(0);
                    cd.setTouchEnabled(false);
                    cd.setUnit("%");
                    cd.setStepSize(1f);
                    cd.setInnerCircleColor(Color.WHITE);
                    cd.setTextColor(Color.WHITE);

                    cd.setVisibility(View.VISIBLE);
                    cd.setColor(Color.WHITE);
                    // Codes 1 to 3 use the same green, orange and red zones as the chart points
                    // and 4 the FEV1 color; other codes keep the white set just above.
                    switch (value_color) {
                        case 1:
                            cd.setColor(Color.parseColor("#52af77"));
                            break;
                        case 2:
                            cd.setColor(Color.parseColor("#f1990b"));
                            break;
                        case 3:
                            cd.setColor(Color.parseColor("#de362e"));
                            break;
                        case 4:
                            cd.setColor(Color.parseColor("#2e2e44"));
                            break;
                    }
                    cd.showValue(100f, 100f, false);
                }
                else{
                    // Oximetry hides the ring and shows the heart image, so the value_color set
                    // for SpO2 is never used.
                    cd.setVisibility(View.INVISIBLE);
                    GRAheartBig.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (GRA_LL_detail != null ) {
                GRA_LL_detail.setVisibility(View.INVISIBLE);
            }
            if(dateView != null ) {
                dateView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Parses a comma-separated list such as "0,1,2,3,0,1" into six levels. A null string or fewer
     * than six parts gives six zeros, and parts after the sixth are ignored.
     */
    private int[] convertStringToSymptoms(String symptomString) {
        int[] iSymptoms = new int[6];
        if ( symptomString == null ) return iSymptoms;

        String[] symptomsResults = symptomString.split(",");

        if (symptomsResults.length >= 6) {
            for (int i = 0; i < 6; ++i) {
                // A non-numeric part throws NumberFormatException, which is not caught here or in
                // didTapDataPoint.
                iSymptoms[i] = Integer.parseInt(symptomsResults[i]);
            }
        }
        return iSymptoms;
    }

    /**
     * Maps symptom levels 0 to 3 to their result icons.
     */
    private int getSymptomLevelID(int level) {
        int id;
        switch (level) {
            case 1:
                id = R.mipmap.results01;
                break;
            case 2:
                id = R.mipmap.results02;
                break;
            case 3:
                id = R.mipmap.results03;
                break;
            case 0:
                id = R.mipmap.results00;
                break;
            default: //anything else
                id = R.id.GRAimgSympt00;
                break;
        }
        return id;
    }

    /**
     * Maps indexes 0 to 5 to the six symptom image views; any other index returns 0.
     */
    private int getSymptomObjectID(int number) {
        int id = 0;
        switch (number) {
            case 0:
                id = R.id.GRAimgSympt00;
                break;
            case 1:
                id = R.id.GRAimgSympt01;
                break;
            case 2:
                id = R.id.GRAimgSympt02;
                break;
            case 3:
                id = R.id.GRAimgSympt03;
                break;
            case 4:
                id = R.id.GRAimgSympt04;
                break;
            case 5:
                id = R.id.GRAimgSympt05;
                break;
        }
        return id;
    }
}
