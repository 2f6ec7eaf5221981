/*
 * Checks how MainActivity finds and keeps its device. Each test starts the app and then calls the
 * DeviceManagerCallback methods in the order a scan would, idling the main looper so the app's
 * timers run. One test covers connecting during the first scan, the Start pulse stopping on
 * disconnect, and reconnecting after a full restart. Another covers the low-battery alert on
 * connect. The last covers the drawer's device list: one entry is refused as incompatible, and
 * another hands over to a separate app, through its store page while that app is missing and
 * through its launcher once it is installed.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalsaren.spirobanksmartsdk.AtsStandard;
import com.zalsaren.spirobanksmartsdk.Device;
import com.zalsaren.spirobanksmartsdk.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Connecting to the device: the test plays the radio through the DeviceManagerCallback
 * that MainActivity registered.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {

    private final DeviceInfo smartOne = AppTestSupport.device("SO-004-000123", AtsStandard.ATS_2015);

    @Before
    public void setUp() {
        AppTestSupport.saveCompleteSettings();
    }

    @Test
    public void connectsDuringFirstScanAndReconnectsAfterRestart() {
        ActivityController<MainActivity> controller = AppTestSupport.start();
        AppTestSupport.connectDuringFirstScan(controller.get(), smartOne);
        assertConnectedHome(controller.get());
        controller.get().deviceManagerCallback.deviceDisconnected(controller.get().connectedDevice);
        // Disconnecting stops the Start button's pulse.
        assertNull(controller.get().findViewById(R.id.HOtxtButton).getAnimation());

        // Takes the activity through its full shutdown so the next start behaves like a new
        // launch; start() then clears the statics.
        controller.pause().stop().destroy();
        MainActivity restarted = AppTestSupport.start().get();
        // No discovery is played here: answerConnection asserts that the restarted app already
        // asks for this device, so the choice survived the restart.
        AppTestSupport.answerConnection(restarted, smartOne);
        assertConnectedHome(restarted);
        assertEquals("SO-004-000123", restarted.connectedDevice.getDeviceInfo().getAdvertisementDataName());
    }

    @Test
    public void lowBatteryShowsAlert() {
        MainActivity activity = AppTestSupport.start().get();
        // The device connects directly with battery 10 and no scan; the 500 ms idle lets the alert
        // appear.
        activity.deviceManagerCallback.deviceConnected(new Device(smartOne, 10, "1.0", "3.0"));
        AppTestSupport.idleFor(500);
        assertEquals(activity.getString(R.string.LowBatteryTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void drawerListRefusesIncompatibleDevicesAndHandsOtherAppDevicesOver() {
        MainActivity activity = AppTestSupport.start().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // The drawer opens by animation; each round advances 16 ms and steps the animation,
        // stopping once the drawer is open or after 100 rounds.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            AppTestSupport.idleFor(16);
            drawer.computeScroll();
        }
        // The drawer opened within the first scan's 6 s: that scan's end no longer connects.
        activity.deviceManagerCallback.deviceDiscovered(smartOne);
        AppTestSupport.idleFor(6000);
        // No device was chosen, so no connection was asked for.
        assertNull(MainActivity.myDevice);
        activity.deviceManagerCallback.deviceDiscovered(new DeviceInfo("Other", "SO-003-000001", "00:11:22:33:44:01", AtsStandard.ATS_2015));
        activity.deviceManagerCallback.deviceDiscovered(new DeviceInfo("Other", "SM-001-000002", "00:11:22:33:44:02", AtsStandard.ATS_2015));

        // Selecting the entry directly, as a tap in the drawer would, gives the incompatibility
        // alert instead of a connection.
        activity.onNavigationItemSelected(deviceItem(activity, "SO-003-000001"));
        assertEquals(activity.getString(R.string.DeviceIncompatibleTitle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The other app is not installed: its store page opens; once installed, the app itself.
        MenuItem otherApp = deviceItem(activity, "SM-001-000002");
        activity.onNavigationItemSelected(otherApp);
        assertEquals("market://details?id=com.zalsaren.ispirometry",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Registering a launcher activity for the other app's package makes the package manager
        // report that app as installed.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.zalsaren.ispirometry";
        launcher.activityInfo.name = "com.zalsaren.ispirometry.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zalsaren.ispirometry"), launcher);
        activity.onNavigationItemSelected(otherApp);
        assertEquals("com.zalsaren.ispirometry.Main",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertConnectedHome(MainActivity activity) {
        assertEquals(activity.getString(R.string.DeviceConnected),
                ((TextView) activity.findViewById(R.id.txtConnStatus)).getText().toString());
        assertEquals(activity.getString(R.string.Start),
                ((TextView) activity.findViewById(R.id.HOtxtButton)).getText().toString());
        // The Start button pulses while a device is connected.
        assertNotNull(activity.findViewById(R.id.HOtxtButton).getAnimation());
    }

    /** The entry the drawer scan added to the device list for this title. */
    private static MenuItem deviceItem(MainActivity activity, String title) {
        // The device list is the submenu of the drawer menu item at index 5, so reordering the
        // drawer menu breaks this lookup.
        SubMenu devices = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(5).getSubMenu();
        for (int i = 0; i < devices.size(); i++) {
            if (devices.getItem(i).getTitle().toString().equals(title)) return devices.getItem(i);
        }
        // The test fails when the scan added no entry with this title.
        throw new AssertionError("no device entry " + title);
    }
}
