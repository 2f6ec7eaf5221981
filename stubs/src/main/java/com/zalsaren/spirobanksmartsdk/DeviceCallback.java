// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

/**
 * What a connected device reports during a test.
 */
public interface DeviceCallback {

    void testStarted(Device device);

    void testRestarted(Device device);

    void testStopped(Device device);

    /**
     * flow in L/s, volume blown so far in mL.
     */
    void flowUpdated(Device device, float flow, int volume, boolean endOfTest);

    void flowVolumeFvcPlusUpdated(Device device, float flow, float volume, boolean endOfTest, int time);

    void flowFT_MonitorUpdated(float flow);

    void flowFT_MonitorUpdated(float flow, int time);

    void resultsUpdated(ResultsPefFev1 results);

    void resultsUpdated(ResultsFvc results);

    void resultsUpdated(ResultsFvcPlus results);

    void resultsUpdated(ResultsOxy results);

    /**
     * signal strength 0-100, SpO2 in %, pulse rate in bpm, in this order.
     */
    void oximetryValuesUpdated(int signal, int spO2, int pulseRate, Device.OximetryWarnings warning, boolean dataValid);

    /**
     * One point of the plethysmographic curve with the curve's current minimum and maximum.
     */
    void oximetryPlethysmographicValuesUpdated(double value, int minimum, int maximum);

    void receivedEndOfForcedExpirationIndicator(Device.EndOfForcedExpirationIndicator indicator);

    void softwareUpdateProgress(float progress, Device.UpdateStatus status, String message);

    void lastCommandNotSupported();
}
