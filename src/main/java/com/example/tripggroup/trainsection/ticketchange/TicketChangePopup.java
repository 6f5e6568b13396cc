/*
 * Shows a bottom popup where the user ticks which passengers of a train order to refund or change,
 * depending on type. The adapter reports ticks back through setCheck, which copies them into
 * childList. On confirm, the selected children are regrouped under the first subset parent of the
 * first order detail and handed to the listener. If none is ticked, a toast asks for a selection
 * instead. The listener must be set with setRefundTicketListener before confirm is pressed.
 * Cancel, or a touch release above the ticketpop panel, closes the popup.
 */
package com.example.tripggroup.trainsection.ticketchange;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetParentModel;
import com.example.tripggroup.trainsection.model.TrainOrderlDetailModel;
import com.example.tripggroup.trainsection.ticketchange.adapter.TicketSelectChangeAdapter;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 退票/改签人弹框
 */
public class TicketChangePopup extends PopupWindow {
    private TextView cancel, yes, ticket_state;
    private ListView mylistview;
    private LayoutInflater inflater;
    private View view;
    private TicketSelectChangeAdapter adapter;
    /**
     * Both lists are replaced by the caller's lists in the constructor, and the confirm handler
     * edits the models inside them directly.
     */
    private List<TrainOrderlDetailModel> parentList = new ArrayList<>();
    private List<TrainOrderSubsetChildModel> childList = new ArrayList<>();
    private setRefundTicketListener setRefundTicketListener;
    /**
     * Expected to be "REFUND" or "CHANGE". It must be non-null, since the constructor calls equals
     * on it.
     */
    private String type;

    public void setRefundTicketListener(setRefundTicketListener setRefundTicketListener) {
        this.setRefundTicketListener = setRefundTicketListener;
    }

    public TicketChangePopup(final Context mContext, List<TrainOrderlDetailModel> parentList, List<TrainOrderSubsetChildModel> childList, String type) {
        this.type = type;
        this.parentList = parentList;
        this.childList = childList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.train_ticketchangepop, null);
        cancel = view.findViewById(R.id.cancel);
        yes = view.findViewById(R.id.yes);
        mylistview = view.findViewById(R.id.mylistview);
        ticket_state = view.findViewById(R.id.ticket_state);
        // Any value other than "REFUND" gets the change heading.
        if (type.equals("REFUND")) {
            ticket_state.setText("请选择需要退票的乘车人");
        } else {
            ticket_state.setText("请选择需要改签的乘车人");
        }
        adapter = new TicketSelectChangeAdapter(mContext);
        mylistview.setAdapter(adapter);
        adapter.setList(this.childList);
        adapter.setCheckListener(new TicketSelectChangeAdapter.onCheckListener() {
            @Override
            public void setCheck(List<TrainOrderSubsetChildModel> list) {
                // Copies by position, so the adapter's list must be no longer than childList.
                // Entries past its end are left as they were.
                for (int i = 0; i < list.size(); i++) {
                    TicketChangePopup.this.childList.set(i, list.get(i));
                }
            }
        });
        //设置view
        this.setContentView(view);
        //设置宽高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置可获得焦点
        this.setFocusable(true);
        //设置动画
        this.setAnimationStyle(R.style.AnimBottom1);
        //设置背景颜色
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cases do the same regrouping and differ only in the toast text. A type
                // matching neither case makes confirm do nothing.
                switch (type) {
                    case "REFUND":
                        ArrayList<TrainOrderSubsetParentModel> subsetParentList = parentList.get(0).getSubsetParentList();
                        for (int i = 0; i < subsetParentList.size(); i++) {
                            // Every parent's child list is emptied, dropping earlier groupings,
                            // and then all selected children go under the first parent only. With
                            // parents P0 and P1 and children A and B ticked, P0 ends with [A, B]
                            // and P1 with [].
                            subsetParentList.get(i).getSubsetChildList().clear();
                        }
                        for (int j = 0; j < childList.size(); j++) {
                            if (childList.get(j).getSelect()) {
                                subsetParentList.get(0).getSubsetChildList().add(childList.get(j));
                            }
                        }
                        // The listener receives the whole parent list, including the emptied
                        // parents after the first.
                        if (subsetParentList.size() > 0 && subsetParentList.get(0).getSubsetChildList().size() > 0) {
                            setRefundTicketListener.OnRefundTicket(subsetParentList);
                        } else {
                            ToaskUtils.showToast("请选择需要退票的乘车人");
                        }
                        break;
                    case "CHANGE":
                        ArrayList<TrainOrderSubsetParentModel> subsetParentList1 = parentList.get(0).getSubsetParentList();
                        for (int a = 0; a < subsetParentList1.size(); a++) {
                            subsetParentList1.get(a).getSubsetChildList().clear();
                        }
                        for (int j = 0; j < childList.size(); j++) {
                            if (childList.get(j).getSelect()) {
                                subsetParentList1.get(0).getSubsetChildList().add(childList.get(j));
                            }
                        }
                        if (subsetParentList1.size() > 0 && subsetParentList1.get(0).getSubsetChildList().size() > 0) {
                            setRefundTicketListener.OnRefundTicket(subsetParentList1);
                        } else {
                            ToaskUtils.showToast("请选择需要改签的乘车人");
                        }
                        break;
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A release with y above ticketpop's top closes the popup, and every touch on the root
        // view is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.ticketpop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public interface setRefundTicketListener {
        void OnRefundTicket(ArrayList<TrainOrderSubsetParentModel> list);
    }

}
