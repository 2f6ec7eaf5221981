package com.zalsaren.smartone.smartone;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/*
Objective: It is a page that has an image of the spirometer; if the spirometer is connected, it starts the test.
*/
public class Main extends Fragment {

    //===============INTERFACE GRAPHICS===================
    private TextView txtConnStatus;

    /**
     * The system re-creates fragments through this public no-argument constructor.
     */
    public Main() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.content_main, container, false);
        ((ImageView)v.findViewById(R.id.imgStart)).setOnClickListener(imgStart_Click);
        txtConnStatus = (TextView) v.findViewById(R.id.txtConnStatus);

        // if device is connected, it is showing the elements for starting the test, otherwise it schows the elements for searching the spirometer
        if (MainActivity.mA.deviceConnected) {
            txtConnStatus.setText(getResources().getString(R.string.DeviceConnected));
            ((TextView)v.findViewById(R.id.HOtxtButton)).setText(getString(R.string.Start));
        }else {
            txtConnStatus.setText(getResources().getString(R.string.DeviceDisconnected));
            ((TextView)v.findViewById(R.id.HOtxtButton)).setText(getString(R.string.Search));
        }

        // Display the title of the active parameter (FEV1 or peak flow).
        if (MainActivity.activeParameter == MainActivity.FEV1_PARAMETER)
            ((TextView)v.findViewById(R.id.HOtitle)).setText(getResources().getString(R.string.FEV1));
            else
            ((TextView)v.findViewById(R.id.HOtitle)).setText(getResources().getString(R.string.PeakFlow));

        return v;
    }

    @Override
    public void onStart(){
        super.onStart();

        // Connects automatically only when no device is connected and no attempt is already
        // running, so returning to this page never starts a second concurrent attempt.
        if (!MainActivity.mA.deviceConnected && !MainActivity.mA.tryConnection)
            MainActivity.mA.connectDevice(null);
    }

    // imgStart button - start the spirometer tests
    View.OnClickListener imgStart_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // No view means the layout was never created or is already destroyed, so there is no
            // label to read.
            if (getView() == null)
                return;

            TextView txtConnStatus = (TextView)getView().findViewById(R.id.txtConnStatus);

            // The click decides by comparing the label text with the DeviceConnected string, not
            // by the deviceConnected flag, so Start only works while the label shows exactly that
            // resource text.
            if (txtConnStatus.getText().equals(getResources().getString(R.string.DeviceConnected))){
                Intent it = new Intent(getActivity(), Test.class);
                MainActivity.performingTest = true;
                startActivity(it);
            }else {

                // not connected: retry the connection unless an attempt is already running

                if (!MainActivity.mA.tryConnection) {
                    MainActivity.mA.secondConnection = true;
                    MainActivity.mA.connectDevice(null);
                }
            }
        }
    };

    //===============SEARCH METHODS======================
    /*
    Objective: Sets the connection label to the correct status.
     */
    public void setTxtConnStatus(String status){
        // Requires onCreateView to have run first, otherwise txtConnStatus is still null.
        txtConnStatus.setText(status);
    }
}
