package com.zalsaren.smartone.smartone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalsaren.spirobanksmartsdk.AtsStandard;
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
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit();
        editor.putString("stringDate", "1985-06-15 00:00:00");
        editor.putFloat("height", 180f);
        editor.putFloat("weight", 75f);
        editor.putInt("gender", 0);
        editor.putInt("ethnicity", 18);
        editor.commit();
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static DeviceInfo device(String advertisementName, AtsStandard standard) {
        return new DeviceInfo("SmartOne", advertisementName, "00:11:22:33:44:55", standard);
    }

    /** Plays the radio: one advertisement during the first scan, then the 6 s timeout connects. */
    static void connectDuringFirstScan(MainActivity activity, DeviceInfo device) {
        activity.deviceManagerCallback.deviceDiscovered(device);
        idleFor(6000);
    }
}
