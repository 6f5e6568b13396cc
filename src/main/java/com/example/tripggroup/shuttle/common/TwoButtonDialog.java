/*
 * Shows a two-button dialog from dialog_two_button with a message, left and right button labels,
 * and an optional close button. Each constructor that takes values stores them in fields and then
 * in the fragment arguments through keepTexts. initView reads them back from the arguments, so a
 * dialog rebuilt by the system shows the same content. The message is a plain title, a fixed
 * booking warning with its middle part in red, or a SpannableString. Clicks report "enter",
 * "canel" or "close_btn" to SubmitListener, which decides whether to close; with no listener, any
 * click just dismisses.
 */
package com.example.tripggroup.shuttle.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup1.R;

public class TwoButtonDialog extends HMApprovalDetailMainDialogAbsDialog {

    private TextView canel;
    private TextView enter;
    private TextView text;
    private Context content;
    private String txtTitle;
    private String leftTxt;
    private String rightTxt;
    private SpannableString spannableString;
    private RelativeLayout close_btn;
    private boolean isShow;

    /**
     * Used when the system rebuilds the dialog; the texts then come only from the saved arguments.
     */
    public TwoButtonDialog() {
    }

    @SuppressLint("ValidFragment")
    public TwoButtonDialog(Context content, String txtTitle
            , String leftTxt, String rightTxt) {
        this.content = content;
        this.txtTitle = txtTitle;
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        keepTexts();
    }

    @SuppressLint("ValidFragment")
    public TwoButtonDialog(Context content, String txtTitle
            , String leftTxt, String rightTxt,boolean type) {
        this.content = content;
        this.txtTitle = txtTitle;
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        // type decides whether the close button is shown.
        this.isShow=type;
        keepTexts();
    }


    @SuppressLint("ValidFragment")
    public TwoButtonDialog(Context content, SpannableString txtTitle
            , String leftTxt, String rightTxt) {
        this.content = content;
        this.spannableString = txtTitle;
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        // isShow stays false here, so the close button is hidden.
        keepTexts();
    }

    /**
     * Puts the texts and isShow in the arguments, so a dialog rebuilt by the system shows them too.
     */
    private void keepTexts() {
        Bundle args = new Bundle();
        args.putString("txtTitle", txtTitle);
        // In each constructor, exactly one of txtTitle and spannableString is set; the other is
        // stored as null.
        args.putCharSequence("spannableString", spannableString);
        args.putString("leftTxt", leftTxt);
        args.putString("rightTxt", rightTxt);
        args.putBoolean("isShow", isShow);
        setArguments(args);
    }


    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    private SubmitListener submitListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_two_button, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        Bundle args = getArguments();
        if (args != null) {
            txtTitle = args.getString("txtTitle");
            CharSequence spann = args.getCharSequence("spannableString");
            // Wrapped back into a SpannableString because the arguments return a plain
            // CharSequence.
            spannableString = spann == null ? null : new SpannableString(spann);
            leftTxt = args.getString("leftTxt");
            rightTxt = args.getString("rightTxt");
            isShow = args.getBoolean("isShow");
        }
        enter = (TextView) getView().findViewById(R.id.enter);
        canel = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(com.yyydjk.library.R.id.text);
        close_btn = (RelativeLayout) getView().findViewById(R.id.close_btn);
        if (isShow) {
            close_btn.setVisibility(View.VISIBLE);
        } else {
            close_btn.setVisibility(View.GONE);
        }
        enter.setText(rightTxt);
        canel.setText(leftTxt);
        if (!TextUtils.isEmpty(txtTitle)) {
            // Only this exact title gets highlighting; the text is rebuilt from three parts so the
            // span offsets can be counted from them.
            if ("您预订的房间确认后不可取消，是否继续预订？".equals(txtTitle)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        "您预订的房间确认后" + "不可取消" + "，是否继续预订？");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.
                        parseColor("#FF0000"));//设置颜色
                // Example: the first part has 9 characters and the first two parts have 13, so
                // characters 9 to 12, the middle part, turn red.
                builder.setSpan(redSpan
                        , "您预订的房间确认后".length(), new StringBuilder().append("您预订的房间确认后").append(
                                "不可取消").
                                toString().length()
                        , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                text.setText(builder);
            } else {
                text.setText(txtTitle);
            }
        } else {
            // Reached when the title is null or empty; a spannable is shown if present, otherwise
            // the empty title.
            if (spannableString != null) {
                text.setText(spannableString);
            } else {
                text.setText(txtTitle);
            }
        }
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog rebuilt by the system has no listener; a click then only closes it.
                if (submitListener != null) {
                    // The dialog stays open here; the listener decides whether to dismiss it.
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
                    submitListener.setSubmitListener("canel");
                } else {
                    dismiss();
                }
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.setSubmitListener("close_btn");
                } else {
                    dismiss();
                }
            }
        });
    }

    public interface SubmitListener {
        void setSubmitListener(String tag);
    }

}
