/*
 * Lets the user edit a patient profile (birth date, height, weight, gender, ethnic code), see the
 * resulting PEF or FEV1 target, replace it with a personal value, and pick a 50 or 60 threshold.
 * onCreateView loads the current profile from MainActivity.myPatient and the saved birth date from
 * the activity's preferences, fills the views, then attaches listeners. Each valid edit updates
 * this fragment's fields and calls calculateTarget. That method rebuilds MainActivity.myPatient,
 * sets MainActivity.settingsAreOK and the drawer state, refreshes the target views and saves the
 * profile. Invalid input turns the control orange, sets settingsAreOK false and calls
 * setDrawerState(false). Most shared state lives in static fields of MainActivity.
 */
package com.zalsaren.smartone.smartone;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsaren.smartone.MirDataTypes.Patient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**Custom fragment for settings*/
public class FragmentSettings extends Fragment {

    /**
     * Height and weight are held in cm and kg in the fields. Imperial only changes the text shown
     * and the conversion applied when the text is parsed.
     */
    private enum Unit { Metric, Imperial }

    /**
     * Chosen once in onCreateView from the locale. Both the initial texts and the text watchers
     * read it.
     */
    private Unit currUnit;


    private DatePicker datePicker;
    private Calendar calendar;
    private int year, month, day;
    /**
     * Birth date passed to Patient and saved under "stringDate". When no readable date was saved,
     * it holds the current time.
     */
    private Date data;
    TextView dateBirth;

    private Spinner ethnicitySpinner;
    private Spinner genderSpinner;
    /**
     * 0 means no ethnic code was chosen, and calculateTarget rejects it. 18 to 22 match the
     * spinner's other five entries.
     */
    private int ethnicity;
    /**
     * tmpHeigth and tmpWeight hold the last parsed value, in cm and kg, even when it is out of
     * range. height and weight below keep only accepted values and are 0 otherwise.
     */
    float tmpHeigth = 0;
    float tmpWeight = 0;
    private float height;
    private float weight;
    /**
     * -1 means no gender was chosen, and calculateTarget rejects it. 0 and 1 match the spinner's
     * second and third entries.
     */
    private int gender;

    private TextView tvFev1Predicted;
    private TextView tvTargetValue;
    private TextView tvTargetUM;
    private TextView tvPredictedPersonalLabel;

    private TextView tvHeight;
    private TextView tvWeight;



    /**
     * Picks the unit from the default locale's country code. US, LR and MM give Imperial, and any
     * other code, including an empty one, gives Metric.
     */
    private static Unit getUnit () {

        String cc = Locale.getDefault().getCountry();
        if ("US".equals(cc)) {
            return Unit.Imperial;
        }
        if ("LR".equals(cc)) {
            return Unit.Imperial;
        }
        if ("MM".equals(cc)) {
            return Unit.Imperial;
        }
        return Unit.Metric;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_settings, container, false);


        // Must run before the height and weight texts are filled below, since both the labels and
        // the converted numbers depend on it.
        currUnit = getUnit();
        dateBirth = (TextView) view.findViewById(R.id.SETbirthDate);

        dateBirth.setOnClickListener(dateBirth_click);

        tvPredictedPersonalLabel = (TextView) view.findViewById(R.id.SETpredictedPersonalLabel);



        ImageView img  = (ImageView) view.findViewById(R.id.SETimgBirth);
        img.setOnClickListener(dateBirth_click);


