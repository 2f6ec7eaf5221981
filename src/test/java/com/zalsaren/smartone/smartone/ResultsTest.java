/*
 * Exercises the results screens of a live MainActivity. setUp saves complete settings, starts the
 * activity and connects an SO-004 device during the first scan, and each test writes its trials
 * straight into activity.db. openResults goes through the navigation drawer and returns the list
 * after layOut measures it at 1080 by 1920, because a ListView creates its child rows only during
 * layout. The chart helpers tap a switch, assert that the chart was invalidated, then draw it onto
 * a bitmap, because drawing is what fills the detail panel's resultTv. AppTestSupport.idle follows
 * each UI step so posted work runs before the assertions.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalsaren.smartone.chartlib.DataPoint;
import com.zalsaren.smartone.chartlib.SOChartView;
import com.zalsaren.spirobanksmartsdk.AtsStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The results jobs from the app's start: the list, the chart, a trial's detail and the PDF export,
 * on trials the app saved itself for a connected device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class ResultsTest {

    /**
     * Kept so that a test can recreate the activity. activity holds the instance that setUp
     * started.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.saveCompleteSettings();
        controller = AppTestSupport.start();
        activity = controller.get();
        AppTestSupport.connectDuringFirstScan(activity, AppTestSupport.device("SO-004-A000123", AtsStandard.ATS_2019));
    }

    @Test
    public void listShowsEveryTrialAndAPefTapShowsItsPercentage() {
        // One PEF trial of 420 with FEV1 3.25 L and a stored percentage of 82.6, and one oximetry
        // trial of 97.4 % at 72 bpm.
        activity.db.saveTrial(420, 1, 84f, 3.25f, 1, 82.6f, 0, "");
        activity.db.saveTrialOxi(97.4f, 72f, "");

        ListView list = openResults();

        assertEquals(2, list.getChildCount());
        // Asked twice for the same row, the item stays on that row.
        list.getItemAtPosition(1);
        // After the same row is asked for twice, the adapter's cursor must still be positioned on
        // that row.
        assertEquals(1, ((Cursor) list.getItemAtPosition(1)).getPosition());
        // Rows are found by the value they show, so the test does not depend on the list's order.
        View pef = row(list, "420");
        // The stored 82.6 % appears rounded as 83%.
        assertEquals(activity.getString(R.string.FEV1) + " 3.25 L (83%)", text(pef, R.id.RIresultFev1));
        assertEquals(View.VISIBLE, pef.findViewById(R.id.RIcircleDisplay).getVisibility());
        View oxi = row(list, "97");
        // The oximetry row puts its heart rate in the FEV1 text view and hides the percentage
        // circle.
        assertEquals(activity.getString(R.string.HeartRate) + " 72 bpm", text(oxi, R.id.RIresultFev1));
        assertEquals(View.INVISIBLE, oxi.findViewById(R.id.RIcircleDisplay).getVisibility());

        // Tapping the PEF value hides it and shows the circle with the trial's 84 %.
        pef.findViewById(R.id.RIresult).performClick();
        AppTestSupport.idle();
        assertEquals(View.INVISIBLE, pef.findViewById(R.id.RIresult).getVisibility());
        assertEquals("84%", ((CircleDisplay) pef.findViewById(R.id.RIcircleDisplay)).getShownText());

        // The PEF row's view reused for the oximetry row: a tap on its value changes nothing.
        View reused = list.getAdapter().getView(list.indexOfChild(oxi), pef, list);
        // The view built for the PEF row is passed back as convertView for the oximetry row.
        reused.findViewById(R.id.RIresult).performClick();
        // The value stays visible, so the PEF tap behaviour does not carry over to the recycled
        // view.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.RIresult).getVisibility());
    }

    @Test
    public void chartDrawsWithoutAListenerOrDataAndKeepsItsDay() {
        // A bare chart with no listener and no points must draw without failing on a 1080 by 800
        // bitmap.
        SOChartView chart = new SOChartView(activity);
        chart.setViewMode(SOChartView.ViewMode.DAY);
        chart.setEmptyMessage("");
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // maxDate is copied before the second draw, so a redraw that moved the shown day would
        // fail the comparison.
        Date shownDay = new Date(chart.maxDate.getTime());
        chart.draw(canvas);
        assertEquals(shownDay, chart.maxDate);

        ArrayList<DataPoint> points = new ArrayList<>();
        // One green point for now with value 420. After two draws the chart has selected it.
        points.add(new DataPoint(1, new Date(), 420, DataPoint.Color.GREEN, false));
        chart.setDataPoints(points);
        chart.draw(canvas);
        chart.draw(canvas);
        assertTrue(points.get(0).getSelected());
    }

    @Test
    public void chartRedrawsForEachSwitchAndShowsTheLatestPoint() {
        activity.db.saveTrial(420, 1, 84f, 3.25f, 1, 82.6f, 0, "Latest");
        activity.db.saveTrialOxi(97f, 72f, "");
        openResults();
        // While the list is shown, the toolbar's switch item carries the menu_graph title.
        assertEquals(activity.getString(R.string.menu_graph),
                ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                        .findItem(R.id.show_graph).getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.show_graph);
        AppTestSupport.idle();

        assertTrue(currentFragment() instanceof ResultsGraph);
        // Drawing fills the detail panel with the latest point, the PEF of 420 with its note.
        assertEquals("420", drawnResult());
        assertEquals("Latest", text(activity.getWindow().getDecorView(), R.id.GRAnote));
        // A year shows each week's highest and lowest trial: here the only one, its first row.
        ((TextView) activity.findViewById(R.id.resultTv)).setText("");
        // resultTv is emptied first, so reading 420 proves the redraw after the seg3 tap wrote it
        // again.
        assertEquals("420", redrawnResult(R.id.seg3));
        assertEquals(Color.parseColor("#f1990b"), ((TextView) activity.findViewById(R.id.seg3)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.GRA_LL_detail).getVisibility());
        // createTrialForTest adds a trial. Each remaining range must still redraw and show 420.
        activity.db.createTrialForTest();
        for (int range : new int[]{R.id.seg0, R.id.seg2, R.id.seg1}) {
            assertEquals("420", redrawnResult(range));
        }
        // The measure switches select FEV1, oximetry, spirometry and PEF in turn. Each must
        // invalidate the chart and show that measure's value for the latest trial.
        assertEquals("3.25", redrawnResult(R.id.segFEV1));
        assertEquals("97", redrawnResult(R.id.segOxi));
        // While the oximetry series is shown, the spirometry selection row is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.spiroSelection).getVisibility());
        assertEquals("3.25", redrawnResult(R.id.segSpiro));
        assertEquals("420", redrawnResult(R.id.segPEF));
    }

    @Test
    public void swipesGoToEarlierAndBackToLaterTrials() {
        activity.db.saveTrial(420, 1, 84f, 3.25f, 1, 82.6f, 0, "Latest");
        // createTrialForTest adds a trial beside the one noted Latest, which gives the swipes
        // another day to reach.
        activity.db.createTrialForTest();
        // showResults(true) opens the chart directly instead of the list, and seg0 picks a range
        // before the first reading.
        activity.showResults(true);
        AppTestSupport.idle();
        redrawnResult(R.id.seg0);
        View window = activity.getWindow().getDecorView();
        assertEquals("Latest", text(window, R.id.GRAnote));

        fling(20, 260); // right: the day of the trials before
        // The chart is drawn again for its side effect: drawing refreshes the note of the point
        // now shown.
        drawnResult();
        assertNotEquals("Latest", text(window, R.id.GRAnote));
        fling(260, 20); // left: back to the latest day
        drawnResult();
        assertEquals("Latest", text(window, R.id.GRAnote));
    }

    @Test
    public void detailStoresChangedSymptomsAndNoteAndTheListShowsThem() {
        activity.db.saveTrial(420, 1, 84f, 3.25f, 1, 82.6f, 0, "");
        ListView list = openResults();
        // The list's item id is also used as the trial's row id when reading the stored symptoms.
        long id = list.getItemIdAtPosition(0);

        list.performItemClick(list.getChildAt(0), 0, id);
        AppTestSupport.idle();
        assertTrue(currentFragment() instanceof ResultDetailFragment);
        View detail = currentFragment().getView();
        // Symptom 0 is tapped twice and symptom 3 once. The stored "2,0,0,1,0,0" shows that each
        // tap adds one to that symptom's count.
        detail.findViewById(R.id.FRDcontainerSympt00).performClick();
        detail.findViewById(R.id.FRDcontainerSympt00).performClick();
        detail.findViewById(R.id.FRDcontainerSympt03).performClick();
        ((TextView) detail.findViewById(R.id.FRDnote)).setText("After the stairs");
        // The edits are stored when the user leaves the detail with Back, and then the list shows
        // them.
        activity.onBackPressed();
        AppTestSupport.idle();

        Cursor trial = activity.db.getTrialRowCursor((int) id);
        trial.moveToFirst();
        assertEquals("2,0,0,1,0,0", trial.getString(trial.getColumnIndex("symptoms")));
        // The list is looked up and laid out again, because the fragment's view is rebuilt after
        // Back.
        View row = layOut(currentList()).getChildAt(0);
        assertEquals("After the stairs", text(row, R.id.RInote));
        assertEquals(activity.getString(R.string.BreathlessShort), text(row, R.id.RItxtSympt1));
        assertEquals(activity.getString(R.string.ChestPainShort), text(row, R.id.RItxtSympt2));

        // Turning the phone on the detail screen: the recreated app opens home.
        currentList().performItemClick(row, 0, id);
        AppTestSupport.idle();
        // The activity is recreated while the detail fragment is shown, and the new instance must
        // show FragmentMain.
        controller.recreate();
        AppTestSupport.idle();
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.fragment2) instanceof FragmentMain);
    }

    @Test
    public void exportWritesASharedPdfOfThePeriodAndRefusesAnEmptyPeriod() throws Exception {
        // Three rows fill the first page here, so six take two.
        for (int i = 0; i < 6; i++) {
            // Six oximetry trials, all today, which fill two pages of the export.
            activity.db.saveTrialOxi(97f, 72f, "");
        }
        openResults();
        // The share item opens the export dialog with its period spinner.
        shadowOf(activity).clickMenuItem(R.id.share_result);
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner period = dialog.findViewById(R.id.dialogExport_spinner);

        // Three months ago holds no trial.
        period.setSelection(5);
        AppTestSupport.idle();
        dialog.findViewById(R.id.dialogExport_ImgContinue).performClick();
        // An empty period gives a NoTest toast and keeps the dialog open.
        assertEquals(activity.getString(R.string.NoTest), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Index 0 is a period that contains today's trials.
        period.setSelection(0);
        AppTestSupport.idle();
        dialog.findViewById(R.id.dialogExport_ImgContinue).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The PDF is the EXTRA_STREAM of the intent wrapped inside the chooser. Its authority must
        // be the app's package.
        Uri pdf = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zalsaren.smartone.smartone", pdf.getAuthority());
        File file = new File(activity.getCacheDir(), pdf.getLastPathSegment());
        String today = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
        // The file name is the device serial followed by the start and end dates in yyyy_MM_dd.
        // Both are today for this period.
        assertEquals("SO-004-A000123_" + today + "-" + today + ".pdf", file.getName());
        // The word boundary after Page skips the /Type /Pages tree object, so only real pages are
        // counted.
        Matcher page = Pattern.compile("/Type /Page\\b").matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
        int pages = 0;
        while (page.find()) {
            pages++;
        }
        assertEquals(2, pages);
    }

    /** The drawer's Results item, with the list as the chosen view. */
    private ListView openResults() {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_result));
        AppTestSupport.idle();
        assertTrue(currentFragment() instanceof ResultFragment);
        return layOut(currentList());
    }

    private Fragment currentFragment() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment2);
    }

    private ListView currentList() {
        return currentFragment().getView().findViewById(R.id.ListView);
    }

    private static ListView layOut(ListView list) {
        // Exact 1080 by 1920 specs give the list a size, and the layout pass then creates its
        // visible child rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * This helper returns the first row whose RIresult shows the value. It fails with an
     * AssertionError naming the value when none does.
     */
    private static View row(ListView list, String result) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.RIresult).equals(result)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + result);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A quick horizontal fling across the chart, from x1 to x2. */
    private void fling(float x1, float x2) {
        View chart = activity.findViewById(R.id.smart_chart);
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP over 80 ms with a vertical drift of only 4 px make a horizontal fling.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 102, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x2, 104, 0));
        AppTestSupport.idle();
    }

    /** Taps a chart switch, which must ask the chart to redraw, and draws it. */
    private String redrawnResult(int button) {
        View chart = activity.findViewById(R.id.smart_chart);
        // The flag is cleared first, so the check after the tap sees only the invalidation that
        // this tap caused.
        shadowOf(chart).clearWasInvalidated();
        activity.findViewById(button).performClick();
        AppTestSupport.idle();
        assertTrue(shadowOf(chart).wasInvalidated());
        return drawnResult();
    }

    /** Draws the chart, which fills the detail panel for the latest point, and reads its value. */
    private String drawnResult() {
        View chart = activity.findViewById(R.id.smart_chart);
        // The bitmap has the chart's laid-out size. Bitmap.createBitmap throws if either side is
        // zero, so the chart must be laid out first.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        return text(activity.getWindow().getDecorView(), R.id.resultTv);
    }
}
