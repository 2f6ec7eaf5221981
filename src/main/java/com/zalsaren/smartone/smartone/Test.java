/*
 * Runs one peak-flow or FEV1 session on the connected spirometer, of up to three blows, each with
 * live feedback and a saved result. Once a device is confirmed, onStart registers deviceCallback
 * and starts a PefFev1 test. flowUpdated then drives two water columns and balls, one for the
 * predicted and one for the measured percentage of target. resultsUpdated converts each blow,
 * colours the circle indicator by zone, saves the trial and stops the device after the third.
 * State is shared through static MainActivity fields and through numTest and testPerformed.
 */
package com.zalsaren.smartone.smartone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsaren.smartone.MirDataTypes.Patient;
import com.zalsaren.smartone.smartone.ui.qualityreport.AcceptabilityActivity;
import com.zalsaren.smartone.smartone.ui.qualityreport.AcceptabilityPacket;
import com.zalsaren.spirobanksmartsdk.AtsStandard;
import com.zalsaren.spirobanksmartsdk.Device;
import com.zalsaren.spirobanksmartsdk.DeviceCallback;
import com.zalsaren.spirobanksmartsdk.ResultsFvc;
import com.zalsaren.spirobanksmartsdk.ResultsFvcPlus;
import com.zalsaren.spirobanksmartsdk.ResultsOxy;
import com.zalsaren.spirobanksmartsdk.ResultsPefFev1;

import java.util.ArrayList;
import java.util.Date;

/**
 * Activity whose views are bound in onCreate and whose session counters are reset in onStart;
 * deviceCallback reads and writes these same fields, so each must be set up before the first
 * device event can arrive.
 */
