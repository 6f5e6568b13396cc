/*
 * Shows one row per service, each with a checkbox and a cost box. Checked state sits in a static
 * map keyed by row index. Each constructor rebuilds that map from the already chosen items,
 * matched by id, and other code reads it through getIsSelected. A checkbox click changes nothing
 * here; it is passed to the Callback, with the row index in the box's tag. Typed costs are written
 * straight into each row's item.
 */
package com.example.tripggroup.approval.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.approval.common.CashierInputFilter;
import com.example.tripggroup.approval.common.SimpeTextWather;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 其他差旅服务（多选）：每行一个复选框和预计费用输入框。
 * 勾选状态放在静态的 isSelected 中（按行号），已选的条目（selectedButtons）建表时为勾选；
 * 复选框的 tag 是行号，点击交给 Callback。
 */
@SuppressLint("UseSparseArrays")
public class HMAppMainGroupCheckAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static, so the newest adapter's map is the one getIsSelected returns.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private ArrayList<HMApprovalHappenInfo> list;
    private Activity context;
    private Callback mCallback;

    public HMAppMainGroupCheckAdapter(Activity context, ArrayList<HMApprovalHappenInfo> list,
                                      ArrayList<HMApprovalHappenInfo> selectedButtons, Callback callback) {
        this.context = context;
        this.list = list;
        this.mCallback = callback;
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            boolean checked = false;
            String id = list.get(i).getId();
            // Rows with no id, or a null selection list, start unchecked; matching is by id only,
            // so a selected item counts even if it is a different object.
            if (selectedButtons != null && id != null) {
                for (HMApprovalHappenInfo selected : selectedButtons) {
                    if (id.equals(selected.getId())) {
                        checked = true;
                        break;
                    }
                }
            }
            isSelected.put(i, checked);
        }
    }

    /**
     * Returns the live map; a caller that flips an entry after a click sees the change on the next
     * getView.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hmapproval_happen_listview_checkitem, null);
        }
        final HMApprovalHappenInfo info = list.get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        EditText et_price = (EditText) convertView.findViewById(R.id.et_price);
        CheckBox cb_state = (CheckBox) convertView.findViewById(R.id.cb_state);
        tv_name.setText(info.getProduct_name());
        cb_state.setTag(position);
        Boolean checked = isSelected.get(position);
        // A missing entry counts as unchecked.
        cb_state.setChecked(checked != null && checked);
        cb_state.setOnClickListener(this);

        // 复用的行先去掉上一次的监听，再填入本行的费用
        if (et_price.getTag() instanceof TextWatcher) {
            // A reused row still holds the previous row's watcher; left in place, setting this
            // row's text would write it into the other row's item.
            et_price.removeTextChangedListener((TextWatcher) et_price.getTag());
        }
        // setTextKeepState keeps the cursor and selection where they were.
        et_price.setTextKeepState(TextUtils.isEmpty(info.getText()) ? "" : info.getText());
        et_price.setFilters(new InputFilter[]{new CashierInputFilter()});
        TextWatcher watcher = new SimpeTextWather() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box stores null, not an empty string.
                info.setText(TextUtils.isEmpty(s) ? null : String.valueOf(s));
            }
        };
        et_price.addTextChangedListener(watcher);
        // Kept in the tag so the next bind of this view can remove it.
        et_price.setTag(watcher);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onClick(v);
        }
    }

    public interface Callback {
        void onClick(View v);
    }
}
