/*
 * A filter menu popup for a flight list. It builds parallel arrays of display labels and matching
 * filter values for airlines, cabins, take-off times and plane types. A RadioGroup picks which
 * category the ListView shows, and each category swaps in a new PlaneAdapter over that category's
 * labels. k marks the highlighted row, temp_*_position holds each category's pending pick, and
 * init_*_position holds the values that a dismiss or an outside tap restores. While the menu is
 * open the activity window's alpha is lowered, and the dismiss listener raises it back. Callers
 * read and set the many public fields directly, and noTify refreshes the list after they change
 * them.
 */
package com.example.tripggroup.plane.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup1.R;

import java.util.ArrayList;

/**
 * 筛选条件菜单
 *
 */
public class HMBottomMenu extends PopupWindow {

    private ListView listView;

    public View cancle;

    public View clear;

    public View confirm;

    private View mFilterView;

    public TextView filterStarttime;

    public TextView filterPlaneType;

    public TextView filterCompanyName;

    public TextView filterSpaceName;
    /**
     * When true, the airline tab is hidden, so only the take-off time list can be shown.
     */
    private boolean isRound = false;
    /**
     * Holds the label of the row tapped last.
     */
    public String filterString;

    /**
     * The row view that currently shows the check image, which the click handler uses to hide the
     * old mark.
     */
    public View lastview;
    public RadioGroup group;
    private RadioButton airline_company;
    private RadioButton take_off_time;

    public ImageView lastImageview;

    public ScrollView scrollview;

    public ArrayList<String> companyArrayList = new ArrayList<String>();
    public LinearLayout companyLayout;
    public LinearLayout takeOffTimeLayout;
    public LinearLayout cabinsLayout;

    public PlaneAdapter planeAdaperAdapter;

    /**
     * Set to 2 when the airline tab is chosen and 0 for the time tab. An outside tap sets it from
     * the stored "leftIndex" value.
     */
    public int flag = 0;

    /**
     * getView shows the check image only on the row at this position, so a value of -1 hides it on
     * every row.
     */
    public int k = 0;

    public LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    Activity activityContext;
    private String FIRST = "FIRST";
    private String SECOND = "SECOND";
    public String[] companyName;
    public String[] SpaceName;
    public String[] takeOffTime;
    //机型名称
    public String[] planeType;

    //航司的值
    public String[] companyNameMark;
    //舱位的值
    public String[] spaceNameMark;
    //起飞时间的值
    public String[] takeOffTimeMark;
    //航班类型值
    public String[] planeTypeMark;

    private ArrayList<Carriers> Carriers = new ArrayList<Carriers>();

    public TextView filterName;


    /**
     * Pending picks per category, updated on each row tap.
     */
    public int temp_company_position = 0;
    public int temp_time_position = 0;

    /**
     * Committed picks that the pending ones fall back to when the menu is closed without keeping
     * them.
     */
    public int init_temp_company_position = 0;
    public int init_temp_time_position = 0;

    /**
     * While this is true, every dismissal throws away the pending picks.
     */
    public boolean isExecute = true;
    private int leftIndex;
    private int rightIndex;

    @SuppressWarnings("deprecation")
    public HMBottomMenu(Activity context, boolean isRound, int leftIndex, int rightIndex, ArrayList<Carriers> carriers) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isRound = isRound;
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.Carriers = carriers;
        activityContext = context;


        // There is one more slot than there are carriers, because index 0 holds the "不限" entry and
        // index i holds carrier i-1. With 3 carriers the array has 4 entries.
        companyName = new String[Carriers.size() + 1];

        for (int index = 0; index < Carriers.size() + 1; index++) {
            if (index == 0) {
                companyName[index] = " 不限";
            } else {
                companyName[index] = Carriers.get(index - 1).getCFull();
            }
        }

        // This parallels companyName index for index: the carrier code sits at the same position
        // as its full name, and index 0 holds an empty entry.
        companyNameMark = new String[Carriers.size() + 1];

        for (int index = 0; index < Carriers.size() + 1; index++) {
            if (index == 0) {
                companyNameMark[index] = "";
            } else {
                companyNameMark[index] = Carriers.get(index - 1).getCarrier();
            }
        }


