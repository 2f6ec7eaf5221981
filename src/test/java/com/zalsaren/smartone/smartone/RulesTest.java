/*
 * Checks the rules the results rest on: Patient's predicted values and age, and the date tests in
 * chartlib Utils. yearsAgo builds birth dates relative to the current clock, so the ages hold on
 * any day the test runs. date builds fixed instants in the default time zone. The week test sets
 * the default locale to US, so weeks start on Sunday, and restores it in finally so other tests
 * keep their locale.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsaren.smartone.MirDataTypes.Patient;
import com.zalsaren.smartone.chartlib.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The rules the jobs rest on: predicted values and chart dates. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void patientPredictedValues() {
        // A birth date forty years and ten days ago, so the birthday has already passed this year.
        Date forty = yearsAgo(40, -10);
        // Population factors by the settings' codes: 22 African-American 0.88, 19 Oriental 0.94,
        // 20 Mediterranean 1.
        Patient woman = new Patient(forty, 165, 60, 1, 22);
        // The factor scales the values: PEF 406 at factor 1 gives 406 × 0.88 ≈ 357 and 406 × 0.94
        // ≈ 382, and FEV1 2.74 × 0.88 / 0.94 ≈ 2.57.
        assertEquals(2.57, woman.getFev1Predicted_L(), 0.005);
        assertEquals(357, woman.getPefPredicted_Lm());
        assertEquals(2.74, new Patient(forty, 165, 60, 1, 19).getFev1Predicted_L(), 0.005);
        assertEquals(382, new Patient(forty, 165, 60, 1, 19).getPefPredicted_Lm());
        assertEquals(406, new Patient(forty, 165, 60, 1, 20).getPefPredicted_Lm());
        // No height or no gender: nothing to predict.
        assertEquals(0, new Patient(forty, 0, 60, 1, 18).getPefPredicted_Lm());
        // A gender of -1 means no gender, and the predicted FEV1 is exactly 0.
        assertEquals(0, new Patient(forty, 165, 60, -1, 18).getFev1Predicted_L(), 0);
        // Birthday tomorrow: one year less. A baby is 0, a future birth date not positive.
        assertEquals(39, new Patient(yearsAgo(40, 1), 180, 75, 0, 18).getAge());
        // A birth date 90 days ago gives age 0.
        assertEquals(0, new Patient(yearsAgo(0, -90), 60, 6, 0, 18).getAge());
        // A birth date a year ahead must not give a positive age.
        assertTrue(new Patient(yearsAgo(-1, 0), 180, 75, 0, 18).getAge() <= 0);
    }

    @Test
    public void chartDayAndWeekEdges() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US); // weeks start on Sunday
        try {
            // roundDate drops the hours, minutes, seconds and milliseconds, which leaves local
            // midnight of the same day.
            assertEquals(date(2024, Calendar.MARCH, 10, 0, 0, 0, 0),
                    Utils.roundDate(date(2024, Calendar.MARCH, 10, 15, 30, 45, 123)));
            // The last millisecond of Saturday and the first of Sunday, 1 ms apart.
            Date saturdayNight = date(2024, Calendar.MARCH, 9, 23, 59, 59, 999);
            Date sundayMorning = date(2024, Calendar.MARCH, 10, 0, 0, 0, 0);
            assertTrue(Utils.isTheSameDay(sundayMorning, date(2024, Calendar.MARCH, 10, 23, 59, 59, 999)));
            assertFalse(Utils.isTheSameDay(saturdayNight, sundayMorning));
            assertFalse(Utils.isTheSameDay(date(2023, Calendar.JANUARY, 5, 12, 0, 0, 0),
                    date(2024, Calendar.JANUARY, 5, 12, 0, 0, 0)));
            // 1 ms apart but across a US week start, so they fall in different weeks. Sunday the
            // 10th to Saturday the 16th is one week.
            assertFalse(Utils.isTheSameWeek(saturdayNight, sundayMorning));
            assertTrue(Utils.isTheSameWeek(sundayMorning, date(2024, Calendar.MARCH, 16, 23, 59, 59, 999)));
            // New Year inside one week; week 1 of two different years.
            assertTrue(Utils.isTheSameWeek(date(2024, Calendar.DECEMBER, 31, 12, 0, 0, 0),
                    date(2025, Calendar.JANUARY, 1, 12, 0, 0, 0)));
            // Both dates fall in week 1, but of different years, so the week number alone must not
            // make them the same week.
            assertFalse(Utils.isTheSameWeek(date(2023, Calendar.JANUARY, 5, 12, 0, 0, 0),
                    date(2024, Calendar.JANUARY, 5, 12, 0, 0, 0)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * A negative years argument gives a future date. days moves the date by that many days after
     * the year change.
     */
    private static Date yearsAgo(int years, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /**
     * month takes the zero-based Calendar constants.
     */
    private static Date date(int year, int month, int day, int hour, int minute, int second, int ms) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute, second);
        // set with six fields leaves the milliseconds from getInstance, so they are set on their
        // own to make the instant exact.
        c.set(Calendar.MILLISECOND, ms);
        return c.getTime();
    }
}
