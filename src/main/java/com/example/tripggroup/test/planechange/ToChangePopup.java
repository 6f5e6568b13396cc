/*
 * Full-screen popup that lists a passenger's flight segments for change, lets the user toggle
 * segments, and passes the edited list back through GetChangeData. The list handed in is edited in
 * place, so the caller's maps show every flag change. The constructor first resets per-entry flags
 * according to flag. Item clicks toggle "singleFlag" and "changeWhichWay" together. The change
 * button either refuses with a toast or, once a segment is picked, calls back and dismisses, so
 * setGetChangeData must be called before that button can succeed.
 */
package com.example.tripggroup.test.planechange;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.test.planechange.adapter.ChangePopupAdapter;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 改签退票popupWindow
 */
public class ToChangePopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private MyListView listView;
    private TextView cancelChange;
    private TextView toChange;
    private ChangePopupAdapter adapter;
    private GetChangeData getChangeData;
    private ArrayList<Map<String, String>> list;
    private Activity activity;
    private  String flag;//0 是多人多段    3是单人多段    4 是单人单段   从flag 判断是否可以改签

    public ToChangePopup(Context context, ArrayList<Map<String, String>> arrayList, String flag,String address) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //创建view,添加布局
        view = layoutInflater.inflate(R.layout.to_change_popup, null);
        setContentView(view);
        //设置弹窗的高宽度，以及是否可以获取焦点和关闭
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        //找控件id
        listView = (MyListView) view.findViewById(R.id.to_list_view);
        cancelChange = (TextView) view.findViewById(R.id.cancel_change);
        toChange = (TextView) view.findViewById(R.id.to_change);
        //设置监听
        cancelChange.setOnClickListener(this);
        toChange.setOnClickListener(this);
        adapter = new ChangePopupAdapter(context);
        list = new ArrayList<>();
        if (arrayList.size() == 0) {
            list = new ArrayList<>();
        } else {
            // A non-empty list is kept by reference rather than copied.
            list = arrayList;
        }
        // Flag values other than "0", "3" and "4" leave the entries as passed, and a null flag
        // makes the switch below throw NullPointerException.
        this.flag=flag;
        //初始化数据
        switch (flag) {
            //多人多段改签
            case "0":
                // Resets every entry: none is marked for change, no segment is picked, and
                // "changeWhichWay" goes back to "1". Only keys already present are overwritten, so
                // replacing values while iterating keySet does not change the map's structure.
                for (int x = 0; x < list.size(); x++) {
                    for (String key : list.get(x).keySet()) {
                        if (key.equals("isChangeFlag")) {
                            list.get(x).put(key, "false");
                        } else if (key.equals("singleFlag")) {
                            list.get(x).put(key, "false");
                        }else if (key.equals("changeWhichWay")) {
                            list.get(x).put(key, "1");
                        }
                    }
                }
                break;
            //单人多段改签，更改为选择第一项
            case "3":
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        for (String key : list.get(i).keySet()) {
                            if (key.equals("isChangeFlag")) {
                                // Only the first entry gets "isChangeFlag" set to "true"; its
                                // "singleFlag" and "changeWhichWay" stay as passed.
                                list.get(0).put(key, "true");
                            }
                        }
                    } else {
                        for (String key : list.get(i).keySet()) {
                            if (key.equals("isChangeFlag")) {
                                list.get(i).put(key, "false");
                            }else if (key.equals("singleFlag")) {
                                list.get(i).put(key, "false");
                            }else if (key.equals("changeWhichWay")) {
                                list.get(i).put(key, "1");
                            }
                        }

                    }
                }
                break;
            case "4":
                // Only the first entry is reset; any later entries keep their flags.
                for (int s = 0; s < list.size(); s++) {
                    if (s == 0) {
                        for (String key : list.get(s).keySet()) {
                            if (key.equals("isChangeFlag")) {
                                list.get(0).put(key, "false");
                            } else if (key.equals("singleFlag")) {
                                list.get(s).put(key, "false");
                            }else if (key.equals("changeWhichWay")) {
                                list.get(s).put(key, "1");
                            }
                        }
                    }
                }
                break;
        }
        adapter.setList(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    public void setGetChangeData(GetChangeData getChangeData) {
        this.getChangeData = getChangeData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_change:
                this.dismiss();
                break;
            case R.id.to_change:
                // Changing is refused for flag "0", and for flag "4" when the list has exactly one
                // entry, on every click.
                if (flag.equals("0")){//多人多段改签不做改签
                    showToast("该航班不可改签");
                }else if(flag.equals("4") && list.size()==1){//单程单段改签 不做改签
                    showToast("该航班不可改签");
                }else {
                    // Otherwise at least one segment must have "singleFlag" set to "true"; the
                    // whole list, including unpicked entries, is then handed back.
                    int num = PlaneChangeCommon.getMinPlaneNum(list);
                    if (num == 0) {
                        showToast("至少选择一段改签路线");
                    } else {
                        // Throws NullPointerException if setGetChangeData was never called.
                        getChangeData.getData(list);
                        this.dismiss();
                    }
                }
                break;
        }

    }
    private Toast toast = null;

    private void showToast(String text) {
        String newText = "<font color='#ffffff'>" + text + "</font>";
        // The toast is built on the first call with the application context, white HTML text and a
        // custom background, then kept in this field and shown again by later calls.
        if (toast == null) {
            toast = Toast.makeText(HMMyApplication.context, Html.fromHtml(newText), Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_shape);
            toast.setView(view);
        }
        toast.show();

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row without "singleFlag" throws NullPointerException here.
        if (list.get(position).get("singleFlag").equals("true")) {
            // Deselecting sets "changeWhichWay" to "1" and selecting sets it to "0", so for a row
            // that has both keys they flip together.
            for (String key : list.get(position).keySet()) {
                if (key.equals("singleFlag")) {
                    list.get(position).put(key, "false");
                } else if (key.equals("changeWhichWay")) {
                    list.get(position).put(key, "1");
                }
            }
        } else {
            for (String key : list.get(position).keySet()) {
                if (key.equals("singleFlag")) {
                    list.get(position).put(key, "true");
                } else if (key.equals("changeWhichWay")) {
                    list.get(position).put(key, "0");
                }
            }
        }
        // Redraws the rows so the list shows the toggled flags.
        adapter.notifyDataSetChanged();
    }

    //回传要改签路线
    public interface GetChangeData {
        /**
         * Receives the same list instance the popup edited, not a copy.
         */
        void getData(ArrayList<Map<String, String>> data);

    }
}
