/*
 * A full-screen popup that shows one given text in a scrollable TextView over a tinted background.
 * A tap on the text or on the surrounding layout closes it.
 */
package com.example.tripggroup.plane.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class CityInfoPopup extends PopupWindow {

    private View mFilterView;

    public CityInfoPopup(Context context, String info) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated without a parent; setContentView below makes it the popup's root.
        mFilterView = inflater.inflate(R.layout.layout_city_info, null);

        TextView text_content = (TextView) mFilterView.findViewById(R.id.text_content);

        LinearLayout pop_layout = (LinearLayout) mFilterView.findViewById(R.id.pop_layout);

        setContentView(mFilterView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup receive key input while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        text_content.setText(info);

        // This lets the text scroll inside its view when it is longer than the space it gets.
        text_content.setMovementMethod(ScrollingMovementMethod.getInstance());


        // The text has its own click listener because a tap on it would not reach the layout's
        // listener below.
        text_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


}