public class Test extends AppCompatActivity
{
    /**
     * Binds the layout, picks the lower zone limit from MainActivity.treshold, titles the screen
     * by the active parameter and styles the circle indicator; nothing here talks to the device,
     * which starts only after the delay in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // needed to keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_test);

        // set the treshold
        if (MainActivity.treshold == MainActivity.TRESHOLD_50)
        {
            // With TRESHOLD_50 the red zone begins at half the target, and every other setting
            // uses 60 %; for a PEF target of 500 L/min that is 250 versus 300.
            tresholdValue = 0.5F;
        }
        else
        {
            tresholdValue = 0.6F;
        }

        // Only PEF_PARAMETER gets the peak-flow title; any other value of activeParameter, FEV1
        // included, takes the FEV1 title.
        if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER)
        {
            // set toolbar title
            setTitle(getResources().getString( R.string.TestPeakFlow));
        }
        else
        {
            // set toolbar title
            setTitle(getResources().getString(R.string.TestFev1));
        }

        // provide access to this activity from everywhere
        MainActivity.tA = this;

        // The green ball follows the predicted percentage and the blue ball follows the measured
        // one, as set by movePredictedFlow and moveCurrentFlow.
        imgBallBlue = (ImageView) findViewById(R.id.ballBlue);
        imgBallGreen = (ImageView) findViewById(R.id.ballGreen);

        txtInfo = (TextView) findViewById(R.id.txtInfo);

        // The unit label is changed only for FEV1, which is shown in litres; for PEF the text from
        // the layout stays.
        if (MainActivity.activeParameter == MainActivity.FEV1_PARAMETER)
        {
            TextView txtInfoUnit = (TextView) findViewById(R.id.TESTtxtInfoUM);
            txtInfoUnit.setText("L");
        }

        // provide access to this activity from everywhere
        MainActivity.tA = this;

        imgBallBlue  = (ImageView) findViewById(R.id.ballBlue);

        imgBallGreen = (ImageView) findViewById(R.id.ballGreen);

        // Each column pairs a water image with a bubble image: imgAcquaPredicted with imgBubble
        // follows the predicted percentage, and imgAcquaCurrent with imgBubbleCurrent follows the
        // measured one.
        imgAcquaPredicted   = (ImageView) findViewById(R.id.imgAcquaPredicted);

        imgBubble = (ImageView) findViewById(R.id.imgBubble);

        imgAcquaCurrent = (ImageView) findViewById(R.id.imgAcquaCurrent);

        imgBubbleCurrent = (ImageView) findViewById(R.id.imgBubbleCurrent);

        txtInfo = (TextView) findViewById(R.id.txtInfo);

        // This label carries both the prompts before each blow and the ATS 2015 quality feedback
        // after it, with the colour telling them apart.
        txtQualityMessage = (TextView) findViewById(R.id.testQualityMessage);

        // The circle indicator shows the last blow as a percentage of target; resultsUpdated sets
        // its colour and value.
        cd = (CircleDisplay) findViewById(R.id.circleDisplay);

        cd.setAnimDuration(800);             // set the animation of the circle indicator = 800 milliseconds
        cd.setValueWidthPercent(16f);        // set the width of the circle indicator = 16% of the total area
        cd.setTextSize(16f);                 // set the text size of the value
        cd.setDrawText(true);                // hide or show the inner text depending on true or false
        cd.setDrawInnerCircle(true);         // hide or show the inner circle depending on true or false
        cd.setFormatDigits(0);               // set the amount of digits behind the autoformatted decimal point
        // With touch off, the value can change only through showValue in the results callback.
        cd.setTouchEnabled(false);
        // The percent sign matches the values passed to showValue, which are percentages of the
        // target.
        cd.setUnit ("%");
        cd.setStepSize(1f);

        cd.setInnerCircleColor(Color.parseColor("#2e2e44"));

        cd.setTextColor(Color.WHITE);

        cd.setVisibility(View.VISIBLE);

      // White is only the starting colour; after each blow resultsUpdated replaces it with green,
      // orange or red for the zone of the active parameter.
      cd.setColor(Color.WHITE);
    }

    // test in progress
    @Override
    protected void onStart()
    {
        // Starts a fresh session each time the activity becomes visible: counters and images are
        // reset at once, and the device is used only after the delay, so coming back from another
        // screen also begins again from the first blow.
        super.onStart();

        // Ball start position in pixels: 375 dp scaled by screen density, e.g. 375 × 2.0 = 750 px
        // on a density-2 screen; the same 375 is the base of the height formula in the move
        // methods.
        pos     = (int)(375 * getResources().getDisplayMetrics().density);  // variable to manage moving ball image
        move    = 0;
        // numTest counts the results received; it selects the prompt in testRestarted, the dot lit
        // in resultsUpdated and the stop after the third blow.
        numTest = 0;  // holds how many tests we have done
        posMax  = (int)(195 * getResources().getDisplayMetrics().density);
        bestPEF = 0; // stores the best PEF

        // Each onStart begins a new three-trial session: the counter, the performed flag, the
        // packets and the water and bubble images are reset.
        testPerformed=false;
        // Clearing the list keeps packets from an earlier session out of the acceptability screen.
        packets.clear();

        Log.d("numTest onStart ",String.valueOf(numTest));

        // Bubbles are hidden and both water images set to the lowest image, the same one the move
        // methods show below 2 %.
        imgBubble.setVisibility(View.INVISIBLE);
        imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00007);
        imgBubbleCurrent.setVisibility(View.INVISIBLE);
        // Both columns start from the same base image, matching the 0–1 % case of the switch
        // statements.
        imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00007);


        // Device access waits 200 ms after onStart. If no device is connected by then, or the
        // activity is already finishing, it closes without starting a test.
        AsyncUtility.doAfterDelay(200, () -> {
            // The lambda runs after the wait, so the device or the activity may have gone in the
            // meantime; either case ends the activity instead of starting a test.
            if (MainActivity.mA.connectedDevice == null || isFinishing()) {
                finish();
                return;
            }

            // The ATS standard is read once per session: ATS_2015 enables the quality messages in
            // resultsUpdated, and ATS_2019 enables the acceptability screen after testStopped.
            deviceAtsStandard = MainActivity.mA.connectedDevice.getDeviceInfo().getAtsStandard();
            // The callback is set before startTest so the first events of the new test already
            // reach this activity.
            MainActivity.mA.connectedDevice.setDeviceCallback(deviceCallback);

            // Start test
            MainActivity.mA.connectedDevice.startTest(Test.this, Device.TestType.PefFev1);

            // First prompt only; testRestarted later replaces it with the second and the last
            // prompts.
            txtQualityMessage.setText(getResources().getString(R.string.BlowToStartFirstTest));
            // Green marks a prompt to blow; flowUpdated turns the label orange once flow arrives.
            txtQualityMessage.setTextColor(getResources().getColor(R.color.green));
        });
    }

    // no code
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Leaving the screen before three results stops the device test; after a completed session
     * resultsUpdated has already stopped it. The static activity reference is dropped and the
     * database test type goes back to PEF whichever way the session ended.
     */
    @Override
    protected void onPause()
    {
        // testPerformed is false when fewer than three results came in, so the device test may
        // still be running.
        if(!testPerformed)
        {

            // connectedDevice may be null here, a case onStart also checks for; stopTest is called
            // only on an existing device.
            if(MainActivity.mA.connectedDevice != null)
            {
                // The MainActivity instance is passed as context, the same as in resultsUpdated.
                MainActivity.mA.connectedDevice.stopTest(MainActivity.mA);
            }
        }

        Log.d("numTest onPause", String.valueOf(numTest));

        // remove access to this activity
        MainActivity.tA = null;

        // reset the DbTestType
        MainActivity.mA.dbTestType = DatabaseStrings.DbTestType.PEF;

        // this has to be the last instruction
        super.onPause();
    }

