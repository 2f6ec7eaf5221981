// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

/**
 * What the manager reports to the app: advertisements, connection changes and what the radio
 * needs before it can scan.
 */
public interface DeviceManagerCallback {

    void deviceDiscovered(DeviceInfo deviceInfo);

    void deviceConnected(Device device);

    void deviceDisconnected(Device device);

    void deviceConnectionFailed(DeviceInfo deviceInfo);

    void bluetoothLowEnergyNotSupported();

    void bluetoothIsPoweredOff();

    void accessFineLocationPermissionRequired();

    void locationEnabledRequired();

    void bluetoothPermissionsRequired();
}
