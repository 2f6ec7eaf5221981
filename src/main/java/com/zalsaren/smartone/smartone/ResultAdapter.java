/*
 * Fills each row of a results list from a cursor of stored trials. Each row shows the session
 * date, row id, note, up to two of the most severe symptoms, and either an oximetry reading or a
 * peak-flow value with an FEV1 line. newView only inflates the row layout, and bindView does all
 * the filling. bindView runs again each time a row view is reused, so it sets visibility and
 * listeners for each row. For non-oximetry rows it attaches two tap handlers that swap the raw
 * value for a percentage ring and back, each re-reading the row by the id shown in that row.
 */
package com.zalsaren.smartone.smartone;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ResultAdapter extends CursorAdapter {

    float tresholdValue;

    /**
     * The super call passes 0 rather than flags. With 0, CursorAdapter registers no content
     * observer, so the list does not refresh itself when the underlying data changes; a new cursor
     * has to be supplied.
     */
    public ResultAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, 0);

    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.resut_item, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        tresholdValue = (MainActivity.treshold==MainActivity.TRESHOLD_50)?0.50f:0.60f;

        TextView tvBody = (TextView) view.findViewById(R.id.RIdate);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.RIicon);
        TextView txtID = (TextView)view.findViewById(R.id.RI_ID);
        TextView txtResult= (TextView)view.findViewById(R.id.RIresult);
        TextView txtResultFev1 = (TextView)view.findViewById(R.id.RIresultFev1);
        TextView txtNote = (TextView)view.findViewById(R.id.RInote);
        CircleDisplay cd = (CircleDisplay) view.findViewById(R.id.RIcircleDisplay);
        TextView txtUm = (TextView)view.findViewById(R.id.RIum);
        txtUm.setVisibility(View.VISIBLE);
        SimpleDateFormat sdfmt1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfmt2 = new SimpleDateFormat("HH:mm");

        try {

            // The stored text must match yyyy-MM-dd HH:mm:ss and is shown in the device locale as
            // a medium date with a short time. If the column is missing or fails to parse, the
            // exception is swallowed and the date view is left unchanged.
            Date dt1 = sdfmt1.parse(cursor.getString(cursor.getColumnIndex("dateTimeSession")));
            tvBody.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(dt1));
        }catch (Exception e)
        {

        }

        // Indexes 0 to 5 are read below, so the array must hold at least six severity levels. The
        // passes treat 3 as most severe, then 2, then 1, and ignore 0.
        int[] symptoms = MainActivity.mA.convertStringToSymptoms(cursor.getString(cursor.getColumnIndex("symptoms")));
        // -1 marks an empty slot. Only the first two slots record their level in smpl1 and smpl2,
        // because the third slot is never drawn; it only turns on the continuation text.
        int smp1=-1;
        int smp2=-1;
        int smp3=-1;
        int smpl1=0;
        int smpl2=0;

        // Pick up to three symptoms, most severe first
        for(int i=0; i<6;i++) {
            // Example: for levels {1,3,0,2,3,1} this pass fills slot 1 with index 1 and slot 2
            // with index 4, both at level 3. The level-2 pass then puts index 3 in slot 3 and
            // stops, so the level-1 pass is skipped.
            if (symptoms[i]==3) {
                if (smp1==-1) {smp1 = i;smpl1=3;}
                else if (smp2==-1) {smp2 = i;smpl2=3;}
                else if (smp3==-1) {smp3 = i;break;}
            }
        }

        // Runs only while a slot is still empty, and skips indexes already placed so one symptom
        // cannot fill two slots.
        if (smp1==-1 || smp2==-1 || smp3==-1) {
            for (int i = 0; i < 6; i++) {
                if (symptoms[i] == 2 && i != smp1 && i != smp2 && i != smp3) {
                    if (smp1 == -1) {
                        smp1 = i;
                        smpl1 = 2;
                    } else if (smp2 == -1) {
                        smp2 = i;
                        smpl2 = 2;
                    } else if (smp3 == -1) {
                        smp3 = i;
                        break;
                    }
                }
            }
        }

        // Level-1 symptoms fill whatever slots remain. With all six levels at 0, every slot stays
        // -1 and both symptom views are hidden.
        if (smp1==-1 || smp2==-1 || smp3==-1) {
            for (int i = 0; i < 6; i++) {
                if (symptoms[i] == 1 && i != smp1 && i != smp2 && i != smp3 ) {
                    if (smp1 == -1) {
                        smp1 = i;
                        smpl1 = 1;
                    }
                    else if (smp2 == -1) {
                        smp2 = i;
                        smpl2 = 1;
                    }
                    else if (smp3 == -1)
                    {
                        smp3 = i;
                        break;
                    }
                }
            }
        }

        TextView sypm1txt = (TextView)view.findViewById(R.id.RItxtSympt1);
        ImageView sypm1img = (ImageView)view.findViewById(R.id.RIsympt1);
        // Slot 1 shows the icon for its level and the short symptom name. When the slot is empty
        // both views go INVISIBLE, which keeps their layout space so the row does not shift.
        if (smp1>=0)
        {
            if (smpl1 == 3)
                sypm1img.setImageResource(R.mipmap.results03);
            if (smpl1 == 2)
                sypm1img.setImageResource(R.mipmap.results02);
            if (smpl1 == 1)
                sypm1img.setImageResource(R.mipmap.results01);
            sypm1img.setVisibility(View.VISIBLE);
            sypm1txt.setText(MainActivity.mA.getSymptomsNameShort(smp1));
            sypm1txt.setVisibility(View.VISIBLE);
        }else{
            sypm1txt.setVisibility(View.INVISIBLE);
            sypm1img.setVisibility(View.INVISIBLE);
        }

        TextView sypm2txt = (TextView)view.findViewById(R.id.RItxtSympt2);
        ImageView sypm2img = (ImageView)view.findViewById(R.id.RIsympt2);
        if (smp2>=0)
        {
            if (smpl2 == 3)
                sypm2img.setImageResource(R.mipmap.results03);
            if (smpl2 == 2)
                sypm2img.setImageResource(R.mipmap.results02);
            if (smpl2 == 1)
                sypm2img.setImageResource(R.mipmap.results01);
            sypm2img.setVisibility(View.VISIBLE);
            sypm2txt.setText(MainActivity.mA.getSymptomsNameShort(smp2));
            sypm2txt.setVisibility(View.VISIBLE);
        }else{
            sypm2img.setVisibility(View.INVISIBLE);
            sypm2txt.setVisibility(View.INVISIBLE);
        }

        TextView sypmContinueTxt = (TextView)view.findViewById(R.id.RItxtSymptContinue);
        // A third symptom is not named; its presence only shows the continuation text, meaning
        // more symptoms were recorded than the row shows.
        if (smp3>=0)
        {
            sypmContinueTxt.setVisibility(View.VISIBLE);
        }else{
            sypmContinueTxt.setVisibility(View.INVISIBLE);
        }


        // The id is written as # followed by the row id. Both tap handlers read it back by
        // stripping # and parsing an int, so this format must stay in step with them.
        txtID.setText("#" + cursor.getString(cursor.getColumnIndex("_id")));
        {
            String tempNote = cursor.getString(cursor.getColumnIndex("note"));

            // An empty note shows a prompt string from resources instead of blank text.
            txtNote.setText(tempNote.equals("")?MainActivity.mA.getResources().getString(R.string.WriteNotes):tempNote);
        }
        // matches applies a regex to the whole string, so only a testType of exactly OXI takes the
        // oximetry branch. Null and every other value take the peak-flow branch.
        if (cursor.getString(cursor.getColumnIndex("testType"))!=null && cursor.getString(cursor.getColumnIndex("testType")).matches("OXI"))
        {
            // Oximetry rows show SpO2 as the main value and heart rate on the second line. They
            // also hide the ring and swap the peak-flow unit view for the oximetry one.
            imgIcon.setVisibility(View.VISIBLE);
            imgIcon.setImageResource(R.drawable.heartratebig);
            txtResult.setText(cursor.getString(cursor.getColumnIndex("spo2")));
            String tempHR=  context.getString(R.string.HeartRate) + " " + cursor.getString(cursor.getColumnIndex("hr")) + " bpm";
            txtResultFev1.setText(tempHR);
            txtResult.setVisibility(View.VISIBLE);
            // A row recycled from a PEF row must not keep its tap on the value.
            txtResult.setOnClickListener(null);
            cd.setVisibility(View.INVISIBLE);
            View textViewUM = view.findViewById(R.id.RIum);
            textViewUM.setVisibility(View.INVISIBLE);
            View textViewUmOxi = view.findViewById(R.id.RIumOxi);
            textViewUmOxi.setVisibility(View.VISIBLE);
        }else {
            imgIcon.setVisibility(View.INVISIBLE);
            View textViewUM = view.findViewById(R.id.RIum);
            textViewUM.setVisibility(View.VISIBLE);
            View textViewUmOxi = view.findViewById(R.id.RIumOxi);
            textViewUmOxi.setVisibility(View.INVISIBLE);
            // Tapping the value hides it and its unit and shows the ring at the stored percentage.
            // The handler works from the tapped view's parent, so RI_ID, RIum and RIcircleDisplay
            // must sit inside that parent. It queries the row again by id rather than using the
            // adapter cursor, which bindView moves from row to row.
            txtResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View parentView = (View) v.getParent();
                    TextView resultTextView = (TextView) v;

                    TextView idTV = (TextView) parentView.findViewById(R.id.RI_ID);

                    int id = Integer.parseInt(idTV.getText().toString().replace("#", ""));
                    Cursor trialsCmd = MainActivity.mA.db.getTrialRowCursor(id);
                    trialsCmd.moveToFirst();
                    // Acts only while the value is shown; the ring tap below is what brings the
                    // value back.
                    if (resultTextView.getVisibility() == View.VISIBLE) {
                        resultTextView.setVisibility(View.INVISIBLE);

                        TextView umTextView = (TextView) parentView.findViewById(R.id.RIum);
                        umTextView.setVisibility(View.INVISIBLE);

                        CircleDisplay cd = (CircleDisplay) parentView.findViewById(R.id.RIcircleDisplay);
                        cd.setAnimDuration(1100);
                        cd.setValueWidthPercent(16f);
                        cd.setTextSize(20f);
                        cd.setDrawText(true);
                        cd.setDrawInnerCircle(true);
                        cd.setFormatDigits(0);
                        cd.setTouchEnabled(false);
                        cd.setUnit("%");
                        cd.setStepSize(1f);
                        cd.setInnerCircleColor(Color.WHITE);
                        cd.setVisibility(View.VISIBLE);

                        if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER) {
                            // Colour codes 1, 2 and 3 each map to their own colour for both ring
                            // and text. Any other code falls through to the case-3 colour.
                            switch (trialsCmd.getInt(trialsCmd.getColumnIndex("colorPef"))) {
                                case 1:
                                    cd.setColor(Color.parseColor("#52af77"));
                                    cd.setTextColor(Color.parseColor("#52af77"));
                                    break;
                                case 2:
                                    cd.setColor(Color.parseColor("#f1990b"));
                                    cd.setTextColor(Color.parseColor("#f1990b"));
                                    break;
                                case 3:
                                default:
                                    cd.setColor(Color.parseColor("#de362e"));
                                    cd.setTextColor(Color.parseColor("#de362e"));
                            }
                            // The percentage column follows activeParameter, the same choice as
                            // the colour code above, so the ring's value and colour come from one
                            // measure. The last argument here is true, unlike the false used for
                            // the full ring.
                            cd.showValue(trialsCmd.getFloat(trialsCmd.getColumnIndex("percentagePef")), 100f, true);
                        } else {
                            switch (trialsCmd.getInt(trialsCmd.getColumnIndex("colorFev1"))) {
                                case 1:
                                    cd.setColor(Color.parseColor("#52af77"));
                                    cd.setTextColor(Color.parseColor("#52af77"));
                                    break;
                                case 2:
                                    cd.setColor(Color.parseColor("#f1990b"));
                                    cd.setTextColor(Color.parseColor("#f1990b"));
                                    break;
                                case 3:
                                default:
                                    cd.setColor(Color.parseColor("#de362e"));
                                    cd.setTextColor(Color.parseColor("#de362e"));
                            }
                            cd.showValue(trialsCmd.getFloat(trialsCmd.getColumnIndex("percentageFev1")), 100f, true);
                        }
                    }
                    // The row cursor is closed on both paths through the handler, including when
                    // the value was already hidden.
                    trialsCmd.close();
                }
            });

            cd.setVisibility(View.VISIBLE);
            // Tapping the ring restores the value and unit and redraws the ring as a full
            // 100-of-100 band in the row's colour, close to the resting look bindView sets but
            // with larger text. Like the value tap, it re-reads the row by id to get the colour
            // code.
            cd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View parentView = (View) v.getParent();
                    TextView resultTextView = (TextView) parentView.findViewById(R.id.RIresult);
                    TextView idTV = (TextView) parentView.findViewById(R.id.RI_ID);
                    resultTextView.setVisibility(View.VISIBLE);
                    TextView umTextView = (TextView) parentView.findViewById(R.id.RIum);
                    umTextView.setVisibility(View.VISIBLE);

                    CircleDisplay cd = (CircleDisplay) parentView.findViewById(R.id.RIcircleDisplay);
                    cd.setAnimDuration(1100);
                    cd.setValueWidthPercent(16f);
                    cd.setTextSize(24f);
                    cd.setDrawText(true);
                    cd.setDrawInnerCircle(true);
                    cd.setFormatDigits(0);
                    cd.setTouchEnabled(false);
                    cd.setUnit("%");
                    cd.setStepSize(1f);
                    cd.setInnerCircleColor(Color.WHITE);
                    cd.setVisibility(View.VISIBLE);

                    int id = Integer.parseInt(idTV.getText().toString().replace("#", ""));
                    Cursor trialsCmd = MainActivity.mA.db.getTrialRowCursor(id);
                    trialsCmd.moveToFirst();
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
                    trialsCmd.close();
                    // Text is set white after the switch, so unlike the value tap, the text colour
                    // here does not follow the colour code.
                    cd.setTextColor(Color.WHITE);
                    cd.showValue(100f, 100f, false);
                }
            });

            txtResult.setText(cursor.getString(cursor.getColumnIndex("pef")));
            // Example: fev1 of 2.9 and percentageFev1 of 82.6 give the FEV1 label followed by 2.9
            // L (83%), since Math.round rounds the float half up.
            String tempFEV1 = context.getResources().getString(R.string.FEV1) + " " + cursor.getString(cursor.getColumnIndex("fev1")) + " L (" + Math.round((float) cursor.getDouble(cursor.getColumnIndex("percentageFev1"))) + "%)";
            txtResultFev1.setText(tempFEV1);
            txtResult.setVisibility(View.VISIBLE);
            // cd2 is the same ring view as cd, looked up again by id. Setting its resting state on
            // every bind means a reused row starts from the full ring rather than a percentage
            // left by an earlier tap.
            CircleDisplay cd2 = (CircleDisplay) view.findViewById(R.id.RIcircleDisplay);
            cd2.setAnimDuration(800);
            cd2.setValueWidthPercent(16f);
            cd2.setTextSize(16f);
            cd2.setDrawText(true);
            cd2.setDrawInnerCircle(true);
            cd2.setFormatDigits(0);
            cd2.setTouchEnabled(false);
            cd2.setUnit("%");
            cd2.setStepSize(1f);
            cd2.setInnerCircleColor(Color.WHITE);
            cd2.setTextColor(Color.WHITE);
            cd2.setVisibility(View.VISIBLE);
            cd2.setColor(Color.WHITE);
            // The colour column follows MainActivity.activeParameter: colorPef when it equals
            // PEF_PARAMETER, colorFev1 otherwise. The white set just above is always replaced,
            // since the default case covers every other code.
            if (MainActivity.activeParameter == MainActivity.PEF_PARAMETER) {
                switch (cursor.getInt(cursor.getColumnIndex("colorPef"))) {
                    case 1:
                        cd2.setColor(Color.parseColor("#52af77"));
                        break;
                    case 2:
                        cd2.setColor(Color.parseColor("#f1990b"));
                        break;
                    case 3:
                    default:
                        cd2.setColor(Color.parseColor("#de362e"));
                }
            } else {
                switch (cursor.getInt(cursor.getColumnIndex("colorFev1"))) {
                    case 1:
                        cd2.setColor(Color.parseColor("#52af77"));
                        break;
                    case 2:
                        cd2.setColor(Color.parseColor("#f1990b"));
                        break;
                    case 3:
                    default:
                        cd2.setColor(Color.parseColor("#de362e"));
                }
            }
            cd2.showValue(100f, 100f, false);
        }
    }

    /**
     * Each call moves the adapter's shared cursor, so an object returned by an earlier call now
     * points at the new position.
     */
    @Override
    public Object getItem(int position) {
        // The adapter's own cursor is returned, moved to the row at position.
        getCursor().moveToPosition(position);
        return getCursor();
    }
}