        ImageView imgChangeTarget = (ImageView) view.findViewById(R.id.SETimgChangeValue);
        imgChangeTarget.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // The first dialog offers three actions for the target of the active parameter:
                // reset it to the predicted value, cancel, or enter a personal value in a second
                // dialog.
                final Dialog d = new Dialog(v.getContext());
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog2);



                ImageView imgReset = (ImageView) d.findViewById(R.id.dialog2ImgRestore);
                imgReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing the personal flag lets calculateTarget copy the predicted value
                        // back into the target. If the profile is incomplete, calculateTarget
                        // returns early and the old target stays.
                        if (MainActivity.activeParameter ==  MainActivity.PEF_PARAMETER) MainActivity.usePersonalTargetPef = false;
                        else MainActivity.usePersonalTargetFev1 = false;

                        calculateTarget();
                        d.dismiss();
                    }});

                ImageView imgCancel = (ImageView) d.findViewById(R.id.dialog2ImgCancel);
                imgCancel.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }});


                ImageView imgMyPersonal = (ImageView) d.findViewById(R.id.dialog2ImgMyPersonal);
                imgMyPersonal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first dialog is closed before the second opens, so only one is shown
                        // at a time.
                        d.dismiss();

                        final Dialog d2 = new Dialog(v.getContext());
                        d2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d2.setContentView(R.layout.dialog3);


                        // This ring is static: touch is off and it always shows 100 of 100
                        // percent.
                        CircleDisplay cd  = (CircleDisplay) d2.findViewById(R.id.dialog3CircleDisplay);
                        cd.setAnimDuration(800);

                        cd.setValueWidthPercent(16f);
                        cd.setTextSize(12f);

                        cd.setDrawText(true);
                        cd.setDrawInnerCircle(true);
                        cd.setFormatDigits(0);
                        cd.setTouchEnabled(false);
                        cd.setUnit("%");
                        cd.setStepSize(1f);
                        cd.setInnerCircleColor(Color.WHITE);
                        cd.setTextColor(Color.WHITE);
                        cd.setVisibility(View.VISIBLE);
                        cd.setColor(Color.parseColor( "#52af77")); // green
                        cd.showValue(100f, 100f, false);


                        final EditText et_targetValue = (EditText) d2.findViewById(R.id.dialog3TargetValue);

                        // The field starts with the current target of the active parameter: PEF in
                        // L/m as an integer, or FEV1 in L as a float.
                        if (MainActivity.activeParameter ==  MainActivity.PEF_PARAMETER) {
                            TextView tv_targetLabel = (TextView) d2.findViewById(R.id.dialog3TargetLabel);
                            tv_targetLabel.setText(getString(R.string.MyPersonalPEF));
                            et_targetValue.setText(MainActivity.target_Pef.toString());
                            TextView tv_targetUnit = (TextView) d2.findViewById(R.id.dialog3TargetUnit);
                            tv_targetUnit.setText("L/m");
                        }
                        else {
                            TextView tv_targetLabel = (TextView) d2.findViewById(R.id.dialog3TargetLabel);
                            tv_targetLabel.setText(getString(R.string.MyPersonalFEV1));
                            et_targetValue.setText(MainActivity.target_Fev1.toString());
                            TextView tv_targetUnit = (TextView) d2.findViewById(R.id.dialog3TargetUnit);
                            tv_targetUnit.setText("L");
                        }


                        et_targetValue.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  // Tapping the field wipes it, so a new number is
                                                                  // typed from scratch.
                                                                  et_targetValue.setText("");
                                                                  et_targetValue.setTextColor(Color.BLACK);
                                                              }
                                                          }
                        );

                        et_targetValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                                // On Done the activity window's soft input mode is set to always
                                // hidden. Returning false leaves the event to the default handling
                                // as well.
                                if(actionId == EditorInfo.IME_ACTION_DONE) {
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                }
                                return false;
                            }
                        });


                        ImageView imgCancel = (ImageView) d2.findViewById(R.id.dialog3ImgCancel);
                        imgCancel.setOnClickListener (new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d2.dismiss();
                            }});


                        ImageView imgSave = (ImageView) d2.findViewById(R.id.dialog3ImgSave);
                        imgSave.setOnClickListener (new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The value is parsed according to the active parameter: PEF as a
                                // whole number, FEV1 as a decimal.
                                if (MainActivity.activeParameter ==  MainActivity.PEF_PARAMETER) {

                                    int tmpTarget;
                                    try {
                                        // Text like "350.5" fails parseInt. The error is shown and
                                        // the dialog stays open.
                                        tmpTarget = Integer.parseInt(et_targetValue.getText().toString());
                                    } catch (Exception e) {
                                        et_targetValue.setError(getString(R.string.InvalidValue) + " 30 <= PEF <= 880");
                                        return;
                                    }
                                    // The bounds are inclusive, so 30 and 880 are accepted. Target
                                    // and personal value get the same number, and the flag keeps
                                    // calculateTarget from overwriting the target with the
                                    // predicted one.
                                    if (tmpTarget >= 30 && tmpTarget <= 880) {
                                        MainActivity.usePersonalTargetPef = true;
                                        MainActivity.target_Pef = tmpTarget;
                                        MainActivity.personal_Pef = tmpTarget;
                                        calculateTarget();
                                        d2.dismiss();
                                    }
                                    else {
                                        et_targetValue.setError(getString(R.string.InvalidValue) + " 30 < PEF < 880");
                                    }
                                }
                                else {

                                    float tmpTarget;
                                    try {
                                        // FEV1 is rounded to hundredths. For "2.345": 234.5, then
                                        // Math.round gives 235, and the division below gives 2.35.
                                        tmpTarget = Math.round(Float.parseFloat(et_targetValue.getText().toString()) *100);
                                    } catch (Exception e) {
                                        et_targetValue.setError(getString(R.string.InvalidValue) + " 0 < FEV1 =< 6");
                                        return;
                                    }
                                    tmpTarget = tmpTarget/100f;

                                    // Accepts values above 0 up to 6 inclusive. "0.004" rounds to
                                    // 0 and is rejected, while "6" is accepted.
                                    if (tmpTarget > 0 && tmpTarget <= 6)  {
                                        MainActivity.usePersonalTargetFev1 = true;
                                        MainActivity.target_Fev1 = tmpTarget;
                                        MainActivity.personal_Fev1 = tmpTarget;
                                        calculateTarget();
                                        d2.dismiss();
                                    }
                                    else {
                                        et_targetValue.setError(getString(R.string.InvalidValue) + " 0 < FEV1 =< 6");
                                    }
                                }

                            }});


                        d2.show();


                    }});


                d.show();
            }
        });


        ImageView imgTreshold = (ImageView) view.findViewById(R.id.SETimgSwitchTreshold);
        imgTreshold.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // Flips between the two thresholds, and any value other than TRESHOLD_50 switches
                // to TRESHOLD_50. The switch's parent is passed because setActiveTreshold looks up
                // the 50 and 60 images and labels through it, so they must share that parent.
                if (MainActivity.treshold == MainActivity.TRESHOLD_50) setActiveTreshold((View) v.getParent(), MainActivity.TRESHOLD_60);
                else setActiveTreshold((View) v.getParent(), MainActivity.TRESHOLD_50);

            }
        });



       calendar = Calendar.getInstance();
        tvTargetValue = (TextView) view.findViewById(R.id.SETtargetValue);
        tvFev1Predicted = (TextView) view.findViewById(R.id.SETfev1Predicted);
        tvTargetUM = (TextView) view.findViewById(R.id.SETtargetUnit);
        // Same pattern that calculateTarget writes with, so a saved date parses back here.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        tvWeight = (TextView) view.findViewById(R.id.SETweight);
        if (currUnit == Unit.Metric) {
            // Shown with at most two decimals: 70.456 kg becomes round(7045.6) = 7046, then 70.46.
            tvWeight.setText(String.valueOf(Math.round (MainActivity.myPatient.getWeigth() * 100.0)/100.0f));
        }
        else {
            // kg to lbs: 70 kg is 154.3234 lbs, shown as 154.32. The text is set before its
            // watcher is attached, so filling it does not call calculateTarget.
            tvWeight.setText(String.valueOf(Math.round (MainActivity.myPatient.getWeigth() * 2.20462 * 100.0)/100.0f));
        }

        String weightDim;
        String heightDim;
        if (currUnit == Unit.Metric) {
            weightDim = " (kg)";
            heightDim = " (cm)";
        }
        else {
            weightDim = " (lbs)";
            heightDim = " (in)";
        }
        TextView tvWeightLabel = (TextView) view.findViewById(R.id.SETweightLabel);
        tvWeightLabel.setText(getString(R.string.Weight) + weightDim);

        TextView tvHeightLabel = (TextView) view.findViewById(R.id.SETheightLabel);
        tvHeightLabel.setText(getString(R.string.Height) + heightDim);


        // Working and accepted values both start from the stored patient, so calculateTarget has a
        // full profile before any field is edited.
        tmpHeigth = height = MainActivity.myPatient.getHeigth();
        tmpWeight = weight = MainActivity.myPatient.getWeigth();

        ethnicity = MainActivity.myPatient.getEthnicCode();
        gender =  MainActivity.myPatient.getGender();




        tvHeight = (TextView) view.findViewById(R.id.SETheight);
        if (currUnit == Unit.Metric) {
            tvHeight.setText(String.valueOf(Math.round(MainActivity.myPatient.getHeigth() * 100.0) / 100.0f));
        }
        else {
            // cm to inches: 170 cm is 66.929..., shown as 66.93. As with weight, the watcher is
            // attached later, so this does not trigger a recalculation.
            tvHeight.setText(String.valueOf(Math.round(MainActivity.myPatient.getHeigth() * 0.393701 * 100.0) / 100.0f));
        }



        tvHeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                return false;
            }
        });




        tvHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tmpStr = tvHeight.getText().toString();
                try {
                    if (currUnit == Unit.Metric) {
                        // For "172.345": 17234.5, then Math.round gives 17235, and float division
                        // gives 172.35. Empty or non-numeric text lands in the catch and becomes
                        // 0.
                        tmpHeigth = (float) Math.round(Float.parseFloat(tmpStr) * 100) / 100;
                    }
                    else {                          // From inches to cm
                        // Inches are converted back to cm without rounding, so 66.93 in gives
                        // about 170.0 cm.
                        tmpHeigth = Float.parseFloat(tmpStr) / 0.393701f;
                    }
                }
                catch (Exception e ) {
                    tmpHeigth = 0;
                }
                // height follows the text. Out of range it becomes 0, so a recalculation started
                // by another control rejects it.
                height = tmpHeigth;


                // Bounds are checked in cm whatever unit is shown; the Imperial message gives the
                // same bounds in inches. Only a valid height calls calculateTarget, so preferences
                // keep the last profile that passed.
                if (!(tmpHeigth >= 30 && tmpHeigth <= 250)) {
                    height = 0;
                    MainActivity.settingsAreOK = false;
                    MainActivity.mA.setDrawerState(false);
                    tvHeight.setBackgroundColor(getResources().getColor(R.color.orange));

                    if (currUnit == Unit.Metric)tvHeight.setError(getString(R.string.InvalidValue) + " 30cm <-> 250cm");
                    else tvHeight.setError(getString(R.string.InvalidValue) + " 11.81in <-> 98.42in");
                }
                else {
                    tvHeight.setError(null);
                    tvHeight.setBackgroundColor(Color.WHITE);

                    calculateTarget();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tvWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                return false;
            }
        });

        tvWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tmpStr = tvWeight.getText().toString();



                try {
                    if (currUnit == Unit.Metric) {
                        // Same two-decimal rounding as height: "72.345" becomes 72.35 kg.
                        tmpWeight = (float) Math.round(Float.parseFloat(tmpStr) * 100) / 100;
                    }
                    else {                          // From lbs to kg
                        // lbs to kg without rounding: 154.32 lbs gives about 70.0 kg.
                        tmpWeight = Float.parseFloat(tmpStr) / 2.20462f;
                    }

                }
                catch (Exception e ) {
                    tmpWeight = 0;
                }
                weight = tmpWeight;


                // The range is 1 to 350 kg inclusive, checked after conversion. The lbs message
                // shows the same bounds converted.
                if (!(tmpWeight >= 1 && tmpWeight <= 350)) {
                    weight = 0;
                    MainActivity.settingsAreOK = false;
                    MainActivity.mA.setDrawerState(false);
                    tvWeight.setBackgroundColor(getResources().getColor(R.color.orange));

                    if (currUnit == Unit.Metric) tvWeight.setError(getString(R.string.InvalidValue) + " 1kg <-> 350kg");
                    else tvWeight.setError(getString(R.string.InvalidValue) + " 2.20lbs <-> 771.60lbs");

                }
                else {
                    tvWeight.setError(null);
                    tvWeight.setBackgroundColor(Color.WHITE);
                    calculateTarget();
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        // Restore saved value
        SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
        // An empty string means no birth date was saved yet.
        String stringDate = settings.getString("stringDate", "");
        if (stringDate.equals("")) {
            // Initialize values
            data = calendar.getTime();
            dateBirth.setText(getString(R.string.SelectBirthData));
        } else {
                try {
                    // A stored date is parsed with the same pattern it was written with. The shown
                    // text uses the locale's default date style.
                    calendar.setTime(formatter.parse(stringDate));
                    data = calendar.getTime();
                    dateBirth.setText(DateFormat.getDateInstance().format(data));
                }
                catch (Exception e ) {
                    // An unreadable date is treated as no date.
                    data = calendar.getTime();
                    dateBirth.setText(getString(R.string.SelectBirthData));
                }
        }


        // Decorative ring in the layout, always shown full at 100 percent with touch disabled.
        CircleDisplay cd  = (CircleDisplay) view.findViewById(R.id.SETcircleDisplay);
        cd.setAnimDuration(800);
        cd.setValueWidthPercent(16f);
        cd.setTextSize(12f);
        cd.setDrawText(true);
        cd.setDrawInnerCircle(true);
        cd.setFormatDigits(0);
        cd.setTouchEnabled(false);
        cd.setUnit("%");
        cd.setStepSize(1f);
        cd.setInnerCircleColor(Color.WHITE);
        cd.setTextColor(Color.WHITE);
        cd.setVisibility(View.VISIBLE);
        cd.setColor(Color.parseColor( "#52af77")); // green
        cd.showValue(100f, 100f, false);



        // The target view starts with the PEF target and unit whatever parameter is active.
        // calculateTarget later switches it to FEV1 when that is the active one.
        tvTargetValue.setText(MainActivity.target_Pef.toString());
        tvTargetUM.setText("L/m");
        tvFev1Predicted.setText(getString(R.string.FEV1) + " " + MainActivity.predicted_Fev1.toString() + " L (" + getString(R.string.PredictedValue) + ")");



        // Draws the switch for the stored threshold. This also writes the threshold back to
        // preferences.
        setActiveTreshold(view, MainActivity.treshold);
        tvPredictedPersonalLabel.setText(getString(R.string.PredictedValue));





        genderSpinner = (Spinner) view.findViewById(R.id.SETgender);
        // Maps the gender code to a spinner position: -1 to 0, 0 to 1, 1 to 2. Any other code
        // leaves the spinner's default selection.
        switch (gender) {
            case -1:
                genderSpinner.setSelection(0);
                break;
            case 0:
                genderSpinner.setSelection(1);
                break;
            case 1:
                genderSpinner.setSelection(2);
                break;
        }


        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("Spinner Gender POS ", Integer.toString(position));
                Log.d("Spinner Gender ID ", Long.toString(id));

                // Reverse of the mapping above, keyed on the item id. Id 0 gives -1, which
                // calculateTarget rejects, so settings stay not OK until a gender is picked.
                switch ((int) id) {
                    case 0:
                        gender = -1;
                        break;
                    case 1:
                        gender = 0;
                        break;
                    case 2:
                        gender = 1;
                        break;
                }
                calculateTarget();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        ethnicitySpinner = (Spinner) view.findViewById(R.id.SETpopulationSpinner);
        // Codes 0 and 18 to 22 map in order to positions 0 to 5. Any other code leaves the default
        // selection.
        switch (ethnicity) {
            case 0:
                ethnicitySpinner.setSelection(0);
                break;
            case 18:
                ethnicitySpinner.setSelection(1);
                break;
            case 19:
                ethnicitySpinner.setSelection(2);
                break;
            case 20:
                ethnicitySpinner.setSelection(3);
                break;
            case 21:
                ethnicitySpinner.setSelection(4);
                break;
            case 22:
                ethnicitySpinner.setSelection(5);
                break;
        }


        ethnicitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("Spinner Ethnicity POS ", Integer.toString(position));
                Log.d("Spinner Ethnicity ID ", Long.toString(id));
                // Id 0 gives code 0, which calculateTarget rejects, and ids 1 to 5 give codes 18
                // to 22.
                switch ((int) id) {
                    case 0:
                        ethnicity = 0;
                        break;
                    case 1:
                        ethnicity = 18;
                        break;
                    case 2:
                        ethnicity = 19;
                        break;
                    case 3:
                        ethnicity = 20;
                        break;
                    case 4:
                        ethnicity = 21;
                        break;
                    case 5:
                        ethnicity = 22;
                        break;
                }
                calculateTarget();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });








        return view;
    }





    /**
     * Shared by the birth date text and its icon, so both open the same picker.
     */
    View.OnClickListener dateBirth_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                    showDatePicker();
        }
    };




    /**
     * Rebuilds MainActivity.myPatient from this fragment's fields and decides whether settings are
     * complete. Age at or below 0, zero height or weight, gender -1 or ethnic code 0 set
     * settingsAreOK false and call setDrawerState(false), then return before any target changes or
     * saving. Otherwise predicted FEV1 and PEF are computed, and targets follow them unless a
     * personal target is set. The target views then show the active parameter, and the profile
     * with the PEF values is saved.
     */
    void calculateTarget() {

        Log.d("Calculate target values", data.toString() + " " + Double.toString(height) + " " + Double.toString(weight) + " " + Integer.toString(gender) + " " + Integer.toString(ethnicity));

        // The shared patient is replaced even when the checks below fail, so other code also sees
        // the incomplete profile.
        MainActivity.myPatient = new Patient(data, height, weight, gender, ethnicity);



        if (MainActivity.myPatient.getAge() <= 0 || MainActivity.myPatient.getHeigth() == 0 || MainActivity.myPatient.getWeigth() == 0 || MainActivity.myPatient.getGender() == -1 || MainActivity.myPatient.getEthnicCode() == 0) {

            MainActivity.settingsAreOK = false;
            MainActivity.mA.setDrawerState(false);
            return;
        }

        MainActivity.settingsAreOK = true;
        MainActivity.mA.setDrawerState(true);

        // Rounded to hundredths: 3.456 L gives round(345.6) = 346, then 3.46.
        MainActivity.predicted_Fev1  = (float) Math.round(MainActivity.myPatient.getFev1Predicted_L() * 100)/100;
        MainActivity.predicted_Pef = MainActivity.myPatient.getPefPredicted_Lm();

        // With a personal target set, the stored target is kept and only the predicted value
        // changes.
        if (!MainActivity.usePersonalTargetFev1) MainActivity.target_Fev1 = MainActivity.predicted_Fev1;
        if (!MainActivity.usePersonalTargetPef) MainActivity.target_Pef = MainActivity.predicted_Pef;

        // Only the PEF branch refreshes the FEV1 predicted line. In the other branch the target
        // shown is FEV1 itself.
        if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER) {
            if (!MainActivity.usePersonalTargetPef) tvPredictedPersonalLabel.setText(getString(R.string.PredictedValue));
            else tvPredictedPersonalLabel.setText(getString(R.string.PersonalValue));
            tvTargetValue.setText(MainActivity.target_Pef.toString());
            tvTargetUM.setText("L/m");
            tvFev1Predicted.setText (getString(R.string.FEV1) +  " " + MainActivity.predicted_Fev1.toString() + " L (" + getString(R.string.PredictedValue) + ")");
        }
        else {
            if (!MainActivity.usePersonalTargetFev1) tvPredictedPersonalLabel.setText(getString(R.string.PredictedValue));
            else tvPredictedPersonalLabel.setText(getString(R.string.PersonalValue));
            tvTargetValue.setText(Float.toString(MainActivity.target_Fev1));
            tvTargetUM.setText("L");
        }


        // This runs after the views are updated, so a negative target is shown but not saved.
        if (MainActivity.target_Pef < 0 || MainActivity.target_Fev1 < 0) {
            MainActivity.settingsAreOK = false;
            MainActivity.mA.setDrawerState(false);
            return;
        }


        // Save values
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The birth date is written in the pattern that onCreateView parses back. commit writes
        // synchronously before returning.
        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString("stringDate", formatter.format(data));
        editor.putInt("ethnicity", ethnicity);
        editor.putFloat("weight", weight);
        editor.putFloat("height", height);
        editor.putInt("gender", gender);
        editor.putInt("targetPef", MainActivity.target_Pef);
        editor.putBoolean("usePersonalTargetPef", MainActivity.usePersonalTargetPef);
        editor.putInt("personalPef", MainActivity.personal_Pef);
        editor.putInt("predictedPef", MainActivity.predicted_Pef);
        editor.commit();
    }



    @Override
    public void onPause() {
        super.onPause();

    }




    /**
     * Opens the picker seeded with the current birth date. Year, month and day go in through its
     * arguments, with the month zero-based as Calendar gives it. The chosen date comes back
     * through ondate.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
    /**
     * Set Up Current Date Into dialog
     */
        Calendar calender = Calendar.getInstance();
        calender.setTime(data);
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
    /**
     * Set Call back to capture selected date
     */
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
    }



    /**
     * Checks the picked date against today. Both branches store and show the date, but only an
     * in-range one clears the error and calls calculateTarget; an out-of-range one sets
     * settingsAreOK false. Any exception is swallowed.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // getInstance starts at the current moment, so after year, month and day are set
                // the birth date keeps today's time of day. The difference below therefore counts
                // days from the same clock time.
                Calendar dataBirth = Calendar.getInstance();
                dataBirth.set(year, month, dayOfMonth);
                Calendar calendarNow = Calendar.getInstance();
                Date dateSet = dataBirth.getTime();

                calendarNow.setTime(new Date());
                Date dateNow = calendarNow.getTime();


                long diff = dateNow.getTime() - dateSet.getTime();
                // Integer division drops partial days.
                long days = diff / (1000 * 60 * 60 * 24);


                // 36526 days is about 100 years of 365.25 days, and 365 days is the minimum of one
                // year. A later date, or a future one, is rejected too.
                if (days > 36526 || days < 365) {
                    MainActivity.settingsAreOK = false;
                    MainActivity.mA.setDrawerState(false);

                    dateBirth.setBackgroundColor(getResources().getColor(R.color.orange));
                    dateBirth.setError(getString(R.string.InvalidValue) + " 1 <-> 100");
                    // An out-of-range date is still kept and shown, so reopening the picker starts
                    // from it, but no recalculation or save happens.
                    data = dataBirth.getTime();
                    dateBirth.setText(DateFormat.getDateInstance().format(data));
                }
                else {
                    dateBirth.setError(null);
                    dateBirth.setBackgroundColor(Color.WHITE);

                    data = dataBirth.getTime();
                    dateBirth.setText(DateFormat.getDateInstance().format(data));
                    calculateTarget();
                }
            } catch (Exception e) {
            }


        }
    };



    /**
     * Stores the threshold in MainActivity.treshold and in preferences under "treshold", then
     * highlights the chosen option. Its ellipse turns orange and its label white, while the other
     * option turns grey. The switch image points left for 50 and right for any other value. view
     * must contain the switch and both options.
     */
    void setActiveTreshold(View view, int tresh) {

        MainActivity.treshold = tresh;


        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("treshold", tresh);
        editor.commit();


        if (MainActivity.treshold == MainActivity.TRESHOLD_50) {

            ImageView imgSwitch = (ImageView) view.findViewById(R.id.SETimgSwitchTreshold);
            imgSwitch.setImageResource(R.drawable.switch_left);

            ImageView imageView = (ImageView) view.findViewById(R.id.SETimage50);
            imageView.setImageResource(R.drawable.ellisse_arancio);
            TextView textView = (TextView) view.findViewById(R.id.SET50Label);
            textView.setTextColor(Color.WHITE);

            imageView = (ImageView) view.findViewById(R.id.SETimage60);
            imageView.setImageResource(R.drawable.ellisse_grigio);
            textView = (TextView) view.findViewById(R.id.SET60Label);
            textView.setTextColor(Color.GRAY);
        }
        else {

            ImageView imgSwitch = (ImageView) view.findViewById(R.id.SETimgSwitchTreshold);
            imgSwitch.setImageResource(R.drawable.switch_right);

            ImageView imageView = (ImageView) view.findViewById(R.id.SETimage60);
            imageView.setImageResource(R.drawable.ellisse_arancio);
            TextView textView = (TextView) view.findViewById(R.id.SET60Label);
            textView.setTextColor(Color.WHITE);

            imageView = (ImageView) view.findViewById(R.id.SETimage50);
            imageView.setImageResource(R.drawable.ellisse_grigio);
            textView = (TextView) view.findViewById(R.id.SET50Label);
            textView.setTextColor(Color.GRAY);
        }
    }

}
