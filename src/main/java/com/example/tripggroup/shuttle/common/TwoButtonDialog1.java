/*
 * Shows a two-button confirmation dialog with an optional close icon, and tells a listener the
 * caller sets which control was tapped. Each non-empty constructor stores the texts in fields and
 * copies them into the fragment arguments through keepTexts. initView, run from onActivityCreated,
 * reads them back from the arguments, so the arguments win over the fields and a dialog rebuilt by
 * the system shows the same texts. The message comes from the plain title when it is non-empty,
 * otherwise from the styled text. Clicks go to the SubmitListener, or only dismiss the dialog when
 * no listener is set.
 */
package com.example.tripggroup.shuttle.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

public class TwoButtonDialog1 extends HMApprovalDetailMainDialogAbsDialog {
    private TextView text;
    private RelativeLayout close_btn;
    private SubmitListener submitListener;
    private Context content;
    private String leftTxt, rightTxt, txtTitle;
    private SpannableString spannableString;
    private TextView enter, canel;
    /**
     * Stays false unless the five-argument constructor sets it; initView reads it back from the
     * arguments.
     */
    private boolean isShow;//是否设置关闭按钮的显示

    /**
     * The system rebuilds the dialog (rotation, restore) through this constructor; the texts and
     * isShow then come back from the arguments.
     */
    public TwoButtonDialog1() {
    }

    /**
     * The texts are also kept in the fragment arguments. Leaves the close icon hidden.
     */
    @SuppressLint("ValidFragment")
    public TwoButtonDialog1(Context context, String txt, String leftCancel, String rightCancel) {
        content = context;
        txtTitle = txt;
        leftTxt = leftCancel;
        rightTxt = rightCancel;
        keepTexts();
    }

    /**
     * Same as the four-argument constructor, but the last argument decides whether the close icon
     * is shown.
     */
    @SuppressLint("ValidFragment")
    public TwoButtonDialog1(Context context, String txt, String leftCancel, String rightCancel, boolean isShow) {
        content = context;
        txtTitle = txt;
        leftTxt = leftCancel;
        rightTxt = rightCancel;
        this.isShow = isShow;
        keepTexts();
    }

    /**
     * Styled-text form: txtTitle stays null, so initView falls through to this text, which travels
     * through the arguments as a CharSequence and is rebuilt as a new SpannableString on read.
     */
    @SuppressLint("ValidFragment")
    public TwoButtonDialog1(Context context, SpannableString spann, String leftCancel, String rightCancel) {
        content = context;
        spannableString = spann;
        leftTxt = leftCancel;
        rightTxt = rightCancel;
        keepTexts();
    }

    /**
     * Puts the texts and isShow in the arguments, so a dialog rebuilt by the system shows them too.
     */
    private void keepTexts() {
        // A fresh Bundle is built on each call and replaces any earlier arguments; null texts are
        // stored as null and read back as null.
        Bundle args = new Bundle();
        args.putString("txtTitle", txtTitle);
        args.putCharSequence("spannableString", spannableString);
        args.putString("leftTxt", leftTxt);
        args.putString("rightTxt", rightTxt);
        args.putBoolean("isShow", isShow);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible; this is set before the layout is inflated.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_two_button, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * initView needs getView(), which is only available after onCreateView has returned, so it
     * runs here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // Without arguments the fields keep whatever values they already hold.
        Bundle args = getArguments();
        if (args != null) {
            txtTitle = args.getString("txtTitle");
            CharSequence spann = args.getCharSequence("spannableString");
            spannableString = spann == null ? null : new SpannableString(spann);
            leftTxt = args.getString("leftTxt");
            rightTxt = args.getString("rightTxt");
            isShow = args.getBoolean("isShow");
        }
        enter = (TextView) getView().findViewById(R.id.enter);
        canel = (TextView) getView().findViewById(R.id.canel);
        // The message view's id comes from com.yyydjk.library.R, so dialog_two_button must contain
        // a view with that id or the lookup returns null.
        text = (TextView) getView().findViewById(com.yyydjk.library.R.id.text);
        close_btn = getView().findViewById(R.id.close_btn);
        // With the four-argument constructors isShow is false, so the icon is GONE and takes no
        // space.
        if (isShow) {
            close_btn.setVisibility(View.VISIBLE);
        } else {
            close_btn.setVisibility(View.GONE);
        }
        // The right-hand text goes on enter and the left-hand text on canel.
        enter.setText(rightTxt);
        canel.setText(leftTxt);
        // The plain title takes precedence over the styled text; with neither, the view gets
        // txtTitle, which is then null or empty.
        if (!TextUtils.isEmpty(txtTitle)) {
            // Only for this exact sentence is the title rebuilt with its middle phrase colored
            // red.
            if ("您预订的房间确认后不可取消，是否继续预订？".equals(txtTitle)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                        "您预订的房间确认后" + "不可取消" + "，是否继续预订？");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                // The span runs from the length of the first phrase (9 characters) to the length
                // of the first two together (9 + 4 = 13), covering exactly the four-character
                // phrase; EXCLUSIVE_INCLUSIVE makes text inserted at index 13 take the color too.
                spannableStringBuilder.setSpan(foregroundColorSpan, ("您预订的房间确认后").length(),
                        ("您预订的房间确认后" + "不可取消").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                text.setText(spannableStringBuilder);
            } else {
                text.setText(txtTitle);
            }
        } else if (spannableString != null) {
            text.setText(spannableString);
        } else {
            text.setText(txtTitle);
        }
        // None of these handlers dismisses the dialog; the listener has to do it. A dialog rebuilt
        // by the system has no listener; a click then only closes it.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.setSubmitListener("enter");
                } else {
                    dismiss();
                }
            }
        });
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.setSubmitListener("close");
                } else {
                    dismiss();
                }
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitListener != null) {
                    submitListener.setSubmitListener("close_btn");
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it may be set after show. Without one, a click only
     * closes the dialog.
     */
    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * The single method receives "enter" for the right button, "close" for the left button and
     * "close_btn" for the icon.
     */
    public interface SubmitListener {
        void setSubmitListener(String cancel);
    }
}
