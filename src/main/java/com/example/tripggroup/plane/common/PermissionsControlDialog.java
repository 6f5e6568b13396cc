/*
 * Shows the same one-button layout as OnButtonDialog, but its body is a fixed message
 * (HMCommon.APPROVALWIPEMSG) with a clickable span. Tapping the span opens the phone dialer with a
 * fixed number, after the CALL_PHONE permission is checked. If the permission is missing, it is
 * requested with code 1, and onRequestPermissionsResult opens the dialer once it is granted. The
 * button text is the only constructor value saved and restored across recreation.
 */
package com.example.tripggroup.plane.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMApprovalDetailMainDialogAbsDialog;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup1.R;

public class PermissionsControlDialog extends HMApprovalDetailMainDialogAbsDialog {
    private TextView canel;
    private TextView text;
    private Context content;

    private String leftTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background first, so the transparent areas of the layout show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_one_button, container, false);
    }
     /**
      * The empty constructor lets the framework recreate the fragment; the button text is then
      * restored from the saved state.
      */
     public PermissionsControlDialog(){

    }
    @SuppressLint("ValidFragment")
    public PermissionsControlDialog(Context content,String leftTxt) {
        this.content =content;
        this.leftTxt =leftTxt;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Stores leftTxt under the key "leftTxt" so that onActivityCreated can read it back after the
     * fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("leftTxt", leftTxt);
    }
    private OnButtonDialog.OneSubmitListener oneSubmitListener;

    public void setOneSubmitListener(OnButtonDialog.OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved value is read only on recreation; on first creation the constructor value
        // stays, and it is also the default if the key is absent.
        if (savedInstanceState != null) {
            leftTxt = savedInstanceState.getString("leftTxt", leftTxt);
        }
        initView();

    }
    private void initView(){
        canel= (TextView) getView().findViewById(R.id.canel);
        text= (TextView) getView().findViewById(com.yyydjk.library.R.id.text);
        canel.setText(leftTxt);
        SpannableString spannableString=new SpannableString(
                HMCommon.APPROVALWIPEMSG);
        MyClickableSpan clickableSpan=new MyClickableSpan();
        // LinkMovementMethod must be set on the TextView, or the ClickableSpan never receives
        // taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // Makes characters 28 to 39 of the message clickable; the end index 40 is exclusive. The
        // message must have at least 40 characters, or setSpan throws.
        spannableString.setSpan(clickableSpan, 28, 40, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Sets the colour drawn behind the span while it is pressed.
        text.setHighlightColor(Color.parseColor("#36969696"));
        text.setText(spannableString);
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneSubmitListener != null) {
                    oneSubmitListener.setSubmitListener("canel");
                } else {
                    dismiss();
                }
            }
        });
    }
    /**
     * Draws the span underlined, and on tap opens the dialer if the permission check passes.
     */
    class MyClickableSpan extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is set; the colour comes from the TextView's paint as passed in.
            ds.setUnderlineText(true);
        }

        @SuppressLint("MissingPermission")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onClick(View widget) {
            // Request code 1 must match the check in onRequestPermissionsResult, which finishes
            // the dial when the permission is granted later.
            if(checkReadPermission(Manifest.permission.CALL_PHONE, 1)) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
                dismiss();
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            flag = false;
        }
        return flag;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only responses to request code 1 are handled; any other code is ignored.
        if (requestCode == 1) {
            // Dials when the permission arrays are empty or the first result is granted; a denial
            // leaves the dialog open.
            if (permissions.length==0||grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
                dismiss();
            }
        }
    }

    public interface OneSubmitListener {
        void setSubmitListener(String type);
    }
}
