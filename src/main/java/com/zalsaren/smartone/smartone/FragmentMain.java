/*
 * Shows the main screen: a connection-status label, a start button and, on devices with an
 * oximeter, a switch between the PEF/FEV1 test and the oximetry test. Tapping start launches Test
 * or TestOxi when the label reads the connected string. Otherwise the tap asks MainActivity.mA to
 * connect, unless an attempt is already running. State is shared through the static
 * MainActivity.mA, whose deviceConnected, tryConnection, deviceWithOxi and dbTestType fields are
 * read or written here.
 */
package com.zalsaren.smartone.smartone;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalsaren.spirobanksmartsdk.Device;

public class FragmentMain extends Fragment {

    private TextView txtConnStatus, txtStart, txtPef, txtOxi;
    /**
     * Defaults to PEF/FEV1. Only setMenu changes it, and only when the device has an oximeter.
     */
    private Device.TestType testType = Device.TestType.PefFev1;
    View.OnClickListener Start_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getView() != null) {
                // Connection state is judged from the label's text. It therefore depends on
                // setTxtConnStatus having been given exactly the DeviceConnected string.
                CharSequence conStatus = ((TextView) getView().findViewById(R.id.txtConnStatus)).getText();
                if (conStatus.equals(getResources().getString(R.string.DeviceConnected))) {

                    Intent intent;
                    switch (testType) {
                        case PefFev1:
                            intent = new Intent(getActivity(), Test.class);
                            break;
                        case Oxi:
                            intent = new Intent(getActivity(), TestOxi.class);
                            break;
                        default:
                            return;
                    }
                    // The static flag is raised only when a test screen is really started, since
                    // the default case returns before this line.
                    MainActivity.performingTest = true;
                    startActivity(intent);
                } else if (!MainActivity.mA.tryConnection) {
                    MainActivity.mA.secondConnection = true;
                    MainActivity.mA.connectDevice(null);
                }
            }
        }
    };
    View.OnClickListener testType_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The clicked view's id picks the test type, so the two tabs must keep the ids mPef
            // and mOxi.
            setMenu(v.getId());

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        txtStart = v.findViewById(R.id.HOtxtButton);
        txtStart.setOnClickListener(Start_Click);
        txtConnStatus = v.findViewById(R.id.txtConnStatus);

        txtPef = v.findViewById(R.id.mPef);
        txtPef.setOnClickListener(testType_Click);
        txtOxi = v.findViewById(R.id.mOxi);
        txtOxi.setOnClickListener(testType_Click);

        return v;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Resets the selection to PEF while disconnected; setMenu ignores this call when
        // deviceWithOxi is false.
        if (!MainActivity.mA.deviceConnected)
            setMenu(R.id.mPef);

        if (!MainActivity.mA.deviceConnected && !MainActivity.mA.tryConnection) {
            MainActivity.mA.connectDevice(null);
        }
        MainActivity.mA.setMainTestStatus();
    }

    /**
     * Returns at once for devices without an oximeter, so testType stays PefFev1 and dbTestType is
     * left untouched. Ids other than mPef and mOxi are ignored. Otherwise the tab colours, the
     * start-button background, testType and MainActivity.mA.dbTestType all change together, which
     * keeps the screen and the stored test type in step.
     */
    private void setMenu(int select){
       if (!MainActivity.mA.deviceWithOxi) {
            return;
        }
        switch (select) {
            case R.id.mOxi:
                testType = Device.TestType.Oxi;
                txtOxi.setBackgroundResource(R.color.blue);
                txtOxi.setTextColor(getResources().getColor(R.color.white));
                txtPef.setBackgroundResource(R.color.white);
                txtPef.setTextColor(getResources().getColor(R.color.orange));
                txtStart.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_start_oxi));
                MainActivity.mA.dbTestType = DatabaseStrings.DbTestType.OXI;
                break;
            case R.id.mPef:
                testType = Device.TestType.PefFev1;
                txtOxi.setBackgroundResource(R.color.white);
                txtOxi.setTextColor(getResources().getColor(R.color.blue));
                txtPef.setBackgroundResource(R.color.orange);
                txtPef.setTextColor(getResources().getColor(R.color.white));
                txtStart.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_start_pef));
                MainActivity.mA.dbTestType = DatabaseStrings.DbTestType.PEF;
                break;
        }
    }

    /**
     * Uses the label found in onCreateView, so it must not be called before the view exists.
     */
    public void setTxtConnStatus(String txt) {
        txtConnStatus.setText(txt);
    }

}
