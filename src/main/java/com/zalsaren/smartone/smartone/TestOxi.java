/*
 * Runs one pulse-oximetry test on the connected device and shows live SpO2, pulse, a signal bar, a
 * beating heart and a plethysmographic curve. A one-second Timer drives the clock and the status
 * text, but it counts only the seconds in which the device reports valid data. At 60 valid
 * seconds, or when the finger is lifted after 30, the test is stopped and the screen waits for
 * results. The device callback, registered in onStart, writes the shared fields (warning,
 * dataInvalid, isFingerDetected) that the timer reads, and every view change is posted to the main
 * thread. A mean SpO2 below 95 asks whether to repeat the test; otherwise the trial is saved.
 */
package com.zalsaren.smartone.smartone;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.zalsaren.spirobanksmartsdk.Device;
import com.zalsaren.spirobanksmartsdk.DeviceCallback;
import com.zalsaren.spirobanksmartsdk.ResultsFvc;
import com.zalsaren.spirobanksmartsdk.ResultsFvcPlus;
import com.zalsaren.spirobanksmartsdk.ResultsOxy;
import com.zalsaren.spirobanksmartsdk.ResultsPefFev1;

import java.util.Timer;
import java.util.TimerTask;

public class TestOxi extends AppCompatActivity {
    /**
     * Handed to PlethysmographicCurve in onCreate, which draws the incoming pleth samples into
     * mGraphView through it.
     */
    LineGraphSeries<DataPoint> plethys_curve_series = new LineGraphSeries<DataPoint>();

    SignalView signalView;
    PlethysmographicCurve mCurve;
    HeartRateView mHRView;
    TextView txtSpO2;
    TextView txtHr;
    ImageView mImgHR;
    GraphView mGraphView;
    /**
     * False until the device reports a warning other than NoFinger; it gates curve drawing and the
     * "can remove finger" text.
     */
    boolean isFingerDetected = false;
    /**
     * Starts true so the valid-seconds counter stays still until the first valid sample arrives.
     */
    boolean dataInvalid = true;
    /**
     * Set by saveAndExit so that testStopped leaves the activity open until resultsUpdated
     * delivers the results.
     */
    boolean waitingForResults = false;

    TextView oxInfo, oxTime;
    /**
     * currTime counts only ticks with valid data, while totalTime counts every tick. For example,
     * 10 invalid seconds followed by 30 valid ones give totalTime 40 and currTime 30.
     */
    int currTime, totalTime;
    /**
     * Starts as PulseSearching, so the first tick shows the searching text before any device
     * update.
     */
    Device.OximetryWarnings warning;
    ImageView oxiWarningICO;
    Timer timer;
    TimerTask timerTask;
    /**
     * Lets the anonymous callbacks reach the activity, for example as the Dialog context, where
     * this would mean the inner object.
     */
    TestOxi currActivity;

    LinearLayout conditionatedMessage;
    RelativeLayout messageConfirm;