    // called when the user pressed the HOME key
    @Override
    public void onUserLeaveHint()
    {
        // The home key always clears performingTest, even after three blows, then finishes this
        // activity and asks MainActivity to close everything.
        MainActivity.performingTest = false;
        // close the activity
        finish();

        // close all
        MainActivity.mA.closeAll();

        // call super
        super.onUserLeaveHint();
    }

    // called when the user pressed the back key on the bottom of the phone
    @Override
    public void onBackPressed()
        {
        // Back clears performingTest only for an incomplete session; after three blows the flag is
        // left as it stands.
        if(!testPerformed)    MainActivity.performingTest = false;

        // perform the default action
        super.onBackPressed();
        }

    // called when the user pressed the back button on the toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
        {
        // The toolbar home button follows the same flag rule as back, then finishes; returning
        // true marks the item as handled, and other items fall through to the default handling.
        if(item.getItemId()==android.R.id.home)
            {
            if(!testPerformed)    MainActivity.performingTest = false;

            // close the activity
            finish();

            // return "true"
            return true;
            }

        // otherwise, perform the default action return super...
        return super.onOptionsItemSelected(item);
        }

    /**
     * Receives the device events for the session; flowUpdated, resultsUpdated for ResultsPefFev1,
     * testRestarted and testStopped act, and the other methods are empty, as the test started here
     * is of type PefFev1.
     */
    DeviceCallback deviceCallback = new DeviceCallback()
    {
        @Override
        public void testStarted(Device device){

        }

        // this is called every time a new packet of data has arrived
        @Override
        public void flowUpdated(Device device, float flow, int volume, boolean endOfTest) {

          // show the orange "test in progress" quality message
          txtQualityMessage.setText(getResources().getString(R.string.TestInProgressBlowOutFaster));
          // Each flow packet overwrites the prompt with the orange in-progress message, so the
          // green prompt set before a blow lasts only until flow arrives.
          txtQualityMessage.setTextColor(getResources().getColor(R.color.orange));
          // calculate the predicted and the actual percentage value
          float predictedPercentage = MainActivity.myPatient.predictedPercentageOfTargetWithFlow(flow, volume, endOfTest);
          // Both percentages come from the patient model; a NaN is ignored by the move methods,
          // and values above 100 are clamped there.
          float actualPercentage    = MainActivity.myPatient.actualPercentageOfTargetWithFlow(flow, volume, endOfTest);

          // move the predicted flow
            movePredictedFlow(predictedPercentage);

          // move the actual flow
          moveCurrentFlow(actualPercentage);
        }

        @Override
        public void resultsUpdated(ResultsPefFev1 results)
        {
            // Units follow the getters: PEF in cL/s, FEV1 in cL, eVol in mL and PEF time in ms;
            // the conversions below depend on these units.
            int pef_value           = results.getPef_cLs();
            int fev1_value          = results.getFev1_cL();
            int testQualityCode     = results.getQualityCode();
            int eVolume             = results.geteVol_mL();
            int pefTime             = results.getPefTime_msec();

            // Each result is recorded with its wall-clock time in milliseconds before any other
            // step, so the packet list holds every blow of the session.
            packets.add(new AcceptabilityPacket(new Date().getTime(), pef_value, fev1_value, testQualityCode, eVolume, pefTime));

            // Feedback messages appear only for ATS_2015 devices; for any other standard the
            // orange in-progress text set by flowUpdated stays.
            if (deviceAtsStandard == AtsStandard.ATS_2015)
            {
                // The patient model maps the quality code and the measured values to one of the
                // message constants; a value that matches no case leaves the previous text on
                // screen.
                int quality_message = MainActivity.myPatient.getQualityMessage(testQualityCode, pef_value, fev1_value, eVolume, pefTime);

                switch (quality_message)
                {
                    // The four coaching messages are shown in red, while the two good outcomes
                    // below use green.
                    case Patient.MESSAGE_DONT_HESITATE:
                        txtQualityMessage.setText(getResources().getString(R.string.QUALITY_MESSAGE_DontEsitate));
                        txtQualityMessage.setTextColor(Color.parseColor("#de362e"));
                        break;
                    case Patient.MESSAGE_BLOW_OUT_FASTER:
                        txtQualityMessage.setText(getResources().getString(R.string.QUALITY_MESSAGE_BlowOutFaster));
                        txtQualityMessage.setTextColor(Color.parseColor("#de362e"));
                        break;
                    case Patient.MESSAGE_DONT_START_TOO_EARLY:
                        txtQualityMessage.setText(getResources().getString(R.string.QUALITY_MESSAGE_DontStartTooEarly));
                        txtQualityMessage.setTextColor(Color.parseColor("#de362e"));
                        break;
                    case Patient.MESSAGE_AVOID_COUGHING:
                        txtQualityMessage.setText(getResources().getString(R.string.QUALITY_MESSAGE_AvoidCoughing));
                        txtQualityMessage.setTextColor(Color.parseColor("#de362e"));
                        break;
                    // Good blow and good session share the green colour; which of them comes is
                    // decided by getQualityMessage.
                    case Patient.MESSAGE_GOOD_BLOW:
                        txtQualityMessage.setText(getResources().getString(R.string.QUALITY_MESSAGE_GoodBlow));
                        txtQualityMessage.setTextColor(Color.parseColor("#52af77"));
                        break;
                    case Patient.MESSAGE_GOOD_SESSION:
                        txtQualityMessage.setText(getResources().getString(R.string.QUALITY_MESSAGE_GoodSession));
                        txtQualityMessage.setTextColor(Color.parseColor("#52af77"));
                        break;
                }
            }

            // FEV1 is converted from cL to litres, e.g. 325 / 100 = 3.25 L.
            float formattedFev1Value = (float)fev1_value / 100;
            // PEF is converted from cL/s to L/min by × 60 / 100, e.g. 750 cL/s gives 450 L/min;
            // Math.round makes it a whole number.
            int formattedPefValue   =  Math.round(pef_value * 60f /100f);

            // Only the active parameter is shown, but both values are computed, zoned and saved
            // below.
            if(MainActivity.activeParameter == MainActivity.PEF_PARAMETER)
            {
                txtInfo.setText(String.valueOf(formattedPefValue));
            }
            else
            {
                txtInfo.setText(Float.toString(formattedFev1Value));
            }

            // Zone codes: 1 at or above 80 % of target, 3 at or below the threshold share, 2 in
            // between; -1 is only the starting value and one of the branches below always replaces
            // it.
            int testZonePEF = -1;
            int testZoneFev1 = -1;

            // The count goes up before saving, so the first result has numTest 1 and lights the
            // first dot.
            numTest++;

            // is the value above 80% ?
            if(formattedPefValue >= 0.8 * MainActivity.target_Pef)
            {
                // Worked example with target_Pef 500 and threshold 0.6: 450 ≥ 400 gives zone 1,
                // 350 lies between 300 and 400 and gives zone 2, and 300 ≤ 300 gives zone 3.
                testZonePEF=1;

                // set the default circle-indicator color
                if (MainActivity.activeParameter.equals(MainActivity.PEF_PARAMETER))
                {
                  cd.setColor(Color.parseColor("#52af77"));
                }
            }
            // is the value below the treshold value ?
            else if (formattedPefValue <= MainActivity.target_Pef * tresholdValue)
            {
                // Both zones are always computed, but the colour changes only in the branch for
                // the active parameter, so the other parameter never touches the indicator.
                testZonePEF=3;
                // display RED circle-indicator
                if (MainActivity.activeParameter.equals(MainActivity.PEF_PARAMETER))
                {
                  cd.setColor(Color.parseColor("#de362e"));
                }
            }
            else
            {
              testZonePEF=2;
                // display ORANGE circle-indicator
                if (MainActivity.activeParameter.equals(MainActivity.PEF_PARAMETER))
                {
                    cd.setColor(Color.parseColor("#f1990b"));
                }
            }

            // is the value above 80% ?
            if(formattedFev1Value >= 0.8 * MainActivity.target_Fev1)
            {
              // Same rule in litres: with target_Fev1 3.0 L and threshold 0.5, zone 1 starts at
              // 2.4 L, zone 3 covers 1.5 L or less, and zone 2 lies in between.
              testZoneFev1=1;
                // set the default circle-indicator color
                if (MainActivity.activeParameter.equals(MainActivity.FEV1_PARAMETER))
                {
                    cd.setColor(Color.parseColor("#52af77"));
                }
            }
            // is the value below the treshold value ?
            else if (formattedFev1Value <= MainActivity.target_Fev1 * tresholdValue)
            {
              testZoneFev1=3;
                // display RED circle-indicator
              if (MainActivity.activeParameter.equals(MainActivity.FEV1_PARAMETER))
                {
                    cd.setColor(Color.parseColor("#de362e"));
                }
            }
            else
            {

              testZoneFev1=2;
                // display ORANGE circle-indicator
                if (MainActivity.activeParameter.equals(MainActivity.FEV1_PARAMETER))
                {
                    cd.setColor(Color.parseColor("#f1990b"));
                }
            }

            // calculate the percentage
            float perc_fev1 = formattedFev1Value / MainActivity.target_Fev1  * 100F;

            // Percent of target: 450 / 500 × 100 = 90; the cast keeps the division in float even
            // when target_Pef is an integer type.
            float perc_pef = (float) formattedPefValue / MainActivity.target_Pef * 100F;  // convert to float

            // shows actual value (animated)
            if (MainActivity.activeParameter.equals(MainActivity.PEF_PARAMETER))
            {
              // The indicator gets the percentage of the active parameter with 100 as maximum and
              // animation on, over the 800 ms set in onCreate.
              cd.showValue(perc_pef, 100f, true);
            }
            if (MainActivity.activeParameter.equals(MainActivity.FEV1_PARAMETER))
            {
                cd.showValue(perc_fev1, 100f, true);
            }

            // Bubbles are hidden once the result is in; the water images stay until testRestarted
            // resets them.
            imgBubble.setVisibility(View.INVISIBLE);
            imgBubbleCurrent.setVisibility(View.INVISIBLE);

            // Each blow is saved with both values, both zones, both percentages and the quality
            // code; the last argument is an empty string.
            MainActivity.mA.db.saveTrial(formattedPefValue, testZonePEF , perc_pef , formattedFev1Value, testZoneFev1, perc_fev1 ,testQualityCode,"");
            // Dots one to three light as results arrive; a count above three lights no dot.
            if (numTest == 1) findViewById(R.id.imgPallino1).setBackgroundResource(R.mipmap.pallino_on);
            if (numTest == 2) findViewById(R.id.imgPallino2).setBackgroundResource(R.mipmap.pallino_on);
            if (numTest == 3) findViewById(R.id.imgPallino3).setBackgroundResource(R.mipmap.pallino_on);

            // The third result ends the session: testPerformed changes how onPause, the back keys
            // and testStopped treat performingTest, and the device test is stopped here.
            if (numTest >= 3)
            {
              // Set before stopTest so anything that runs during or after the stop sees a
              // completed session.
              testPerformed=true;   // the test was performed
                // test already performed 3 times (or more) ? stop the test
                MainActivity.mA.connectedDevice.stopTest(MainActivity.mA);

            }
        }

        @Override
        public void resultsUpdated(ResultsFvcPlus resultsFvcPlus) {

        }

        @Override
        public void resultsUpdated(ResultsFvc resultsFvc) {

        }

        @Override
        public void lastCommandNotSupported() {

        }

        @Override
        public void resultsUpdated(ResultsOxy resultsOxy) {

        }

        @Override
        public void receivedEndOfForcedExpirationIndicator(Device.EndOfForcedExpirationIndicator endOfForcedExpirationIndicator) {

        }

        @Override
        public void flowFT_MonitorUpdated(float flow) {

        }

        @Override
        public void flowFT_MonitorUpdated(float flow, int time) {

        }

        @Override
        public void flowVolumeFvcPlusUpdated(Device device, float flow, float volume, boolean endOfTest, int timeUT) {

        }

        @Override
        public void oximetryValuesUpdated(int signal, int spO2, int pulseRate, Device.OximetryWarnings warning, boolean dataValid) {

        }

        @Override
        public void oximetryPlethysmographicValuesUpdated(double value, int minimum, int maximum) {

        }

        @Override
        public void softwareUpdateProgress(float progress, Device.UpdateStatus status, String errorMessage) {

        }

        // Runs between blows: numTest tells which blow comes next, so after the first result the
        // second prompt shows and after the second the last; after the third no prompt is set.
        // Readout, balls and columns then go back to their start state.
        @Override
        public void testRestarted(Device device){

            // Set the message to the "information" key
            if(numTest==1)
            {
                txtQualityMessage.setText(getResources().getString(R.string.BlowToStartSecondTest));
                txtQualityMessage.setTextColor(getResources().getColor(R.color.green));
            }

            // Set the message to the "information" key
            if(numTest==2)
            {
                txtQualityMessage.setText(getResources().getString(R.string.BlowToStartLastTest));
                txtQualityMessage.setTextColor(getResources().getColor(R.color.green));
            }

            // reset the text info to zero
            txtInfo.setText("0");

            // reset movement
            move = 0;

            // position of the ball. Green one has margin left, blue one has margin right
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgBallGreen.getLayoutParams());
            // move is 0 here, so both balls return to pos, the 375 dp start that the move methods
            // use at 0 %.
            params.topMargin = pos - move;
            // the following moves the ball green to the middle of the container
            params.leftMargin = (int)(69 * getResources().getDisplayMetrics().density);
            // The new params come from the constructor taking plain ViewGroup.LayoutParams, which
            // copies only width and height, so the side rule and margin must be set again each
            // time.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imgBallGreen.setLayoutParams(params);

            // position of the ball. Blue has margin right
            params = new RelativeLayout.LayoutParams(imgBallBlue.getLayoutParams());
            params.topMargin = pos - move;
            // the following moves the ball blue to the middle of the container
            params.rightMargin = (int)(69 * getResources().getDisplayMetrics().density);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Blue ball goes back to its right-hand place with the same 69 dp margin that
            // moveCurrentFlow uses.
            imgBallBlue.setLayoutParams(params);

            // clear areas related to ball blue and ball green
            imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00007);
            imgBubble.setVisibility(View.INVISIBLE);

