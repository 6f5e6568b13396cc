/*
 * Shows a bottom popup that lists models through an OneSelectPopupAdapter. The constructor
 * inflates the layout, sets the host window's alpha to 0.4 and binds the given list. Tapping a row
 * whose flag is "false" makes it the only "true" entry, reports it through the callback and
 * dismisses the popup. Tapping the already selected row shows a toast instead. Releasing a touch
 * above pop_layout also dismisses, and every dismissal restores the window alpha to 1.
 */
package com.example.tripggroup.test.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.adapter.OneSelectPopupAdapter;
import com.example.tripggroup.tools.loading.OneSelectPopup;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeSexPopup extends PopupWindow implements
        AdapterView.OnItemClickListener, View.OnTouchListener {
    private OneSelectPopupAdapter adapter;
    private View view;
    private MyListView listView;
    private List<OneSelectPopupModel> data;
    private Activity activity;
    private OneSelectPopup.OneSelectPopupString oneSelectPopupString;

    /**
     * onItemClick invokes this callback, so it must be set before any row is tapped.
     */
    public void setOneSelectPopupString(OneSelectPopup.OneSelectPopupString oneSelectPopupString) {
        this.oneSelectPopupString = oneSelectPopupString;
    }

    public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    public ChangeSexPopup(Context context, List<OneSelectPopupModel> d, String type) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.change_sex_popup, null, false);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);//style名字
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The context must be an Activity, because its window is dimmed here and restored on
        // dismiss.
        this.activity = (Activity) context;
        WindowManager.LayoutParams params= activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        setBackgroundDrawable(new BitmapDrawable());
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        listView = (MyListView) view.findViewById(R.id.sex_popup_list);
        data = new ArrayList<>();
        // A non-empty list is used directly, not copied, so flag changes in onItemClick land on
        // the caller's own models. The adapter is also given d.
        if (d.size() == 0) {
            data = new ArrayList<>();
        } else {
            data = d;
        }
        adapter = new OneSelectPopupAdapter(context, type);
        adapter.setList(d);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.setOnTouchListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 alpha set in the constructor, whatever way the popup was
                // dismissed.
                WindowManager.LayoutParams params= activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        //点击的时候 如果没被选择 返回 flag = true
        if (data.get(position).getFlag().equals("false")) {
            for (OneSelectPopupModel f : data) {
                f.setFlag("false");
            }
            data.get(position).setFlag("true");
            adapter.notifyDataSetChanged();
            oneSelectPopupString.getString(
                    data.get(position));
            dismiss();
        } else {
            ToaskUtils.showToast("无需修改已选择性别");
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getTop is the top of pop_layout within its parent, compared with the touch y in the root
        // view's coordinates. An ACTION_UP above that edge counts as a tap outside the content.
        int height = view.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss();
            }
        }
        // Returning true consumes every touch delivered to the root view.
        return true;
    }

    public interface OneSelectPopupString {
        void getString(OneSelectPopupModel model);
    }

}
