/*
 * Popup for choosing one option in each of five room filter categories. A RadioGroup on the left
 * selects the category, and a ListView on the right lists that category's options with a check
 * mark on row k. flag holds the current category, k the checked row, and each temp_*_position the
 * pending choice for its category. Switching category reloads the list and restores k from the
 * matching temp field; tapping a row writes both k and that field. The host reads these public
 * fields, and nothing here attaches listeners to the cancel, clear or complete buttons.
 */
package com.example.tripggroup.hotels.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 酒店房型 -- 筛选 弹出框：左边五类（供应商、取消规则、支付方式、早餐、床型），右边该类的选项。
 * 页面读temp_*_position（未确定的选择）和k（右边选中的行）、flag（左边的类别）。
 */
public class HotelRoomFilterPopup extends PopupWindow {

    private final Context context;
    private final View mFilterView;
    public TextView mCancel, mClearAll, mComplete;
    public RadioGroup group;
    private final ListView listView;
    private final View popupView;
    /** 左边类别：0供应商 1取消规则 2支付方式 3早餐 4床型 */
    public int flag = 0;
    /** 右边选中的行 */
    public int k = 0;
    public int temp_supplier_position = 0, temp_cancel_position = 0, temp_pay_position = 0,
            temp_breakfast_position = 0, temp_bed_position = 0;
    public int init_temp_supplier_position = 0, init_temp_cancel_position = 0, init_temp_pay_position = 0,
            init_temp_brebedkfast_position = 0, init_temp_bed_position = 0;
    /** 为true时关闭弹框会还原init_的选择（没有点完成） */
    public boolean isExecute = true;
    public FilterAdapter filterAdapter;

    public static final String[] SUPPLIER = {"不限", "协议酒店", "去哪儿"};
    public static final String[] CANCEL = {"不限", "限时取消", "免费取消", "不可取消"};
    public static final String[] PAY = {"不限", "在线付", "到店付"};
    public static final String[] BREAKFAST = {"不限", "无早", "含早", "单早", "双早"};
    public static final String[] BED = {"不限", "大床", "双床"};
    private static final int[] GROUP_IDS = {R.id.supplier, R.id.cancel_type, R.id.pay_type, R.id.breakfast_message, R.id.bed_message};

    public HotelRoomFilterPopup(Context context, final View popupView, int leftIndex, int rightIndex) {
        super(context);
        this.context = context;
        this.popupView = popupView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFilterView = inflater.inflate(R.layout.pop_hotel_room_filter, null);
        mCancel = (TextView) mFilterView.findViewById(R.id.filter_cancle);
        mClearAll = (TextView) mFilterView.findViewById(R.id.clearAll);
        mComplete = (TextView) mFilterView.findViewById(R.id.compelete);
        group = (RadioGroup) mFilterView.findViewById(R.id.hotel_filter_type1);
        listView = (ListView) mFilterView.findViewById(R.id.listView);
        // An out-of-range left index falls back to category 0. rightIndex is used unchecked; a
        // value past the end of the list just leaves no row checked.
        flag = leftIndex < 0 || leftIndex >= GROUP_IDS.length ? 0 : leftIndex;
        k = rightIndex;
        filterAdapter = new FilterAdapter(items(flag));
        listView.setAdapter(filterAdapter);
        // The initial button is checked before the listener is registered. Otherwise
        // onCheckedChanged would fire now and replace k, taken from rightIndex, with the
        // still-zero temp position.
        group.check(GROUP_IDS[flag]);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button id back to its category index. An id not in GROUP_IDS
                // leaves flag unchanged.
                for (int i = 0; i < GROUP_IDS.length; i++) {
                    if (GROUP_IDS[i] == checkedId) {
                        flag = i;
                    }
                }
                k = position(flag);
                // A new adapter is built on each switch because FilterAdapter's array is fixed
                // when it is constructed.
                filterAdapter = new FilterAdapter(items(flag));
                listView.setAdapter(filterAdapter);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is stored both as k, for drawing, and in the current category's temp
                // field, so switching away and back restores it.
                k = position;
                setPosition(flag, position);
                // Redraws the rows so the check mark moves to the new k.
                filterAdapter.notifyDataSetChanged();
            }
        });
        setContentView(mFilterView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点筛选框下面的空白处关闭
        mFilterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is consumed (returns true). The bottom edge of box_layout is in
                // mFilterView's coordinates, so lifting the finger at any y below it closes the
                // popup.
                int bottom = mFilterView.findViewById(R.id.box_layout).getBottom();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > bottom) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The view passed to the constructor is made visible each time the popup is shown. Nothing
        // in this class hides it again.
        popupView.setVisibility(View.VISIBLE);
        super.showAtLocation(parent, gravity, x, y);
    }

    /** 某一类的选项 */
    public static String[] items(int category) {
        // Any category outside 1 to 4, including a negative one, gets the supplier options.
        switch (category) {
            case 1:
                return CANCEL;
            case 2:
                return PAY;
            case 3:
                return BREAKFAST;
            case 4:
                return BED;
            default:
                return SUPPLIER;
        }
    }

    /**
     * items(), position() and setPosition() use the same category-to-field mapping. If one of them
     * changes alone, a category would show another category's saved row.
     */
    private int position(int category) {
        switch (category) {
            case 1:
                return temp_cancel_position;
            case 2:
                return temp_pay_position;
            case 3:
                return temp_breakfast_position;
            case 4:
                return temp_bed_position;
            default:
                return temp_supplier_position;
        }
    }

    private void setPosition(int category, int position) {
        switch (category) {
            case 1:
                temp_cancel_position = position;
                break;
            case 2:
                temp_pay_position = position;
                break;
            case 3:
                temp_breakfast_position = position;
                break;
            case 4:
                temp_bed_position = position;
                break;
            default:
                temp_supplier_position = position;
                break;
        }
    }

    /** 右边选项列表，第k行打勾 */
    public class FilterAdapter extends BaseAdapter {
        /**
         * Option labels for one category; the adapter never changes them.
         */
        private final String[] names;

        FilterAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and reused through convertView, so the label and the
                // check visibility are set again on every call.
                convertView = View.inflate(context, R.layout.hotel_filter_item, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            ImageView image = (ImageView) convertView.findViewById(com.yyydjk.library.R.id.image);
            name.setText(names[position]);
            // INVISIBLE rather than GONE keeps the check icon's space in every row.
            image.setVisibility(position == k ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
