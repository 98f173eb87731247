package com.briletro.manis.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Birth date picker. Like UtilDialogDate, but any past day can be picked and none after today.
 * ValidFragment is suppressed because of the constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class UtilDialogBirthdate extends DialogFragment {
    // A day of 0 means no preset date, and today is shown. Month is zero-based, as in
    // Calendar.MONTH.
    private int day = 0, month = 0, year = 0;
    public DialogListenerDate listenerDate;
    private Activity activity;

    public UtilDialogBirthdate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public UtilDialogBirthdate() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            listenerDate = (DialogListenerDate) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DialogListenerDate");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        if (day == 0) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog d = new DatePickerDialog(activity, listenerDate.setDate(), year, month, day);
        d.getDatePicker().setMaxDate(c.getTimeInMillis());
        return d;
    }

    public interface DialogListenerDate {
        DatePickerDialog.OnDateSetListener setDate();
    }
}
