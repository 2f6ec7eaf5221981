/*
 * Shows a DatePickerDialog that opens on the date given in the fragment arguments and reports the
 * pick to the listener from setCallBack. The listener is handed over only when the dialog is
 * built, so setCallBack must come before the dialog is shown.
 */
package com.zalsaren.smartone.smartone;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener ondateSet;

    // The listener receives the picked date (month zero-based, as Calendar).
    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    /**
     * Opens on the "year", "month" and "day" of the arguments.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so absent fields open on 0.
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), ondateSet,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
