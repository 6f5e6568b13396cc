/*
 * Drop-down filter panel with three tabs: pay method, breakfast and invoice type. Each tab fills
 * one shared ListView from its own option array. Each tab keeps a pending row index in
 * temp_*_position, and k holds the row that FilterAdapter shows as checked. Switching tabs reloads
 * the list and copies that tab's pending index into k. Closing the panel, by cancel, by a tap
 * below the content or by any other dismissal, copies the init_* baselines back into the pending
 * indexes while isExecute is true. It then hides the caller's mask view and restores the caller's
 * button and arrow styling.
 */
package com.example.tripggroup.hotels.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 酒店 -- 筛选 弹出框
 */

public class HotelFilterPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View mFilterView;
    private TextView mCancel;
    public TextView mClearAll, mCompelete;
    public RadioGroup group;
    private ListView listView;
    /**
     * Assigned once in the constructor from the radio group's children.
     */
    private final RadioButton mPayOrder, mBreakfastMessage, mBillMessage;
    private CountDownTimer countDownTimer = null;
    /**
     * 0 for pay, 1 for breakfast, 2 for invoice, set on tab change. A tap below the content
     * overwrites it from the "leftIndex" preference.
     */
    public int flag = 0;//判断是哪一个元素的响应
    /**
     * Row index that getView marks checked in the list now shown. The click listener briefly sets
     * it to -1 before storing the clicked row.
     */
    public int k = 0;
    private TextView filterName;
    private int leftIndex, rightIndex;
    /**
     * Pending choice for each tab, written on every row click in that tab.
     */
    public int temp_pay_position = 0, temp_breakfast_position = 0, temp_bill_position = 0;
    /**
     * Baselines that the pending choices fall back to on an outside tap, or on dismissal while
     * isExecute is true.
     */
    public int init_temp_pay_position = 0, init_temp_breakfast_position = 0, init_temp_bill_position = 0;
    /**
     * While true, every dismissal discards pending choices.
     */
    public boolean isExecute = true;
    private Button btTypeFour;
    private ImageView image4;

    /**
     * lastview is set both by getView for the row at k and by a click, so it tracks the row whose
     * check mark the next click moves.
     */
    public ImageView lastImageview;
    public View lastview;
    /**
     * Text of the most recently clicked row.
     */
    public String filterString;

    /**
     * 筛选的 支付方式 数据集合
     */
    public String[] payOrderString;
    public String[] breakfastString;
    public String[] billString;
    public FilterAdapter filterAdapter;

    /**
     * 构造方法
     */
    public HotelFilterPopup(final Context context, final View popupView, int f, int payPosition, Button btTwo, ImageView image) {
        super(context);
        this.context = context;
        // Both may be null. The dismissal and outside-tap paths check for null before restyling
        // them.
        this.btTypeFour = btTwo;
        this.image4 = image;

        payOrderString = new String[]{"不限", "在线付", "到店付"};
        breakfastString = new String[]{"不限", "含早", "无早"};
        billString = new String[]{"不限", "专票", "普票", "其他"};
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFilterView = inflater.inflate(R.layout.pop_hotel_filter, null);
        mCancel = (TextView) mFilterView.findViewById(R.id.filter_cancle);//取消 按钮
        mClearAll = (TextView) mFilterView.findViewById(R.id.clearAll);//清除所有按钮
        mCompelete = (TextView) mFilterView.findViewById(R.id.compelete);//完成 按钮
        mCancel.setOnClickListener(this);

        group = (RadioGroup) mFilterView.findViewById(R.id.hotel_filter_type1);
        // Field initializers run right after super(context), so listener and clickListener already
        // exist when they are registered here.
        group.setOnCheckedChangeListener(listener);//事件监听

        listView = (ListView) mFilterView.findViewById(R.id.listView);

        mPayOrder = (RadioButton) group.findViewById(R.id.pay_order);
        mBreakfastMessage = (RadioButton) group.findViewById(R.id.breakfast_message);
        mBillMessage = (RadioButton) group.findViewById(R.id.bill_message);
        // 设置View
        this.setContentView(mFilterView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        //关闭筛选时隐藏遮罩并还原按钮样式
        final OnDismissListener maskListener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A zero-length timer finishes without ticking. Its onFinish hides the mask,
                // resets the white text and arrow image, and clears the field.
                countDownTimer = new CountDownTimer(0, 0) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        popupView.setVisibility(View.GONE);
                        if (btTypeFour != null) {
                            btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        if (image4 != null) {
                            image4.setImageResource(R.drawable.default_expan);
                        }
                        countDownTimer = null;
                    }
                };
                countDownTimer.start();
            }
        };
        // The listener set at the end of the constructor replaces this one. The mask cleanup still
        // runs because that later listener calls maskListener directly.
        this.setOnDismissListener(maskListener);

        // A nonzero payPosition preselects that pay row. Both the pending value and k take it, so
        // the first list opens with that row checked.
        if (payPosition != 0) {
            temp_pay_position = payPosition;
            k = temp_pay_position;
        }
        filterAdapter = new FilterAdapter(context, payOrderString);
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(clickListener);

        // 触摸筛选菜单以外区域，弹出框消失
        mFilterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Bottom edge of the content box in the root view's coordinates. A release below
                // it counts as a tap on the dimmed area.
                int height = mFilterView.findViewById(R.id.box_layout).getBottom();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {//点击事件消费
                    if (y > height) {
                        SharedPreferences preferences = context.getSharedPreferences("index", Context.MODE_PRIVATE);
                        preferences.getInt("rightIndex", 0);
                        // The "rightIndex" value read just above is discarded, and only
                        // "leftIndex" is kept, in flag.
                        flag = preferences.getInt("leftIndex", 0);
                        //初始化 点击确定 > 点击空白区域 的记录的 位置

                        temp_pay_position = init_temp_pay_position;
                        temp_breakfast_position = init_temp_breakfast_position;
                        temp_bill_position = init_temp_bill_position;

                        //刷新数据
                        dismiss();
                        popupView.setVisibility(View.GONE);
                        if (btTypeFour != null) {
                            btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        if (image4 != null) {
                            image4.setImageResource(R.drawable.default_expan);
                        }
                        filterAdapter.notifyDataSetChanged();
                    }
                }
                // Consumes every touch on the root view, whether or not it dismissed the panel.
                return true;
            }
        });


        //  弹出框消失时还原选择状态
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //如果不执行点击确定按钮的方法，就将选择状态还原为初始状态
                if (isExecute) {
                    temp_pay_position = init_temp_pay_position;
                    temp_breakfast_position = init_temp_breakfast_position;
                    temp_bill_position = init_temp_bill_position;
                }
                maskListener.onDismiss();
            }
        });

    }

    public class ViewHolder {
        public TextView tv_name;
        public ImageView image;

    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The refresh is requested with k at -1, then k takes the clicked index, which getView
            // uses when the list redraws.
            k = -1;
            filterAdapter.notifyDataSetChanged();//刷新ListView
            filterName = (TextView) view.findViewById(R.id.name);
            k = position;
            //判断当前是哪个位置素选中，并保存点击的位置
            if (group.getCheckedRadioButtonId() == R.id.pay_order) {
                temp_pay_position = k;
            } else if (group.getCheckedRadioButtonId() == R.id.breakfast_message) {
                temp_breakfast_position = k;
            } else if (group.getCheckedRadioButtonId() == R.id.bill_message) {
                temp_bill_position = k;
            }


            // The names are crossed: lastImage is the clicked row's image and is shown, and
            // thisImage is the previous row's image and is hidden. For example, with row 1 marked,
            // clicking row 2 moves the mark to row 2 and records 2 as pending.
            if (lastview != null && lastview != view) {
                ImageView lastImage = (ImageView) view.findViewById(com.yyydjk.library.R.id.image);
                ImageView thisImage = (ImageView) lastview.findViewById(com.yyydjk.library.R.id.image);
                lastImage.setVisibility(View.VISIBLE);
                thisImage.setVisibility(View.INVISIBLE);
            } else if (lastview == null) {
                ImageView thisImage = (ImageView) view.findViewById(com.yyydjk.library.R.id.image);
                thisImage.setVisibility(View.VISIBLE);
            } else {
                // Clicking the row that is already marked toggles its check image, but the pending
                // position stays at that row.
                ImageView image = (ImageView) view.findViewById(com.yyydjk.library.R.id.image);
                if (image.getVisibility() == View.VISIBLE) {
                    image.setVisibility(View.INVISIBLE);
                } else {
                    image.setVisibility(View.VISIBLE);
                }
            }
            Log.e("筛选 标识", filterName.getText().toString());
            filterString = filterName.getText().toString();
            // Remembered so the next click can clear this row's mark.
            lastview = view;
        }
    };

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Each tab gets a new adapter over its own array, and k is restored from that tab's
            // pending index, so the previous choice shows as checked.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.pay_order:
                    filterAdapter = new FilterAdapter(context, payOrderString);
                    listView.setAdapter(filterAdapter);
                    listView.setOnItemClickListener(clickListener);
                    k = temp_pay_position;//记录位置
                    flag = 0;
                    break;
                case R.id.breakfast_message:
                    filterAdapter = new FilterAdapter(context, breakfastString);
                    listView.setAdapter(filterAdapter);
                    listView.setOnItemClickListener(clickListener);
                    k = temp_breakfast_position;
                    flag = 1;
                    break;
                case R.id.bill_message:
                    filterAdapter = new FilterAdapter(context, billString);
                    listView.setAdapter(filterAdapter);
                    listView.setOnItemClickListener(clickListener);
                    k = temp_bill_position;
                    flag = 2;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Renders an option array as rows with a name and a check image. The image is visible only on
     * the row whose position equals the outer k.
     */
    public class FilterAdapter extends BaseAdapter {

        Context context;
        String[] paramsList;

        public FilterAdapter(Context context, String[] paramsList) {
            this.context = context;
            this.paramsList = paramsList;
        }

        @Override
        public int getCount() {
            return paramsList.length;
        }

        @Override
        public Object getItem(int position) {
            return paramsList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once, and the ViewHolder in the tag saves the findViewById lookups
            // on recycled views.
            if (convertView == null) {

                convertView = View.inflate(context, R.layout.hotel_filter_item, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.name);
                holder.image = (ImageView) convertView.findViewById(com.yyydjk.library.R.id.image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Records the marked row so the click listener can clear it later. Recycled views
            // overwrite these references on each redraw.
            if (position == k) {
                holder.image.setVisibility(View.VISIBLE);
                lastImageview = holder.image;
                lastview = convertView;
            } else {
                holder.image.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setText(paramsList[position]);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filter_cancle) {
            dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        //判断如果为 7.0 以上的版本，动态设置高度值.
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and up the height fills the space from the anchor's bottom to the screen
            // bottom. For example, on a 1920 px screen with the anchor ending at 400, the height
            // is 1520. Below API 24 the height stays WRAP_CONTENT.
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
