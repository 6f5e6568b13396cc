/*
 * Binds a list of Cabins into seat-class rows for an Android list, one inflated row per cabin,
 * with a ViewHolder cached in the view tag. The owner sets the list, the change flag, the channel
 * and the IOnSubmit listener, and then getView fills each row: the booking or change label, the
 * discount, the seats left, the price, the cabin name and a corner tag image. Within one getView
 * call the corner image's tag also serves as state. It is reset to -1, set to the agreed-price
 * drawable id when that price applies, and then read by the later isShow and bprtag logic. Tapping
 * a row's button passes its position, shown price and discount back through IOnSubmit.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup1.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

//所有仓位适配器
public class CabinsAdapter extends BaseAdapter {
    private Context context;
    /**
     * setList stores the caller's list without copying it. It must be set before the adapter is
     * attached, since getCount reads it without a null check.
     */
    private List<Cabins> list;

    /**
     * The row button's click handler calls this without a null check, so it must be set before any
     * row can be tapped.
     */
    private IOnSubmit iOnSubmit;

    //客户类型
    private String customer_type = "";


    //是否是改签计划
    private boolean isChange = false;
    //渠道
    private String channel = "";

    /**
     * Reads the stored customer type once, at construction. A value of "1" later makes getView
     * show GPrice instead of the agreed or sale price.
     */
    public CabinsAdapter(Context context) {
        this.context = context;
        customer_type = String.valueOf(HMSPUtils.get(context, "customer_type", ""));
    }

    /**
     * A "qunar" channel together with the change flag selects the reason layout and the change-fee
     * suffix. The layout is picked only when a row is newly inflated.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Switches the button label between 改签 and 预订 on every bind, and takes part in the qunar
     * layout choice.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    public void setiOnSubmit(IOnSubmit iOnSubmit) {
        this.iOnSubmit = iOnSubmit;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the refresh.
     */
    public void setList(List<Cabins> list) {
        this.list = list;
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
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            //改签计划
            if (isChange && "qunar".equals(channel)) {
                // Only this layout supplies text_reason. With the other layout the holder field
                // stays null, which is why the reason text is set behind a null check.
                view = LayoutInflater.from(context).inflate(R.layout.layout_cabins_item_reason, parent, false);
                holder.text_reason = view.findViewById(R.id.text_reason);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_cabins_item, parent, false);
            }
            holder.mTextCabin = view.findViewById(R.id.text_cabin);
            //预定或改签
            holder.text_order_label = view.findViewById(R.id.text_order_label);

            //经济舱
            holder.mLabelCLTag = view.findViewById(R.id.label_cl_tag);
            //价格
            holder.mTextPrice = view.findViewById(R.id.text_price);
            //舱位
            holder.mTextCabin = view.findViewById(R.id.text_cabin);
            //折扣
            holder.mTextDiscount = view.findViewById(R.id.text_discount);
            //余票
            holder.mTextLeftNum = view.findViewById(R.id.text_left_num);
            //原价
            holder.mTextOriginPrice = view.findViewById(R.id.text_origin_price);
            //线
            holder.mTextLine = view.findViewById(R.id.text_line);
            //快
            holder.mTextFast = view.findViewById(R.id.text_fast);
            //图片
            holder.mImageTag = view.findViewById(R.id.image_tag);
            //下一步
            holder.mLinearBtn = view.findViewById(R.id.linear_btn);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.mLinearBtn.setTag(position);
        // Reset on every bind so a recycled row does not carry the previous row's agreed-price
        // marker. Later checks parse this tag with Integer.parseInt, so it must always hold an
        // integer.
        holder.mImageTag.setTag(-1);

        if (holder.text_reason != null) {
            holder.text_reason.setText(list.get(position).Descr);
        }

        //预定或改签

        if (isChange) {
            holder.text_order_label.setText("改签");
        } else {
            holder.text_order_label.setText("预订");
        }

        //折扣
        final String disc = list.get(position).Disc;

        // Null, empty, "N", "null" and "NULL" count as 0 and hide the label, while other
        // non-numeric text throws. Disc is divided by 10 for the 折 scale: "85" gives 8.5 and shows
        // "8.5折", and 100 or more shows 全价.
        double d_disc_pd = Double.parseDouble(disc == null || "".equals(disc) || "N".equals(disc) || "null".equals(disc) || "NULL".equals(disc) ? "0" : disc);
        if (d_disc_pd >= 100) {
            holder.mTextDiscount.setText("全价");
            holder.mTextDiscount.setVisibility(View.VISIBLE);
        } else if (d_disc_pd == 0) {
            holder.mTextDiscount.setVisibility(View.GONE);
        } else {
            holder.mTextDiscount.setText(new DecimalFormat("#0.0").format(d_disc_pd / 10) + "折");
            holder.mTextDiscount.setVisibility(View.VISIBLE);
        }

        // An all-letter CStatus hides the count. Any other non-empty value is shown as it is, so
        // "5" becomes "余5张".
        if (!"".equals(list.get(position).CStatus)) {
            if (Pattern.matches("^[A-Za-z]+$", list.get(position).CStatus)) {
                holder.mTextLeftNum.setVisibility(View.GONE);
            } else {
                holder.mTextLeftNum.setVisibility(View.VISIBLE);
                holder.mTextLeftNum.setText("余" + list.get(position).CStatus + "张");
            }
        } else {
            holder.mTextLeftNum.setVisibility(View.GONE);
        }

        //塞机价格
        String APrice = list.get(position).APrice;
        //协议价格编号
        String ThreepartyCode = list.get(position).ThreepartyCode;
        //销售价格
        String SPrice = list.get(position).SPrice;

        String GPrice = list.get(position).GPrice;

        // A missing agreed price becomes "0", which keeps the agreed-price branch off.
        if (null == APrice || "null".equals(APrice)) {
            APrice = "0";
        }
        if (null == ThreepartyCode || "".equals(ThreepartyCode)) {
            ThreepartyCode = "";
        }

        // The replace chain runs in order on the raw string and strips only a trailing ".0", so
        // "880.0" becomes "880" and a fare with cents such as "1100.05" stays as it is. SPrice is
        // not null-checked, so a null value throws here.
        APrice = APrice.replaceAll("\\.0+$", "").replaceAll("^0\\.00$", "").replaceAll("^0\\.0$", "");
        SPrice = SPrice.replaceAll("\\.0+$", "").replaceAll("^0\\.00$", "").replaceAll("^0\\.0$", "");

        // Customer type "1" shows GPrice as given and skips all agreed-price and sale-price
        // handling, including the original-price label and the agreed-price tag.
        if ("1".equals(customer_type)) {
            if (GPrice != null && !GPrice.equals("")) {
                holder.mTextPrice.setText(GPrice);
            }
        } else {
            //判断是否是塞机价格
            if (!"".equals(ThreepartyCode) && !"null".equals(ThreepartyCode) && (Double.parseDouble(APrice) > 0)) {
                // Taken only when a ThreepartyCode is present and the cleaned APrice is above
                // zero. "0.00" is cut to "0" by the cleanup and so fails the test.
                holder.mImageTag.setVisibility(View.VISIBLE);
                holder.mImageTag.setImageResource(R.drawable.new_agreed_price);
                // The isShow and bprtag checks below read this tag value, so this branch must run
                // before them.
                holder.mImageTag.setTag(R.drawable.new_agreed_price);

                if (holder.mTextLine.getVisibility() == View.VISIBLE || holder.mTextFast.getVisibility() == View.VISIBLE) {
                    holder.mTextLine.setVisibility(View.GONE);
                    holder.mTextFast.setVisibility(View.GONE);
                }
                //第一个位置的字体大小
                String a_price = APrice;
                SpannableString ss = new SpannableString(a_price);
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(28);
                ss.setSpan(ass, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTextPrice.setText(ss);
                holder.mTextPrice.setText(a_price);

                // findViewById yields null when the inflated layout lacks text_origin_price, hence
                // the check.
                if (holder.mTextOriginPrice != null) {
                    holder.mTextOriginPrice.setVisibility(View.VISIBLE);
                    holder.mTextOriginPrice.setText("原价:" + "￥" + SPrice);
                }


                // Recomputes the discount from the agreed price over LPrice and replaces the
                // Disc-based text. APrice "800" with LPrice "1000" gives 0.8, shown as "8.0折".
                double f_discount = Double.parseDouble(a_price) / Double.parseDouble(list.get(position).LPrice);
                holder.mTextDiscount.setText(new DecimalFormat("#0.0").format(f_discount * 10) + "折");

            } else {
                //默认
                if (holder.mImageTag.getResources().getResourceName(R.drawable.img_clyx).equals("img_clyx")) {
                    // Hides the corner image and clears its tag when there is no agreed price.
                    holder.mImageTag.setVisibility(View.INVISIBLE);
                    holder.mImageTag.setTag(-1);
                }

                if (holder.mTextOriginPrice != null) {
                    holder.mTextOriginPrice.setVisibility(View.INVISIBLE);
                }
                String s_price = SPrice;
                SpannableString ss = new SpannableString(s_price);
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(25);
                ss.setSpan(ass, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTextPrice.setText(ss);
                holder.mTextPrice.setText(s_price);
            }
        }

        //仓位 名称
        if (null == list.get(position).TypeName || "".equals(list.get(position).TypeName) || "null".equals(list.get(position).TypeName)) {
            holder.mTextCabin.setText("");
        } else {
            holder.mTextCabin.setText(list.get(position).TypeName);
        }
        //改签计划
        if (isChange && "qunar".equals(channel)) {
            // The fee suffix is appended after all price text is set. The click handler strips it
            // again, so "800 改签费" is reported as "800".
            holder.mTextPrice.setText(holder.mTextPrice.getText().toString() + " 改签费");
            holder.mTextPrice.setTextSize(14);
        }

        //插入经济舱
        if (list.get(position).isShow) {
            //判断塞机价格为true时
            if ((Integer.parseInt(holder.mImageTag.getTag().toString()) != R.drawable.new_agreed_price)) {
                // isShow marks the 经济舱 highlight row. Without an agreed price it shows the
                // img_clyx tag, the CL label and the line and fast texts.
                holder.mImageTag.setVisibility(View.VISIBLE);
                holder.mImageTag.setImageResource(R.drawable.img_clyx);
                holder.mImageTag.setTag(R.drawable.img_clyx);
                holder.mLabelCLTag.setVisibility(View.VISIBLE);
                holder.mTextLine.setVisibility(View.VISIBLE);
                holder.mTextFast.setVisibility(View.VISIBLE);
            } else {
                // An agreed price keeps its own tag and hides the highlight extras.
                holder.mImageTag.setVisibility(View.VISIBLE);
                holder.mImageTag.setImageResource(R.drawable.new_agreed_price);
                holder.mImageTag.setTag(R.drawable.new_agreed_price);
                holder.mLabelCLTag.setVisibility(View.INVISIBLE);
                holder.mTextLine.setVisibility(View.GONE);
                holder.mTextFast.setVisibility(View.GONE);
            }

        } else {
            // Without isShow, a bprtag of "CXF1" or "OPL9" picks its own drawable and replaces any
            // agreed-price tag set above. Other values keep an agreed-price tag if there is one
            // and otherwise hide the image.
            if ("CXF1".equals(list.get(position).bprtag)) {
                holder.mImageTag.setImageResource(R.drawable.drawable_qunar);
                holder.mImageTag.setVisibility(View.VISIBLE);
                holder.mImageTag.setTag(R.drawable.drawable_qunar);
                holder.mLabelCLTag.setVisibility(View.INVISIBLE);
                holder.mTextLine.setVisibility(View.GONE);
                holder.mTextFast.setVisibility(View.GONE);
            } else if ("OPL9".equals(list.get(position).bprtag)) {
                holder.mImageTag.setImageResource(R.drawable.offical_tag);
                holder.mImageTag.setVisibility(View.VISIBLE);
                holder.mImageTag.setTag(R.drawable.offical_tag);
                holder.mLabelCLTag.setVisibility(View.INVISIBLE);
                holder.mTextLine.setVisibility(View.GONE);
                holder.mTextFast.setVisibility(View.GONE);
            } else {
                //判断塞机价格为true是
                if ((Integer.parseInt(holder.mImageTag.getTag().toString()) != R.drawable.new_agreed_price)) {
                    holder.mImageTag.setVisibility(View.INVISIBLE);
                    holder.mImageTag.setTag(-1);
                }
                holder.mLabelCLTag.setVisibility(View.INVISIBLE);
                holder.mTextLine.setVisibility(View.GONE);
                holder.mTextFast.setVisibility(View.GONE);
            }
        }

        // holder is reassigned above, so it is not effectively final; this copy lets the anonymous
        // listener capture it.
        final ViewHolder finalHolder = holder;
        // Each bind sets a new listener that replaces the old one, so a recycled button reports
        // the position it is showing now.
        holder.mLinearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price loses its 改签费 suffix and the discount loses 折. For example, "8.5折"
                // gives "8.5", while 全价 passes through unchanged.
                iOnSubmit.onClick(position, finalHolder.mTextPrice.getText().toString().replace("改签费", "").trim(), finalHolder.mTextDiscount.getText().toString().replace("折", ""));

            }
        });


        return view;
    }

    /**
     * Caches the row's views. text_reason and mTextOriginPrice are checked for null before use
     * because they depend on the inflated layout.
     */
    class ViewHolder {

        TextView text_order_label;

        TextView mTextLine;

        TextView mTextFast;

        TextView mLabelCLTag;

        TextView mTextPrice;

        TextView mTextCabin;

        TextView mTextDiscount;

        TextView mTextLeftNum;

        TextView mTextOriginPrice;

        ImageView mImageTag;

        LinearLayout mLinearBtn;

        TextView text_reason;
    }

    /**
     * Receives the tapped row's position along with the price and discount text as displayed,
     * minus 改签费 and 折.
     */
    public interface IOnSubmit {
        /*
         *回调事件
         *参   数：位置  价格    折扣
         */
        void onClick(int pos, String price, String discount);
    }
}