    Handler hMessageTimeOut = new Handler();
    /**
     * Hides the conditioning message 5 seconds after onStart posts it.
     */
    Runnable rMessageTimeOut = new Runnable() {
        @Override
        public void run() {
            conditionatedMessage.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole measurement, which has no user interaction.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test_oxi);

        currActivity = this;

        signalView = findViewById(R.id.oxSignal);
        txtSpO2 = findViewById(R.id.oxOxi);
        txtHr = findViewById(R.id.oxHr);

        setTitle(getResources().getString(R.string.TestOximetry));

        mImgHR = (ImageView) findViewById(R.id.oxImgHeart);
        mHRView = new HeartRateView(mImgHR);

        mGraphView = (GraphView) findViewById(R.id.oxTest_plethysmographicCurve);
        mCurve = new PlethysmographicCurve(this, mGraphView, plethys_curve_series);

        oxInfo = findViewById(R.id.oxInfo);
        oxTime = findViewById(R.id.oxTime);
        currTime = 0;
        totalTime = 0;
        warning = Device.OximetryWarnings.PulseSearching;
        oxiWarningICO = findViewById(R.id.oxiWarningICO);


        conditionatedMessage = findViewById(R.id.oxiConditionatedMessage);
        messageConfirm = findViewById(R.id.oxiMessageConfirm);

        // Lets the user dismiss the message before the 5-second timeout.
        messageConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionatedMessage.setVisibility(View.GONE);
            }
        });

        // Runs on the Timer's own thread, so all UI work inside it is posted to the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                AsyncUtility.doOnMainThread(new AsyncUtility.Block() {
                    @Override
                    public void execute() {
                        // Closes the screen if the device has disconnected.
                        if (MainActivity.mA.connectedDevice == null) {
                            finish();
                            return;
                        }

                        totalTime++;
                        if (!dataInvalid)
                            currTime++;

                        // For example, currTime 45 gives min 0 and sec 45, shown as "00:45 s".
                        int min=currTime/60;
                        int sec=currTime%60;

                        oxTime.setText(String.format("%02d:%02d", min, sec) + " s");

                        // After 30 valid seconds the icon is no longer updated and keeps its last
                        // state.
                        if (currTime<30) {
                            setWarningIco(warning);
                        }

                        if (warning == Device.OximetryWarnings.NoWarning)
                            oxInfo.setText(getResources().getString(R.string.MeasurementInProgress));
                        else
                            oxInfo.setText(getWarningText(warning));

                        // Replaces the warning or progress text set just above once the minimum
                        // valid time is reached.
                        if (isFingerDetected && currTime >= 30) {
                            oxInfo.setText(getResources().getString(R.string.CanRemoveFinger));
                        }

                        // Ends the test once 60 valid seconds have been counted.
                        if (currTime >= 60) {
                            saveAndExit();
                        }

                        // totalTime equals 30 on one tick only. If at most 5 of those 30 seconds
                        // were valid, the message is shown again and stays until the user confirms
                        // it.
                        if (totalTime == 30 && currTime <= 5)
                            conditionatedMessage.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        timer = new Timer();
        // A delay of 0 makes the first tick run immediately, then one tick follows every 1000 ms.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * LowSignalQuality gets the question icon, and the five listed sensor or finger faults get the
     * warning icon. Any other value, such as NoWarning or PulseSearching, hides the icon.
     */
    void setWarningIco(Device.OximetryWarnings warning) {
        switch (warning) {
            case LowSignalQuality:
                oxiWarningICO.setVisibility(View.VISIBLE);
                oxiWarningICO.setImageResource(R.drawable.interrogativo_iso);
                break;
            case DefectiveSensor:
            case BatteryLow:
            case NoFinger:
            case LowPerfusion:
            case ArtifactDetected:
                oxiWarningICO.setVisibility(View.VISIBLE);
                oxiWarningICO.setImageResource(R.drawable.warning);
                break;
            default:
                oxiWarningICO.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" for values that are not listed, such as NoWarning. The timer uses the progress
     * string for NoWarning instead of calling this.
     */
    String getWarningText(Device.OximetryWarnings warning) {
        switch (warning) {
            case DefectiveSensor:
                return getResources().getString(R.string.DefectiveSensor);
            case BatteryLow:
                return getResources().getString(R.string.BatteryLow);
            case NoFinger:
                return getResources().getString(R.string.NoFinger);
            case LowPerfusion:
                return getResources().getString(R.string.LowPerfusion);
            case ArtifactDetected:
                return getResources().getString(R.string.ArtifactDetected);
            case LowSignalQuality:
                return getResources().getString(R.string.LowSignalQuality);
            case PulseSearching:
                return getResources().getString(R.string.PulseSearching);
            case PulseSearchingTooLong:
                return getResources().getString(R.string.PulseSearchingTooLong);
            case LossOfPulse:
                return getResources().getString(R.string.LossOfPulse);
        }

        return "";
    }

    /**
     * Sets the flag before stopTest so that the testStopped callback ignores the stop and
     * resultsUpdated can save or offer a retest.
     */
    void saveAndExit() {
        if (MainActivity.mA.connectedDevice != null) {
            waitingForResults = true;
            MainActivity.mA.connectedDevice.stopTest(MainActivity.mA);
        }
        else
            finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Without a device there is nothing to measure, so the screen closes at once.
        if (MainActivity.mA.connectedDevice == null) {
            finish();
            return;
        }

        // The callback is registered before startTest so that no early device events are missed.
        MainActivity.mA.connectedDevice.setDeviceCallback(deviceCallback);
        MainActivity.mA.connectedDevice.startTest(this, Device.TestType.Oxi);
        // Shows the conditioning message at the start, and rMessageTimeOut hides it after 5
        // seconds.
        conditionatedMessage.setVisibility(View.VISIBLE);
        hMessageTimeOut.postDelayed(rMessageTimeOut, 5000);
    }

    @Override
    protected void onPause() {
        // Stops the device test and the clock whenever the screen leaves the foreground.
        if (MainActivity.mA.connectedDevice != null)
            MainActivity.mA.connectedDevice.stopTest(MainActivity.mA);

        timer.purge();
        timer.cancel();
        // Records OXI as the current test type on MainActivity.
        MainActivity.mA.dbTestType = DatabaseStrings.DbTestType.OXI;
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button abandons the test: it stops the clock, clears performingTest and closes
        // without saving.
        if (item.getItemId() == android.R.id.home) {
            timer.purge();
            timer.cancel();
            MainActivity.performingTest = false;
            finish();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

    DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void testStarted(Device device) {

        }

        @Override
        public void testStopped(Device device) {
            // A stop requested by saveAndExit is expected, so the screen stays open for the
            // results.
            if (waitingForResults)
                return;
            timer.purge();
            timer.cancel();
            finish();
        }

        @Override
        public void testRestarted(Device device) {

        }

        @Override
        public void oximetryValuesUpdated(int signal, final int spO2, final int pulseRate, final Device.OximetryWarnings oximetryWarnings, boolean isDataValid) {

            AsyncUtility.doOnMainThread(new AsyncUtility.Block() {
                @Override
                public void execute() {

                    warning = oximetryWarnings;
                    dataInvalid = !isDataValid;
                    // Every warning except NoFinger counts as a finger being present, including
                    // PulseSearching.
                    isFingerDetected = (warning != Device.OximetryWarnings.NoFinger);

                    // Removing the finger after 30 or more valid seconds counts as finishing the
                    // test early, not as an error.
                    if (!isFingerDetected && currTime >= 30) {
                        saveAndExit();
                        return;
                    }

                    // An SpO2 of 0 is treated as no reading: both values show dashes and the
                    // animations stop.
                    if (spO2 == 0) {
                        txtHr.setText("--");
                        txtSpO2.setText("--");
                        signalView.stopAnimating();
                        mHRView.stopAnimating();

                    } else {
                        txtHr.setText(pulseRate + "");
                        txtSpO2.setText(spO2 + "");
                        signalView.setNewSignal(signal);
                        mHRView.animate(pulseRate);
                    }
                }
            });
        }

        @Override
        public void flowFT_MonitorUpdated(float flow) {

        }

        @Override
        public void flowFT_MonitorUpdated(float flow, int time) {

        }

        @Override
        public void flowUpdated(Device device, float flow, int volume, boolean endOfTest) {

        }

        @Override
        public void flowVolumeFvcPlusUpdated(Device device, float flow, float volume, boolean endOfTest, int time) {
        }

        @Override
        public void softwareUpdateProgress(float progress, Device.UpdateStatus updateStatus, String description) {

        }

        @Override
        public void oximetryPlethysmographicValuesUpdated(double plethys, int minY, int maxY) {
            AsyncUtility.doOnMainThread(new AsyncUtility.Block() {
                @Override
                public void execute() {
                    // Samples are dropped while no finger is detected, so the curve does not plot
                    // an empty sensor.
                    if (isFingerDetected)
                        mCurve.appendNewData(plethys, minY, maxY);
                }
            });
        }

        @Override
        public void lastCommandNotSupported() {

        }

        @Override
        public void receivedEndOfForcedExpirationIndicator(Device.EndOfForcedExpirationIndicator endOfForcedExpirationIndicator) {

        }

        @Override
        public void resultsUpdated(ResultsPefFev1 pefFev1) {

        }

        @Override
        public void resultsUpdated(final ResultsOxy oxy) {
            // Results that arrive before 30 valid seconds are ignored.
            if (currTime < 30)
                return;

            AsyncUtility.doOnMainThread(new AsyncUtility.Block() {
                @Override
                public void execute() {
                    // A mean below 95 asks the user whether to repeat the test before anything is
                    // saved.
                    if (oxy.getSpO2_mean() < 95) { // Saturation low
                        final Dialog dialog = new Dialog(currActivity);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_oxi);
                        dialog.setCancelable(false);

                        ((ImageView) dialog.findViewById(R.id.dialogOxiImgYes)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (MainActivity.mA.connectedDevice == null) {
                                    finish();
                                    return;
                                }

                                // Resets the state for a new run. totalTime is not reset, so the
                                // 30-second message check does not fire again.
                                currTime = 0;
                                isFingerDetected = false;
                                dataInvalid = true;
                                waitingForResults = false;

                                MainActivity.mA.connectedDevice.startTest(currActivity, Device.TestType.Oxi);
                            }
                        });

                        ((ImageView) dialog.findViewById(R.id.dialogOxiImgNo)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Declining the retest saves the low result with an empty third
                                // argument and closes the screen.
                                MainActivity.mA.db.saveTrialOxi(oxy.getSpO2_mean(), oxy.getHeartRate_mean(), "");
                                finish();
                            }
                        });

                        dialog.show();

                    } else { // Saturation high
                        // Results at or above 95 are saved at once and the screen closes without a
                        // prompt.
                        MainActivity.mA.db.saveTrialOxi(oxy.getSpO2_mean(), oxy.getHeartRate_mean(), "");
                        finish();
                    }
                }
            });
        }

        @Override
        public void resultsUpdated(ResultsFvc fvc) {

        }

        @Override
        public void resultsUpdated(ResultsFvcPlus fvcPlus) {

        }
    };
}
