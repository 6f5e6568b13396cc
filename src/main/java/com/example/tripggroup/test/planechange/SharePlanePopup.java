/*
 * Full-screen popup that shows a title and a body text in the common menu layout and closes when
 * its root container is tapped.
 */
package com.example.tripggroup.test.planechange;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class SharePlanePopup extends PopupWindow implements View.OnClickListener {
    private LinearLayout parent;
    private String titleTxt;
    private String txtInfo;
    private View mFilterView;
    private TextView text1;
    private TextView text2;

    public SharePlanePopup(Context context,String titleTxt,String txtInfo){
        this.titleTxt=titleTxt;
        this.txtInfo=txtInfo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFilterView = inflater.inflate(R.layout.activity_common_menu, null);
        parent=(LinearLayout) mFilterView.findViewById(R.id.parent);
        text1=(TextView)mFilterView.findViewById(R.id.text1);
        text2=(TextView)mFilterView.findViewById(R.id.text2);
        text1.setText(titleTxt);
        text2.setText(txtInfo);
        parent.setOnClickListener(this);
        setContentView(mFilterView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        // Semi-transparent black with alpha 0xb0 out of 0xff, which dims whatever lies behind the
        // full-screen popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }



    @Override
    public void onClick(View v) {
        // Only the root container id is handled, so clicks reported for any other view are
        // ignored.
        switch (v.getId()) {
            case  R.id.parent:
                this.dismiss();
                break;
        }
    }
}
