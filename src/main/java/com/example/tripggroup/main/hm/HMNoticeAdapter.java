/*
 * Binds a list of Notice objects to notice_item rows showing time, sender name, title and a red
 * marker. The constructor keeps the caller's list reference, so changes the caller makes to that
 * list appear after notifyDataSetChanged.
 */
package com.example.tripggroup.main.hm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.notice.Notice;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMNoticeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Notice> noticeList;

    public HMNoticeAdapter(Context context, ArrayList<Notice> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; every view is set on each call so values from a reused row are
        // overwritten.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.notice_item, null);
        }
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv02);
        TextView tvFromWho = (TextView) convertView.findViewById(R.id.tv03);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv05);
        LinearLayout diver = (LinearLayout) convertView.findViewById(R.id.diver);
        ImageView ivRedIcon = (ImageView) convertView.findViewById(R.id.image_redicon);
        Notice notice = noticeList.get(position);
        tvTime.setText(notice.getTiem());
        // Only the exact text "1" shows the marker; hiding it otherwise matters because a recycled
        // row may still have it visible.
        if(notice.getRedstatus().equals("1")){
            ivRedIcon.setVisibility(View.VISIBLE);
        }else{
            ivRedIcon.setVisibility(View.GONE);
        }
        String name = notice.getName();
        // Both a null name and the literal text "null" display as blank; the title below gets the
        // same treatment.
        if(name==null||"null".equals(name)){
            name="";
        }

        String title = notice.getTitle();
        if(title == null || "null".equals(title)){
            title = "";
        }
        tvFromWho.setText(name);
        tvTitle.setText(title);
        return convertView;
    }
}