        // SpaceName pairs by index with spaceNameMark, and takeOffTime pairs with takeOffTimeMark.
        // For example, index 1 "上午06:00--11:59" maps to "06001159", the start and end times run
        // together.
        SpaceName = new String[]{"不限", "经济舱", "头等舱/公务舱"};
        takeOffTime = new String[]{"不限", "上午06:00--11:59", "中午12:00--12:59", "下午 13:00--17:59", "晚上 18:00--23:59"};
        //航班类型
        planeType = new String[]{"波音737", "波音707", "波音738",
                "波音772", "波音717", "波音763",
                "空客 A320", "空客 A380", "波音727", "空客 A333", "波音747",
                "空客 A322", "空客 A319", "波音757",
                "波音767", "空客 A318", "波音777",
                "空客 A345", "空客 A343", "空客 A346", "空客 A300", "空客 A321", "空客 A332",
                "MD-11", "MD-90",
                "MD-80"
        };

        //航班时间值
        takeOffTimeMark = new String[]{"不限", "06001159", "12001259", "13001759", "18002359"};
        //航班型号值
        planeTypeMark = new String[]{"737", "707", "738",
                "772", "717", "763",
                "320", "380", "727", "A333", "747",
                "A322", "A319", "757",
                "767", "318", "777",
                "345", "343", "346", "300", "321", "332",
                "MD-11", "MD-90",
                "MD-80"
        };
        //舱位
        spaceNameMark = new String[]{"", "Y", "F"};
        // The labels and values for planeType and planeTypeMark are paired by index, and each
        // array has 26 entries, so adding to one means adding at the same place in the other.
        mFilterView = inflater.inflate(R.layout.hm_new_bottommenu, null);

        cancle = mFilterView.findViewById(R.id.filter_cancle);
        clear = mFilterView.findViewById(R.id.filter_clear);
        confirm = mFilterView.findViewById(R.id.filter_center);

        listView = (ListView) mFilterView.findViewById(R.id.listView);

        filterStarttime = (TextView) mFilterView.findViewById(R.id.take_off_time);
        filterPlaneType = (TextView) mFilterView.findViewById(R.id.aircraft);
        filterCompanyName = (TextView) mFilterView.findViewById(R.id.airline_company);
        filterSpaceName = (TextView) mFilterView.findViewById(R.id.space);

        group = (RadioGroup) mFilterView.findViewById(R.id.train_filter_type1);
        group.setOnCheckedChangeListener(listener);

        airline_company = (RadioButton) group.findViewById(R.id.airline_company);
        take_off_time = (RadioButton) group.findViewById(R.id.take_off_time);
        // The list starts on the take-off time labels, which agrees with flag 0 and k 0.
        planeAdaperAdapter = new PlaneAdapter(context, takeOffTime);
        System.out.println("str-------HMBottomMenu");
        listView.setAdapter(planeAdaperAdapter);

        listView.setOnItemClickListener(clickListener);

        if (isRound) {
            airline_company.setVisibility(View.GONE);
        } else {
            airline_company.setVisibility(View.VISIBLE);
        }

        // 设置弹出窗体的View
        this.setContentView(mFilterView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom1);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Lowering the activity window's alpha makes it look dim while the menu is shown. The
        // dismiss listener sets it back to 1.0.
        WindowManager.LayoutParams params = this.activityContext.getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        params.alpha = 0.4f;
        this.activityContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.activityContext.getWindow().setAttributes(params);
        // This later call replaces the ColorDrawable set a few lines above, so the popup ends up
        // with an empty background.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.activityContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // mFilterView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mFilterView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch counts as outside the menu when it lands above the top of pop_layout.
                int height = mFilterView.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();
                // Only a finger lift above the menu closes it. The stored flag and the pending
                // picks are restored first, then the list is refreshed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {

                        SharedPreferences sharedPreferences = activityContext.getSharedPreferences("index", Context.MODE_PRIVATE);
                        sharedPreferences.getInt("rightIndex", 0);
                        int left = sharedPreferences.getInt("leftIndex", 0);
                        flag = left;

