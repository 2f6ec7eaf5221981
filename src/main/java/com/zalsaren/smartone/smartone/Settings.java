/*
 * Fragment that shows and edits the patient's birth date, height, weight, gender and ethnicity,
 * plus the alert threshold and the PEF or FEV1 target. onCreateView fills the controls from
 * MainActivity.myPatient, the saved birth date and the MainActivity statics, then attaches
 * listeners. Each listener updates this fragment's fields and calls calculateTarget.
 * calculateTarget rebuilds the Patient, checks that every value is present, recomputes the
 * predicted and target values, refreshes the labels and writes the values to the activity's
 * private SharedPreferences. Height and weight are always kept in cm and kg. The imperial units,
 * chosen from the device locale, change only how the values are shown and parsed.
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

/**
 * Settings controller: initialize UI, perform persistence of selected settings
 */
public class Settings extends Fragment {

    /**
     * Chooses how the height and weight fields are shown and parsed; the height and weight fields
     * always hold metric values.
     */
    private enum Unit {
        Metric,
        Imperial
    };

    /**
     * Last value parsed by the height and weight text watchers, already converted to cm and kg;
     * set to 0 when the text does not parse as a number.
     */
    float  tmpHeigth = 0, tmpWeight = 0;
    /**
     * Weight in kg. It is 0 while the entry is out of range, and calculateTarget treats 0 as a
     * missing value.
     */
    private float weight;
    /**
     * Height in cm. It is 0 while the entry is out of range, and calculateTarget treats 0 as a
     * missing value.
     */
    private float height;
    /**
     * Ethnic code passed to Patient: 0 when undefined, 18 to 22 for spinner entries 1 to 5.
     */
    private int ethnicity;
    /**
     * Gender code passed to Patient: -1 when undefined, 0 and 1 for spinner entries 1 and 2.
     */
    private int gender;
    /**
     * Set once in onCreateView; the display conversions, the text watchers and the range messages
     * all branch on it.
     */
    private Unit currUnit;
    private Spinner ethnicitySpinner, genderSpinner;
    /**
     * Birth date. calculateTarget reads it, showDatePicker uses it as the picker's starting day,
     * and ondate replaces it.
     */
    private Date data;
    private int year;
    private int month;
    private int day;
    private Calendar calendar;

    /**
     * Birth date label; tapping it opens the date picker.
     */
    TextView dateBirth;
    /**
     * Target value, target unit, FEV1 predicted line and predicted/personal label, all refreshed
     * by calculateTarget.
     */
    private TextView  tvTargetValue, tvTargetUM, tvFev1Predicted, tvPredictedPersonalLabel;
    private TextView tvHeight;
    private TextView tvWeight;

    private DatePicker datePicker;


    // By default lets try to detect the user's units - if they are in the US, LR or MM then set units to Imperial
    private static Unit getUnit (){
        // Reads the country code of the default locale. US, LR and MM give Imperial; any other
        // code gives Metric.
        String country = Locale.getDefault().getCountry();
        if ( "US".equals( country ) ) return Unit.Imperial;      // USA
        if ( "LR".equals( country ) ) return Unit.Imperial;      // Liberia
        if ( "MM".equals( country ) ) return Unit.Imperial;      // Myanmar
        return Unit.Metric;
    }

    // Called when Fragment is created
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View myView = inflater.inflate( R.layout.activity_settings, container, false );

        // Must be set before the weight and height text is filled below, because both the
        // conversion and the unit labels depend on it.
        currUnit = getUnit();  // default to US units if in US... otherwise metric

        dateBirth = (TextView) myView.findViewById( R.id.SETbirthDate );
        // The label and the birth image (below) share one listener, so tapping either opens the
        // same date picker.
        dateBirth.setOnClickListener( dateBirth_click );

        tvPredictedPersonalLabel = (TextView) myView.findViewById(R.id.SETpredictedPersonalLabel);

        // User select Birth date
        ImageView imgBirth = (ImageView) myView.findViewById(R.id.SETimgBirth);
        imgBirth.setOnClickListener(dateBirth_click);