            imgBubbleCurrent.setVisibility(View.INVISIBLE);
            // Column images are reset as in onStart, so the next blow starts from the lowest
            // image.
            imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00007);
        }

        // Drops the static activity reference, clears performingTest for an incomplete session,
        // schedules finish and may open the acceptability screen.
        @Override
        public void testStopped(Device device)
        {

            // remove the activity
            MainActivity.tA = null;

            // Without braces, only the next statement depends on testPerformed; the delayed finish
            // and the acceptability check run on every stop.
            if(!testPerformed)

            MainActivity.performingTest = false; // not performing the test anymore
            // finish runs 1800 ms later on the handler's thread, so the last result stays on
            // screen for that long.
            hCloseTest.postDelayed(runCloseTest, 1800L);

            // Started right away, so the acceptability screen opens while this activity is still
            // waiting to finish.
            showAcceptabilityViewIfNecessary();
        }
    };

    // delay closing the activity
    private final Handler hCloseTest = new Handler();
    /**
     * Runnable that calls finish, posted by testStopped on hCloseTest; that Handler uses the
     * looper of the thread that built the activity object.
     */
    private final Runnable runCloseTest = this::finish;

    // called when bar is updated
    void movePredictedFlow(float perc)
    {
        // Maps the predicted percentage to a water image, a bubble image and the height of the
        // green ball. A NaN leaves everything as it was, and values above 100 are clamped to 100.
        if (Float.isNaN(perc)) return;

        final float MAX_PERCENTAGE = 100f;

        // if percentage exceeds the set max, it sets it to the max
        if (perc > MAX_PERCENTAGE) {
            perc = MAX_PERCENTAGE;
        }

        Log.d("PredictedPercentage", String.valueOf(perc));

        /* Predicted image = acqua2 -> update according to percentage
         * case the percentage is less than 2, keep acqua2_00007*/

        switch((int)perc)
        {
              // The cast truncates, so 15.9 selects case 15. Each pair of whole percents selects
              // water image acqua2_000NN with NN = 7 + perc / 2, e.g. 37 gives 7 + 18 = 25, up to
              // 52 from 90 on. A negative value matches no case and leaves the images unchanged.
              case 0:
              case 1:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00007);
                imgBubble.setVisibility(ImageView.INVISIBLE);
                break;
              case 2:
              case 3:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00008);
                imgBubble.setVisibility(ImageView.INVISIBLE);
                break;
              case 4:
              case 5:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00009);
                imgBubble.setVisibility(ImageView.INVISIBLE);
                break;
              case 6:
              case 7:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00010);
                imgBubble.setVisibility(ImageView.INVISIBLE);
                break;
              case 8:
              case 9:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00011);
                imgBubble.setVisibility(ImageView.INVISIBLE);
                break;
              case 10:
              case 11:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00012);
                imgBubble.setVisibility(ImageView.INVISIBLE);
                break;
              case 12:
              case 13:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00013);
                imgBubble.setVisibility(ImageView.INVISIBLE);
                break;
              case 14:
              case 15:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00014);
                // Bubbles appear from 14 % and are hidden below it; the bubble image rises from
                // 00007 to 00023 over 14–47 % and then follows its own sequence, not the water
                // index.
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00007);
                break;
              case 16:
              case 17:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00015);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00008);
                break;
              case 18:
              case 19:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00016);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00009);
                break;
              case 20:
              case 21:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00017);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00010);
                break;
              case 22:
              case 23:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00018);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00011);
                break;
              case 24:
              case 25:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00019);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00012);
                break;
              case 26:
              case 27:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00020);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00013);
                break;
              case 28:
              case 29:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00021);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00014);
                break;
              case 30:
              case 31:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00022);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00015);
                break;
              case 32:
              case 33:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00023);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00016);
                break;
              case 34:
              case 35:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00024);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00017);
                break;
              case 36:
              case 37:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00025);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00018);
                break;
              case 38:
              case 39:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00026);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00019);
                break;
              case 40:
              case 41:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00027);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00020);
                break;
              case 42:
              case 43:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00028);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00021);
                break;
              case 44:
              case 45:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00029);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00022);
                break;
              case 46:
              case 47:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00030);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00023);
                break;
              case 48:
              case 49:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00031);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00022);
                break;
              case 50:
              case 51:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00032);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00021);
                break;
              case 52:
              case 53:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00033);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00020);
                break;
              case 54:
              case 55:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00034);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00019);
                break;
              case 56:
              case 57:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00035);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00018);
                break;
              case 58:
              case 59:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00036);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00017);
                break;
              case 60:
              case 61:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00037);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00015);
                break;
              case 62:
              case 63:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00038);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00016);
                break;
              case 64:
              case 65:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00039);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00017);
                break;
              case 66:
              case 67:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00040);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00018);
                break;
              case 68:
              case 69:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00041);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00019);
                break;
              case 70:
              case 71:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00042);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00020);
                break;
              case 72:
              case 73:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00043);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00021);
                break;
              case 74:
              case 75:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00044);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00022);
                break;
              case 76:
              case 77:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00045);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00023);
                break;
              case 78:
              case 79:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00046);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00022);
                break;
              case 80:
              case 81:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00047);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00021);
                break;
              case 82:
              case 83:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00048);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00020);
                break;
              case 84:
              case 85:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00049);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00019);
                break;
              case 86:
              case 87:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00050);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00018);
                break;
              case 88:
              case 89:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00051);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00017);
                break;
              case 90:
              case 91:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00052);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00021);
                break;
              case 92:
              case 93:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00052);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00020);
                break;
              case 94:
              case 95:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00052);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00019);
                break;
              case 96:
              case 97:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00052);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00018);
                break;
              case 98:
              case 99:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00052);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00017);
                break;
              // 100 is reached by an exact value or by the clamp above, which reduces every larger
              // input to 100.
              case 100:
                imgAcquaPredicted.setImageResource(R.mipmap.acqua2_00052);
                imgBubble.setVisibility(ImageView.VISIBLE);
                imgBubble.setImageResource(R.mipmap.bubbble_00017);
                break;
            }

        // 375 is the starting point (bottom left corner)
        float y = 375 - (perc > 80 ? 80 : perc) * 2.3125f;

        // Height in dp: the ball rises 2.3125 dp per percent up to 80 %, e.g. 40 % gives 375 −
        // 92.5 = 282.5 and 80 % or more gives 375 − 185 = 190; above 80 only the images keep
        // changing.
        Log.d("PredictedPOS", String.valueOf(y));

            // move the green ball from bottom to top
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgBallGreen.getLayoutParams());
        // The dp height becomes a pixel margin through the density, the same scaling onStart uses
        // for pos.
        params.topMargin = (int)(y * getResources().getDisplayMetrics().density);
        // the following moves the ball green to the middle of the container
        params.leftMargin = (int)(69 * getResources().getDisplayMetrics().density);
        // The green ball sits 69 dp from the left edge; the rebuilt params carry no rule, so the
        // alignment is added here.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgBallGreen.setLayoutParams(params);
    }

    // called when main bar is updated
    void moveCurrentFlow(float perc)
    {

        // Same mapping as movePredictedFlow, driving the blue ball and the current column from the
        // measured percentage; a NaN returns early and values above 100 are clamped.
        if (Float.isNaN(perc)) return;

        final float MAX_PERCENTAGE = 100f;

        Log.d("CurrentPercentage", String.valueOf(perc));

        // if percentage exceeds the set max, it sets it to the max
        if(perc > MAX_PERCENTAGE) perc = MAX_PERCENTAGE;



        switch((int)perc)
        {
            // The water image follows the same 7 + perc / 2 rule, but the bubble sequence differs:
            // it rises to 00023 at 46–47 %, falls back to 00007 at 78–79 %, then rises to 00016 at
            // 96–97 %.
            case 0:
            case 1:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00007);
                imgBubbleCurrent.setVisibility(View.INVISIBLE);
                break;
            case 2:
            case 3:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00008);
                imgBubbleCurrent.setVisibility(View.INVISIBLE);
                break;
            case 4:
            case 5:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00009);
                imgBubbleCurrent.setVisibility(View.INVISIBLE);
                break;
            case 6:
            case 7:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00010);
                imgBubbleCurrent.setVisibility(View.INVISIBLE);
                break;
            case 8:
            case 9:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00011);
                imgBubbleCurrent.setVisibility(View.INVISIBLE);
                break;
            case 10:
            case 11:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00012);
                imgBubbleCurrent.setVisibility(View.INVISIBLE);
                break;
            case 12:
            case 13:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00013);
                imgBubbleCurrent.setVisibility(View.INVISIBLE);
                break;
            case 14:
            case 15:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00014);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00007);
                break;
            case 16:
            case 17:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00015);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00008);
                break;
            case 18:
            case 19:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00016);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00009);
                break;
            case 20:
            case 21:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00017);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00010);
                break;
            case 22:
            case 23:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00018);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00011);
                break;
            case 24:
            case 25:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00019);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00012);
                break;
            case 26:
            case 27:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00020);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00013);
                break;
            case 28:
            case 29:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00021);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00014);
                break;
            case 30:
            case 31:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00022);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00015);
                break;
            case 32:
            case 33:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00023);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00016);
                break;
            case 34:
            case 35:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00024);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00017);
                break;
            case 36:
            case 37:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00025);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00018);
                break;
            case 38:
            case 39:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00026);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00019);
                break;
            case 40:
            case 41:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00027);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00020);
                break;
            case 42:
            case 43:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00028);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00021);
                break;
            case 44:
            case 45:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00029);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00022);
                break;
            case 46:
            case 47:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00030);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00023);
                break;
            case 48:
            case 49:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00031);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00022);
                break;
            case 50:
            case 51:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00032);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00021);
                break;
            case 52:
            case 53:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00033);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00020);
                break;
            case 54:
            case 55:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00034);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00019);
                break;
            case 56:
            case 57:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00035);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00018);
                break;
            case 58:
            case 59:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00036);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00017);
                break;
            case 60:
            case 61:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00037);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00016);
                break;
            case 62:
            case 63:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00038);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00015);
                break;
            case 64:
            case 65:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00039);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00014);
                break;
            case 66:
            case 67:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00040);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00013);
                break;
            case 68:
            case 69:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00041);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00012);
                break;
            case 70:
            case 71:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00042);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00011);
                break;
            case 72:
            case 73:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00043);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00010);
                break;
            case 74:
            case 75:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00044);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00009);
                break;
            case 76:
            case 77:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00045);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00008);
                break;
            case 78:
            case 79:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00046);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00007);
                break;
            case 80:
            case 81:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00047);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00008);
                break;
            case 82:
            case 83:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00048);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00009);
                break;
            case 84:
            case 85:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00049);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00010);
                break;
            case 86:
            case 87:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00050);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00011);
                break;
            case 88:
            case 89:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00051);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00012);
                break;
            case 90:
            case 91:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00052);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00013);
                break;
            case 92:
            case 93:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00052);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00014);
                break;
            case 94:
            case 95:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00052);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00015);
                break;
            case 96:
            case 97:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00052);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00016);
                break;
            case 98:
            case 99:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00052);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00015);
                break;
            case 100:
                imgAcquaCurrent.setImageResource(R.mipmap.acqua2_00052);
                imgBubbleCurrent.setVisibility(View.VISIBLE);
                imgBubbleCurrent.setImageResource(R.mipmap.bubbble_00014);
                break;
            }

        // 375 is the starting point (bottom right corner)
        float y = 375 - (perc > 80 ? 80 : perc) * 2.3125f;

        // move the blue ball from bottom to top
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgBallBlue.getLayoutParams());

        // The same 2.3125 dp-per-percent slope with the 80 % cap is used, so for equal percentages
        // both balls stand at the same height.
        Log.d("CurrentPOS", String.valueOf(y));

        params.topMargin = (int)(y * getResources().getDisplayMetrics().density);

        // the following moves the ball blue to the middle of the container
        params.rightMargin = (int)(69 * getResources().getDisplayMetrics().density);
        // The blue ball is anchored to the right edge with a 69 dp margin, mirroring the green
        // ball on the left.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgBallBlue.setLayoutParams(params);
    }

    CircleDisplay cd;

    /**
     * Start height in pixels; testRestarted subtracts move from it, and move is only ever set to 0
     * in this class.
     */
    int pos;
    int move;
    /**
     * Results received in the current session; compared with 1, 2 and 3 to drive the prompts, the
     * dots and the stop.
     */
    int numTest;
    int posMax;
    int bestPEF;
    /**
     * Boxed flag, set false in onStart and true after the third result; onPause, the back handlers
     * and testStopped unbox it, so onStart must have run first.
     */
    Boolean testPerformed;

    ImageView imgAcquaPredicted, imgAcquaCurrent, imgBubble, imgBubbleCurrent, imgBallBlue, imgBallGreen;
    TextView txtInfo, txtQualityMessage;
    /**
     * 0.5 or 0.6, chosen in onCreate; multiplied with a target, it gives the upper limit of zone
     * 3.
     */
    float tresholdValue;

    /**
     * Null until the delayed start in onStart reads it; it is compared only with ATS_2015 and
     * ATS_2019, so any other value enables neither the quality messages nor the acceptability
     * screen.
     */
    private AtsStandard deviceAtsStandard;
    /**
     * The results of the current session, cleared by onStart.
     */
    private final ArrayList<AcceptabilityPacket> packets = new ArrayList<>();

    /**
     * Opens AcceptabilityActivity only when at least one result arrived and the device follows ATS
     * 2019. The packets go as a parcelable list under the key "acceptability_packets", which the
     * receiving screen must read by the same key; the intent is built on MainActivity.mA but
     * started from this activity.
     */
    private void showAcceptabilityViewIfNecessary() {
        if (packets.size() > 0 && deviceAtsStandard == AtsStandard.ATS_2019) {
            Intent intent = new Intent(MainActivity.mA, AcceptabilityActivity.class);
            intent.putParcelableArrayListExtra("acceptability_packets", packets);
            startActivity(intent);
        }
    }
}
