// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

/**
 * The ATS/ERS standard the device judges its tests by.
 */
public enum AtsStandard {
    ATS_2015, ATS_2019
}
