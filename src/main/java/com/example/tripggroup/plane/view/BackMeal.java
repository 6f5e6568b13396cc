/*
 * Shows a full-screen popup with fare rule text and an optional luggage note, all read from static
 * fields of NewBookingActivity. When flag2 is 0 a single rule text fills info and back_info is
 * hidden; otherwise info and back_info show the outbound and return rules. Missing rule text is
 * replaced by a fixed notice, and tapping either pop_layout or linear closes the popup. ToDBC is a
 * separate static helper that maps fullwidth characters to their halfwidth forms.
 */
package com.example.tripggroup.plane.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.tripggroup.plane.activity.NewBookingActivity;
import com.example.tripggroup1.R;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class BackMeal extends PopupWindow {

    public LinearLayout.LayoutParams rlp;

    private View mFilterView;
    private CBAlignTextView info;
    private LinearLayout linear;
    private CBAlignTextView back_info;
    private LinearLayout switchLayout;
    private ImageView line_img2;
    private CBAlignTextView luggage;

    public BackMeal(final Activity context) {
        super();
        rlp= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        mFilterView = inflater.inflate(R.layout.new_plane_notes, null);
        info = (CBAlignTextView) mFilterView.findViewById(com.yyydjk.library.R.id.info);
        linear = (LinearLayout) mFilterView.findViewById(R.id.linear);
        back_info = (CBAlignTextView) mFilterView.findViewById(R.id.back_info);
        switchLayout = (LinearLayout) mFilterView.findViewById(R.id.pop_layout);
        line_img2 = (ImageView) mFilterView.findViewById(R.id.line_img2);
        luggage = (CBAlignTextView) mFilterView.findViewById(R.id.luggage);
        // Any value other than the empty string shows the luggage text with its divider line_img2;
        // the empty string hides both and removes them from layout.
        if (!"".equals(NewBookingActivity.luggage)){
            luggage.setText("行李额说明："+NewBookingActivity.luggage);
            luggage.setVisibility(View.VISIBLE);
            line_img2.setVisibility(View.VISIBLE);
        }else{
            luggage.setVisibility(View.GONE);
            line_img2.setVisibility(View.GONE);
        }




        if (NewBookingActivity.flag2 ==0){
            back_info.setVisibility(View.GONE);
        // A rule text counts as missing when null, empty, the text "null" or "||"; the notice is
        // then written back into the static field, so later readers of fromFareTicket see the
        // notice too.
        if (NewBookingActivity.fromFareTicket!=null && !"".equals(NewBookingActivity.fromFareTicket)
                && !"null".equals(NewBookingActivity.fromFareTicket) &&  !"||".equals(NewBookingActivity.fromFareTicket)){
        }else{
            NewBookingActivity.fromFareTicket="退改签规则以该航司规定为准!";
        }
        info.setText(Html.fromHtml(NewBookingActivity.fromFareTicket));
        }else{
            back_info.setVisibility(View.VISIBLE);
            // The same missing-text test is applied to each leg separately, so one leg can show
            // its own rules while the other shows the notice.
            if (NewBookingActivity.back_fromFareTicket!=null && !"".equals(NewBookingActivity.back_fromFareTicket)
                    && !"null".equals(NewBookingActivity.back_fromFareTicket) &&  !"||".equals(NewBookingActivity.back_fromFareTicket)){
            }else{
                NewBookingActivity.back_fromFareTicket="退改签规则以该航司规定为准!";
            }
            if (NewBookingActivity.back_toFareTicket!=null && !"".equals(NewBookingActivity.back_toFareTicket)
                    && !"null".equals(NewBookingActivity.back_toFareTicket) &&  !"||".equals(NewBookingActivity.back_toFareTicket)){
            }else{
                NewBookingActivity.back_toFareTicket="退改签规则以该航司规定为准!";
            }

            // Html.fromHtml renders the rule markup, and each leg's text follows its label and a
            // line break.
            info.setText("去程: \n"+Html.fromHtml(NewBookingActivity.back_fromFareTicket));
            back_info.setText("返程: \n"+Html.fromHtml(NewBookingActivity.back_toFareTicket));
        }

        // 引入窗口配置文件
        setContentView(mFilterView);
        // 窗口的宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 窗口高度
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可获得焦点
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);


        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗口的背景
        setBackgroundDrawable(dw);



        /**
         * 关闭
         */
        switchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

    }

    /**
     * 转半角的函数(DBC case)
     *
     * 全角字符unicode编码从65281~65374 (十六进制 0xFF01 ~ 0xFF5E)
     * 半角字符unicode编码从33~126 (十六进制为0x21~0x7E)
     * 空格比较特殊，全角为 12288(0x3000)，半角为32（0x20）
     * 而且除空格外，全角/半角按unicode编码排序在顺序上是对应的
     * 所以可以直接通过用+-法来处理非空格字符，对空格单独处理。
     *
     * 注意：全角半角空格为特例。
     *
     * @param input
     *            String.
     * @return 半角字符串
     */

    public static  String ToDBC(String input) {
        // Works on a char array copy, so the input string is left as is; a null input throws
        // NullPointerException from toCharArray.
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            // The ideographic space is handled first and skipped, because its code lies outside
            // the offset range below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            // Example: fullwidth 'Ａ' (65313) minus 65248 gives 65, plain 'A'; ASCII and other
            // characters outside 65281..65374 pass through unchanged.
            if (c[i]> 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

}
