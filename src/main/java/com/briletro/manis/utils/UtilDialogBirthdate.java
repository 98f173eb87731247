/*
 * Reuses the DatePickerDialog that the parent's onCreateDialog builds, together with the day,
 * month and year fields it keeps, and changes only the lower limit and the date shown.
 */
package com.briletro.manis.utils;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.GregorianCalendar;

/**
 * Birth date picker. Like UtilDialogDate, but any past day can be picked and none after today.
 * ValidFragment is suppressed because of the constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class UtilDialogBirthdate extends UtilDialogDate {

    public UtilDialogBirthdate(int day, int month, int year) {
        super(day, month, year);
    }

    /**
     * The framework recreates fragments through a public no-argument constructor; the preset
     * fields are not set here.
     */
    public UtilDialogBirthdate() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog d = (DatePickerDialog) super.onCreateDialog(savedInstanceState);
        // The earliest day is the picker's own (1 January 1900) instead of yesterday; the date
        // shown goes back to the preset, which yesterday's limit had moved.
        d.getDatePicker().setMinDate(new GregorianCalendar(1900, 0, 1).getTimeInMillis());
        // updateDate takes the month zero-based, matching the 0 for January given to
        // GregorianCalendar above.
        d.updateDate(year, month, day);
        return d;
    }
}
