/*
 * Checks two drawer entries that lead away from the settings screen. Info shows a dialog with app
 * and device details, and its continue button returns to FragmentMain. Guide starts a view intent
 * for the guide video and also lands on FragmentMain, with the Test entry checked. Each test first
 * selects Settings, so returning home is a real change of screen.
 */
package com.zalsaren.smartone.smartone;

import static com.zalsaren.smartone.smartone.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalsaren.spirobanksmartsdk.AtsStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's Info and Guide entries, each left from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    private MainActivity activity;

    @Before
    public void startOnSettings() {
        AppTestSupport.saveCompleteSettings();
        activity = AppTestSupport.start().get();
        select(R.id.nav_setting);
        assertTrue(screen() instanceof FragmentSettings);
    }

    @Test
    public void infoShowsVersionsAndContinueReturnsHome() {
        AppTestSupport.connectDuringFirstScan(activity, AppTestSupport.device("SO-004-000123", AtsStandard.ATS_2015));
        select(R.id.nav_info);
        Dialog info = ShadowDialog.getLatestDialog();
        // The device line comes from the connected Device: the fourth constructor value appears
        // after Fw. and the third after BT.
        assertEquals("APP 1.0\n\nSmartOne \nSO-004-000123\nFw. 3.1 - BT 1.2\n",
                ((TextView) info.findViewById(R.id.dialogInfoText)).getText().toString());

        info.findViewById(R.id.dialogInfoImgContinue).performClick();
        idle();
        assertFalse(info.isShowing());
        assertTrue(screen() instanceof FragmentMain);
        assertEquals(activity.getString(R.string.Test), activity.getTitle().toString());
    }

    @Test
    public void guideOpensTheVideoAndReturnsHome() {
        select(R.id.nav_guide);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://vimeo.com/156588631", intent.getDataString());
        assertTrue(screen() instanceof FragmentMain);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_test).isChecked());
        // Guide does not stay checked; the selection falls back to the Test entry.
        assertFalse(menu.findItem(R.id.nav_guide).isChecked());
    }

    private void select(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the listener directly instead of tapping the drawer; the idle lets the fragment
        // change commit.
        activity.onNavigationItemSelected(nav.getMenu().findItem(id));
        idle();
    }

    private Fragment screen() {
        // The screen lives in container fragment2 of the platform FragmentManager, not the support
        // one.
        return activity.getFragmentManager().findFragmentById(R.id.fragment2);
    }
}
