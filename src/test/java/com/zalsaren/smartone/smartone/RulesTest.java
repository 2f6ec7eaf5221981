package com.zalsaren.smartone.smartone;

import static com.zalsaren.smartone.smartone.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalsaren.smartone.MirDataTypes.Patient;
import com.zalsaren.smartone.chartlib.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The rules the jobs rest on: predicted values, chart dates, the ring and the date picker. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void patientPredictedValues() {
        Date forty = yearsAgo(40, -10);
        Patient man = new Patient(forty, 180, 75, 0, 18);
        assertEquals(40, man.getAge());
        assertEquals(4.09, man.getFev1Predicted_L(), 0.001);
        assertEquals(569, man.getPefPredicted_Lm());
        Patient woman = new Patient(forty, 165, 60, 1, 18);
        assertEquals(2.9175, woman.getFev1Predicted_L(), 0.0001);
        assertEquals(406, woman.getPefPredicted_Lm());
        // Population factors: African American 0.88, North East Asian 0.94.
        assertEquals(4.09 * 0.88, new Patient(forty, 180, 75, 0, 19).getFev1Predicted_L(), 0.001);
        assertEquals(501, new Patient(forty, 180, 75, 0, 19).getPefPredicted_Lm());
        assertEquals(535, new Patient(forty, 180, 75, 0, 20).getPefPredicted_Lm());
        // Birthday tomorrow: one year less. A baby is 0, a future birth date not positive.
        assertEquals(39, new Patient(yearsAgo(40, 1), 180, 75, 0, 18).getAge());
        assertEquals(0, new Patient(yearsAgo(0, -90), 60, 6, 0, 18).getAge());
        assertTrue(new Patient(yearsAgo(-1, 0), 180, 75, 0, 18).getAge() <= 0);
    }

    @Test
    public void chartDayAndWeekEdges() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US); // weeks start on Sunday
        try {
            assertEquals(date(2024, Calendar.MARCH, 10, 0, 0, 0, 0),
                    Utils.roundDate(date(2024, Calendar.MARCH, 10, 15, 30, 45, 123)));
            Date saturdayNight = date(2024, Calendar.MARCH, 9, 23, 59, 59, 999);
            Date sundayMorning = date(2024, Calendar.MARCH, 10, 0, 0, 0, 0);
            assertTrue(Utils.isTheSameDay(sundayMorning, date(2024, Calendar.MARCH, 10, 23, 59, 59, 999)));
            assertFalse(Utils.isTheSameDay(saturdayNight, sundayMorning));
            assertFalse(Utils.isTheSameDay(date(2023, Calendar.JANUARY, 5, 12, 0, 0, 0),
                    date(2024, Calendar.JANUARY, 5, 12, 0, 0, 0)));
            assertFalse(Utils.isTheSameWeek(saturdayNight, sundayMorning));
            assertTrue(Utils.isTheSameWeek(sundayMorning, date(2024, Calendar.MARCH, 16, 23, 59, 59, 999)));
            // New Year inside one week; week 1 of two different years.
            assertTrue(Utils.isTheSameWeek(date(2024, Calendar.DECEMBER, 31, 12, 0, 0, 0),
                    date(2025, Calendar.JANUARY, 1, 12, 0, 0, 0)));
            assertFalse(Utils.isTheSameWeek(date(2023, Calendar.JANUARY, 5, 12, 0, 0, 0),
                    date(2024, Calendar.JANUARY, 5, 12, 0, 0, 0)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void ringShowsValueAgainstMax() {
        CircleDisplay ring = new CircleDisplay(RuntimeEnvironment.getApplication());
        ring.setFormatDigits(2);
        ring.setUnit(" L");
        ring.showValue(3.456f, 4f, false);
        assertEquals("3.46 L", ring.getShownText());
        assertEquals(0.864f, ring.getShownFraction(), 0.0001f);

        ring.setFormatDigits(0);
        ring.setUnit("%");
        ring.showValue(120f, 100f, false);
        assertEquals("120%", ring.getShownText());
        assertEquals(1f, ring.getShownFraction(), 0f);

        ring.setStepSize(5f);
        ring.showValue(47f, 100f, false);
        assertEquals("45%", ring.getShownText());
        assertEquals(0.45f, ring.getShownFraction(), 0.0001f);

        // Animated, the ring starts from 0 and ends on the value.
        ring.showValue(60f, 100f, true);
        assertEquals("0%", ring.getShownText());
        idle();
        assertEquals("60%", ring.getShownText());
    }

    @Test
    public void datePickerOpensOnItsArgumentsAndHandsThePickedDateBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] picked = new int[3];
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("year", 2000);
        args.putInt("month", Calendar.FEBRUARY);
        args.putInt("day", 29);
        fragment.setArguments(args);
        fragment.setCallBack((view, year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        fragment.show(activity.getFragmentManager(), "picker");
        idle();

        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
        assertEquals(2000, dialog.getDatePicker().getYear());
        assertEquals(Calendar.FEBRUARY, dialog.getDatePicker().getMonth());
        assertEquals(29, dialog.getDatePicker().getDayOfMonth());
        dialog.updateDate(1999, Calendar.DECEMBER, 31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1999, picked[0]);
        assertEquals(Calendar.DECEMBER, picked[1]);
        assertEquals(31, picked[2]);
    }

    private static Date yearsAgo(int years, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static Date date(int year, int month, int day, int hour, int minute, int second, int ms) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTime();
    }
}