        ImageView imgChangeValue = (ImageView) myView.findViewById(R.id.SETimgChangeValue);
        // Target change runs through two dialogs. The first offers restore, cancel or personal
        // value. Choosing personal closes it and opens a second dialog where the user types a
        // value.
        imgChangeValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // Show Target Dialog massage
                    final Dialog dialog = new Dialog(view.getContext());
                    // requestWindowFeature has to be called before setContentView, or the dialog
                    // rejects the feature request.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog2);

                    // Select Restore target value
                    ImageView ivRestore = (ImageView) dialog.findViewById(R.id.dialog2ImgRestore);
                    ivRestore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Restore clears the personal flag only for the active parameter.
                            // calculateTarget then sees the flag is false and copies the predicted
                            // value back into the target.
                            if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER)
                                MainActivity.usePersonalTargetPef = false;
                            else
                                MainActivity.usePersonalTargetFev1 = false;
                            calculateTarget();
                            dialog.dismiss();
                        }
                    });

                        // Select not change the target value
                        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.dialog2ImgCancel);
                        // Closes the first dialog without changing any target state.
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                        // User select change the target value
                        ImageView ivMyPersonal = (ImageView) dialog.findViewById(R.id.dialog2ImgMyPersonal);
                        ivMyPersonal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first dialog is closed first. The new local `dialog` below
                            // shadows the outer one, so every listener further down closes the
                            // second dialog.
                            dialog.dismiss();
                            // Show Personal Target Dialog massage
                            final Dialog dialog = new Dialog(view.getContext());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog3);

                            // Set up like the ring on the main settings view: a fixed 100% display
                            // with touch turned off, so it only shows information.
                            CircleDisplay cd = (CircleDisplay) dialog.findViewById(R.id.dialog3CircleDisplay);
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
                            cd.setColor(Color.parseColor("#52af77"));
                            // Shows a value of 100 out of 100, so the ring always reads 100% for
                            // the entered target.
                            cd.showValue(100f, 100f, false);

                            // Insert new Target or personal/ideal as 100%
                            final EditText et_targetValue = (EditText) dialog.findViewById(R.id.dialog3TargetValue);

                            // The field is prefilled with the current target of the active
                            // parameter, with its unit: PEF as whole L/m, FEV1 as litres.
                            if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER){
                                ((TextView) dialog.findViewById(R.id.dialog3TargetLabel)).setText(getString(R.string.MyPersonalPEF));
                                et_targetValue.setText(MainActivity.target_Pef.toString());
                                ((TextView) dialog.findViewById(R.id.dialog3TargetUnit)).setText("L/m");
                            } else {
                                ((TextView) dialog.findViewById(R.id.dialog3TargetLabel)).setText(getString(R.string.MyPersonalFEV1));
                                et_targetValue.setText(MainActivity.target_Fev1.toString());
                                ((TextView) dialog.findViewById(R.id.dialog3TargetUnit)).setText("L");
                            }
                            et_targetValue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the field clears it, so the user types a fresh value
                                    // instead of editing the prefilled one.
                                    et_targetValue.setText("");
                                    et_targetValue.setTextColor(Color.BLACK);
                                }
                            });
                            et_targetValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                /**
                                 * Waits for user to press Return / Finished on target value
                                 */
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // Done only hides the keyboard. Returning false lets the
                                    // default editor-action handling run as well.
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        // Forcing to hide software keyboard
                                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    }
                                    return false;
                                }
                            });

                            // Cancel operation
                            ImageView ivCancel = (ImageView) dialog.findViewById(R.id.dialog3ImgCancel);
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            // Save new parameter
                            ImageView ivSave = (ImageView) dialog.findViewById(R.id.dialog3ImgSave);
                            ivSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int iTargetValue;
                                    // A PEF target must parse as an integer in 30 to 880
                                    // inclusive. For example, "450" is accepted, while "450.5"
                                    // fails parseInt and "20" fails the range check. In both
                                    // failure cases the error is set and the dialog stays open.
                                    if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER) {

                                        try {
                                            iTargetValue = Integer.parseInt(et_targetValue.getText().toString());
                                        } catch (Exception e) {
                                            et_targetValue.setError(getString(R.string.InvalidValue) + " 30 <= PEF <= 880");
                                            return;
                                        }
                                        if ((iTargetValue < 30) || (iTargetValue > 880)) {
                                            et_targetValue.setError(getString(R.string.InvalidValue) + " 30 < PEF < 880");
                                            return;
                                        }
                                        // The flag stops calculateTarget from overwriting
                                        // target_Pef with the predicted value. personal_Pef keeps
                                        // a separate copy that calculateTarget saves.
                                        MainActivity.usePersonalTargetPef = true;  // user has entered a value so users value overrides predicted
                                        MainActivity.target_Pef = iTargetValue;  // target can be changed so that an exact value can be used - default is predicted
                                        MainActivity.personal_Pef = iTargetValue;
                                        calculateTarget();
                                        dialog.dismiss();
                                    } else {
                                        float ftargetValue;
                                        try {
                                            // FEV1 is rounded to two decimals by scaling by 100:
                                            // "2.345" becomes 234.5, rounds to 235 and ends as
                                            // 2.35. The range test then runs on the rounded value,
                                            // so "0.004" becomes 0 and is rejected.
                                            ftargetValue = (Float.parseFloat(et_targetValue.getText().toString()) * 100.0f);
                                            iTargetValue= Math.round(ftargetValue);
                                        } catch (Exception e) {
                                            et_targetValue.setError(getString(R.string.InvalidValue) + " 0 < FEV1 =< 6");
                                            return;
                                        }
                                        ftargetValue = (iTargetValue / 100.0f);
                                        if ((ftargetValue <= 0) || (ftargetValue > 6)) {
                                            et_targetValue.setError(getString(R.string.InvalidValue) + " 0 < FEV1 =< 6");
                                            return;
                                        }
                                        // Same as for PEF: the flag makes the user's FEV1 value
                                        // win over the predicted one in calculateTarget.
                                        MainActivity.usePersonalTargetFev1 = true;  // user has entered a value so users value overrides predicted
                                        MainActivity.target_Fev1 = ftargetValue;  // target can be changed so that an exact value can be used - default is predicted
                                        MainActivity.personal_Fev1 = ftargetValue;
                                        calculateTarget();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            // Shows the personal-target dialog once all its listeners are in
                            // place.
                            dialog.show();
                        }
                    });
                    // Shows the first dialog once all three of its choices are wired.
                    dialog.show();
                }
        });
        ImageView imgSwtichTreshold = (ImageView) myView.findViewById(R.id.SETimgSwitchTreshold);
        // Switches to TRESHOLD_60 only when the current value is TRESHOLD_50; any other value
        // switches to TRESHOLD_50. The switch's parent is passed in, so the threshold images and
        // labels have to sit inside that parent for findViewById to find them.
        imgSwtichTreshold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Change Treshold
                if (MainActivity.treshold == MainActivity.TRESHOLD_50) {
                    setActiveTreshold((View) view.getParent(), MainActivity.TRESHOLD_60);
                } else
                    setActiveTreshold((View) view.getParent(), MainActivity.TRESHOLD_50);
            }
        });

        // Save views to use later
        final Calendar calendar = Calendar.getInstance();
        tvTargetValue = (TextView) myView.findViewById(R.id.SETtargetValue);
        tvFev1Predicted = (TextView) myView.findViewById(R.id.SETfev1Predicted);
        tvTargetUM = (TextView) myView.findViewById(R.id.SETtargetUnit);

        // Uses the same pattern calculateTarget uses to write "stringDate", so the saved date
        // parses back here.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        tvWeight = (TextView) myView.findViewById(R.id.SETweight);
        // The text is set before the weight TextWatcher is added further down, so this setup does
        // not trigger calculateTarget. Imperial converts kg to lbs: 70 kg × 2.20462 = 154.3234,
        // which rounds at two decimals to 154.32.
        if (currUnit == Unit.Metric)
            tvWeight.setText(String.valueOf(Math.round((double) MainActivity.myPatient.getWeigth() * 100) / 100f));
        else
            tvWeight.setText(String.valueOf(Math.round((double) MainActivity.myPatient.getWeigth() * 2.20462 * 100) / 100f));

        // Subscribe units for height and weight
        String um_height, um_weight;
        // The unit suffix is appended to the Height and Weight labels.
        if (currUnit == Unit.Metric){
            um_height = " (cm)"; um_weight = " (kg)";
        } else {
            um_height = " (in)"; um_weight = " (lbs)";
        }
        ((TextView) myView.findViewById(R.id.SETweightLabel)).setText(getString(R.string.Weight) + um_weight);
        ((TextView) myView.findViewById(R.id.SETheightLabel)).setText(getString(R.string.Height) + um_height);

        // Copies the patient's metric values into the fields, so calculateTarget can rebuild a
        // full Patient even when only one control changes.
        height = MainActivity.myPatient.getHeigth();
        tmpHeigth = height;

        weight = MainActivity.myPatient.getWeigth();
        tmpWeight = weight;

        ethnicity = MainActivity.myPatient.getEthnicCode();
        gender = MainActivity.myPatient.getGender();

        // Initialize Height
        tvHeight = (TextView) myView.findViewById(R.id.SETheight);
        // Set before the height watcher is attached, as with weight. Imperial converts cm to
        // inches: 170 cm × 0.393701 = 66.929, shown as 66.93.
        if (currUnit == Unit.Metric)
            tvHeight.setText(String.valueOf(Math.round((double) MainActivity.myPatient.getHeigth() * 100) / 100f));
        else
            tvHeight.setText(String.valueOf(Math.round((double) MainActivity.myPatient.getHeigth() * 0.393701 * 100) / 100f));


        // As with the target field: Done hides the keyboard, and returning false leaves default
        // handling in place.
        tvHeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * Waits for user to press Return / Finished on height
             */
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Forcing to hide software keyboard
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                return false;
            }
        });

        // Handle changes in user input for height - this executes whenever text changes - not just when return is pressed
        tvHeight.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
            }
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }
            // Re-parses the whole text on every keystroke. Metric rounds to two decimals (175.456
            // becomes 17545.6, then 17546, then 175.46). Imperial divides inches by 0.393701
            // without rounding (70 in is about 177.8 cm). Text that does not parse, including a
            // cleared field, gives 0 and falls into the out-of-range branch.
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                float fheight;
                int iheight;
                String heightString = tvHeight.getText().toString();


                try {
                    if (currUnit == Unit.Metric) {
                        fheight = (Float.parseFloat(heightString) * 100.0f);
                        iheight=Math.round(fheight);
                        tmpHeigth = (float) iheight / 100.0f;
                    } else
                        tmpHeigth = Float.parseFloat(heightString) / 0.393701f;
                } catch (Exception e) {
                    tmpHeigth = 0;
                }

                // The field takes the parsed value, or 0 when it is out of range, so a later
                // recalculation triggered by another control rejects it.
                height = tmpHeigth;

                // Value must be between 30 and 250 cm
                if ((tmpHeigth >= 30) && (tmpHeigth <= 250)) {
                    // In range: the error and orange background are cleared, then target,
                    // predicted values and saved settings are recomputed.
                    tvHeight.setError(null);
                    tvHeight.setBackgroundColor(Color.WHITE);
                    calculateTarget();
                } else {
                    // Out of range: settings are marked incomplete and the drawer is locked.
                    // calculateTarget is not called, so the saved preferences keep their last
                    // valid values. The inch bounds in the message are the 30 cm and 250 cm limits
                    // converted.
                    height = 0;
                    MainActivity.settingsAreOK = false;
                    MainActivity.mA.setDrawerState(false);
                    tvHeight.setBackgroundColor(getResources().getColor(R.color.orange));
                    if (currUnit == Unit.Metric)
                        tvHeight.setError(getString(R.string.InvalidValue) + " 30cm <-> 250cm");
                    else
                        tvHeight.setError(getString(R.string.InvalidValue) + " 11.81in <-> 98.42in");
                }
            }
        });

        tvWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * Waits for user to press Return / Finished on weight
             */
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Forcing to hide software keyboard
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                return false;
            }
        });

        // Handle changes in user input for weight - this executes whenever text changes - not just when return is pressed
        tvWeight.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
            }
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }
            // Same parsing as height: metric rounds kg to two decimals, imperial converts lbs to
            // kg by dividing by 2.20462 (150 lbs is about 68.04 kg), and text that does not parse
            // gives 0.
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                float fweight;
                String weightString = tvWeight.getText().toString();

                try {
                    if (currUnit == Unit.Metric) {
                        fweight=(Float.parseFloat(weightString) * 100.0f);
                        tmpWeight = (float)Math.round(fweight) / 100.0f;
                    } else
                        tmpWeight = Float.parseFloat(weightString) / 2.20462f;
                } catch (Exception e) {
                    tmpWeight = 0;
                }

                weight = tmpWeight;

                // Weight must be 1 to 350 kg
                if ((tmpWeight >= 1) && (tmpWeight <= 350)) {
                    // In range: the error state is cleared and everything is recomputed through
                    // calculateTarget.
                    tvWeight.setError(null);
                    tvWeight.setBackgroundColor(Color.WHITE);
                    calculateTarget();
                } else {
                    // Out of range: weight is set to 0 and settings are marked incomplete; nothing
                    // is saved. The lbs bounds in the message are 1 kg and 350 kg converted.
                    weight = 0;
                    MainActivity.settingsAreOK = false;
                    MainActivity.mA.setDrawerState(false);
                    tvWeight.setBackgroundColor(getResources().getColor(R.color.orange));
                    if (currUnit == Unit.Metric)
                        tvWeight.setError(getString(R.string.InvalidValue) + " 1kg <-> 350kg");
                    else
                        tvWeight.setError(getString(R.string.InvalidValue) + " 2.20lbs <-> 771.60lbs");
                }
            }
        });

        // Load Preference value
        SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
        // The default of "" marks that no birth date was saved. In that case data becomes the
        // current time and the label shows the prompt text.
        String tmpStringData = settings.getString("stringDate", "");

        if (tmpStringData.equals("")) {
            data = calendar.getTime();
            dateBirth.setText(getString(R.string.SelectBirthData));
        } else {
            try {
                // A saved string that fails to parse is ignored, leaving data and the label
                // unchanged.
                calendar.setTime(sdf.parse(tmpStringData));
                data = calendar.getTime();
                dateBirth.setText(DateFormat.getDateInstance().format(data));
            } catch (Exception e)
            {}
        }

        // The ring on the main view is a fixed 100% display, set up the same way as the one in the
        // personal-target dialog.
        final CircleDisplay cdt = (CircleDisplay) myView.findViewById(R.id.SETcircleDisplay);
        cdt.setAnimDuration(800);
        cdt.setValueWidthPercent(16f);
        cdt.setTextSize(12f);
        cdt.setDrawText(true);
        cdt.setDrawInnerCircle(true);
        cdt.setFormatDigits(0);
        cdt.setTouchEnabled(false);
        cdt.setUnit("%");
        cdt.setStepSize(1f);
        cdt.setInnerCircleColor(Color.WHITE);
        cdt.setTextColor(Color.WHITE);
        cdt.setVisibility(View.VISIBLE);
        cdt.setColor(Color.parseColor("#52af77"));

        cdt.showValue(100f, 100f, false);
        // At start-up the PEF target and unit are always shown, whatever activeParameter holds.
        // calculateTarget switches them to FEV1 on its next successful run.
        tvTargetValue.setText(MainActivity.target_Pef.toString());
        tvTargetUM.setText("L/m");
        tvFev1Predicted.setText(getString(R.string.FEV1) + " " + MainActivity.predicted_Fev1.toString() + " L (" + getString(R.string.PredictedValue) + ")");

        // Display Current Setting Threshold
        setActiveTreshold(myView, MainActivity.treshold);

        tvPredictedPersonalLabel.setText(getString(R.string.PredictedValue));
        // Subscribe for select gender
        // Initialize Gender
        genderSpinner = (Spinner) myView.findViewById(R.id.SETgender);
        // Maps gender codes -1, 0 and 1 to spinner positions 0, 1 and 2. Any other code leaves the
        // spinner's default selection.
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
        // The switch uses the item id, not the position, so it relies on ids 0 to 2 matching the
        // entries. An id outside 0 to 2 keeps the previous gender but still recalculates.
        genderSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spnPos, long id) {
                Log.d("Spinner Gender POS ", Integer.toString(spnPos));
                Log.d("Spinner Gender ID ", Long.toString(id));
                switch((int)id) {
                    case 0: // Undefined
                        gender = -1;
                        break;
                    case 1: // male
                        gender = 0;
                        break;
                    case 2: // female
                        gender = 1;
                        break;
                }
                calculateTarget();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Initialize ethnicity
        ethnicitySpinner = (Spinner) myView.findViewById( R.id.SETpopulationSpinner);
        // Maps ethnic codes 0 and 18 to 22 onto spinner positions 0 to 5. Other codes leave the
        // default selection.
        switch (this.ethnicity) {
            case 0: // Undefined
                ethnicitySpinner.setSelection(0);
                break;
            case 18: // Caucasian
                ethnicitySpinner.setSelection(1);
                break;
            case 19: // Oriental
                ethnicitySpinner.setSelection(2);
                break;
            case 20: // Mediterranean
                ethnicitySpinner.setSelection(3);
                break;
            case 21: // Native American
                ethnicitySpinner.setSelection(4);
                break;
            case 22: // African-American
                ethnicitySpinner.setSelection(5);
                break;
        }


        // The inverse of the mapping above, again keyed on the item id. Each selection runs
        // calculateTarget.
        ethnicitySpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spnPos, long id) {

                Log.d("Spinner Ethnicity POS ",Integer.toString(spnPos));
                Log.d("Spinner Ethnicity ID ",Long.toString(id));

                switch((int)id) {
                    case 0: // Undefined
                        ethnicity = 0;
                        break;
                    case 1: // Caucasian
                        ethnicity = 18;
                        break;
                    case 2: // Oriental
                        ethnicity = 19;
                        break;
                    case 3: // Mediterranean
                        ethnicity = 20;
                        break;
                    case 4: // Native American
                        ethnicity = 21;
                        break;
                    case 5: // African American
                        ethnicity = 22;
                        break;
                }
                calculateTarget();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });


        // The fully wired view is handed to the framework to display.
        return myView;
    }

    /**
     * Method to calculate the Target parameter depending on Patient data:
     * This method is called whenever there is any update to one of the demographic fields: gender, date of birth, weight, height, ethnic code
     * Note that the default is to use predicted. This target can be overridden by the user directly.
     * Any use of this new target can be reverted back to the default predicted target by clicking on the restore button
     * The default target remains the predicted value regardless of any changes to the settings.
     */
    void calculateTarget() {


        // Updates Patient data based on latest settings
        Log.d("Calculate target values", data.toString() + " " + Double.toString(height) + " " + Double.toString(weight) + " " + Integer.toString(gender) + " " + Integer.toString(ethnicity));
        // Replaces the shared MainActivity.myPatient on every call, using the fragment's current
        // field values, including any 0 left by a rejected height or weight.
        MainActivity.myPatient = new Patient(data, height, weight, gender, ethnicity);

        // Check if has the all data and NOT DEFAULT STATE
        if ( (MainActivity.myPatient.getAge() <= 0)  | (MainActivity.myPatient.getHeigth() == 0) | (MainActivity.myPatient.getWeigth() == 0) | (MainActivity.myPatient.getGender() == -1) | (MainActivity.myPatient.getEthnicCode() == 0) )
        {
            // Missing data is an age of 0 or less, a height or weight of 0, gender -1 or ethnicity
            // 0. In that case settings are marked incomplete, the drawer is locked, and the method
            // returns before recomputing or saving.
            MainActivity.settingsAreOK = false;
            MainActivity.mA.setDrawerState(false);
            return;
        }
        // Only complete demographics unlock the drawer.
        MainActivity.settingsAreOK = true;
        MainActivity.mA.setDrawerState(true);

//        recalculate the predicted and target values

        // Get predicted values directly from patient based on gender, age, height, ethnicity
        MainActivity.predicted_Fev1 = Math.round(MainActivity.myPatient.getFev1Predicted_L() * 100.0) / 100.0f;
        // predicted_Fev1 above is rounded to two decimals, for example 3.456 becomes 345.6, then
        // 346, then 3.46. predicted_Pef is taken as Patient returns it.
        MainActivity.predicted_Pef = MainActivity.myPatient.getPefPredicted_Lm();

        // Changes to predicted value always cause target to be set to predicted value. Target can still be changed by user and changes against predicted indicated to user
        if (!(MainActivity.usePersonalTargetFev1)) MainActivity.target_Fev1 = MainActivity.predicted_Fev1;
        // A target follows its predicted value only while its personal flag is false. A personal
        // value set in the dialog survives demographic changes until Restore clears the flag.
        if (!(MainActivity.usePersonalTargetPef)) MainActivity.target_Pef = MainActivity.predicted_Pef;

        // The label shows whether the active parameter uses the predicted or the personal value.
        // The FEV1 predicted line is refreshed only in the PEF branch.
        if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER) {
            if (!(MainActivity.usePersonalTargetPef))
                tvPredictedPersonalLabel.setText(getString(R.string.PredictedValue));
            else
                tvPredictedPersonalLabel.setText(getString(R.string.PersonalValue));
            tvTargetValue.setText(MainActivity.target_Pef.toString());
            tvTargetUM.setText("L/m");
            tvFev1Predicted.setText(getString(R.string.FEV1) + " " + MainActivity.predicted_Fev1.toString() + " L (" + getString(R.string.PredictedValue) + ")");
        } else {
            if (!(MainActivity.usePersonalTargetFev1))
                tvPredictedPersonalLabel.setText(getString(R.string.PredictedValue));
            else
                tvPredictedPersonalLabel.setText(getString(R.string.PersonalValue));
            tvTargetValue.setText(Float.toString(MainActivity.target_Fev1));
            tvTargetUM.setText("L");
        }

            // Handle invalid predicted values
        if (  (MainActivity.target_Pef < 0) || (MainActivity.target_Fev1 < 0) ) {
            // A negative target marks the settings incomplete and returns before anything is
            // saved.
            MainActivity.settingsAreOK = false;
            MainActivity.mA.setDrawerState(false);
            return;
        }
        // Save all parameters use for compute the target for future use
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Written in the pattern onCreateView parses, so the birth date round-trips between
        // sessions.
        final String tmpStringData = sdf.format(data);

        // commit writes synchronously. The FEV1 target, its personal value and its flag are not
        // among the keys written here, and the threshold is saved by setActiveTreshold.
        SharedPreferences.Editor prefEditor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        prefEditor.putString("stringDate", tmpStringData);  // value to store
        prefEditor.putInt("ethnicity", ethnicity);  // value to store
        prefEditor.putFloat("weight", weight);  // value to store
        prefEditor.putFloat("height", height);  // value to store
        prefEditor.putInt("gender", gender);  // value to store
        prefEditor.putInt("targetPef", MainActivity.target_Pef);  // value to store
        prefEditor.putBoolean("usePersonalTargetPef", MainActivity.usePersonalTargetPef);  // value to store
        prefEditor.putInt("personalPef", MainActivity.personal_Pef);  // value to store
        prefEditor.putInt("predictedPef", MainActivity.predicted_Pef);  // value to store
        prefEditor.commit();    // commit changes

    }

    /**
     * Does nothing beyond the framework's own pause handling; settings are saved as they change,
     * not here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Run when user clicks on value for Birth Day
     */
    View.OnClickListener dateBirth_click = new View.OnClickListener() {
        // Shared by the birth label and the birth image.
        public void onClick(View v) {
            showDatePicker();
        }
    };

    /**
     * Show the Date Picker Dialog for Birth Day
     */
    private void showDatePicker() {
        // The starting date goes to the picker through argument keys year, month and day. month is
        // Calendar's zero-based month.
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calendar = Calendar.getInstance();
        // Set data came to editor
        calendar.setTime(data);

        // The picker opens on the current birth date, which is the current time when none was
        // saved.
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);

        /**
         * Set Call back to handle selected date
         */
        date.setCallBack(ondate);
        // ondate receives the chosen date once the user confirms it.
        date.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Checks that the chosen birth date gives an age between about 1 and 100 years before using it
     * in calculations.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            long minimumAge, maximumAge;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                minimumAge = 1;
                maximumAge = 100;
                String dateString;
                Calendar calendar = Calendar.getInstance();
                // Sets only year, month and day. The time of day stays as now, so the stored Date
                // carries the current time.
                calendar.set(year, month, day);

                Calendar calendarNow = Calendar.getInstance();

                Date dateSet = calendar.getTime();
                calendarNow.setTime(new Date());
                Date dateNow = calendarNow.getTime();

                // Milliseconds between now and the chosen date, divided into whole days with
                // truncation. A date 30 years back gives about 10957 days and passes. Yesterday
                // gives 1 and fails.
                long daysDiff = (dateNow.getTime() - dateSet.getTime());
                daysDiff = daysDiff / (1000 * 60 * 60 * 24);

                // Accepts 365 to 36526 days (100 × 365.25 + 1), so a date from one to about 100
                // years ago passes. A later or future date is rejected.
                if ((daysDiff <= (maximumAge*365.25+1)) && (daysDiff >= minimumAge*365)) {
                    // Accepted: the error state is cleared, the date is stored and shown in the
                    // locale's date format, then everything is recomputed and saved.
                    dateBirth.setError(null);
                    dateBirth.setBackgroundColor(Color.WHITE);
                    data = calendar.getTime();
                    dateString = DateFormat.getDateInstance().format(data);
                    dateBirth.setText(dateString);
                    calculateTarget();
                } else {
                    // Rejected: settings are marked incomplete, but data is still replaced and
                    // shown. A later recalculation from another control will then use this date.
                    MainActivity.settingsAreOK = false;
                    MainActivity.mA.setDrawerState(false);
                    dateBirth.setBackgroundColor(getResources().getColor(R.color.orange));
                    dateBirth.setError(getString(R.string.InvalidValue) + " " + minimumAge + " <-> " + maximumAge);
                    data = calendar.getTime();
                    dateString = DateFormat.getDateInstance().format(data);
                    dateBirth.setText(dateString);
                }

            } catch (Exception e) {
            }
        }
    };

    /**
     * Set the Current Alert Threshold
     */
    void setActiveTreshold(View myView, int theshold) {
        // Updates the shared threshold and saves it synchronously under "treshold". It then
        // redraws the controls: the active option gets the orange ellipse and a white label, and
        // the other gets grey. All five looked-up views must be inside myView.
        MainActivity.treshold = theshold;
        // Save actual setting
        SharedPreferences.Editor prefEditor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        prefEditor.putInt("treshold", theshold);  // value to store
        prefEditor.commit();    // commit changes
        if (MainActivity.treshold == MainActivity.TRESHOLD_50) {
            ((ImageView) myView.findViewById(R.id.SETimgSwitchTreshold)).setImageResource(R.drawable.switch_left);
            ((ImageView) myView.findViewById(R.id.SETimage50)).setImageResource(R.drawable.ellisse_arancio);
            ((TextView) myView.findViewById(R.id.SET50Label)).setTextColor(Color.WHITE);
            ((ImageView) myView.findViewById(R.id.SETimage60)).setImageResource(R.drawable.ellisse_grigio);
            ((TextView) myView.findViewById(R.id.SET60Label)).setTextColor(Color.GRAY);
        } else {
            ((ImageView) myView.findViewById(R.id.SETimgSwitchTreshold)).setImageResource(R.drawable.switch_right);
            ((ImageView) myView.findViewById(R.id.SETimage50)).setImageResource(R.drawable.ellisse_grigio);
            ((TextView) myView.findViewById(R.id.SET50Label)).setTextColor(Color.GRAY);
            ((ImageView) myView.findViewById(R.id.SETimage60)).setImageResource(R.drawable.ellisse_arancio);
            ((TextView) myView.findViewById(R.id.SET60Label)).setTextColor(Color.WHITE);
        }
    }

}
