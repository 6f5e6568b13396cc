/*
 * Each call to dateTimePicKDialog parses the start text, builds the dialog with a listener bound
 * to the given TextView, shows it at once and returns it for the caller to keep or dismiss. The
 * TextView is overwritten only when the user confirms a date.
 */
package com.example.tripggroup.trainsection.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker dialog that writes the chosen day into a text view as "yyyy-MM-dd". It starts at
 * initDateTime ("yyyy-MM-dd"), else at the view's current text, else today.
 */
public class DateTimePickDialogUtil {

    private Activity activity;
    private String initDateTime;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public DatePickerDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar calendar = Calendar.getInstance();
        // A non-null initDateTime wins even when it is empty. Empty text splits into a single
        // part, so the dialog then opens at today.
        String init = initDateTime != null ? initDateTime : inputDate.getText().toString();
        String[] parts = init.split("-");
        if (parts.length == 3) {
            try {
                // Calendar months are zero-based, so a month part of 3 becomes 2. The lenient
                // Calendar rolls values such as day 32 forward rather than rejecting them, and
                // only the day part is trimmed.
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2].trim()));
            } catch (NumberFormatException e) {
                // Any part that is not a number restores today. set was never reached, because
                // every parseInt runs before it.
                calendar = Calendar.getInstance();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The listener's month is zero-based, so 1 is added back, and every field is
                // zero-padded, e.g. month 0 and day 7 give "-01-07".
                inputDate.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }
}
