/*
 * Gives the tests one way to reach each app state. Settings go straight into the preferences file
 * MainActivity reads, and start() builds the activity after clearing statics. The connect helpers
 * call the DeviceManagerCallback that MainActivity registered, as the radio would. Order matters:
 * startConnected saves settings before starting so the home screen opens rather than settings,
 * connectDuringFirstScan has to run inside the first scan's 6 s, and blow needs a Test built by
 * tapStart with a device connected.
 */
package com.zalsaren.smartone.smartone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalsaren.spirobanksmartsdk.AtsStandard;
import com.zalsaren.spirobanksmartsdk.Device;
import com.zalsaren.spirobanksmartsdk.DeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * What the tests share: saved settings as the settings screen writes them, the app's start as the
 * host does it, and the radio's part (advertising a device during the first scan).
 */
class AppTestSupport {

    /** Settings of a complete patient: man born 1985-06-15, 180 cm, 75 kg, Caucasian. */
    static void saveCompleteSettings() {
        // Activity.getPreferences names its file after the activity's class, so writing the file
        // named MainActivity here reaches what MainActivity reads later.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit();
        editor.putString("stringDate", "1985-06-15 00:00:00");
        editor.putFloat("height", 180f);
        editor.putFloat("weight", 75f);
        editor.putInt("gender", 0);
        editor.putInt("ethnicity", 18);
        // commit writes synchronously, so the values are in place before the next activity is
        // built.
        editor.commit();
    }

    static ActivityController<MainActivity> start() {
        // Statics left by an earlier session: a new process starts without them (performingTest
        // would make MainActivity open Results).
        MainActivity.performingTest = false;
        MainActivity.myDevice = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what MainActivity posted while starting, so callers see the settled screen.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs everything due within that time;
        // this is how timers such as the scan's 6 s expire in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static DeviceInfo device(String advertisementName, AtsStandard standard) {
        return new DeviceInfo("SmartOne", advertisementName, "00:11:22:33:44:55", standard);
    }

    /**
     * Plays the radio: one advertisement during the first scan, after whose 6 s the app asks to
     * connect to it; then the device's answer.
     */
    static void connectDuringFirstScan(MainActivity activity, DeviceInfo device) {
        activity.deviceManagerCallback.deviceDiscovered(device);
        // The scan's 6 s run out while the advertisement is known, so the app picks that device
        // and asks to connect.
        idleFor(6000);
        answerConnection(activity, device);
    }

    /** Plays the device the app asked for: connected, battery 80 %, Bluetooth 1.2, software 3.1. */
    static void answerConnection(MainActivity activity, DeviceInfo device) {
        // The app must already have chosen this device; otherwise the answer would connect a
        // device it never asked for.
        org.junit.Assert.assertEquals(device, MainActivity.myDevice);
        activity.deviceManagerCallback.deviceConnected(new Device(device, 80, "1.2", "3.1"));
        idle();
    }

    /** Complete settings, the app's start and the device connected during its first scan. */
    static MainActivity startConnected(DeviceInfo device) {
        saveCompleteSettings();
        MainActivity activity = start().get();
        connectDuringFirstScan(activity, device);
        return activity;
    }

    /** Taps Start on the home screen and builds the screen it opens; Test registers 200 ms on. */
    static <T extends android.app.Activity> T tapStart(MainActivity activity, Class<T> screen) {
        activity.findViewById(R.id.HOtxtButton).performClick();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // The test fails here if Start opened any screen other than the one expected.
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idleFor(200);
        return started;
    }

    /** Plays one blow on the device: the flow, the end of the blow, then its results. */
    static void blow(Test test, com.zalsaren.spirobanksmartsdk.ResultsPefFev1 results) {
        // Test gets the two flow updates before the results, the second with its final argument
        // true where the first has false; the idle after the results lets Test handle them.
        test.deviceCallback.flowUpdated(MainActivity.mA.connectedDevice, 6f, 3000, false);
        test.deviceCallback.flowUpdated(MainActivity.mA.connectedDevice, 0f, 4000, true);
        test.deviceCallback.resultsUpdated(results);
        idle();
    }
}
