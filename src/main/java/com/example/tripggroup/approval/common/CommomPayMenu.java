/*
 * Builds a bottom pop-up of payment choices and reports the choice the user taps by passing a
 * fixed string ("Alipay", "Wxpay", "Ybpay", "Cancel" or "Credit") to the callback's doParams. The
 * constructor wires every row except the credit row, sets up the window, and reads customer_type
 * once from HMSPUtils. The show/hide setters toggle each row together with its divider image. The
 * credit row only gets a listener inside setCredit, so it reports nothing until one of those
 * overloads has made it visible, and both overloads also rewrite the header text based on
 * customer_type.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 统一支付菜单
 */
public class CommomPayMenu extends PopupWindow implements View.OnClickListener{
    private TextView Wxpay ;
    private TextView Alipay ;
    private TextView Ybpay ;
    private TextView Cancel ;
    private TextView Credit ;
    private View mFilterView;
    private ImageView line2 ;
    private ImageView line1 ;
    private ImageView line0;
    private TextView text_head;

    /**
     * Only the value "1" changes which header text setCredit chooses; any other value, including
     * the initial "", gives the grey prompt.
     */
    private String customer_type="";//客户类型标识

    public CommomPayMenu(final Activity context, final comBtnClick callBack) {
        mFilterView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_common_pay_menu1, null);
        Alipay = (TextView) mFilterView.findViewById(R.id.Alipay) ;
        Wxpay = (TextView) mFilterView.findViewById(R.id.Wxpay) ;
        Ybpay = (TextView) mFilterView.findViewById(R.id.Ybpay) ;
        Cancel = (TextView) mFilterView.findViewById(R.id.Cancel) ;
        Credit = (TextView) mFilterView.findViewById(R.id.Credit);
        line2 = (ImageView) mFilterView.findViewById(R.id.line2);
        line1 = (ImageView) mFilterView.findViewById(R.id.line1);
        line0 = (ImageView)  mFilterView.findViewById(R.id.line0);
        text_head = (TextView) mFilterView.findViewById(R.id.text_head);
        // The +"" turns whatever HMSPUtils.get returns into a String; customer_type is read here
        // once and is not refreshed while this menu exists.
        customer_type = HMSPUtils.get(context,"customer_type","")+"";//是否为公务卡客户
        //支付宝支付
        Alipay.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A null callback makes the tap do nothing instead of throwing.
                if(callBack != null){
                    callBack.doParams("Alipay");
                }
            }

        });
        //微信支付
        Wxpay.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.doParams("Wxpay");
                }
            }

        });
        //银博支付
        Ybpay.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.doParams("Ybpay");
                }
            }

        });
        //取消按钮
        Cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				callBack.doParams("Cancel");
			}
		});
        // 设置视图
        this.setContentView(mFilterView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom1);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0XB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //点击弹出内容以上的区域时关闭
        /**触摸监听*/
        mFilterView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares pop_layout's getTop(), which is measured from its parent, with
                // event.getY(), which is relative to mFilterView. For example, a release at y 40
                // with the content starting at top 200 dismisses the window, and a release at y
                // 250 does not.
                int top = mFilterView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();

                // Only the release decides, so a drag that starts above the content and ends
                // inside it does not close the window.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }

                // Returning true claims every touch sequence, including ACTION_DOWN, so the later
                // events of that gesture keep arriving at this listener.
                return true;

            }

        });

    }

    @Override
    public void onClick(View v) {


    }
    /**
     * 设置支付宝按钮的显示隐藏
     * @param isShow true 显示
     * 						  false不显示
     */
    public void setAlipayIsShow(boolean isShow){
        // line1 is also toggled by setWxpayIsShow, so when both setters are called, the later call
        // decides whether that divider shows.
        if (isShow) {

            Alipay.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }else{
            Alipay.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
    }
    /**
     * 设置微信支付按钮的显示隐藏
     * @param isShow true显示
     *                false 不显示
     */
    public void setWxpayIsShow(boolean isShow){
        if (isShow) {
            Wxpay.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }else{
            Wxpay.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
    }
    /**
     * 设置银博支付按钮的显示隐藏
     * @param isShow true 显示
     * 						  false不显示
     */
    public void setYbpayIsShow(boolean isShow){
        if (isShow) {
            Ybpay.setVisibility(View.VISIBLE);
            line0.setVisibility(View.VISIBLE);
        }else{
            Ybpay.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
        }
    }
    /**
     * 设置公务卡支付按钮的显示
     * @param isShow "1" 显示
     *           customer_type 客户类型标识 1  即为公务卡客户
     */
    public void setCredit(final comBtnClick btnClick, String isShow) {
        // isShow must be non-null because equals is called on it. Any value other than "1" leaves
        // the credit row as it was, and the listener is attached only on the path that shows the
        // row.
        if (isShow.equals("1")) {
            Credit.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            Credit.setOnClickListener(new  View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    btnClick.doParams("Credit");
                }
            });
        }
        //公务卡客户且公务卡支付不可用时 提示
        if("1".equals(customer_type)){
            if(Credit.getVisibility()==View.GONE||Credit.getVisibility()==View.INVISIBLE){
                text_head.setText("请选择已经绑定公务卡的支付方式进行支付，且在选择支付方式后，通过公务卡进行支付，以免造成后续无法报销。");
                text_head.setTextColor(Color.parseColor("#FF0000"));
            }else{
                text_head.setText("请选择支付方式");
                text_head.setTextColor(Color.parseColor("#666666"));
            }
        }else {
            text_head.setText("请选择支付方式");
            text_head.setTextColor(Color.parseColor("#666666"));
        }
    }
    /**
     * 公务卡支付
     * @param btnClick
     * @param isShow
     * @param customer_card_is_bind 是否绑定公务卡
     */
    public void setCredit(final comBtnClick btnClick, String isShow, String customer_card_is_bind) {
        // The row is shown only when isShow is "1" and customer_card_is_bind is exactly "0". For
        // example, isShow "1" with customer_card_is_bind "1" leaves the row as it was.
        if (isShow.equals("1")&&"0".equals(customer_card_is_bind)) {
            Credit.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            Credit.setOnClickListener(new  View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    btnClick.doParams("Credit");
                }
            });
        }
        //公务卡客户且公务卡支付不可用时 提示
        if("1".equals(isShow)){
            if("1".equals(customer_type)) {
                if (Credit.getVisibility() == View.GONE || Credit.getVisibility() == View.INVISIBLE) {
                    text_head.setText("请选择已经绑定公务卡的支付方式进行支付，且在选择支付方式后，通过公务卡进行支付，以免造成后续无法报销。");
                    text_head.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    text_head.setText("请选择支付方式");
                    text_head.setTextColor(Color.parseColor("#666666"));
                }
            }else {
                text_head.setText("请选择支付方式");
                text_head.setTextColor(Color.parseColor("#666666"));
            }
        }else {
            text_head.setText("请选择支付方式");
            text_head.setTextColor(Color.parseColor("#666666"));
        }
    }

}
