/*
 * Runs one three-blow PEF/FEV1 session through the Test activity and checks
 * Patient.getQualityMessage directly. Each blow goes in through AppTestSupport.blow, with
 * testRestarted between blows. assertBlow then reads what the screen shows: how many of the three
 * dots are lit, the quality message, and the ring's colour from a bitmap, which is why the class
 * draws with native graphics. After the third blow the session must be saved as one merged row,
 * and the activity must finish 1.8 s later without starting another screen. The rule test uses
 * fresh Patient objects because the answer for a good blow depends on the blows that Patient has
 * already seen.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.zalsaren.smartone.MirDataTypes.Patient;
import com.zalsaren.spirobanksmartsdk.AtsStandard;
import com.zalsaren.spirobanksmartsdk.ResultsPefFev1;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

/**
 * The PEF/FEV1 session on an ATS 2015 device, and the quality message rules of
 * Patient. The test plays the device through the DeviceCallback that Test registered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestSessionTest {

    @org.junit.Test
    public void threeBlowsShowQualityAndZoneAndSaveOneSessionTrial() {
        MainActivity activity = AppTestSupport.startConnected(AppTestSupport.device("SO-004-000123", AtsStandard.ATS_2015));
        Test test = AppTestSupport.tapStart(activity, Test.class);
        // PEF in cL/s for a rate in L/min: red at 40 % of the target, orange just under 80 %, green
        // just over it, the last two within 40 L/min and 150 mL of each other.
        int target = MainActivity.target_Pef;
        // Converts a rate in L/min to cL/s by × 100 / 60. For a target of 400, green is round(330
        // × 100 / 60) = 550 cL/s.
        int green = Math.round((0.8f * target + 10) * 100 / 60f);

        // Forty per cent of the target is in the red zone. This first blow also carries the fault
        // that gives the coughing message.
        AppTestSupport.blow(test, new ResultsPefFev1(Math.round(0.4f * target * 100 / 60f), 250, 2, 60, 80));
        assertBlow(test, 1, R.string.QUALITY_MESSAGE_AvoidCoughing, "#de362e");
        test.deviceCallback.testRestarted(activity.connectedDevice);
        // 10 L/min under 80 % of the target is in the orange zone, a good blow but not yet a
        // session.
        AppTestSupport.blow(test, new ResultsPefFev1(Math.round((0.8f * target - 10) * 100 / 60f), 350, 0, 60, 80));
        assertBlow(test, 2, R.string.QUALITY_MESSAGE_GoodBlow, "#f1990b");
        test.deviceCallback.testRestarted(activity.connectedDevice);
        // Against the second blow: PEF 20 L/min apart and FEV1 3.6 against 3.5 L, within 40 L/min
        // and 150 mL, so the session is good.
        AppTestSupport.blow(test, new ResultsPefFev1(green, 360, 0, 60, 80));
        assertBlow(test, 3, R.string.QUALITY_MESSAGE_GoodSession, "#52af77");

        // The three trials of the session merge into one row holding the best values.
        Cursor trials = activity.db.getTrialsCursor();
        assertEquals(1, trials.getCount());
        trials.moveToFirst();
        // The PEF is stored in L/min, converted back by × 60 / 100. For 550 cL/s that is 330.
        assertEquals(Math.round(green * 60 / 100f), trials.getInt(trials.getColumnIndex("pef")));
        assertEquals(1, trials.getInt(trials.getColumnIndex("colorPef")));
        // The best FEV1 of 360 cL is stored as 3.6 L.
        assertEquals(3.6f, trials.getFloat(trials.getColumnIndex("fev1")), 0.001f);
        assertEquals("PEF", trials.getString(trials.getColumnIndex("testType")));
        trials.close();

        // The device stops after the third blow; the session closes 1.8 s later, with no
        // acceptability screen for ATS 2015.
        AppTestSupport.idleFor(1800);
        // After 1.8 s of idle time the activity has finished and has not started an acceptability
        // screen.
        assertTrue(test.isFinishing());
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    /** Dots lit, quality message and ring colour after the given blow. */
    private static void assertBlow(Test test, int blows, int messageId, String ringColour) {
        int lit = 0;
        for (int id : new int[]{R.id.imgPallino1, R.id.imgPallino2, R.id.imgPallino3}) {
            // A dot counts as lit when its background was created from the pallino_on resource.
            if (shadowOf(test.findViewById(id).getBackground()).getCreatedFromResId() == R.mipmap.pallino_on) lit++;
        }
        assertEquals(blows, lit);
        assertEquals(test.getString(messageId), ((TextView) test.findViewById(R.id.testQualityMessage)).getText().toString());
        // A point of the ring just past its start at the top, where the value arc is drawn.
        CircleDisplay ring = test.findViewById(R.id.circleDisplay);
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        // r is 92 % of the radius, inset by half of 0.16 of it. On a y-down canvas 275° lies 5°
        // clockwise past the top, so the point falls on the ring's value arc.
        float radius = Math.min(ring.getWidth(), ring.getHeight()) / 2f;
        float r = radius * (1 - 0.16f / 2);
        double angle = Math.toRadians(275);
        int x = Math.round(ring.getWidth() / 2f + r * (float) Math.cos(angle));
        int y = Math.round(ring.getHeight() / 2f + r * (float) Math.sin(angle));
        assertEquals(Color.parseColor(ringColour), bitmap.getPixel(x, y));
    }

    @org.junit.Test
    public void qualityMessageRules() {
        // The arguments after the fault code are PEF in cL/s, FEV1 in cL, back-extrapolated volume
        // in mL and time to PEF in ms. These units are what make the thresholds below match.
        Patient patient = new Patient(new Date(0), 180, 75, 0, 18);
        // Faults, in order: cough (3), early start (2), back-extrapolated volume above 150 mL or
        // 5 % of the FEV1, whichever is greater (0), time to PEF above 120 ms (1).
        assertEquals(3, patient.getQualityMessage(3, 1000, 400, 500, 500));
        assertEquals(2, patient.getQualityMessage(1, 1000, 400, 500, 500));
        // FEV1 200 cL is 2000 mL, and 5 % of it is 100 mL, so the 150 mL floor applies and 151 is
        // a fault.
        assertEquals(0, patient.getQualityMessage(0, 1000, 200, 151, 500));
        assertEquals(1, patient.getQualityMessage(0, 1000, 200, 150, 121));
        // FEV1 400 cL gives 5 % = 200 mL, above the floor, so 201 is a fault and 200 is not.
        assertEquals(0, patient.getQualityMessage(0, 1000, 400, 201, 0));
        assertEquals(1, patient.getQualityMessage(0, 1000, 400, 200, 121));
        // Good blows: a good session once the two highest lie within 40 L/min and 150 mL.
        assertEquals(4, patient.getQualityMessage(0, 1000, 400, 200, 120));
        // Against 1000 and 400: 66 cL/s is 39.6 L/min and 15 cL is 150 mL, both within limits, so
        // the session is good.
        assertEquals(5, patient.getQualityMessage(0, 1066, 385, 0, 0));
        // A much lower third blow leaves the session good, because the two highest blows are
        // unchanged.
        assertEquals(5, patient.getQualityMessage(0, 500, 200, 0, 0));
        Patient other = new Patient(new Date(0), 180, 75, 0, 18);
        assertEquals(4, other.getQualityMessage(0, 1000, 400, 0, 0));
        // A PEF 67 cL/s apart is 40.2 L/min, just past 40, so the session is not yet good.
        assertEquals(4, other.getQualityMessage(0, 1067, 400, 0, 0));
        Patient third = new Patient(new Date(0), 180, 75, 0, 18);
        assertEquals(4, third.getQualityMessage(0, 1000, 400, 0, 0));
        // An FEV1 16 cL apart is 160 mL, past 150, so the session is not yet good.
        assertEquals(4, third.getQualityMessage(0, 1000, 384, 0, 0));
    }
}
