/*
 * Shows a date picker dialog limited to yesterday and today, opening on a given date or on today,
 * and hands the chosen date to the host activity. The host must implement DialogListenerDate.
 * onAttach stores the host as the listener, and onCreateDialog later calls its setDate() once to
 * get the callback that receives the picked date.
 */
package com.briletro.manis.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

@SuppressLint({"ValidFragment", "SimpleDateFormat"})
public class UtilDialogDate extends DialogFragment {
    protected int day = 0, month = 0, year = 0;
    public DialogListenerDate listenerDate;
    private Activity activity;

    // Month is zero-based as in Calendar, and a day of 0 means no date was given.
    public UtilDialogDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public UtilDialogDate() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            listenerDate = (DialogListenerDate) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Only day is checked: when it is 0, year and month are replaced too, so the no-argument
        // constructor opens on today.
        if (day == 0) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog d = new DatePickerDialog(activity, listenerDate.setDate(), year,
                month, day) {

            @Override
            public void onDateChanged(DatePicker view, int year, final int month, final int day) {

            }
        };

        DatePicker dp = d.getDatePicker();

        // Selectable range: from the start of yesterday up to now
        Calendar cc = Calendar.getInstance();
        // Lenient Calendar arithmetic rolls day-of-year 0 back to the last day of the previous
        // year. On the first day of a year, the minimum therefore becomes the start of the prior
        // year's last day.
        cc.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 1);
        cc.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
        cc.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
        cc.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
        cc.set(Calendar.MILLISECOND, c.getMinimum(Calendar.MILLISECOND));
        dp.setMinDate(cc.getTimeInMillis());
        // c is never modified after being read, so the upper bound is the current moment even when
        // another start date was passed in.
        dp.setMaxDate(c.getTimeInMillis());

        return d;
    }

    public interface DialogListenerDate {
        DatePickerDialog.OnDateSetListener setDate();
    }
}
