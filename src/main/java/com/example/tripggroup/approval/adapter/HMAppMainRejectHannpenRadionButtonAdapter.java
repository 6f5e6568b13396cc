/*
 * Backs a list of happening items where each row shows a product name, a radio button and an
 * amount field. Each row's checked state lives in the caller's states map, keyed by position
 * string. On a row's first bind, a row whose id matches radionHapp is marked checked and takes
 * radionHapp's text. Radio clicks go to ICallback with the button tagged by position, and the
 * adapter itself only reads and initialises states. Amount edits are written back into the row's
 * info and, for the checked row, into radionHapp, while check() tracks which row holds focus so a
 * rebind can restore it.
 */
package com.example.tripggroup.approval.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tripggroup.approval.common.CashierInputFilter;
import com.example.tripggroup.approval.common.SimpeTextWather;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class HMAppMainRejectHannpenRadionButtonAdapter extends BaseAdapter implements
        View.OnClickListener {
    /**
     * Rows to show; each HMApprovalHappenInfo also carries the edited amount text, the focus flag
     * and the isFirst flag used below.
     */
    private ArrayList<HMApprovalHappenInfo> list;
    private Activity context;
    /**
     * Chosen item shared with the caller; its id preselects a row, and its text follows edits made
     * in the checked row.
     */
    HMApprovalHappenInfo radionHapp;

    private ICallback mCallback;
    /**
     * Shared with the caller: the key is String.valueOf(position) and the value is true when that
     * row is checked; a missing key counts as false and is filled in during binding.
     */
    HashMap<String, Boolean> states;

    public HMAppMainRejectHannpenRadionButtonAdapter(Activity context,
                                                     ArrayList<HMApprovalHappenInfo> list,
                                                     HashMap<String, Boolean> statess,
                                                     HMApprovalHappenInfo radionHapp, ICallback callback) {
        this.context = context;
        this.list = list;
        this.mCallback = callback;
        this.states = statess;
        this.radionHapp = radionHapp;
    }

    public class ViewHolder {
        public TextView tv_name;
        public EditText et_price;
        public RadioButton rb_state;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.hmapproval_happen_listview_radionitem, null);
        }

        final HMApprovalHappenInfo info = list.get(position);

        final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        final EditText et_price = (EditText) convertView.findViewById(R.id.et_price);

        final RadioButton rb_state = (RadioButton) convertView.findViewById(com.yyydjk.library.R.id.checkbox);
        // The tag holds the position so the ICallback receiver can tell which row's radio was
        // clicked.
        rb_state.setTag(position);
        tv_name.setText(info.getProduct_name());

        rb_state.setOnClickListener(this);

        // isFirst makes this preselection run once per item, so later binds keep any choice made
        // since; e.g. if radionHapp's id is "7" and the item at position 2 has id 7, states gets
        // "2" -> true and that row takes radionHapp's text.
        if (!info.getIsFirst()) {
            if (info.getId() != null && this.radionHapp != null&& info.getId().toString().equals(radionHapp.getId()) ) {

                states.put(String.valueOf(position), true);
                rb_state.setChecked(true);

                info.setText(radionHapp.getText());
            }
            info.setIsFirst(true);
        }

        // A null or false entry renders unchecked and is stored as false, so each bound position
        // ends up with an entry.
        boolean res = false;
        if (states.get(String.valueOf(position)) == null
                || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);

        } else {
            res = true;
        }


        // Set on every bind because convertView may be a recycled row that showed another
        // position's state.
        rb_state.setChecked(res);


        // 若果执行setText方法，会先执行removeTextChangeListener()，在执行addTextChangeListener()
        if (et_price.getTag() instanceof TextWatcher) {// 监听
            // The previous binding's watcher is kept in the tag; removing it before
            // setTextKeepState stops the old row's info from receiving this row's text.
            et_price.removeTextChangedListener((TextWatcher) et_price.getTag());
        }


        if (TextUtils.isEmpty(info.getText())) {
            // Empty text clears the field, otherwise a recycled view would keep the previous row's
            // amount.
            et_price.setTextKeepState("");
        } else {
            et_price.setTextKeepState(info.getText());
        }
        // setFilters replaces any earlier filters, so reapplying it on each bind leaves one
        // CashierInputFilter.
        et_price.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Only the row flagged by check() takes focus, with the cursor at the end of its text;
        // other rows drop focus so a recycled view does not keep it.
        if (info.isFocus()) {
            if (!et_price.isFocused()) {
                et_price.requestFocus();
            }
            CharSequence text = info.getText();
            et_price.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
        } else {
            if (et_price.isFocused()) {
                et_price.clearFocus();
            }
        }

        // On touch release check() moves the focus flag to this row; the old flag is read first so
        // focus is requested only when the row was not already focused. Returning false lets the
        // EditText still handle the touch.
        et_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final boolean isFocus = info.isFocus();
                    check(position);
                    if (!isFocus && !et_price.isFocused()) {
                        et_price.requestFocus();
                        et_price.onWindowFocusChanged(true);
                    }
                }
                return false;
            }
        });

        // Empty input clears both info and radionHapp even when this row is not checked, while
        // non-empty input reaches radionHapp only from the checked row.
        TextWatcher watcher = new SimpeTextWather() {
            @Override
            public void afterTextChanged(Editable s) {
                // 当字符串为空时
                if (TextUtils.isEmpty(s)) {
                    info.setText(null);
                    if (radionHapp != null) {
                        radionHapp.setText(null);
                    }
                } else {
                    info.setText(String.valueOf(s));
                    if (rb_state.isChecked() && radionHapp != null) {
                        radionHapp.setText(String.valueOf(s));

                    }
                }
            }
        };
        et_price.addTextChangedListener(watcher);
        // Stored in the tag so the next bind of this view can remove it before setting text.
        et_price.setTag(watcher);
        return convertView;
    }

    public interface ICallback {
        void click(View view);
    }

    /**
     * Clears the focus flag on every item and sets it on item i, so afterwards exactly one row is
     * flagged.
     */
    private void check(int i) {
        for (HMApprovalHappenInfo info : list) {
            info.setFocus(false);
        }
        list.get(i).setFocus(true);
    }


    /**
     * Forwards radio clicks; with a null callback a click does nothing here.
     */
    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.click(v);
        }
    }
}
