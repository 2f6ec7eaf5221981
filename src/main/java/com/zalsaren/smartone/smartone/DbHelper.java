/*
 * Creates and migrates the SQLite database that stores trial rows, with table and column names
 * taken from DatabaseStrings. SQLiteOpenHelper calls onCreate once for a new database file, and
 * calls onUpgrade when the stored version is below 2, the version given in the constructor. A
 * fresh database gets every column at once. A version-1 database gets only the three test-type
 * columns appended, so the two methods must stay in agreement.
 */
package com.zalsaren.smartone.smartone;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "smartoneDb";

    public DbHelper(Context context) {
        // Version 2. Raising it makes SQLiteOpenHelper call onUpgrade on existing installs, so
        // each bump needs a matching branch there. The null selects the default cursor factory.
        super(context, DBNAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // spo2 and hr are declared TEXT, unlike the other readings, which are INTEGER or REAL.
        // With SQLite's type affinity, values stored in them are read back as text.
        String qry = "CREATE TABLE " + DatabaseStrings.TBL_TRIAL + " ( " + DatabaseStrings.FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DatabaseStrings.FIELD_DATE_TIME_SESSION + " TEXT,"
                + DatabaseStrings.FIELD_BIRTH_DATE + " TEXT,"
                + DatabaseStrings.FIELD_ORIGIN + " INTEGER,"
                + DatabaseStrings.FIELD_GENDER + " INTEGER,"
                + DatabaseStrings.FIELD_HEIGHT + " REAL,"
                + DatabaseStrings.FIELD_WEIGHT + " REAL,"
                + DatabaseStrings.FIELD_PEF + " INTEGER,"
                + DatabaseStrings.FIELD_PREDICTED_PEF + " INTEGER,"
                + DatabaseStrings.FIELD_PERSONAL_PEF + " INTEGER,"
                + DatabaseStrings.FIELD_IS_PREDICTED_PEF + " INTEGER,"
                + DatabaseStrings.FIELD_COLOR_PEF + " INTEGER,"
                + DatabaseStrings.FIELD_NOTE + " TEXT,"
                + DatabaseStrings.FIELD_ACTIVE_PARAMETER + " TEXT,"
                + DatabaseStrings.FIELD_COLOR_FEV1 + " INTEGER,"
                + DatabaseStrings.FIELD_FEV1 + " REAL,"
                + DatabaseStrings.FIELD_PREDICTED_FEV1 + " REAL,"
                + DatabaseStrings.FIELD_PERSONAL_FEV1 + " REAL,"
                + DatabaseStrings.FIELD_IS_PREDICTED_FEV1 + " INTEGER,"
                + DatabaseStrings.FIELD_DEVICE_ID + " TEXT,"
                + DatabaseStrings.FIELD_DIFFICULTY_FACTOR + " INTEGER,"
                + DatabaseStrings.FIELD_PERCENTAGE_FEV1 + " REAL,"
                + DatabaseStrings.FIELD_PERCENTAGE_PEF + " REAL,"
                + DatabaseStrings.FIELD_QUALITY + " TEXT,"
                + DatabaseStrings.FIELD_FW_VERSION_CSR + " TEXT,"
                + DatabaseStrings.FIELD_SW_VERSION_DEVICE + " TEXT,"
                + DatabaseStrings.FIELD_APP_VERSION + " TEXT,"
                + DatabaseStrings.FIELD_SYMPTOMS + " TEXT,"
                + DatabaseStrings.FIELD_TEST_TYPE + " TEXT,"
                + DatabaseStrings.FIELD_SPO2 + " TEXT,"
                + DatabaseStrings.FIELD_HR + " TEXT"
                + ")";
        db.execSQL(qry);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With 2 as the newest version, a version-1 database is the only case that reaches
        // onUpgrade.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE "+ DatabaseStrings.TBL_TRIAL + " ADD " + DatabaseStrings.FIELD_TEST_TYPE + " TEXT;");
            db.execSQL("ALTER TABLE "+ DatabaseStrings.TBL_TRIAL + " ADD " + DatabaseStrings.FIELD_SPO2 + " TEXT;");
            db.execSQL("ALTER TABLE "+ DatabaseStrings.TBL_TRIAL + " ADD " + DatabaseStrings.FIELD_HR + " TEXT;");
            // Rows created before the upgrade are all marked 'PEF'. Without this, ADD would leave
            // testType NULL in those rows; spo2 and hr do stay NULL in them.
            db.execSQL("UPDATE "+ DatabaseStrings.TBL_TRIAL + " SET " + DatabaseStrings.FIELD_TEST_TYPE +"='PEF';");

        }
    }
}
