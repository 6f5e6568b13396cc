/*
 * Builds a full-screen popup that shows explanatory notes. The constructor inflates the notes
 * layout, fills its text views, styles the window, and makes taps on the container views close the
 * popup. The luggage line and its divider are shown only when a luggage text is given. ToDBC is a
 * static helper that turns full-width characters into their half-width forms before the info text
 * is displayed.
 */
package com.example.tripggroup.test.planechange;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class ChangeExplainPopup extends PopupWindow {
    /**
     * The inflated layout becomes the window's content view, and every child view is looked up
     * inside it.
     */
    private View mFilterView;
    private TextView info;
    private TextView back_info;
    private LinearLayout popLayout, main, linear;
    private CBAlignTextView luggage;
    private ImageView line_img2;

    public ChangeExplainPopup(Context context, String infoStr, String endInfoStr, String luggageStr,String refundStr) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFilterView = inflater.inflate(R.layout.new_plane_notes, null);
        //改签
        info = (TextView) mFilterView.findViewById(R.id.info);
        back_info = (TextView) mFilterView.findViewById(R.id.back_info);
        main = (LinearLayout)mFilterView.findViewById(R.id.parent);
        popLayout = (LinearLayout)mFilterView.findViewById(R.id.pop_layout);
        linear = (LinearLayout)mFilterView.findViewById(R.id.linear);

        line_img2 = (ImageView) mFilterView.findViewById(R.id.line_img2);
        luggage = (CBAlignTextView) mFilterView.findViewById(R.id.luggage);
        // Only an empty string hides the luggage line. Any other value gets the label prefix and
        // makes the text and its divider line visible together.
        if(!"".equals(luggageStr)){
            luggage.setText("行李额说明："+luggageStr);
            luggage.setVisibility(View.VISIBLE);
            line_img2.setVisibility(View.VISIBLE);
        }else{
            luggage.setVisibility(View.GONE);
            line_img2.setVisibility(View.GONE);
        }

        // The info text passes through ToDBC first, so full-width letters, digits and spaces
        // display in their narrower ASCII forms. infoStr must not be null, since ToDBC calls
        // toCharArray on it.
        info.setText(ToDBC(infoStr));
        setContentView(mFilterView);
        // MATCH_PARENT in both directions makes the popup cover the whole screen, and the
        // translucent black background set below dims what lies behind it.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // The popup is focusable so it receives key input while showing, which lets the back key
        // close it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // Taps on any of these container and text views dismiss the popup, so tapping almost
        // anywhere closes it.
        main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();

            }
        });
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();

            }
        });
        popLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();

            }
        });
        back_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();

            }
        });
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();

            }
        });
        linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();

            }
        });
    }
    /**
     * Each char is mapped on its own. U+3000 (12288) becomes an ordinary space, and any char from
     * 65281 to 65374, the full-width ASCII block, is shifted down by 65248 into 33..126.
     * Everything else is kept. Example: full-width 'Ａ' (65313) minus 65248 gives 65, which is 'A'.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // continue skips the range test, which the converted space (32) would fail anyway.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
