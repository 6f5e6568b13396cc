/*
 * Two equal-width toggle labels side by side, where exactly one is selected at a time; the first
 * starts selected. Selection is stored in each TextView's selected state and shown with colors. A
 * tap on the unselected label moves the selection to it. Only after that is the listener called,
 * with onTripClick for the first label and onBackClick for the second.
 */
package com.example.tripggroup.valetbooking.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two mutually exclusive choices side by side (the VIP page first, the ordinary page second); a click selects one and
 * reports it to the listener.
 */
public class MutexSelectionView extends LinearLayout implements View.OnClickListener {

    public interface MutexSelectionListener {
        void onTripClick(View v);

        void onBackClick(View v);
    }

    private final TextView trip;
    private final TextView back;
    private MutexSelectionListener listener;

    public MutexSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        trip = addChoice(context, "VIP");
        back = addChoice(context, "普通");
        // The initial selection is applied without notifying anyone, because no listener can be
        // set until after construction.
        select(trip);
    }

    private TextView addChoice(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setOnClickListener(this);
        // Zero width with weight 1 makes the two labels share the row equally.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void select(TextView chosen) {
        for (TextView view : new TextView[]{trip, back}) {
            // Both labels are restyled on each call, which keeps exactly one marked selected and
            // colored.
            boolean on = view == chosen;
            view.setSelected(on);
            view.setBackgroundColor(on ? Color.parseColor("#2b8ff0") : Color.parseColor("#eeeeee"));
            view.setTextColor(on ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    public void setListener(MutexSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tapping the label that is already chosen changes nothing and does not notify the
        // listener again.
        if (v.isSelected()) {
            return;
        }
        // The visual switch happens before the listener check, so it takes effect even when no
        // listener is set.
        select((TextView) v);
        if (listener == null) {
            return;
        }
        if (v == trip) {
            listener.onTripClick(v);
        } else {
            listener.onBackClick(v);
        }
    }
}
