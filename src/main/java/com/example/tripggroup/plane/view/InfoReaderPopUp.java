package com.example.tripggroup.plane.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * A full-screen reader popup that shows a title and a block of text over a tinted background. The
 * view is inflated from a layout, any non-empty texts are filled in, and the popup is sized to
 * fill the screen. A tap on the outer layout or on the content block closes it.
 */
public class InfoReaderPopUp extends PopupWindow {

    private View mFilterView;
    private LinearLayout parent, linear_content;

    private ScrollView scroll;

    private TextView text_title, info;

    /**
     * The title and content are set only when they are non-null and non-empty; otherwise the text
     * from the layout stays.
     */
    public InfoReaderPopUp(Context context, String title, String content) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated without a parent and becomes the popup's root through
        // setContentView below.
        mFilterView = inflater.inflate(R.layout.layout_inforeader, null);

        parent = (LinearLayout) mFilterView.findViewById(R.id.parent);

        linear_content = (LinearLayout) mFilterView.findViewById(R.id.linear_content);

        scroll = (ScrollView) mFilterView.findViewById(R.id.scroll);

        text_title = (TextView) mFilterView.findViewById(com.yyydjk.library.R.id.title);
        info = (TextView) mFilterView.findViewById(com.yyydjk.library.R.id.info);

        if (title != null && !"".equals(title)) {
            text_title.setText(title);
        }
        if (content != null && !"".equals(content)) {
            info.setText(content);
        }


        setContentView(mFilterView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup take key input while it is open.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        // The tinted background is drawn behind the full-screen content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);


        // The outer layout and the content block each get their own close listener, so a tap on
        // either one closes the popup.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
