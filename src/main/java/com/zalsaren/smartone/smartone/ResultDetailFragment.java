/*
 * Shows one stored trial in detail and lets the user edit its note and cycle six symptom levels,
 * saving both when the fragment pauses. onCreateView loads the row whose id is in
 * MainActivity.mA.cursorDetailPosition, fills the value, unit and ring views, and parses the
 * symptom string into the symptoms field. onStart then draws all six symptom icons from that
 * array, and each container tap advances one level. onPause writes the note text and the
 * re-encoded levels to the row held in _id. These three fields are the state the steps share, so
 * onCreateView must run before the others.
 */
package com.zalsaren.smartone.smartone;

import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A simple {@link android.app.Fragment} subclass.
 *
 */
public class ResultDetailFragment extends Fragment {

    /**
     * Six severity levels, each 0 to 3, one per symptom. The index matches the numeric suffix of
     * the FRDimgSympt and FRDcontainerSympt ids.
     */
    private int[] symptoms = new int[6];
    private EditText note;
    /**
     * Row id read in onCreateView; onPause saves the note and symptoms to this row.
     */
    private long _id;

    public ResultDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Resize the layout when the soft keyboard is shown
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_result_detail, container, false);
        Log.d("CursorID", Integer.toString(MainActivity.mA.cursorDetailPosition));
        // cursorDetailPosition is passed straight to getTrialRowCursor, so it is used as a row id,
        // not a list position.
        Cursor trialsCmd = MainActivity.mA.db.getTrialRowCursor(MainActivity.mA.cursorDetailPosition);
        // A view recreated after the id was reset finds no row and stays empty.
        if (!trialsCmd.moveToFirst()) {
            trialsCmd.close();
            return rootView;
        }

        _id = trialsCmd.getLong(trialsCmd.getColumnIndex("_id"));

        ImageView imgFDicon = (ImageView)rootView.findViewById(R.id.FRDicon);
        TextView idTV = (TextView) rootView.findViewById(R.id.FRDtext2);
        TextView resultTextView = (TextView)rootView.findViewById(R.id.FRDresult);
        TextView fev1TextView = (TextView)rootView.findViewById(R.id.FRDresultFev1);
        note = (EditText)rootView.findViewById(R.id.FRDnote);

        idTV.setText("#" + String.valueOf(_id));

        // Only a testType of exactly OXI counts as oximetry: SpO2 goes in the main value with % as
        // its unit and heart rate below. Other rows show PEF in L/m, FEV1 in litres, and the ring.
        if (trialsCmd.getString(trialsCmd.getColumnIndex("testType"))!=null && trialsCmd.getString(trialsCmd.getColumnIndex("testType")).matches("OXI"))
        {
            resultTextView.setText(trialsCmd.getString(trialsCmd.getColumnIndex("spo2")));
            fev1TextView.setText(trialsCmd.getString(trialsCmd.getColumnIndex("hr")) + " bpm");
            View iconView = rootView.findViewById(R.id.FRDicon);
            iconView.setVisibility(View.VISIBLE);
            TextView textViewUM = (TextView) rootView.findViewById(R.id.FRDum);
            textViewUM.setText("%");
        }else {
            TextView textViewUM = (TextView) rootView.findViewById(R.id.FRDum);
            textViewUM.setText("L/m");
            View iconView = rootView.findViewById(R.id.FRDicon);
            iconView.setVisibility(View.INVISIBLE);
            resultTextView.setText(trialsCmd.getString(trialsCmd.getColumnIndex("pef")));
            fev1TextView.setText(getString(R.string.FEV1) + " " + trialsCmd.getString(trialsCmd.getColumnIndex("fev1")) + " L");

            CircleDisplay cd = (CircleDisplay) rootView.findViewById(R.id.FRDcircleDisplay);
            float pefValue = Integer.parseInt(trialsCmd.getString(trialsCmd.getColumnIndex("pef")));
            cd.setAnimDuration(800);
            cd.setValueWidthPercent(16f);
            cd.setTextSize(16f);
            cd.setDrawText(true);
            cd.setDrawInnerCircle(true);
            cd.setFormatDigits(0);
            cd.setTouchEnabled(false);
            cd.setUnit("%");
            cd.setStepSize(1f);
            cd.setInnerCircleColor(Color.WHITE);
            cd.setTextColor(Color.WHITE);
            cd.setVisibility(View.VISIBLE);
            // The ring is drawn full, 100 of 100, in the colour for the row's code: colorPef when
            // activeParameter is PEF_PARAMETER, colorFev1 otherwise. Codes other than 1 and 2 take
            // the case-3 colour.
            if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER) {
                switch (trialsCmd.getInt(trialsCmd.getColumnIndex("colorPef"))) {
                    case 1:
                        cd.setColor(Color.parseColor("#52af77"));
                        break;
                    case 2:
                        cd.setColor(Color.parseColor("#f1990b"));
                        break;
                    case 3:
                    default:
                        cd.setColor(Color.parseColor("#de362e"));
                }
            } else {
                switch (trialsCmd.getInt(trialsCmd.getColumnIndex("colorFev1"))) {
                    case 1:
                        cd.setColor(Color.parseColor("#52af77"));
                        break;
                    case 2:
                        cd.setColor(Color.parseColor("#f1990b"));
                        break;
                    case 3:
                    default:
                        cd.setColor(Color.parseColor("#de362e"));
                }
            }

            cd.showValue(100f,100f,false);
        }

        String tmpNote = trialsCmd.getString(trialsCmd.getColumnIndex("note"));

        note.setText(tmpNote);
        //Init all simptoms
        symptoms = convertStringToSymptoms(trialsCmd.getString(trialsCmd.getColumnIndex("symptoms")));
        trialsCmd.close();


        // Each container cycles its own symptom index, 0 to 5, through setSymptoms.
        rootView.findViewById(R.id.FRDcontainerSympt00).setOnClickListener(imgSymptom00_Click);

        rootView.findViewById(R.id.FRDcontainerSympt01).setOnClickListener(imgSymptom01_Click);

        rootView.findViewById(R.id.FRDcontainerSympt02).setOnClickListener(imgSymptom02_Click);

        rootView.findViewById(R.id.FRDcontainerSympt03).setOnClickListener(imgSymptom03_Click);

        rootView.findViewById(R.id.FRDcontainerSympt04).setOnClickListener(imgSymptom04_Click);

        rootView.findViewById(R.id.FRDcontainerSympt05).setOnClickListener(imgSymptom05_Click);

        // Unless graphic is set, the shared id is reset to 0 once the row has been read, so a
        // fragment built later without a new id set loads id 0.
        if (!MainActivity.mA.graphic)
            MainActivity.mA.cursorDetailPosition=0;

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onCreateView, so getView is available. Passing firstUpdate as true draws each
        // icon from its loaded level without changing it.
        for (int i=0; i<6; i++)
            setSymptoms(i,true);
    }

    //Symptoms
    private void setSymptoms(int idSymptom, Boolean firstUpdate)
    {
        ImageView imgSymptom = (ImageView) getView().findViewById(R.id.FRDimgSympt00);

        switch (idSymptom)
        {
            case 0:
                imgSymptom = (ImageView) getView().findViewById(R.id.FRDimgSympt00);
                break;
            case 1:
                imgSymptom = (ImageView) getView().findViewById(R.id.FRDimgSympt01);
                break;
            case 2:
                imgSymptom = (ImageView) getView().findViewById(R.id.FRDimgSympt02);
                break;
            case 3:
                imgSymptom = (ImageView) getView().findViewById(R.id.FRDimgSympt03);
                break;
            case 4:
                imgSymptom = (ImageView) getView().findViewById(R.id.FRDimgSympt04);
                break;
            case 5:
                imgSymptom = (ImageView) getView().findViewById(R.id.FRDimgSympt05);
                break;
        }

        // A tap advances the level 0 to 1 to 2 to 3 and wraps 3 back to 0; for example, a level-3
        // symptom tapped once becomes 0.
        if (!firstUpdate)
        {
            if (symptoms[idSymptom] == 3)
                symptoms[idSymptom] = 0;
            else
                symptoms[idSymptom]++;
        }

        // Each level 0 to 3 has its own background; any other value leaves the background
        // unchanged.
        switch (symptoms[idSymptom])
        {
            case 1:
                imgSymptom.setBackgroundResource(R.mipmap.symptoms01);
                break;
            case 2:
                imgSymptom.setBackgroundResource(R.mipmap.symptoms02);
                break;
            case 3:
                imgSymptom.setBackgroundResource(R.mipmap.symptoms03);
                break;
            case 0:
                imgSymptom.setBackgroundResource(R.mipmap.symptoms00);
                break;

        }
    }

    View.OnClickListener imgSymptom00_Click = new View.OnClickListener() {
        public void onClick(View view) {
            setSymptoms(0, false);
        }
    };

    View.OnClickListener imgSymptom01_Click = new View.OnClickListener() {
        public void onClick(View view) {
            setSymptoms(1, false);
        }
    };

    View.OnClickListener imgSymptom02_Click = new View.OnClickListener() {
        public void onClick(View view) {
            setSymptoms(2, false);
        }
    };

    View.OnClickListener imgSymptom03_Click = new View.OnClickListener() {
        public void onClick(View view) {
            setSymptoms(3, false);
        }
    };

    View.OnClickListener imgSymptom04_Click = new View.OnClickListener() {
        public void onClick(View view) {
            setSymptoms(4, false);
        }
    };

    View.OnClickListener imgSymptom05_Click = new View.OnClickListener() {
        public void onClick(View view) {
            setSymptoms(5, false);
        }
    };

    /**
     * Saves the note text and symptom levels before super.onPause, so edits are written each time
     * the fragment leaves the foreground, not only when it is destroyed.
     */
    public void onPause() {
        MainActivity.mA.db.updateTrialNote(_id,note.getText().toString(),convertSymptomsToString(symptoms));

        super.onPause();
    }

    /**
     * Joins the levels with commas and no trailing comma; for example, {0,1,0,3,2,0} gives
     * 0,1,0,3,2,0. An empty array gives an empty string.
     */
    private String convertSymptomsToString(int[] symps)
    {
        String  tmpS = "";
        for (int i=0;i<symps.length;i++)
        {
            tmpS+=symps[i];
            if (i<symps.length-1)
                tmpS+=",";
        }

        return tmpS;
    }


    /**
     * Inverse of convertSymptomsToString. A null string or fewer than six parts gives all zeros,
     * parts past the sixth are ignored, and a part that is not an integer throws
     * NumberFormatException. split drops trailing empty parts, so 0,1,,,, has only two parts and
     * yields all zeros.
     */
    private int[] convertStringToSymptoms(String symps)
    {
        int[] tmpSymps = new int[6];

        if (symps==null)
            return tmpSymps;

        String[] separated = symps.split(",");
        if (separated.length<6)
        {
            return tmpSymps;
        }
        for (int i=0;i<6;i++)
            tmpSymps[i]=Integer.parseInt(separated[i]);
        return tmpSymps;
    }
}
