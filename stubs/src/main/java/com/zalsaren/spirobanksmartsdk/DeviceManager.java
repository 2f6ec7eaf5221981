// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * The one shared manager. It reports nothing by itself: advertisements and connection changes
 * reach the app when whoever plays the radio and the device calls the registered
 * DeviceManagerCallback.
 */
public class DeviceManager {

    private static final String PREFERENCES = "spirobanksmartsdk";
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    private static DeviceManager instance;

    public static DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * The app's callback, which whoever plays the radio and the device calls: the app holds it.
     */
    public void setDeviceManagerCallback(DeviceManagerCallback deviceManagerCallback) {
    }

    public void startDiscovery(Context context) {
    }

    public void stopDiscovery() {
    }

    /**
     * Remembers the device as the last connected one. The device answers through the callback:
     * deviceConnected with its own battery and versions, or deviceConnectionFailed.
     */
    public void connect(Context context, DeviceInfo deviceInfo) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("name", deviceInfo.getName())
                .putString("advertisementDataName", deviceInfo.getAdvertisementDataName())
                .putString("address", deviceInfo.getAddress())
                .putString("atsStandard", deviceInfo.getAtsStandard().name())
                .apply();
    }

    /**
     * Drops the connection, if any; whoever plays the device reports deviceDisconnected. The last
     * connected device stays remembered.
     */
    public void disconnect() {
    }

    /**
     * The device last passed to connect, or null if there was none.
     */
    public DeviceInfo getLastConnectedDeviceInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String address = preferences.getString("address", null);
        if (address == null) {
            return null;
        }
        return new DeviceInfo(preferences.getString("name", null),
                preferences.getString("advertisementDataName", null), address,
                AtsStandard.valueOf(preferences.getString("atsStandard", null)));
    }

    public void turnOnBluetooth(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
    }

    public void requestFineLocationPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }

    public void requestBluetoothPermissions(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, requestCode);
    }

    public void openLocationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
