/*
 * Input filter for money amounts typed into an editable text: each insertion is accepted as typed,
 * dropped by returning an empty string, or cancelled by returning the destination text it would
 * replace. It allows digits and a single decimal point, with no leading point and at most two
 * decimals. A leading 0 must be followed by a point, and the value may not exceed
 * Integer.MAX_VALUE. The leading-zero rule spans two calls, so lastSource carries a zero typed
 * into an empty field over to the next keystroke.
 */
package com.example.tripggroup.approval.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class CashierInputFilter implements InputFilter {
    Pattern mPattern;

    /**
     * Holds the "0" just typed into an empty field; the next input is then refused unless it is a
     * point, and a deletion clears it.
     */
    private CharSequence lastSource = null;

    private static final String POINTER = ".";
    private static final String ZERO = "0";

    private static final int POINTER_LENGTH = 2;
    //限制金额最大值，具体可定
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //删除等特殊字符，直接返回
        String sourceText = source.toString();
        String destText = dest.toString();

        // An empty source is a deletion, so the empty replacement lets it through.
        if (TextUtils.isEmpty(sourceText)) {
            if (lastSource != null)
                lastSource = null;
            return "";
        }

        if (lastSource != null) {
            if (ZERO.equals(lastSource.toString()) && !POINTER.equals(sourceText)) {
                return "";
            }
        }


        if (lastSource != null)
            lastSource = null;

        Matcher matcher = mPattern.matcher(source);

        //已经存在小数点的情况下，只能输入小数点和数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) { //只能输入一个小数点
                    return "";
                }
            }

            //验证小数点精度，保证小数点后只能输入两位
            int index = destText.indexOf(POINTER);
            // Counts from the point to the edit end; e.g. dest "12.34" with the cursor at 5 gives
            // 5 - 2 = 3 > 2, so a third decimal is refused.
            int length = dend - index;

            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }

        } else {

            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                //如果第一个数是0，则后面只能输入小数点
                if (ZERO.equals(sourceText) && TextUtils.isEmpty(destText)) {
                    lastSource = source;
                } else
                    lastSource = null;
            }
        }

        //验证输入金额的大小
        double sumText;
        try {
            // Parses the current text with the new characters appended at its end; any unparsable
            // result drops the input.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }


        return sourceText;
    }
}
