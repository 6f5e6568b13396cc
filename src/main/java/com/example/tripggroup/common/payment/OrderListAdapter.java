/*
 * Shows a list of payment orders in a RecyclerView. Each row shows a product type label, an order
 * number and an amount. The isShowMore flag set in the constructor controls how many rows appear:
 * only the first order when collapsed, every order when expanded. setMoreDatas switches between
 * the two. Rows come from R.layout.order_list_item, and OrderListViewHolder looks up their three
 * TextViews once per inflated view.
 */
package com.example.tripggroup.common.payment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.plane.model.PaymentPlatFormModel;
import com.example.tripggroup1.R;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> {
    private Context context;
    private List<PaymentPlatFormModel.PaymentStructModel> datas;
    /**
     * When false, getItemCount reports one row, whatever the size of datas.
     */
    private boolean isShowMore;
    private final LayoutInflater inflater;

    public OrderListAdapter(Context context, List<PaymentPlatFormModel.PaymentStructModel> datas, boolean isShowMore) {
        this.context = context;
        this.datas = datas;
        this.isShowMore = isShowMore;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot false because RecyclerView adds the row to the parent itself. The
        // parent is passed only so that the layout params resolve.
        View view = inflater.inflate(R.layout.order_list_item, parent, false);
        OrderListViewHolder orderListViewHolder = new OrderListViewHolder(view);
        return orderListViewHolder;
    }

    @Override
    public void onBindViewHolder(OrderListViewHolder holder, int position) {
        PaymentPlatFormModel.PaymentStructModel model = datas.get(position);
        String product_id = model.getProduct_id();
        // product_id must not be null, because a switch on a String throws NullPointerException
        // for null. A code not listed below leaves orderType's text as it was.
        switch (product_id) {
            case "11"://机票
                holder.orderType.setText("机票");
                break;
            case "12"://酒店
                holder.orderType.setText("酒店");
                break;
            case "13"://自有用车
                holder.orderType.setText("自有用车");
                break;
            case "14"://高铁
                holder.orderType.setText("火车票");
                break;
            case "24"://服务费
                holder.orderType.setText("服务费");
                break;
            case "25"://保险
                holder.orderType.setText("保险");
                break;
            case "27"://新用车
                holder.orderType.setText("新用车");
                break;
        }
        // String concatenation turns a null trade code or amount into the text "null" rather than
        // failing.
        holder.typeOrderNumber.setText("订单号:" + model.getTradeCode());
        holder.typeOrderPrice.setText("¥:" + model.getPay_money());
    }

    @Override
    public int getItemCount() {
        // With three orders, true gives 3 rows and false gives 1 row, so only position 0 is ever
        // bound when collapsed.
        if (isShowMore) {
            return datas.size();
        } else {
            return 1;
        }

    }

    /**
     * Changing the flag alone does not redraw the list. notifyDataSetChanged makes RecyclerView
     * call getItemCount again and rebind every visible row.
     */
    public void setMoreDatas(boolean isShowMore) {
        this.isShowMore = isShowMore;
        notifyDataSetChanged();
    }


    /**
     * Finds the three TextViews once per inflated view, so onBindViewHolder only sets text on
     * them.
     */
    class OrderListViewHolder extends RecyclerView.ViewHolder {
        private TextView orderType;
        private TextView typeOrderNumber;
        private TextView typeOrderPrice;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            orderType = (TextView) itemView.findViewById(R.id.tv_order_type);
            typeOrderNumber = (TextView) itemView.findViewById(R.id.tv_type_order_number);
            typeOrderPrice = (TextView) itemView.findViewById(R.id.tv_type_order_price);
        }
    }
}
