/*
 * Holds the table and column names of the trial table, which DbHelper uses to build the schema. It
 * also holds DbTestType, the two kinds of test that the screens choose between.
 */
package com.zalsaren.smartone.smartone;

public class DatabaseStrings {

    public final static String TBL_TRIAL = "tblTrial";

    /**
     * "_id" is the row-key column name that Android's CursorAdapter expects.
     */
    public final static String FIELD_ID = "_id";
    public final static String FIELD_DATE_TIME_SESSION = "dateTimeSession";
    public final static String FIELD_BIRTH_DATE = "birthDate";
    public final static String FIELD_ORIGIN = "origin";
    public final static String FIELD_GENDER = "gender";
    public final static String FIELD_HEIGHT = "height";
    public final static String FIELD_WEIGHT = "weight";
    public final static String FIELD_PEF = "pef";
    public final static String FIELD_PREDICTED_PEF = "predictedPef";
    public final static String FIELD_PERSONAL_PEF = "personalPef";
    public final static String FIELD_IS_PREDICTED_PEF = "isPredictedPef";
    public final static String FIELD_COLOR_PEF = "colorPef";
    public final static String FIELD_NOTE = "note";
    public final static String FIELD_ACTIVE_PARAMETER = "activeParameter";
    public final static String FIELD_COLOR_FEV1 = "colorFev1";
    public final static String FIELD_FEV1 = "fev1";
    public final static String FIELD_PREDICTED_FEV1 = "predictedFev1";
    public final static String FIELD_PERSONAL_FEV1 = "personalFev1";
    public final static String FIELD_IS_PREDICTED_FEV1 = "isPredictedFev1";
    public final static String FIELD_DEVICE_ID = "deviceID";
    public final static String FIELD_DIFFICULTY_FACTOR = "difficultyFactor";
    public final static String FIELD_PERCENTAGE_FEV1 = "percentageFev1";
    public final static String FIELD_PERCENTAGE_PEF = "percentagePef";
    public final static String FIELD_QUALITY = "quality";
    public final static String FIELD_FW_VERSION_CSR = "fwVersionCsr";
    public final static String FIELD_SW_VERSION_DEVICE = "swVersionDevice";
    public final static String FIELD_APP_VERSION = "appVersion";
    public final static String FIELD_SYMPTOMS = "symptoms";

    /**
     * These three columns are the ones DbHelper.onUpgrade appends when it moves a version-1
     * database to version 2. Any new column likewise needs a clause in onCreate and a step in
     * onUpgrade.
     */
    public final static String FIELD_TEST_TYPE = "testType";
    public final static String FIELD_SPO2 = "spo2";
    public final static String FIELD_HR = "hr";

    /**
     * PEF is the same text that onUpgrade writes into testType for old rows. FragmentMain stores
     * the chosen value in MainActivity.mA.dbTestType.
     */
    public enum DbTestType {PEF, OXI}
}
