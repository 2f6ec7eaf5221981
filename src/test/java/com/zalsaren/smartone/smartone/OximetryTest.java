/*
 * Drives an oximetry session on an SX-006 device from the home screen. startOxi connects the
 * device, picks the oximetry type and starts TestOxi, then cancels the activity's own timer, so a
 * test advances time only through the second helper. second feeds one reading and one
 * plethysmographic sample through the registered callback before it runs the tick, so every tick
 * sees that second's reading. measureLow drives a whole low-saturation run, and assertSaved checks
 * the single stored trial. startOxi must run before assertSaved, because it sets the activity
 * field that assertSaved reads the database through.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;

import com.zalsaren.spirobanksmartsdk.AtsStandard;
import com.zalsaren.spirobanksmartsdk.Device;
import com.zalsaren.spirobanksmartsdk.ResultsOxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The oximetry session on an SX-006 device. The test plays the oximeter through
 * the DeviceCallback that TestOxi registered and runs TestOxi's one-second task itself.
 */
@RunWith(RobolectricTestRunner.class)
public class OximetryTest {

    /**
     * Set by each startOxi call. Later checks reach the trial database through it, so it must come
     * from the current test's start.
     */
    private MainActivity activity;

    @Test
    public void sixtyValidSecondsEndTheTestAndAGoodSaturationIsSaved() {
        TestOxi oxi = startOxi();
        // No finger yet: no reading, and the seconds do not count.
        for (int s = 0; s < 3; s++) second(oxi, 0, 0, Device.OximetryWarnings.NoFinger, false);
        // The NoFinger seconds carry SpO2 0, so second also sends signal strength 0. The display
        // keeps its placeholder and the clock does not move.
        assertEquals("--", oxi.txtSpO2.getText().toString());
        assertEquals("00:00 s", oxi.oxTime.getText().toString());

        // 59 valid seconds is one short of the 60 that end the test, so waitingForResults is still
        // false at the check below.
        for (int s = 0; s < 59; s++) second(oxi, 97, 72, Device.OximetryWarnings.NoWarning, true);
        assertEquals("97", oxi.txtSpO2.getText().toString());
        assertEquals("72", oxi.txtHr.getText().toString());
        // A valid reading with a nonzero pulse starts the heart image's animation. A pulse of 0 on
        // the next callback removes it.
        assertNotNull(oxi.mImgHR.getAnimation());
        // A saturation with pulse 0: the heart stops.
        oxi.deviceCallback.oximetryValuesUpdated(80, 97, 0, Device.OximetryWarnings.NoWarning, true);
        assertNull(oxi.mImgHR.getAnimation());
        assertFalse(oxi.waitingForResults);
        // This tick is the sixtieth valid second. idle lets the posted work run, and after it the
        // activity waits for the device's results.
        second(oxi, 97, 72, Device.OximetryWarnings.NoWarning, true);
        AppTestSupport.idle();
        assertTrue(oxi.waitingForResults);
        assertFalse(oxi.isFinishing());

        // The device reports 97.4 and the activity finishes. The saved trial reads back through
        // getInt as 97.
        oxi.deviceCallback.resultsUpdated(new ResultsOxy(97.4f, 72f));
        assertTrue(oxi.isFinishing());
        assertSaved(97);
    }

    @Test
    public void removingTheFingerOnceItMayBeRemovedEndsTheTest() {
        TestOxi oxi = startOxi();
        // Thirty valid seconds, half of the 60 that end the test, are enough for the hint that the
        // finger may be removed.
        for (int s = 0; s < 30; s++) second(oxi, 97, 72, Device.OximetryWarnings.NoWarning, true);
        assertEquals(oxi.getString(R.string.CanRemoveFinger), oxi.oxInfo.getText().toString());
        // Once that hint shows, a NoFinger reading with zero signal ends the timed part early and
        // the session waits for results.
        oxi.deviceCallback.oximetryValuesUpdated(0, 0, 0, Device.OximetryWarnings.NoFinger, false);
        AppTestSupport.idle();
        assertTrue(oxi.waitingForResults);
    }

    @Test
    public void lowSaturationAsksToRepeat() {
        TestOxi oxi = startOxi();
        measureLow(oxi);
        // Yes on the repeat dialog keeps the activity open and stores no trial.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOxiImgYes).performClick();
        assertFalse(oxi.isFinishing());
        assertEquals(0, activity.db.getOximetryTrialCount());

        // The repeated test counts its 60 seconds from zero again; No then saves the result.
        measureLow(oxi);
        // A second run of 60 seconds shows 01:00, not 02:00, because the counter restarted at zero
        // after Yes.
        assertEquals("01:00 s", oxi.oxTime.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOxiImgNo).performClick();
        assertTrue(oxi.isFinishing());
        assertSaved(92);
    }

    /** Home with an oximeter connected, Oxi chosen on the selector, then Start. */
    private TestOxi startOxi() {
        // The home screen shows the test type selector only for this device, and the Oxi button is
        // clicked on it.
        activity = AppTestSupport.startConnected(AppTestSupport.device("SX-006-000123", AtsStandard.ATS_2015));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.testTypeSelector).getVisibility());
        activity.findViewById(R.id.mOxi).performClick();
        TestOxi oxi = AppTestSupport.tapStart(activity, TestOxi.class);
        // With the real timer cancelled, the seconds counted are exactly the timerTask.run calls a
        // test makes.
        oxi.timer.cancel();
        return oxi;
    }

    /** One second of the oximeter: signal strength, SpO2, pulse rate, warning, validity; then the tick. */
    private static void second(TestOxi oxi, int spO2, int pulse, Device.OximetryWarnings warning, boolean valid) {
        // Signal strength is 80 whenever SpO2 is nonzero, so a no-finger second also reports no
        // signal.
        oxi.deviceCallback.oximetryValuesUpdated(spO2 == 0 ? 0 : 80, spO2, pulse, warning, valid);
        oxi.deviceCallback.oximetryPlethysmographicValuesUpdated(40, 0, 100);
        oxi.timerTask.run();
    }

    /** Sixty valid seconds at 92 % and the device's result, which asks to repeat. */
    private static void measureLow(TestOxi oxi) {
        // Sixty valid seconds reach the end of the test. idle lets the request for results run
        // before the device answers with 92 %.
        for (int s = 0; s < 60; s++) second(oxi, 92, 80, Device.OximetryWarnings.NoWarning, true);
        AppTestSupport.idle();
        oxi.deviceCallback.resultsUpdated(new ResultsOxy(92f, 80f));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void assertSaved(int spO2) {
        // Exactly one trial must exist. Its type column and its spo2 column, read as an int, are
        // compared, and then the cursor is closed.
        Cursor trials = activity.db.getTrialsCursor();
        assertEquals(1, trials.getCount());
        trials.moveToFirst();
        assertEquals("OXI", trials.getString(trials.getColumnIndex("testType")));
        assertEquals(spO2, trials.getInt(trials.getColumnIndex("spo2")));
        trials.close();
    }
}
