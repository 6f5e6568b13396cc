/*
 * Shows a full-screen single-choice popup with a title and a list of OneSelectPopupModel rows.
 * Picking a row marks it as the only selected one, reports it through the OneSelectPopupString
 * callback and closes the popup, and a tap released above the pop_layout panel also closes it. On
 * every dismissal a 500 ms timer hides the view passed in as popupView, so that view stays visible
 * briefly after the popup animates away.
 */
package com.example.tripggroup.tools.loading;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.tools.adapter.OneSelectPopupAdapter;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选的Popup
 */

public class OneSelectPopup extends PopupWindow implements AdapterView.OnItemClickListener, View.OnTouchListener {

    private List<OneSelectPopupModel> data;
    private View view;
    private MyListView listView;
    private TextView titleView;
    private OneSelectPopupAdapter adapter;
    /**
     * Non-null only between a dismissal and the end of its timer, since onFinish resets it.
     */
    private CountDownTimer countDownTimer=null;
    private OneSelectPopupString oneSelectPopupString;

    public OneSelectPopup(Context context, String title, List<OneSelectPopupModel> adapterData, String adapterLayoutId, View popupView) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.one_select_popup, null);
        setContentView(view);//显示的布局，还可以通过设置一个View
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);//设置弹框的宽度为全屏宽度
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);//设置弹框高度为手机显示屏高度
        setFocusable(true);
        //设置弹框弹出动画
        setAnimationStyle(R.style.AnimBottomnew);
        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        titleView = (TextView) view.findViewById(R.id.one_select_popup_title);
        listView = (MyListView) view.findViewById(R.id.one_select_popup_list_view);
        titleView.setText(title);
        data=new ArrayList<>();
        // An empty adapterData is replaced by a new list, so in that case data and the adapter's
        // list are separate objects; both are empty, so no row can be clicked. A null adapterData
        // fails at this check.
        if (adapterData.size()==0){
            data=new ArrayList<>();
        }else {
            data=adapterData;
        }
        adapter = new OneSelectPopupAdapter(context, adapterLayoutId);
        adapter.setList(adapterData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.setOnTouchListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            //关闭后延迟500毫秒隐藏遮罩视图
            countDownTimer=  new CountDownTimer(500,500){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                       popupView.setVisibility(View.GONE);
                       countDownTimer=null;
                    }
                };
            countDownTimer.start();
            }
        });
    }

    /**
     * Must be set before the first row click, because onItemClick calls the callback without a
     * null check.
     */
    public void setOneSelectPopupString(OneSelectPopupString oneSelectPopupString) {
        this.oneSelectPopupString = oneSelectPopupString;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flags are the strings "true" and "false"; clearing every row before setting the clicked
        // one keeps at most one row selected, e.g. clicking position 2 after position 0 leaves
        // only row 2 flagged "true".
        for (OneSelectPopupModel model:data){
            model.setFlag("false");
        }
        data.get(position).setFlag("true");
        adapter.notifyDataSetChanged();
        oneSelectPopupString.getString(data.get(position));
        OneSelectPopup.this.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's top edge in the root view's coordinates, the same space as event.getY(),
        // because this listener is attached to that root view.
        int height=view.findViewById(R.id.pop_layout).getTop();
        int y=(int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y<height){
                OneSelectPopup.this.dismiss();
            }
        }
        // Returning true consumes the gesture from ACTION_DOWN on, which the root view needs in
        // order to receive the ACTION_UP that the dismiss check uses.
        return true;
    }

    public interface OneSelectPopupString{
        void getString(OneSelectPopupModel model);
    }
}
