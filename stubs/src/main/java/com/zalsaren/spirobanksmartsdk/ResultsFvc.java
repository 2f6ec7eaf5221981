// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

/**
 * FVC results. The app only names this type in DeviceCallback and reads no value of it.
 */
public class ResultsFvc {
}
