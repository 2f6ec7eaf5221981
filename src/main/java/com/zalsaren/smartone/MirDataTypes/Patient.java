/*
 * Holds one patient's birth date, height, weight, gender and ethnic code, and turns them into a
 * predicted FEV1 and PEF. The two live percentage methods then divide the running flow and volume
 * by those predictions. Age is recomputed from the birth date on every prediction, so the values
 * move on across a birthday without any setter being called. getQualityMessage uses the static
 * checks on a blow's quality code, back-extrapolated volume and time to PEF to pick one message
 * index per blow. Good blows go into a list owned by the instance, so repeatability is judged only
 * across blows passed to the same Patient object.
 */
package com.zalsaren.smartone.MirDataTypes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The patient of the settings: birth date, height (cm), weight (kg), gender (0 man, 1 woman) and
 * ethnic code. It gives the predicted FEV1 and PEF (ECCS/ERS 1993), 0 while the height or the
 * gender is not set, the live flow
 * percentages of a test and the ATS-2015 quality message of each blow. The blow checks are kept
 * here, each threshold once, and the acceptability report uses the same ones.
 */
public class Patient {
    // Quality code bits of a result: blow started too early, cough detected.
    public static final int QUALITY_BIT_EARLY_START = 1;
    /**
     * Each flag is its own bit, so a quality code of 3 carries both an early start and a cough.
     */
    public static final int QUALITY_BIT_COUGH = 2;
    // The back-extrapolated volume may reach this many mL or this percentage of the FEV1, whichever
    // is greater: ATS 2015 allows 150 mL, ATS 2019 100 mL.
    public static final int EVOL_LIMIT_ATS_2015_ML = 150;
    public static final int EVOL_LIMIT_ATS_2019_ML = 100;
    /**
     * Example: an FEV1 of 400 cL is 4000 mL, and 5 % of that is 200 mL. This is above the 150 mL
     * floor, so 200 mL becomes the limit.
     */
    public static final int EVOL_LIMIT_PERCENT_OF_FEV1 = 5;
    // Longest accepted time to PEF.
    public static final int PEF_TIME_LIMIT_MS = 120;
    // Good blows of the last 5 minutes make one session (the window DbManager.saveTrial uses). It
    // is good when the two highest PEF and the two highest FEV1 lie this close.
    public static final long SESSION_WINDOW_MS = 300000;
    /**
     * The limits are in L/min and mL, while the good blows are stored in cL/s and cL, so
     * getQualityMessage converts before comparing.
     */
    public static final int PEF_REPEATABILITY_LMIN = 40;
    public static final int FEV1_REPEATABILITY_ML = 150;

    // Indexes of Test's ATS-2015 quality message switch.
    public static final int MESSAGE_DONT_HESITATE = 0;
    public static final int MESSAGE_BLOW_OUT_FASTER = 1;
    public static final int MESSAGE_DONT_START_TOO_EARLY = 2;
    public static final int MESSAGE_AVOID_COUGHING = 3;
    public static final int MESSAGE_GOOD_BLOW = 4;
    public static final int MESSAGE_GOOD_SESSION = 5;

    private Date birthDate;
    private float height;
    private float weight;
    /**
     * Only 0 and 1 lead to predictions; any other value counts as not set.
     */
    private int gender;
    private int ethnicCode;
    // Good blows as {time ms, PEF cL/s, FEV1 cL}.
    private ArrayList<long[]> goodBlows = new ArrayList<>();

    /**
     * Stores the values as given with no checks, so a zero height or an unknown gender only shows
     * up later as predictions of 0.
     */
    public Patient(Date birthDate, float height_cm, float weight_kg, int gender, int ethnicCode) {
        this.birthDate = birthDate;
        this.height = height_cm;
        this.weight = weight_kg;
        this.gender = gender;
        this.ethnicCode = ethnicCode;
    }

    public Date getBirthdate() {
        return birthDate;
    }

    /**
     * Returns the height in cm, as passed to the constructor.
     */
    public float getHeigth() {
        return height;
    }

    public float getWeigth() {
        return weight;
    }

    public int getGender() {
        return gender;
    }

    public int getEthnicCode() {
        return ethnicCode;
    }

