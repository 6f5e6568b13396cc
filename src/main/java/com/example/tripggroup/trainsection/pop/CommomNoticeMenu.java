/*
 * Shows a full-screen, dimmed popup with a title and body text supplied by the caller, and closes
 * it when the parent container is tapped. text1 and text2 are filled only in the constructor, so
 * showing different text means building a new instance.
 */
package com.example.tripggroup.trainsection.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 通用提示弹窗
 */
public class CommomNoticeMenu extends PopupWindow implements View.OnClickListener {

    private View mFilterView;
    private LinearLayout parent;
    private TextView text1,text2;

    private String titleTxt,txtInfo;

    public CommomNoticeMenu(Activity context, String title,String txtInfo) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //保存信息
        this.titleTxt = title;
        this.txtInfo = txtInfo;
        // 根据xml文件生成一个View
        mFilterView = inflater.inflate(
                R.layout.new_activity_common_menu, null);

        parent = (LinearLayout) mFilterView.findViewById(R.id.parent);
        text1 = (TextView) mFilterView.findViewById(R.id.text1);
        // This id comes from the library's generated R class rather than the app's. The inflated
        // layout must contain a view with that id, otherwise findViewById returns null and the
        // setText call below throws.
        text2 = (TextView) mFilterView.findViewById(com.yyydjk.library.R.id.text2);
        text1.setText(title);
        text2.setText(txtInfo);
        // Only the parent container gets this class as its listener, so tapping anywhere on it
        // closes the popup.
        parent.setOnClickListener(this);

        setContentView(mFilterView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 半透明
        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        // Only the parent id leads to dismiss; any other view id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.parent:
                dismiss();
                break;

            default:
                break;
        }

    }



}
