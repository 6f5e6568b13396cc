/*
 * Supplies one row per QuestionModel to a ListView, showing its title and content. The adapter
 * keeps the list it receives and reads it by position. Rows are inflated once and then recycled: a
 * ViewHolder stored as the row's tag keeps both text views, so reused rows skip the view lookups.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {
    private ArrayList<QuestionModel> models;
    private Context mContext;

    public QuestionAdapter(Context context, ArrayList<QuestionModel> models) {

        this.mContext = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        // The row count tracks the list's current size, so items added to the shared list are
        // counted on the next call.
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The items carry no id of their own, so the position also serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its text
        // views are cached in a holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_question, null);
            // This id comes from the library's R class, not the app's, and must match a view
            // inside dynamic_question.
            holder.title = (TextView) convertView.findViewById(com.yyydjk.library.R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(models.get(position).getTitle());
        holder.content.setText(models.get(position).getContent());


        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView content;
    }
}