                        temp_company_position = init_temp_company_position;
                        temp_time_position = init_temp_time_position;
                        dismiss();
                        planeAdaperAdapter.notifyDataSetChanged();
                    }
                }
                // Every touch on the root view is consumed, whether or not it closes the menu.
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // A caller that wants to keep the pending picks must set isExecute false before
                // dismissing.
                if (isExecute) {
                    temp_company_position = init_temp_company_position;
                    temp_time_position = init_temp_time_position;
                }

                WindowManager.LayoutParams params = activityContext.getWindow().getAttributes();
                params.alpha = 1.0f;
                activityContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activityContext.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Refreshes the list so it picks up changes to k or the positions.
     */
    public void noTify() {
        planeAdaperAdapter.notifyDataSetChanged();
    }

    public class PlaneAdapter extends BaseAdapter {
        String[] paramsList;
        Context context;

        public PlaneAdapter(Context context, String[] paramsList) {
            this.context = context;
            this.paramsList = paramsList;
            System.out.println("str-----PlaneAdapter");
        }

        @Override
        public int getCount() {
            // The row count comes straight from the array the adapter was built with.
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
            // New row views are inflated and given a ViewHolder, and reused rows get their holder
            // back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.plane_company_item, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.name);
                holder.image = (ImageView) convertView.findViewById(com.yyydjk.library.R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row at k shows its image and is recorded as lastview, so a later tap can hide
            // its mark.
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

    public class ViewHolder {
        public TextView tv_name;
        public ImageView image;
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // k is cleared and the list refreshed before k is set to the tapped position.
            k = -1;
            planeAdaperAdapter.notifyDataSetChanged();
            filterName = (TextView) view.findViewById(R.id.name);
            k = position;
            // The pick is stored as pending for the tab that is currently checked. A tap in any
            // other tab stores nothing.
            if (group.getCheckedRadioButtonId() == R.id.take_off_time) {
                temp_time_position = k;
            } else if (group.getCheckedRadioButtonId() == R.id.airline_company) {
                temp_company_position = k;
            }
            // The visibility is updated directly. Tapping a new row shows its mark and hides the
            // old one, and if no row is recorded the tapped one is simply marked. Tapping the same
            // row again flips its mark.
            if (lastview != null && lastview != view) {
                ImageView img1 = (ImageView) view.findViewById(com.yyydjk.library.R.id.image);
                ImageView img2 = (ImageView) lastview.findViewById(com.yyydjk.library.R.id.image);
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.INVISIBLE);
            } else if (lastview == null) {
                ImageView img1 = (ImageView) view.findViewById(com.yyydjk.library.R.id.image);
                img1.setVisibility(View.VISIBLE);
            } else {
                ImageView img1 = (ImageView) view.findViewById(com.yyydjk.library.R.id.image);
                if (img1.getVisibility() == View.VISIBLE) {
                    img1.setVisibility(View.INVISIBLE);
                } else {
                    img1.setVisibility(View.VISIBLE);
                }
            }

            Log.e("筛选 标识", filterName.getText().toString());
            filterString = filterName.getText().toString();

            // The tapped row becomes the one whose mark the next tap compares against.
            lastview = view;

        }// 点击事件结束

    };
    @SuppressWarnings("deprecation")
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each tab gets a new adapter over its own labels, and k is restored from that tab's
            // pending position so its earlier pick stays marked. Any other checked id leaves the
            // list as it is.
            switch (group.getCheckedRadioButtonId()) {

                case R.id.airline_company:
                    System.out.println("str---airline_company");
                    planeAdaperAdapter = new PlaneAdapter(activityContext, companyName);

                    listView.setAdapter(planeAdaperAdapter);

                    listView.setOnItemClickListener(clickListener);
                    k = temp_company_position;
                    flag = 2;
                    break;
                case R.id.take_off_time:
                    System.out.println("str---take_off_time");
                    planeAdaperAdapter = new PlaneAdapter(activityContext, takeOffTime);
                    listView.setAdapter(planeAdaperAdapter);

                    listView.setOnItemClickListener(clickListener);
                    k = temp_time_position;
                    flag = 0;
                    break;
                default:


                    break;
            }

        }

    };
}
