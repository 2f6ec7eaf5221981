/*
 * Checks tblTrial in two situations. The first writes a version-1 database by hand at the app's
 * database path and lets MainActivity open it, so the upgrade must add testType, spo2 and hr and
 * keep the row. The second saves one trial, then asks DbManager for its two demo sets. For each
 * generated row it checks the time, the PEF as a share of MainActivity.target_Pef and the colour
 * codes against the reference rule in colour(). Times are compared as strings in the database's
 * own format.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsaren.spirobanksmartsdk.AtsStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** tblTrial: the version-1 upgrade and the demo data of DbManager. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * This is the same pattern as the dateTimeSession column, so times formatted here match the
     * stored text; like Calendar.getInstance below, it uses the default time zone.
     */
    private final SimpleDateFormat dbDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Before
    public void notTesting() {
        // Complete settings make the app start on the home screen instead of the locked settings
        // screen.
        AppTestSupport.saveCompleteSettings();
    }

    @Test
    public void versionOneTableGainsTestTypeSpo2AndHr() {
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(DbHelper.DBNAME), null);
        // Only the version-1 columns are created; testType, spo2 and hr are absent, so the upgrade
        // has to add them.
        v1.execSQL("CREATE TABLE tblTrial (_id INTEGER PRIMARY KEY AUTOINCREMENT, dateTimeSession TEXT,"
                + " birthDate TEXT, origin INTEGER, gender INTEGER, height REAL, weight REAL, pef INTEGER,"
                + " predictedPef INTEGER, personalPef INTEGER, isPredictedPef INTEGER, colorPef INTEGER,"
                + " note TEXT, activeParameter TEXT, colorFev1 INTEGER, fev1 REAL, predictedFev1 REAL,"
                + " personalFev1 REAL, isPredictedFev1 INTEGER, deviceID TEXT, difficultyFactor INTEGER,"
                + " percentageFev1 REAL, percentagePef REAL, quality TEXT, fwVersionCsr TEXT,"
                + " swVersionDevice TEXT, appVersion TEXT, symptoms TEXT)");
        ContentValues row = new ContentValues();
        row.put("dateTimeSession", "2016-03-01 10:00:00");
        row.put("pef", 450);
        v1.insert("tblTrial", null, row);
        // The stored version 1 marks this file as an old database for the app to upgrade; closing
        // it releases the file before the app opens the same path.
        v1.setVersion(1);
        v1.close();

        MainActivity activity = AppTestSupport.start().get();
        Cursor c = activity.db.getTrialsCursor();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The upgraded row is labelled PEF and gets no spo2 or hr, while its old pef value
        // survives.
        assertEquals("PEF", c.getString(c.getColumnIndexOrThrow("testType")));
        assertNull(c.getString(c.getColumnIndexOrThrow("spo2")));
        assertNull(c.getString(c.getColumnIndexOrThrow("hr")));
        assertEquals(450, c.getInt(c.getColumnIndexOrThrow("pef")));
        c.close();
    }

    @Test
    public void demoDataGoesBeforeTheOldestTrialWithItsColours() throws Exception {
        MainActivity activity = AppTestSupport.start().get();
        AppTestSupport.connectDuringFirstScan(activity, AppTestSupport.device("SO-004-000123", AtsStandard.ATS_2015));
        // This is the one real trial; its time is the anchor from which the demo days count back.
        activity.db.saveTrial(400, 1, 80f, 3f, 1, 80f, 0, "");
        String stored = oldest(activity);

        // Seven days back from the stored trial: a high trial (81-120 % of target) 6 minutes
        // before a low one (40-79 %); colour 1 from 80 %, 3 up to the 50 % threshold, else 2.
        activity.db.createTrialForTest();
        Cursor c = activity.db.getTrialsCursor();
        // That is 1 stored trial plus 7 days of 2 demo trials each.
        assertEquals(15, c.getCount());
        Calendar day = Calendar.getInstance();
        day.setTime(dbDate.parse(stored));
        // The rows come newest first. Position 0 is the stored trial; then each day gives the
        // trial at the anchor's time of day, followed by the one 6 minutes earlier. With an anchor
        // at 10:00 on day D, rows 1 and 2 are at 10:00 and 9:54 of day D minus one.
        c.moveToPosition(1);
        for (int i = 1; i <= 7; i++) {
            day.add(Calendar.DAY_OF_YEAR, -1);
            assertDemoTrial(c, day, 0, 0.4f, 0.79f);
            c.moveToNext();
            assertDemoTrial(c, day, -6, 0.81f, 1.2f);
            c.moveToNext();
        }
        c.close();

        // The 15-minute set: 88-90 % then 87-89 %, all green, before the oldest row.
        String oldest = oldest(activity);
        activity.db.createTrialForTestMin15();
        c = activity.db.getTrialsCursor();
        // The new set adds 14 rows, making 15 + 14 = 29, and positions 15 to 28 are the new rows.
        assertEquals(29, c.getCount());
        c.moveToPosition(15);
        while (!c.isAfterLast()) {
            // String comparison orders these timestamps correctly because the format runs from
            // year down to second in fixed-width fields.
            assertTrue(c.getString(c.getColumnIndex("dateTimeSession")).compareTo(oldest) < 0);
            // The 0.005 slack on each side allows for PEF being stored as a whole number.
            float share = c.getInt(c.getColumnIndex("pef")) / (float) MainActivity.target_Pef;
            assertTrue(share >= 0.87f - 0.005f && share <= 0.9f + 0.005f);
            assertEquals(1, c.getInt(c.getColumnIndex("colorPef")));
            assertEquals(1, c.getInt(c.getColumnIndex("colorFev1")));
            c.moveToNext();
        }
        c.close();
    }

    private void assertDemoTrial(Cursor c, Calendar day, int minutes, float low, float high) {
        Calendar at = (Calendar) day.clone();
        at.add(Calendar.MINUTE, minutes);
        assertEquals(dbDate.format(at.getTime()), c.getString(c.getColumnIndex("dateTimeSession")));
        int pef = c.getInt(c.getColumnIndex("pef"));
        float fev1 = c.getFloat(c.getColumnIndex("fev1"));
        float share = pef / (float) MainActivity.target_Pef;
        assertTrue(share >= low - 0.005f && share <= high + 0.005f);
        assertEquals(colour(pef, MainActivity.target_Pef), c.getInt(c.getColumnIndex("colorPef")));
        assertEquals(colour(fev1, MainActivity.target_Fev1), c.getInt(c.getColumnIndex("colorFev1")));
        assertEquals("PEF", c.getString(c.getColumnIndex("testType")));
    }

    private static int colour(float value, float target) {
        // Reference rule: at or above 80 % of target gives 1, at or below 50 % gives 3, and
        // anything between gives 2. With target 500, a value of 400 gives 1, 300 gives 2 and 250
        // gives 3.
        return value >= target * 0.8 ? 1 : value <= target * 0.5f ? 3 : 2;
    }

    private static String oldest(MainActivity activity) {
        Cursor c = activity.db.getFirstAndLastTestDate();
        c.moveToFirst();
        // Column 1 of this cursor is taken as the oldest session time.
        String minData = c.getString(1);
        c.close();
        return minData;
    }
}
