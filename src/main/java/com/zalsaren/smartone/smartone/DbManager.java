/*
 * Stores and reads lung-function (PEF/FEV1) and oximetry trials in the SQLite table tblTrial,
 * opened through a DbHelper. Writes either insert a complete row or, in saveTrial, merge a new
 * PEF/FEV1 reading into the newest PEF row while it is inside Patient.SESSION_WINDOW_MS; every
 * written row also snapshots targets, patient data and versions read from static fields of
 * MainActivity, so those must be populated before any save. Reads return Cursors filtered on
 * dateTimeSession text in "yyyy-MM-dd HH:mm:ss" form, which sorts chronologically, so string
 * comparisons and ORDER BY act as time comparisons. Most methods catch SQLiteException and answer
 * null or false, and callers own and close returned cursors.
 */
package com.zalsaren.smartone.smartone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zalsaren.smartone.MirDataTypes.Patient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Keeps no open database of its own; every method asks the helper for a readable or writable
 * database at call time.
 */
public class DbManager {
    /**
     * The only state of the class, set once in the constructor and shared by all methods.
     */
    private DbHelper dbhelper;

    /**
     * The context is handed straight to DbHelper; no query runs here.
     */
    public DbManager(Context context) {
        dbhelper = new DbHelper(context);
    }
    /*Metodo per popolare il DB con le prove*/
    public void createTrialForTest() {
        // Adds fourteen synthetic PEF trials, two per day for seven days, placed before the
        // earliest stored trial. The first row of each day is drawn at or above 80% of target
        // (color 1), the second below it (color 2 or 3), using MainActivity's targets and
        // threshold setting.
        Cursor cursor;

        // A writable handle is needed because the loop inserts rows.
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Goes through MainActivity.mA.db rather than this instance; column index 1 is the minData
        // alias, so the base time is the earliest dateTimeSession of any test type.
        cursor = MainActivity.mA.db.getFirstAndLastTestDate();
        cursor.moveToFirst();

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        // Fallback base time: when the table is empty minData is null, parsing throws, the empty
        // catch swallows it and the rows are anchored to the current time instead.
        Date formatDate = cal.getTime();
        try {
            formatDate = dateFormat.parse(cursor.getString(1));
        } catch (Exception e){

        }

        cursor.close();

        // Unseeded, so each call produces a different data set.
        Random r = new Random();
        int pef = 0;
        float fev1 = 0;

        // Maps the app's threshold setting to the fraction of target at or below which a reading
        // gets color 3: 0.5 for TRESHOLD_50, 0.6 for any other value.
        float treshold;
        if (MainActivity.treshold == MainActivity.TRESHOLD_50)
            treshold = 0.5f;
        else
            treshold = 0.6f;
        cal.setTime(formatDate);
        // Timestamp trace with base time T: each pass steps back 6 minutes and one day for the
        // first row, then forward 6 minutes for the second, so pass d writes T minus d days minus
        // 6 minutes and then T minus d days exactly, for d = 1..7.
        for (int i = 1; i <= 7; i++) {
            cal.add(Calendar.MINUTE, -6);
            // nextInt(bound + 1) yields 0..bound inclusive with bound = (int)(0.39 × target);
            // adding 0.81 × target and truncating gives a PEF from about 81% to 120% of target.
            // With target_Pef 500 that is about 405..600, all at or above the 80% line.
            pef = (int)(r.nextInt((int) ((MainActivity.target_Pef * 1.2)-(MainActivity.target_Pef*0.81)) + 1) + (MainActivity.target_Pef*0.81));
            // Color rule used for every generated reading: 1 when the value is at least 80% of
            // target, 3 when it is at most threshold × target, else 2. With target 500 and
            // threshold 0.5: 420 gives 1, 260 gives 2, 250 gives 3.
            int colorPef = (pef >= MainActivity.target_Pef * 0.8?1:pef <=  (MainActivity.target_Pef * treshold)?3:2);
            // FEV1 is drawn in hundredths and divided back to two decimals. With target_Fev1
            // 3.0 the bound is about 117, so the result stays within 2.43..3.60.
            fev1 = (Math.round(r.nextInt((int)((MainActivity.target_Fev1*1.2-(MainActivity.target_Fev1*0.81))*100)+1)+(MainActivity.target_Fev1*0.81*100)));
            fev1 = fev1/100;
            // Same three-band rule applied to FEV1 against target_Fev1.
            int colorFev1 = ((fev1 >= (MainActivity.target_Fev1 * 0.8)?1:fev1 <= (MainActivity.target_Fev1 * treshold)?3:2));


            // Percent of target kept as a float; pef 450 against target 500 gives 90.0.
            float percentageFEV = (fev1 / MainActivity.target_Fev1 * 100);
            float percentagePEF = ((float) pef / (float) MainActivity.target_Pef * 100);

            cal.add(Calendar.DAY_OF_YEAR, -1);
            ContentValues values = new ContentValues();
            values.put("dateTimeSession", dateFormat.format(cal.getTime()));
            values.put("pef", pef);
            values.put("colorPef", colorPef);
            values.put("percentagePef", percentagePEF);
            values.put("fev1", fev1);
            values.put("colorFev1", colorFev1);
            values.put("percentageFev1", percentageFEV);
            values.put("activeParameter", MainActivity.activeParameter);
            // The deviceID is a fixed literal here, whereas saveTrial stores the connected
            // device's name; quality and note are stored as empty strings.
            values.put("deviceID", "SO-004-A000016");
            values.put("quality", "");
            values.put("note", "");
            // Tagging the rows PEF makes them visible to the PEF-filtered queries below, such as
            // getMax and the session lookup in saveTrial.
            values.put("testType", DatabaseStrings.DbTestType.PEF.toString());
            values.put("personalFev1", MainActivity.personal_Fev1);
            values.put("predictedFev1", MainActivity.predicted_Fev1);
            // The isPredicted columns store the inverse of the use-personal-target flags, so true
            // means the predicted value was the active target.
            values.put("isPredictedFev1", !MainActivity.usePersonalTargetFev1);
            values.put("personalPef", MainActivity.personal_Pef);
            values.put("predictedPef", MainActivity.predicted_Pef);
            values.put("isPredictedPef", !MainActivity.usePersonalTargetPef);
            // Patient details are copied into each row, the birth date formatted with the same
            // full timestamp pattern as dateTimeSession.
            values.put("birthDate", dateFormat.format(MainActivity.myPatient.getBirthdate()));
            values.put("origin", MainActivity.myPatient.getEthnicCode());
            values.put("gender", MainActivity.myPatient.getGender());
            values.put("height", MainActivity.myPatient.getHeigth());
            values.put("weight", MainActivity.myPatient.getWeigth());
            values.put("fwVersionCsr", MainActivity.fwVersion);
            values.put("swVersionDevice", MainActivity.swVersion);
            values.put("appVersion", MainActivity.mA.getVersion());


            // SQLiteDatabase.insert reports most failures by returning -1, which is not checked; a
            // thrown SQLiteException is swallowed, so the loop carries on with the next row.
            try {
                database.insert("tblTrial", null, values);
            } catch (SQLiteException e) {
            }

            // Undoes the 6-minute step so the second row of the day sits a whole number of days
            // before the base time.
            cal.add(Calendar.MINUTE, 6);
            // Second reading drawn from 40% to about 79% of target, which stays below the 80%
            // line, so it gets color 2 or 3. With target 500 and threshold 0.6 the range is about
            // 200..395, and values at or below 300 get color 3.
            pef = (int)(r.nextInt((int)((MainActivity.target_Pef*0.79)-(MainActivity.target_Pef*0.4))+1)+(MainActivity.target_Pef*0.4));
            colorPef = ((pef >= MainActivity.target_Pef*0.8)?1:pef <= (MainActivity.target_Pef*treshold)?3:2);
            // Same hundredths technique as the first FEV1 draw; with target_Fev1 3.0 the result
            // falls within about 1.20..2.37.
            fev1 = (Math.round(r.nextInt((int)(((MainActivity.target_Fev1*0.79)-(MainActivity.target_Fev1*0.4))*100)+1)+(MainActivity.target_Fev1*0.4*100)));
            fev1 = fev1/100;
            colorFev1 = ((fev1 >= MainActivity.target_Fev1*0.8?1:fev1 <= (MainActivity.target_Fev1 * treshold)?3:2));

            percentageFEV = (fev1 / MainActivity.target_Fev1 * 100);
            percentagePEF = ((float) pef / (float) MainActivity.target_Pef * 100);


            // A fresh ContentValues per row keeps the first insert's values from carrying over
            // into the second.
            values = new ContentValues();
            values.put("dateTimeSession", dateFormat.format(cal.getTime()));
            values.put("pef", pef);
            values.put("colorPef", colorPef);
            values.put("percentagePef", percentagePEF);
            values.put("fev1", fev1);
            values.put("colorFev1", colorFev1);
            values.put("percentageFev1", percentageFEV);
            values.put("activeParameter", MainActivity.activeParameter);
            values.put("deviceID", "SO-004-A000016");
            values.put("quality", "");
            values.put("note", "");
            values.put("testType", DatabaseStrings.DbTestType.PEF.toString());
            values.put("personalFev1", MainActivity.personal_Fev1);
            values.put("predictedFev1", MainActivity.predicted_Fev1);
            values.put("isPredictedFev1", !MainActivity.usePersonalTargetFev1);
            values.put("personalPef", MainActivity.personal_Pef);
            values.put("predictedPef", MainActivity.predicted_Pef);
            values.put("isPredictedPef", !MainActivity.usePersonalTargetPef);
            values.put("birthDate", dateFormat.format(MainActivity.myPatient.getBirthdate()));
            values.put("origin", MainActivity.myPatient.getEthnicCode());
            values.put("gender", MainActivity.myPatient.getGender());
            values.put("height", MainActivity.myPatient.getHeigth());
            values.put("weight", MainActivity.myPatient.getWeigth());
            values.put("fwVersionCsr", MainActivity.fwVersion);
            values.put("swVersionDevice", MainActivity.swVersion);
            values.put("appVersion", MainActivity.mA.getVersion());

            try {
                database.insert("tblTrial", null, values);
            } catch (SQLiteException e) {
            }
        }
    }
    /*Metodo per popolare il DB con le prove*/
    public void createTrialForTestMin15() {
        // Same layout and timing as createTrialForTest, but both readings of each day sit in
        // narrow bands just under 90% of target, so they fall in color 1; with target_Pef 500
        // every generated PEF lies between about 435 and 450.
        Cursor cursor;

        SQLiteDatabase database = dbhelper.getWritableDatabase();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same anchor as in createTrialForTest: column 1 is minData, with the current time as
        // fallback when parsing fails.
        cursor = MainActivity.mA.db.getFirstAndLastTestDate();
        cursor.moveToFirst();

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        Date formatDate = cal.getTime();
        try {
            formatDate = dateFormat.parse(cursor.getString(1));
        } catch (Exception e){

        }

        cursor.close();

        Random r = new Random();
        int pef = 0;
        float fev1 = 0;

        float treshold;
        if (MainActivity.treshold == MainActivity.TRESHOLD_50)
            treshold = 0.5f;
        else
            treshold = 0.6f;
        cal.setTime(formatDate);
        for (int i = 1; i <= 7; i++) {
            cal.add(Calendar.MINUTE, -6);
            // With target_Pef 500 the bound is (int)(450 − 440), about 10, giving a PEF of about
            // 440..450.
            pef = (int)(r.nextInt((int) ((MainActivity.target_Pef * 0.9)-(MainActivity.target_Pef*0.88)) + 1) + (MainActivity.target_Pef*0.88));
            int colorPef = (pef >= MainActivity.target_Pef * 0.8?1:pef <=  (MainActivity.target_Pef * treshold)?3:2);
            // With target_Fev1 3.0 this yields an FEV1 of about 2.64..2.70 after the division
            // below.
            fev1 = (Math.round(r.nextInt((int)((MainActivity.target_Fev1*0.9-(MainActivity.target_Fev1*0.88))*100)+1)+(MainActivity.target_Fev1*0.88*100)));
            fev1 = fev1/100;
            int colorFev1 = ((fev1 >= (MainActivity.target_Fev1 * 0.8)?1:fev1 <= (MainActivity.target_Fev1 * treshold)?3:2));


            float percentageFEV = (fev1 / MainActivity.target_Fev1 * 100);
            float percentagePEF = ((float) pef / (float) MainActivity.target_Pef * 100);

            cal.add(Calendar.DAY_OF_YEAR, -1);
            ContentValues values = new ContentValues();
            values.put("dateTimeSession", dateFormat.format(cal.getTime()));
            values.put("pef", pef);
            values.put("colorPef", colorPef);
            values.put("percentagePef", percentagePEF);
            values.put("fev1", fev1);
            values.put("colorFev1", colorFev1);
            values.put("percentageFev1", percentageFEV);
            values.put("activeParameter", MainActivity.activeParameter);
            values.put("deviceID", "SO-004-A000016");
            // Unlike createTrialForTest, neither row here puts a testType value, so that column
            // holds whatever the table definition supplies.
            values.put("quality", "");
            values.put("note", "");
            values.put("personalFev1", MainActivity.personal_Fev1);
            values.put("predictedFev1", MainActivity.predicted_Fev1);
            values.put("isPredictedFev1", !MainActivity.usePersonalTargetFev1);
            values.put("personalPef", MainActivity.personal_Pef);
            values.put("predictedPef", MainActivity.predicted_Pef);
            values.put("isPredictedPef", !MainActivity.usePersonalTargetPef);
            values.put("birthDate", dateFormat.format(MainActivity.myPatient.getBirthdate()));
            values.put("origin", MainActivity.myPatient.getEthnicCode());
            values.put("gender", MainActivity.myPatient.getGender());
            values.put("height", MainActivity.myPatient.getHeigth());
            values.put("weight", MainActivity.myPatient.getWeigth());
            values.put("fwVersionCsr", MainActivity.fwVersion);
            values.put("swVersionDevice", MainActivity.swVersion);
            values.put("appVersion", MainActivity.mA.getVersion());


            try {
                database.insert("tblTrial", null, values);
            } catch (SQLiteException e) {
            }

            cal.add(Calendar.MINUTE, 6);
            // Second row of the day: about 87%..89% of target, for example 435..445 with target
            // 500.
            pef = (int)(r.nextInt((int)((MainActivity.target_Pef*0.89)-(MainActivity.target_Pef*0.87))+1)+(MainActivity.target_Pef*0.87));
            colorPef = ((pef >= MainActivity.target_Pef*0.8)?1:pef <= (MainActivity.target_Pef*treshold)?3:2);
            fev1 = (Math.round(r.nextInt((int)(((MainActivity.target_Fev1*0.89)-(MainActivity.target_Fev1*0.87))*100)+1)+(MainActivity.target_Fev1*0.87*100)));
            fev1 = fev1/100;
            colorFev1 = ((fev1 >= MainActivity.target_Fev1*0.8?1:fev1 <= (MainActivity.target_Fev1 * treshold)?3:2));

            percentageFEV = (fev1 / MainActivity.target_Fev1 * 100);
            percentagePEF = ((float) pef / (float) MainActivity.target_Pef * 100);


            values = new ContentValues();
            values.put("dateTimeSession", dateFormat.format(cal.getTime()));
            values.put("pef", pef);
            values.put("colorPef", colorPef);
            values.put("percentagePef", percentagePEF);
            values.put("fev1", fev1);
            values.put("colorFev1", colorFev1);
            values.put("percentageFev1", percentageFEV);
            values.put("activeParameter", MainActivity.activeParameter);
            values.put("deviceID", "SO-004-A000016");
            values.put("quality", "");
            values.put("note", "");
            values.put("personalFev1", MainActivity.personal_Fev1);
            values.put("predictedFev1", MainActivity.predicted_Fev1);
            values.put("isPredictedFev1", !MainActivity.usePersonalTargetFev1);
            values.put("personalPef", MainActivity.personal_Pef);
            values.put("predictedPef", MainActivity.predicted_Pef);
            values.put("isPredictedPef", !MainActivity.usePersonalTargetPef);
            values.put("birthDate", dateFormat.format(MainActivity.myPatient.getBirthdate()));
            values.put("origin", MainActivity.myPatient.getEthnicCode());
            values.put("gender", MainActivity.myPatient.getGender());
            values.put("height", MainActivity.myPatient.getHeigth());
            values.put("weight", MainActivity.myPatient.getWeigth());
            values.put("fwVersionCsr", MainActivity.fwVersion);
            values.put("swVersionDevice", MainActivity.swVersion);
            values.put("appVersion", MainActivity.mA.getVersion());

            try {
                database.insert("tblTrial", null, values);
            } catch (SQLiteException e) {
            }
        }
    }
/*salva una prova nel DB*/
    public void saveTrial(Integer pef, Integer colorPef, float percentagePEF, Float fev1, Integer colorFev1, float percentageFev1, Integer quality, String note) {

        // Either merges the reading into the newest PEF trial or inserts a new one. The newest PEF
        // row is found by sorting on dateTimeSession; if it is younger than
        // Patient.SESSION_WINDOW_MS, PEF and FEV1 are each replaced only when the new value is
        // higher, and nothing is inserted. Otherwise a full row with the current time, the device
        // name and the patient snapshot is inserted.
        Calendar cal =  Calendar.getInstance();
        Date now = cal.getTime();
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only the first row of this descending query is read; because the text timestamps sort
        // chronologically, that row is the latest PEF trial.
        Cursor cursor = database.query("tblTrial",null,"testType = ?",new String[] {DatabaseStrings.DbTestType.PEF.toString()},null,null,"dateTimeSession DESC",null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            Date formatDate = null;
            try {
                // The column is looked up by name, so this does not depend on the table's column
                // order.
                formatDate = dateFormat.parse(cursor.getString(cursor.getColumnIndex("dateTimeSession")));
            } catch (Exception e){

            }
/* se l'intervallo tra due prove è inferiore ad un prestabilito tempo (300000 ms ossia 5 minuti) e migliora il dato di eccellenza
salva il dato assieme al valore migliore, FEV1 o PEF e percentuale e colore riferito al dato migliore*/
            Log.d("DateDIFF ", String.valueOf((now.getTime() - formatDate.getTime()) < Patient.SESSION_WINDOW_MS));
            // Example: the last PEF row was saved 3 minutes ago with pef 400 and fev1 2.80, window
            // 5 minutes; a call with pef 420 and fev1 2.60 rewrites pef, colorPef and
            // percentagePef and leaves fev1 at 2.80. dateTimeSession is not updated here, so the
            // window keeps counting from that row's original time.
            if (now.getTime() - formatDate.getTime() < Patient.SESSION_WINDOW_MS) {
                // pef is unboxed for the comparison; a tie with the stored value leaves the row
                // untouched.
                if (pef > cursor.getInt(cursor.getColumnIndex("pef"))) {
                    ContentValues values = new ContentValues();
                    values.put("pef", pef);
                    values.put("colorPef", colorPef);
                    values.put("percentagePef", percentagePEF);
                    values.put("quality", quality);
                    values.put("personalPef", MainActivity.personal_Pef);
                    values.put("predictedPef", MainActivity.predicted_Pef);
                    values.put("isPredictedPef", !MainActivity.usePersonalTargetPef);
                    // The row is addressed by the _id read from the same cursor, concatenated into
                    // the where clause.
                    database.update("tblTrial", values, "_id=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                }
                // FEV1 is judged independently of PEF, so one session row can end up holding the
                // best PEF and the best FEV1 from different blows.
                if (fev1 > cursor.getFloat(cursor.getColumnIndex("fev1"))) {

                    ContentValues values = new ContentValues();
                    values.put("fev1", fev1);
                    values.put("colorFev1", colorFev1);
                    values.put("percentageFev1", percentageFev1);
                    values.put("quality", quality);
                    values.put("personalFev1", MainActivity.personal_Fev1);
                    values.put("predictedFev1", MainActivity.predicted_Fev1);
                    values.put("isPredictedFev1", !MainActivity.usePersonalTargetFev1);
                    database.update("tblTrial", values, "_id=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                }
                // The cursor is closed on this early return as well as on the insert path below.
                cursor.close();
                return;
            }
        }
        cursor.close();

        // Reached when there are no PEF rows yet or the latest one is outside the window; it
        // starts a new session row stamped with the current time.
        ContentValues values = new ContentValues();
        values.put("dateTimeSession", dateFormat.format(now));
        values.put("pef", pef);
        values.put("colorPef", colorPef);
        values.put("percentagePef", percentagePEF);
        values.put("fev1", fev1);
        values.put("colorFev1", colorFev1);
        values.put("percentageFev1", percentageFev1);
        values.put("activeParameter", MainActivity.activeParameter);
        // Reads the name from MainActivity.myDevice, so a device must be set before saving, unlike
        // the generators that store a literal ID.
        values.put("deviceID", MainActivity.myDevice.getName());
        values.put("quality", quality);
        values.put("note", note);
        values.put("testType", "PEF");
        values.put("personalFev1", MainActivity.personal_Fev1);
        values.put("predictedFev1", MainActivity.predicted_Fev1);
        values.put("isPredictedFev1", !MainActivity.usePersonalTargetFev1);
        values.put("personalPef", MainActivity.personal_Pef);
        values.put("predictedPef", MainActivity.predicted_Pef);
        values.put("isPredictedPef", !MainActivity.usePersonalTargetPef);
        values.put("birthDate", dateFormat.format(MainActivity.myPatient.getBirthdate()));
        values.put("origin", MainActivity.myPatient.getEthnicCode());
        values.put("gender", MainActivity.myPatient.getGender());
        values.put("height", MainActivity.myPatient.getHeigth());
        values.put("weight", MainActivity.myPatient.getWeigth());
        values.put("fwVersionCsr", MainActivity.fwVersion);
        values.put("swVersionDevice", MainActivity.swVersion);
        values.put("appVersion", MainActivity.mA.getVersion());

        try {
            database.insert("tblTrial", null, values);
        } catch (SQLiteException e) {
            // A thrown SQLiteException is logged under the DbManager tag and otherwise ignored.
            Log.e("DbManager", e.getMessage());
        }
    }
    /*Salva dati di Saturazione e frequenza nel database*/

    public void saveTrialOxi(float spo2, float hr, String note) {

        // Each call inserts a new OXI row; there is no session merge as in saveTrial. The PEF/FEV1
        // value columns are left unset, while the target and patient snapshot are still stored.
        Calendar cal =  Calendar.getInstance();
        Date now = cal.getTime();
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ContentValues values = new ContentValues();
        values.put("dateTimeSession", dateFormat.format(now));
        // Math.round on a float returns the nearest int with halves rounded up, so spo2 97.5 is
        // stored as 98 and hr 72.4 as 72.
        values.put("spo2", Math.round(spo2));
        values.put("hr", Math.round(hr));
        values.put("testType", DatabaseStrings.DbTestType.OXI.toString());
        values.put("deviceID", MainActivity.myDevice.getName());
        values.put("note", note);
        values.put("personalFev1", MainActivity.personal_Fev1);
        values.put("predictedFev1", MainActivity.predicted_Fev1);
        values.put("isPredictedFev1", !MainActivity.usePersonalTargetFev1);
        values.put("personalPef", MainActivity.personal_Pef);
        values.put("predictedPef", MainActivity.predicted_Pef);
        values.put("isPredictedPef", !MainActivity.usePersonalTargetPef);
        values.put("birthDate", dateFormat.format(MainActivity.myPatient.getBirthdate()));
        values.put("origin", MainActivity.myPatient.getEthnicCode());
        values.put("gender", MainActivity.myPatient.getGender());
        values.put("height", MainActivity.myPatient.getHeigth());
        values.put("weight", MainActivity.myPatient.getWeigth());
        values.put("fwVersionCsr", MainActivity.fwVersion);
        values.put("swVersionDevice", MainActivity.swVersion);
        values.put("appVersion", MainActivity.mA.getVersion());

        try {
            database.insert("tblTrial", null, values);
        } catch (SQLiteException e) {
        }
    }

/*Elimina una prova dal database ricercata attraverso l'id della prova */
    public boolean delete(long id) {
        // True when at least one row with this _id was removed; false when none matched or when a
        // SQLiteException was thrown. The id is passed as a bound argument.
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        try {
            int i = database.delete("tblTrial", "_id=?", new String[]{Long.toString(id)});
            if (i > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
        }
        return false;
    }
/*ritorna Cursor contenete max date e min date di tutte le prove salvate nel database filtrate per tipo di misurazione*/
    public Cursor getFirstAndLastTestDate(DatabaseStrings.DbTestType type) {
        // An aggregate with no GROUP BY returns exactly one row even when no trial of this type
        // exists, and then maxData and minData are both null. The cursor starts before that row,
        // so callers must move to it and must close it.
        Cursor cursor;
        SQLiteDatabase database;
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database
                    .rawQuery("select max(dateTimeSession" +
                                    ") maxData, min(dateTimeSession" +
                                    ") minData from tblTrial where testType=?",
                            new String[]{type.toString()});
            // dumpCursorToString only logs; it restores the cursor position afterwards, so the
            // caller still receives an unread cursor.
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
    /*ritorna Cursor contenente max date e min date di tutte le prove salvate nel database*/
    public Cursor getFirstAndLastTestDate() {
        // Same single-row result as the typed overload, but across every test type;
        // createTrialForTest reads its column 1, minData.
        Cursor cursor;
        SQLiteDatabase database;
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database
                    .rawQuery("select max(dateTimeSession" +
                            ") maxData, min(dateTimeSession" +
                            ") minData from tblTrial", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
/*ritorna Cursor contenente max PEF o FEV1 delle prove PEF nel DB*/
    public Cursor getMax(int parameter) {
        // Any parameter other than PEF_PARAMETER selects fev1. The result is always one row, and
        // maxParameter is null when there are no PEF trials.
        SQLiteDatabase database;
        Cursor cursor;
        try {
            database = dbhelper.getReadableDatabase();
            // The column name comes from the ternary, not from caller text; the PEF test type is
            // written into the SQL as a quoted literal.
            cursor = database.rawQuery("select max(" + (parameter==MainActivity.PEF_PARAMETER?"pef":"fev1") +
                            ") maxParameter from tblTrial where testType='" + DatabaseStrings.DbTestType.PEF.toString()+"'",
                    null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;

        } catch (SQLiteException e) {

        }
        return null;

    }
    /*ritorna Cursor contenente max, min e media di PEF o FEV1 compresi tra le date date1 e date2*/
    public Cursor getMaxMinMean(Date date1, Date date2, int parameter) {
        // Returns one row with the aliases maxFev1, minFev1 and avgFev1 for either parameter; the
        // PEF average is rounded to 0 decimals and the FEV1 average to 2.
        SQLiteDatabase database;
        Cursor cursor;
        // Only the day part of each Date is used: the range runs from date1 at 00:00:00 to date2
        // at 24:00:00. As text, "24" sorts after every real hour "00".."23", so all trials on
        // date2 are included; the same bounds recur in the range queries below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            database = dbhelper.getReadableDatabase();
            // Only the PEF branch filters on testType; the FEV1 branch aggregates every row in the
            // range regardless of type.
            if (parameter == MainActivity.PEF_PARAMETER)
                cursor = database.rawQuery("select max(pef" +
                                ") maxFev1, min(pef" +
                                ") minFev1, round(avg(pef" +
                                "),0) avgFev1  from tblTrial where (dateTimeSession between '" + dateFormat.format(date1) +
                                " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00') and testType='" + DatabaseStrings.DbTestType.PEF.toString()+"'",

                        null);
            else
                cursor = database.rawQuery("select max(fev1" +
                                ") maxFev1, min(fev1" +
                                ") minFev1, round(avg(fev1" +
                                "),2) avgFev1  from tblTrial where dateTimeSession between '" + dateFormat.format(date1) +
                                " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00'",

                        null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {

        }
        return null;
    }

    /*ritorna Cursor contenente max Data tra le misurazioni del corrispondente TIPO prima della data argomento*/
    public Cursor getTestDateBefore(Date date, DatabaseStrings.DbTestType type) {
        // One row whose dataBefore is the latest timestamp of that type strictly earlier than
        // date, to the second, or null when none exists. Unlike the range queries, the full time
        // of date is used.
        SQLiteDatabase database;
        Cursor cursor;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database
                    .rawQuery("select max(dateTimeSession" +
                            ") dataBefore  from tblTrial where (dateTimeSession < '" + dateFormat.format(date) +
                            "') and testType='"+type.toString()+"'", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {

        }
        return null;
    }
    /*ritorna Cursor contenente min data tra le misurazioni del corrispondente TIPO dopo la data argomento*/
    public Cursor getTestDateAfter(Date date, DatabaseStrings.DbTestType type) {
        // Mirror of the typed getTestDateBefore: dataAfter is the earliest timestamp of that type
        // strictly after date, or null when none exists.
        SQLiteDatabase database;
        Cursor cursor;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database
                    .rawQuery("select min(dateTimeSession" +
                            ") dataAfter  from tblTrial where (dateTimeSession > '" + dateFormat.format(date) +
                            "') and testType='"+type.toString()+"'", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {

        }
        return null;
    }

    /*ritorna Cursor contenente max data tra tutte le misurazioni prima della data argomento*/
    public Cursor getTestDateBefore(Date date) {
        // Same as the typed overload, but over trials of every test type.
        SQLiteDatabase database;
        Cursor cursor;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database
                    .rawQuery("select max(dateTimeSession" +
                            ") dataBefore  from tblTrial where dateTimeSession < '" + dateFormat.format(date) +
                            "'", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {

        }
        return null;
    }

    /*ritorna Cursor contenente min data tra tutte le misurazioni dopo la data argomento*/
    public Cursor getTestDateAfter(Date date) {
        // Same as the typed getTestDateAfter, but over trials of every test type.
        SQLiteDatabase database;
        Cursor cursor;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database
                    .rawQuery("select min(dateTimeSession" +
                            ") dataAfter  from tblTrial where dateTimeSession > '" + dateFormat.format(date) +
                            "'", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {

        }
        return null;
    }

    /*Ritorna tutte le prove salvate nel DB*/
    public Cursor getTrialsCursor() {
        // Every column of every trial of all types, newest first; this overload does not log the
        // cursor.
        SQLiteDatabase database;
        Cursor cursor;
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database.query("tblTrial", null, null, null, null, null, "dateTimeSession DESC", null);
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
    /*Ritorna Cursor contenente le prove PEF comprese tra le date argomento, ordinate per valore misurato*/
    public Cursor getTrialsCursorOrderedByMeasuredValue(Date date1, Date date2, int parameter) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // ORDER BY with no direction sorts ascending, so the lowest pef or fev1 comes first; only
        // PEF trials in the day range are returned, the type bound as a selection argument.
        String order = (parameter == MainActivity.PEF_PARAMETER?"pef":"fev1");
        try {
            SQLiteDatabase database = dbhelper.getReadableDatabase();
            Cursor cursor = database
                    .query("tblTrial", null, "(dateTimeSession between '" + dateFormat.format(date1) +
                            " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00') and testType=?", new String[]{DatabaseStrings.DbTestType.PEF.toString()}, null, null, order, null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
/*Ritorna Cursor contenente le prove di misurazioni effettuate tra le date date1 e date2, ordinate per data decrescente*/
    public Cursor getTrialsCursor(Date date1, Date date2, boolean error) {
        // All trials of any type in the day range, newest first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SQLiteDatabase database = dbhelper.getReadableDatabase();
            Cursor cursor = database
                    .query("tblTrial", null, "dateTimeSession between '" + dateFormat.format(date1) +
                            " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00'", null, null, null, "dateTimeSession DESC");
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
    /*Ritorna Cursor contenente le prove di misurazioni effettuate tra le date date1 e date2*/
    public Cursor getTrialsCursor(Date date1, Date date2) {
        // Same rows as the overload above but with no ORDER BY, so row order is whatever SQLite
        // returns.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SQLiteDatabase database = dbhelper.getReadableDatabase();
            Cursor cursor = database
                    .query("tblTrial", null, "dateTimeSession between '" + dateFormat.format(date1) +
                            " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00'", null, null, null, null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
    /*Ritorna Cursor contenente le prove di misurazioni effettuate tra le date date1 e date2 di tipo type*/
    public Cursor getTrialsCursor(Date date1, Date date2, DatabaseStrings.DbTestType type) {
        // Day range plus a testType bound as a selection argument, with no ordering.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SQLiteDatabase database = dbhelper.getReadableDatabase();
            Cursor cursor = database
                    .query("tblTrial", null, "(dateTimeSession between '" + dateFormat.format(date1) +
                            " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00') and testType=?", new String[]{type.toString()}, null, null, null, null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }

    /*Ritorna un Cursor contenente le misurazioni di tipo type max e min del giorno tra le date date1 e date2
    * unendo ordinatamente i dati max e min dello stesso giorno il risultato compare come PEF min x PEF max x
     e cosi via per la data successiva*/
    public Cursor getTrialsByDayCursor(Date date1, Date date2, int parameter, DatabaseStrings.DbTestType type) {
        // Builds a per-day high/low list. Each half groups the range by strftime('%d'), the
        // two-digit day of month; because SQLite takes bare columns of a single-max or single-min
        // query from the row holding that extreme, _id, dateTimeSession, colorPef and symptoms
        // belong to the group's highest or lowest trial. UNION drops identical rows, so a day with
        // one trial contributes one row, not two.
        Cursor cursor;
        SQLiteDatabase database;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            database = dbhelper.getReadableDatabase();
            String valueColumn = "";
            // For PEF trials the value column follows parameter; for any other type it is spo2,
            // and the alias repeats the column name so callers read it by that name.
            if (type == DatabaseStrings.DbTestType.PEF)
                valueColumn = (parameter == MainActivity.PEF_PARAMETER?"pef":"fev1");
            else
                valueColumn = "spo2";

            cursor = database.rawQuery("select _id, dateTimeSession" +
                    ", max(" + valueColumn + ") " + valueColumn +
                    ", colorPef, symptoms" +
                    " from tblTrial " +
                    "where (dateTimeSession between '" + dateFormat.format(date1) + " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00') " +
                    "and testType='" + type.toString()+"' " +
                    "group by strftime('%d', dateTimeSession) " +
                    "union select _id, dateTimeSession" +
                    ", min(" + valueColumn + ") " + valueColumn +
                    ", colorPef, symptoms" +
                    " from tblTrial " +
                    "where (dateTimeSession between '" + dateFormat.format(date1) + " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00') " +
                    "and testType='" + type.toString()+"' " +
                    "group by strftime('%d', dateTimeSession)", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
/*Ritorna un Cursor contenente le misurazioni del tipo PEF max e min del giorno tra le date date1 e date2
    * unendo ordinatamente i dati max e min dello stesso giorno il risultato compare come PEF min x PEF max x
     e cosi via per la data successiva*/
    public Cursor getTrialsByDayCursor(Date date1, Date date2, int parameter) {
        // Variant without a testType filter: the PEF branch returns colorPef and the FEV1 branch
        // colorFev1, with the same per-day max/min union and bare-column rules as the typed
        // overload.
        Cursor cursor;
        SQLiteDatabase database;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            database = dbhelper.getReadableDatabase();

            if (parameter == MainActivity.PEF_PARAMETER)
                cursor = database.rawQuery("select _id, dateTimeSession, max(pef) pef, colorPef, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%d', dateTimeSession) " +
                        "union select _id, dateTimeSession, min(pef) pef, colorPef, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%d', dateTimeSession)", null);
            else
                cursor = database.rawQuery("select _id, dateTimeSession, max(fev1) fev1, colorFev1, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%d', dateTimeSession) " +
                        "union select _id, dateTimeSession, min(fev1) fev1, colorFev1, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%d', dateTimeSession)", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
    /*Ritorna un Cursor contenente le misurazioni del tipo type max e min della settimana tra le date date1 e date2
* unendo ordinatamente i dati max e min della stessa settimana il risultato compare come PEF min x PEF max x
 e cosi via per la settimana successiva*/
    public Cursor getTrialsByWeekCursor(Date date1, Date date2, int parameter, DatabaseStrings.DbTestType type) {
        // Weekly counterpart of the typed getTrialsByDayCursor: strftime('%W') gives the week of
        // the year, 00..53, with weeks starting on Monday, and each week contributes its max row
        // and, when different, its min row.
        SQLiteDatabase database;
        Cursor cursor;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            database = dbhelper.getReadableDatabase();

            String valueColumn = "";
            if (type == DatabaseStrings.DbTestType.PEF)
                valueColumn = (parameter == MainActivity.PEF_PARAMETER?"pef":"fev1");
            else
                valueColumn = "spo2";
            cursor = database.rawQuery("select _id, dateTimeSession" +
                    ", max(" + valueColumn + ") " + valueColumn +
                    ", colorPef, symptoms" +
                    " from tblTrial " +
                    "where (dateTimeSession between '" + dateFormat.format(date1) +
                    " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00') " +
                    "and testType='" + type.toString()+"' " +
                    "group by strftime('%W', dateTimeSession) " +
                    "union select _id, dateTimeSession" +
                    ", min(" + valueColumn + ") " + valueColumn +
                    ", colorPef, symptoms" +
                    " from tblTrial " +
                    "where (dateTimeSession between '" + dateFormat.format(date1) +
                    " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00') " +
                    "and testType='" + type.toString()+"' " +
                    "group by strftime('%W', dateTimeSession)", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
/*Ritorna un Cursor contenente le misurazioni del tipo PEF max e min della settimana tra le date date1 e date2
* unendo ordinatamente i dati max e min della stessa settimana il risultato compare come PEF min x PEF max x
 e cosi via per la settimana successiva*/
    public Cursor getTrialsByWeekCursor(Date date1, Date date2, int parameter) {
        // Weekly variant without a testType filter, using colorPef or colorFev1 to match the
        // chosen parameter.
        SQLiteDatabase database;
        Cursor cursor;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            database = dbhelper.getReadableDatabase();

            if (parameter == MainActivity.PEF_PARAMETER)
                cursor = database.rawQuery("select _id, dateTimeSession, max(pef) pef, colorPef, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%W', dateTimeSession) " +
                        "union select _id, dateTimeSession, min(pef) pef, colorPef, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%W', dateTimeSession)", null);

            else
                cursor = database.rawQuery("select _id, dateTimeSession, max(fev1) fev1, colorFev1, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%W', dateTimeSession) " +
                        "union select _id, dateTimeSession, min(fev1) fev1, colorFev1, symptoms" +
                        " from tblTrial " +
                        "where dateTimeSession between '" + dateFormat.format(date1) +
                        " 00:00:00' and '" + dateFormat.format(date2) + " 24:00:00' " +
                        "group by strftime('%W', dateTimeSession)", null);
            Log.d("tabella " ,DatabaseUtils.dumpCursorToString(cursor));
            // This method positions the cursor on its first row before returning, so callers
            // should read the current row before calling moveToNext.
            cursor.moveToFirst();
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
    /*Ritorna un Cursor conenente la prova avente il rowID uguale a argomento*/
    public Cursor getTrialRowCursor(int rowId) {
        // Selects rows whose _id equals rowId, written into the where clause as a quoted literal;
        // the cursor is logged and returned unpositioned.
        SQLiteDatabase database;
        Cursor cursor;
        try {
            database = dbhelper.getReadableDatabase();
            cursor = database.query("tblTrial",
                    null,
                    "_id='" + rowId + "'", null, null, null, null, null);
            Log.d("tab_getTrialRowCursor", DatabaseUtils.dumpCursorToString(cursor));
            return cursor;
        } catch (SQLiteException e) {
        }
        return null;
    }
/*Aggiunge o aggiorna la nota di prova di ID _id argomento*/
    public boolean updateTrialNote(long _id, String note, String symptoms) {
        // Overwrites note and symptoms together, so a caller changing only one must pass the
        // current value of the other. Returns true when a row was updated; there is no exception
        // handling here, so a SQLiteException reaches the caller.
        SQLiteDatabase database = this.dbhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note);
        values.put("symptoms", symptoms);
        return database.update("tblTrial", values, "_id=" + _id, null) > 0;
    }

    public int getOximetryTrialCount() {
        // COUNT(*) yields one row, holding 0 when no OXI trials exist; the null and getCount
        // checks only guard the read. Both the cursor and the database handle are closed before
        // the count is returned.
        SQLiteDatabase db = this.dbhelper.getReadableDatabase();
        int count = 0;
        Cursor c = db.rawQuery("SELECT COUNT (*) FROM tblTrial WHERE testType=?", new String[]{DatabaseStrings.DbTestType.OXI.toString()});
        if(c != null) {
            if(c.getCount() > 0) {
                c.moveToFirst();
                count = c.getInt(0);
            }

            c.close();
        }

        db.close();
        return count;
    }

}
