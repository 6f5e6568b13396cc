/*
 * Shows a bottom popup listing travel-type strings, one row each, with the list backed by the
 * inner adapter. Tapping a row passes its position to the caller's callback and records it in the
 * addPeopleModel instance. The adapter reads that instance to highlight the matching row with a
 * coloured label and a check icon. The popup takes focus, uses a translucent dark background, and
 * closes on any touch that reaches its root view.
 */
package com.example.tripggroup.plane.view;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.plane.model.AddPeopleModel;
import com.example.tripggroup1.R;
import com.litesuits.orm.LiteOrm;

import java.util.List;

/**
 * Describe  添加差旅类型
 */

public class AddTravelType extends PopupWindow {
    private List<String> list;
    private Context mContext;
    private View mFilterView;
    private TextView travel_type;
    private LayoutInflater inflater;
    private TravelAdapter travelAdapter;
    private ListView travel_listview;
    private MyListViewItemListener itemOnClickListener;
    /**
     * Holds the chosen row index for this popup; the click handler writes it, and both the initial
     * scroll and getView read it.
     */
    private AddPeopleModel addPeopleModel=new AddPeopleModel();

    /**
     * The callback must be non-null, since the row click handler calls it without a check; when
     * list is null no adapter is attached and the list stays empty.
     */
    public AddTravelType(Context context, List<String> list, final MyListViewItemListener itemOnClickListener) {
        super();
        this.mContext = context;
        this.list=list;
        this.itemOnClickListener=itemOnClickListener;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        mFilterView = inflater.inflate(R.layout.addtraveltype, null);
        travel_type = (TextView) mFilterView.findViewById(R.id.travel_type);
        travel_listview = (ListView) mFilterView.findViewById(R.id.travel_listview);
        if (list!=null){
            travelAdapter = new TravelAdapter(mContext, list);
            Log.i(LiteOrm.TAG, "AddTravelType: "+list.size());
            travel_listview.setAdapter(travelAdapter);
        }
/**
 * 差旅类型条目监听
 */
travel_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller is told first, then the index is stored so rows drawn afterwards mark this
        // position as chosen.
        itemOnClickListener.getPosition(position);
        addPeopleModel.setPositionItem(position);
    }
});
/**
 * 重新进入记住之前选择的条目
 */
        if(addPeopleModel.getPositionItem()>0){
            travel_listview.setSelection(addPeopleModel.getPositionItem());
        }else {
            travel_listview.setSelection(0);
        }


        // 引入窗口配置文件
        setContentView(mFilterView);
        // 窗口的宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 窗口高度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可获得焦点
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗口的背景
        setBackgroundDrawable(dw);


        /**
         * 关闭取消添加行程
         */
        mFilterView.setOnTouchListener(new View.OnTouchListener() {

            // Returns true to consume the event and dismisses on the first one, so even a press
            // without release closes the popup; touches that the list consumes are not passed
            // here.
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return true;
            }
        });
    }

    /**
     * 创建一个回调接口
     */
    public interface MyListViewItemListener {
        /**
         * Receives the zero-based index of the tapped row, the same value the adapter returns from
         * getItemId.
         */
        public void getPosition(int position);
    }


    /**
     * 差旅类型适配器
     */
    class TravelAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ViewHolder mHolder;
        private List<String> list;
        private Context mContext;

        public TravelAdapter(Context context, List<String> list) {
            this.mContext = context;
            this.list = list;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        /**
         * Rows are recycled through convertView, so both the colour and the check icon are set in
         * each branch below; otherwise a reused row could keep the chosen look of a previous
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            mHolder = null;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_addtraveltype, parent, false);
                mHolder.item_travel_text = (TextView) convertView.findViewById(R.id.item_travel_text);
                mHolder.item_travel_check = (ImageView) convertView.findViewById(R.id.item_travel_check);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            Log.i(LiteOrm.TAG, "AddTravelType2: "+list.size());
            mHolder.item_travel_text.setText(list.get(position));
            // Example: with getPositionItem() at 2, the third row gets colour #1a4b74 and a
            // visible check, while each other row gets black text and the icon removed from layout
            // (GONE).
            if (position == addPeopleModel.getPositionItem()) {
                //选中条目状态
                mHolder.item_travel_text.setTextColor(Color.parseColor("#1a4b74"));
                mHolder.item_travel_check.setVisibility(View.VISIBLE);
            } else {
                //默认条目状态
                mHolder.item_travel_text.setTextColor(Color.BLACK);
                mHolder.item_travel_check.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * 差旅类型条目绑定视图
     */
    class ViewHolder {
        TextView item_travel_text;
        ImageView item_travel_check;
    }

}
