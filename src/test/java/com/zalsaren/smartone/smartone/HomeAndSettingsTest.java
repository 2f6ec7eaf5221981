/*
 * Checks which screen the app opens from saved settings, and how FragmentSettings validates,
 * converts and saves the settings. Tests set the default locale to choose metric or imperial
 * units, type into fields with setText, and read back both the shown text and the preferences
 * file. MainActivity.settingsAreOK and the drawer lock mode show whether the settings were
 * accepted. An incomplete or unreadable set keeps the app on settings with the drawer locked; a
 * valid set unlocks the drawer and stores the predicted target.
 */
package com.zalsaren.smartone.smartone;

import static com.zalsaren.smartone.smartone.AppTestSupport.idle;
import static com.zalsaren.smartone.smartone.AppTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

/** First run, home screen and the settings screen (FragmentSettings). */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault changes the whole JVM, so each test's choice must be undone before the
        // next test runs.
        Locale.setDefault(locale);
    }

    @Test
    public void firstRunOpensLockedSettingsThenSavedSettingsOpenHome() {
        MainActivity activity = AppTestSupport.start().get();
        assertTrue(screen(activity) instanceof FragmentSettings);
        // Nothing to predict yet.
        assertEquals("0", text(activity, R.id.SETtargetValue));
        assertEquals("FEV1 0.0 L (Predicted value)", text(activity, R.id.SETfev1Predicted));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is locked shut, and trying to open it anyway shows a toast; the loop steps
        // the drawer until a toast appears or 100 rounds pass.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        drawer.openDrawer(GravityCompat.START);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
        assertEquals(activity.getString(R.string.InsertAllInformation), ShadowToast.getTextOfLatestToast());

        AppTestSupport.saveCompleteSettings();
        // A fresh start with complete settings and no device opens home, with the disconnected
        // status and a Search button.
        activity = AppTestSupport.start().get();
        assertTrue(screen(activity) instanceof FragmentMain);
        assertEquals(activity.getString(R.string.DeviceDisconnected), text(activity, R.id.txtConnStatus));
        assertEquals(activity.getString(R.string.Search), text(activity, R.id.HOtxtButton));

        // A saved birth date that can't be read counts as none.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("stringDate", "15/06/1985").commit();
        activity = AppTestSupport.start().get();
        assertTrue(screen(activity) instanceof FragmentSettings);
        assertEquals(activity.getString(R.string.SelectBirthData), text(activity, R.id.SETbirthDate));
        type(activity, R.id.SETheight, "170");
        // Entering a height alone does not make the settings acceptable while the birth date is
        // missing.
        assertFalse(MainActivity.settingsAreOK);
    }

    @Test
    public void metricSettingsGiveTheTargetSaveItAndUnlockTheDrawer() {
        // The UK locale selects metric units, which the cm label shows.
        Locale.setDefault(Locale.UK);
        MainActivity activity = AppTestSupport.start().get();
        assertEquals("Height (cm)", text(activity, R.id.SETheightLabel));

        // 40 years and 10 days ago, picked in the birth date's picker.
        Calendar birth = Calendar.getInstance();
        // The extra 10 days put the birthday clearly in the past, so the computed age is 40
        // whatever day the test runs.
        birth.add(Calendar.YEAR, -40);
        birth.add(Calendar.DAY_OF_MONTH, -10);
        activity.findViewById(R.id.SETimgBirth).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("Date Picker")).getDialog();
        picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the picked date to the settings.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(activity, R.id.SETheight, "180");
        type(activity, R.id.SETweight, "75");
        ((Spinner) activity.findViewById(R.id.SETgender)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.SETpopulationSpinner)).setSelection(1);
        // As the preference checks below show, gender selection 1 is stored as gender 0 and
        // population selection 1 as ethnicity 18; the idle lets the spinners' selection callbacks
        // run.
        idle();

        // Man, 40 years, 180 cm, Caucasian.
        assertEquals("569", text(activity, R.id.SETtargetValue));
        assertEquals("FEV1 4.09 L (Predicted value)", text(activity, R.id.SETfev1Predicted));
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        assertEquals(569, prefs.getInt("targetPef", 0));
        // With no personal target, targetPef and predictedPef both hold the predicted 569.
        assertEquals(569, prefs.getInt("predictedPef", 0));
        assertEquals(180f, prefs.getFloat("height", 0), 0f);
        assertEquals(75f, prefs.getFloat("weight", 0), 0f);
        assertEquals(0, prefs.getInt("gender", -1));
        assertEquals(18, prefs.getInt("ethnicity", 0));
        // %tF formats the birth Calendar as year-month-day, which is the start of the stored date
        // text.
        assertTrue(prefs.getString("stringDate", "").startsWith(String.format(Locale.ROOT, "%tF", birth)));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void imperialHeightOutOfRangeShowsTheErrorAndLocksTheDrawer() {
        Locale.setDefault(Locale.US);
        AppTestSupport.saveCompleteSettings();
        MainActivity activity = AppTestSupport.start().get();
        openSettings(activity);
        assertEquals("Height (in)", text(activity, R.id.SETheightLabel));
        // The saved metric values are shown in inches and pounds to two decimals: 180 / 2.54 =
        // 70.87 and 75 × 2.2046 = 165.35.
        assertEquals("70.87", text(activity, R.id.SETheight));
        assertEquals("165.35", text(activity, R.id.SETweight));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        type(activity, R.id.SETheight, "7.87"); // 20 cm
        // The refusal happens at once on setText, and the allowed range is given in inches.
        assertEquals("Invalid value: 11.81in <-> 98.42in",
                ((TextView) activity.findViewById(R.id.SETheight)).getError().toString());
        assertFalse(MainActivity.settingsAreOK);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        // A refused height is not saved, so the stored value stays at 180 cm.
        assertEquals(180f, activity.getPreferences(Context.MODE_PRIVATE).getFloat("height", 0), 0f);
        // Another setting changed meanwhile keeps a refused height out.
        type(activity, R.id.SETheight, "118.11"); // 300 cm
        ((Spinner) activity.findViewById(R.id.SETgender)).setSelection(2);
        idle();
        assertFalse(MainActivity.settingsAreOK);
        assertEquals(180f, activity.getPreferences(Context.MODE_PRIVATE).getFloat("height", 0), 0f);

        // 59.06 in × 2.54 = 150.01 cm, within 0.05 of 150; accepting it clears the error, unlocks
        // the drawer and saves the height.
        type(activity, R.id.SETheight, "59.06"); // 150 cm
        assertNull(((TextView) activity.findViewById(R.id.SETheight)).getError());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(150f, activity.getPreferences(Context.MODE_PRIVATE).getFloat("height", 0), 0.05f);

        // A weight of 0.5 is refused, and after the spinner change the saved weight is still 75
        // kg, within 0.05 to allow for the conversion.
        type(activity, R.id.SETweight, "0.5");
        ((Spinner) activity.findViewById(R.id.SETgender)).setSelection(1);
        idle();
        assertFalse(MainActivity.settingsAreOK);
        assertEquals(75f, activity.getPreferences(Context.MODE_PRIVATE).getFloat("weight", 0), 0.05f);
    }

    @Test
    public void thresholdSwitchAndPersonalTarget() {
        AppTestSupport.saveCompleteSettings();
        MainActivity activity = AppTestSupport.start().get();
        openSettings(activity);
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);

        activity.findViewById(R.id.SETimgSwitchTreshold).performClick();
        // One tap switches to TRESHOLD_60 and saves 2 under treshold; a second tap saves 1 again.
        assertEquals(MainActivity.TRESHOLD_60, MainActivity.treshold);
        assertEquals(2, prefs.getInt("treshold", 0));
        activity.findViewById(R.id.SETimgSwitchTreshold).performClick();
        assertEquals(1, prefs.getInt("treshold", 0));

        int predicted = MainActivity.predicted_Pef;
        activity.findViewById(R.id.SETimgChangeValue).performClick();
        // Change value opens a choice dialog, and its personal option opens a second dialog filled
        // in with the predicted PEF.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog2ImgMyPersonal).performClick();
        Dialog personal = ShadowDialog.getLatestDialog();
        TextView value = personal.findViewById(R.id.dialog3TargetValue);
        assertEquals(String.valueOf(predicted), value.getText().toString());
        value.setText("900");
        personal.findViewById(R.id.dialog3ImgSave).performClick();
        // 900 is refused: the dialog stays open showing the error, and target_Pef keeps the
        // predicted value.
        assertEquals("Invalid value: 30 < PEF < 880", value.getError().toString());
        assertTrue(personal.isShowing());
        assertEquals(predicted, (int) MainActivity.target_Pef);

        value.setText("880");
        personal.findViewById(R.id.dialog3ImgSave).performClick();
        // 880 is accepted: the dialog closes, the label switches to the personal value and
        // usePersonalTargetPef is saved.
        assertFalse(personal.isShowing());
        assertEquals("880", text(activity, R.id.SETtargetValue));
        assertEquals(activity.getString(R.string.PersonalValue), text(activity, R.id.SETpredictedPersonalLabel));
        assertEquals(880, prefs.getInt("targetPef", 0));
        assertTrue(prefs.getBoolean("usePersonalTargetPef", false));

        activity.findViewById(R.id.SETimgChangeValue).performClick();
        // Restore brings back the predicted value and clears the personal flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog2ImgRestore).performClick();
        assertEquals(String.valueOf(predicted), text(activity, R.id.SETtargetValue));
        assertEquals(predicted, prefs.getInt("targetPef", 0));
        assertFalse(prefs.getBoolean("usePersonalTargetPef", true));
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment2);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers at once, so checks can follow without idling.
     */
    private static void type(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Selects Settings through the listener and idles so the fragment is in place.
     */
    private static void openSettings(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_setting));
        idle();
    }
}
