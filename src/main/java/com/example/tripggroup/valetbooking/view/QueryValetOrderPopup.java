/*
 * Full-screen popup with a single-choice list for the order query scope, which reports its result
 * on dismissal through BaseBack. Tapping an item marks only that item "true", keeps its number as
 * the code, and dismisses. A touch that is released above the list panel also dismisses. Either
 * way, onDismiss passes the current list and code to the callback.
 */
package com.example.tripggroup.valetbooking.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.tools.adapter.OneSelectPopupAdapter;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 代订订单查询范围（自己 / 全员）：点一项即选中并回调其代码，点空白处关闭时代码为空串
 */
public class QueryValetOrderPopup extends IBasePopup implements AdapterView.OnItemClickListener {
    private View view;
    private OneSelectPopupAdapter adapter;
    private List<OneSelectPopupModel> list = new ArrayList<>();
    /**
     * Starts empty and afterwards holds the number of the last item tapped; dismissal reports
     * whatever it holds at that moment.
     */
    private String code = "";

    public QueryValetOrderPopup(Activity activity) {
        super(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.one_select_popup, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Matching the parent height lets the translucent background cover the page, and the touch
        // listener below turns touches on it into dismissals.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomnew);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        ((TextView) view.findViewById(R.id.one_select_popup_title)).setText("订单范围");
        ListView listView = (ListView) view.findViewById(R.id.one_select_popup_list_view);
        adapter = new OneSelectPopupAdapter(activity, "1");
        adapter.setList(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a release above the top of pop_layout dismisses the popup; touches inside
                // the panel area do nothing here.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getY() < view.findViewById(R.id.pop_layout).getTop()) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the root view, whatever its
                // position.
                return true;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (baseBack != null) {
                    // Reads the list field at dismiss time, so a list passed in later through
                    // setList is the one reported.
                    baseBack.back(list, code);
                }
            }
        });
    }

    public QueryValetOrderPopup setList(List<OneSelectPopupModel> data) {
        // A null argument becomes an empty list, so the adapter and the item loop never see null;
        // the method returns this so calls can be chained.
        list = data == null ? new ArrayList<OneSelectPopupModel>() : data;
        adapter.setList(list);
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // All flags are cleared first so that exactly one item ends up marked "true".
        for (OneSelectPopupModel model : list) {
            model.setFlag("false");
        }
        list.get(position).setFlag("true");
        adapter.notifyDataSetChanged();
        // The code is set before dismiss, because dismiss triggers onDismiss, which reports this
        // code.
        code = String.valueOf(list.get(position).getNum());
        dismiss();
    }
}