    /**
     * Whole years from the birth date to today: 0 within the first year, 0 or negative for a birth
     * date in the future.
     */
    public int getAge() {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar today = Calendar.getInstance();
        // Example: born on the 20th of a month, and today is the 10th of that same month 34 years
        // on. The year difference of 34 then drops to 33 below.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday is still to come.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    // Population factor of the ethnic code: 18 Caucasian, 19 Oriental, 20 Mediterranean, 21 Native
    // American, 22 African-American; any other code counts as 1.
    private double getEthnicFactor() {
        // Codes 19 and 21 scale the prediction by 0.94 and 22 by 0.88; 18, 20 and every other code
        // fall through to 1.0.
        switch (ethnicCode) {
            case 19:
            case 21:
                return 0.94;
            case 22:
                return 0.88;
            default:
                return 1.0;
        }
    }

    // Without a height or a gender there is nothing to predict.
    private boolean isIncomplete() {
        return height == 0 || (gender != 0 && gender != 1);
    }

    /** Predicted FEV1 in litres (ECCS/ERS 1993, height in metres, age in years). */
    public double getFev1Predicted_L() {
        if (isIncomplete()) return 0;
        // The height is held in cm, but the equations take metres, so 175 cm becomes 1.75.
        double h = height / 100.0;
        int a = getAge();
        // Example: a man of 1.75 m aged 40 gives 4.30*1.75 - 0.029*40 - 2.49 = 3.875 L before the
        // ethnic factor.
        double fev1 = gender == 0 ? 4.30 * h - 0.029 * a - 2.49 : 3.95 * h - 0.025 * a - 2.60;
        return fev1 * getEthnicFactor();
    }

    /** Predicted PEF in L/min, rounded (ECCS/ERS 1993 gives L/s). */
    public int getPefPredicted_Lm() {
        if (isIncomplete()) return 0;
        double h = height / 100.0;
        int a = getAge();
        double pef = gender == 0 ? 6.14 * h - 0.043 * a + 0.15 : 5.50 * h - 0.030 * a - 1.11;
        // Example: a man of 1.75 m aged 40 gives 9.175 L/s, which is 550.5 L/min and rounds to
        // 551. With factor 0.94 it is 517.47, which rounds to 517.
        return (int) Math.round(pef * 60 * getEthnicFactor());
    }

    /** The current flow (L/s) as a percentage of the predicted PEF. */
    public float actualPercentageOfTargetWithFlow(float flow, int volume, boolean endOfTest) {
        // The flow in L/s times 60 gives L/min. Example: 5 L/s is 300 L/min, which against a
        // predicted 551 L/min gives about 54.4 %. Only flow is read here.
        return flow * 60 / getPefPredicted_Lm() * 100;
    }

    /** The volume blown so far (mL) as a percentage of the predicted FEV1. */
    public float predictedPercentageOfTargetWithFlow(float flow, int volume, boolean endOfTest) {
        // The predicted FEV1 in litres times 1000 gives mL. Example: 2000 mL against a predicted
        // 3.875 L is about 51.6 %. Only volume is read here.
        return (float) (volume / (getFev1Predicted_L() * 1000) * 100);
    }

    public static boolean hasCough(int qualityCode) {
        return (qualityCode & QUALITY_BIT_COUGH) != 0;
    }

    public static boolean isStartTooEarly(int qualityCode) {
        return (qualityCode & QUALITY_BIT_EARLY_START) != 0;
    }

    /** True when eVol exceeds limit_mL or 5 % of the FEV1 (cL, so 1 cL = 10 mL), whichever is greater. */
    public static boolean eVolTooHigh(int eVol_mL, int fev1_cL, int limit_mL) {
        // Example: an FEV1 of 200 cL gives 5 % of 2000 mL = 100 mL, so the 150 mL limit applies
        // and an eVol of 160 mL is too high. Since the test is strictly greater, an eVol equal to
        // the limit passes.
        return eVol_mL > Math.max(limit_mL, fev1_cL * 10f * EVOL_LIMIT_PERCENT_OF_FEV1 / 100f);
    }

    public static boolean pefTooLate(int pefTime_ms) {
        // Strictly greater, so exactly 120 ms still counts as fast enough.
        return pefTime_ms > PEF_TIME_LIMIT_MS;
    }

    /**
     * The index of Test's ATS-2015 quality message for one blow. The faults come first, cough before
     * early start, back-extrapolated volume and time to PEF. A good blow is remembered and gives
     * GoodSession when the good blows of the last 5 minutes are repeatable, GoodBlow otherwise.
     */
    public int getQualityMessage(int qualityCode, int pef_cLs, int fev1_cL, int eVol_mL, int pefTime_ms) {
        // The first fault found wins, so a blow with both a cough and a high eVol reports only the
        // cough. A faulty blow returns here and never enters goodBlows.
        if (hasCough(qualityCode)) return MESSAGE_AVOID_COUGHING;
        if (isStartTooEarly(qualityCode)) return MESSAGE_DONT_START_TOO_EARLY;
        if (eVolTooHigh(eVol_mL, fev1_cL, EVOL_LIMIT_ATS_2015_ML)) return MESSAGE_DONT_HESITATE;
        if (pefTooLate(pefTime_ms)) return MESSAGE_BLOW_OUT_FASTER;

        // Wall-clock time of this blow; each stored blow's age in the window is measured against
        // it.
        long now = new Date().getTime();
        goodBlows.add(new long[]{now, pef_cLs, fev1_cL});
        // The two highest PEF and FEV1 among the blows of the window.
        long pef1 = -1, pef2 = -1, fev1 = -1, fev2 = -1;
        // Walks from the end so that remove(i) only shifts entries already visited. A blow exactly
        // 5 minutes old is dropped, since the test is >=.
        for (int i = goodBlows.size() - 1; i >= 0; i--) {
            long[] blow = goodBlows.get(i);
            if (now - blow[0] >= SESSION_WINDOW_MS) {
                goodBlows.remove(i);
                continue;
            }
            // Keeps a running top two. A value equal to the current highest falls into the else
            // branch and becomes the second, so two equal best blows differ by 0.
            if (blow[1] > pef1) { pef2 = pef1; pef1 = blow[1]; } else if (blow[1] > pef2) pef2 = blow[1];
            if (blow[2] > fev1) { fev2 = fev1; fev1 = blow[2]; } else if (blow[2] > fev2) fev2 = blow[2];
        }
        // PEF cL/s to L/min is * 60 / 100, FEV1 cL to mL is * 10.
        if (goodBlows.size() >= 2
                && (pef1 - pef2) * 60 / 100f <= PEF_REPEATABILITY_LMIN
                && (fev1 - fev2) * 10 <= FEV1_REPEATABILITY_ML) {
            return MESSAGE_GOOD_SESSION;
        }
        // Reached with a single good blow in the window, or when the best two spread wider than
        // the limits.
        return MESSAGE_GOOD_BLOW;
    }
}
