// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

/**
 * Results of one oximetry test: mean SpO2 in % and mean pulse rate in bpm.
 */
public class ResultsOxy {

    private final float spO2_mean;
    private final float heartRate_mean;

    public ResultsOxy(float spO2_mean, float heartRate_mean) {
        this.spO2_mean = spO2_mean;
        this.heartRate_mean = heartRate_mean;
    }

    public float getSpO2_mean() {
        return spO2_mean;
    }

    public float getHeartRate_mean() {
        return heartRate_mean;
    }
}
