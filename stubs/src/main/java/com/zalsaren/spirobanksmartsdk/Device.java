// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A connected device. Starting and stopping a test is answered on the main thread; flow, results
 * and oximetry values come from whoever plays the device, through the registered DeviceCallback.
 */
public class Device {

    public enum TestType {PefFev1, Oxi}

    public enum OximetryWarnings {
        NoWarning, DefectiveSensor, BatteryLow, NoFinger, LowPerfusion, ArtifactDetected,
        LowSignalQuality, PulseSearching, PulseSearchingTooLong, LossOfPulse
    }

    // The app only names these two in DeviceCallback and reads no value of them.
    public enum UpdateStatus {}

    public enum EndOfForcedExpirationIndicator {}

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DeviceInfo deviceInfo;
    private final int batteryLevel;
    private final String bluetoothVersion;
    private final String softwareVersion;
    private DeviceCallback deviceCallback;

    /**
     * batteryLevel in %. A software version of three characters starting with a digit below 3
     * is the old firmware the app asks to update.
     */
    public Device(DeviceInfo deviceInfo, int batteryLevel, String bluetoothVersion, String softwareVersion) {
        this.deviceInfo = deviceInfo;
        this.batteryLevel = batteryLevel;
        this.bluetoothVersion = bluetoothVersion;
        this.softwareVersion = softwareVersion;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getBluetoothVersion() {
        return bluetoothVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getBatteryLevel(Context context) {
        return batteryLevel;
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    public void startTest(Context context, TestType testType) {
        final DeviceCallback callback = deviceCallback;
        if (callback != null) {
            mainHandler.post(() -> callback.testStarted(this));
        }
    }

    public void stopTest(Context context) {
        final DeviceCallback callback = deviceCallback;
        if (callback != null) {
            mainHandler.post(() -> callback.testStopped(this));
        }
    }
}
