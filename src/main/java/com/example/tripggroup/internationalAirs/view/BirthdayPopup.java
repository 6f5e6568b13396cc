/*
 * Full-width popup holding a DatePicker whose upper limit and starting date both come from the
 * "date" string of the given JSON object.
 */
package com.example.tripggroup.internationalAirs.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Birthday picker popup: a date picker that starts at the "date" of the object ("yyyy-MM-dd",
 * today on the passenger screen) and cannot go past it.
 */
public class BirthdayPopup extends PopupWindow {

    private DatePicker datePicker;

    public BirthdayPopup(Activity context, JSONObject object) {
        super(context);
        datePicker = new DatePicker(context);
        Calendar calendar = Calendar.getInstance();
        try {
            // If "date" is missing or not in yyyy-MM-dd form, parse throws and the calendar keeps
            // the current time, so the picker falls back to today as both limit and start.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(object.optString("date")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The limit is set before updateDate so the start never lies past it; e.g. date
        // "2000-05-10" opens on 10 May 2000 and no later day can be picked.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        // Calendar.MONTH and DatePicker both count months from 0, so the month passes through
        // without adjustment.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setContentView(datePicker);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the picker's controls receive input while the popup is showing.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

}
