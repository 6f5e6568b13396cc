/*
 * Adapter for a list of added passengers: each row shows a name and the ID type joined to its
 * number, plus a delete icon. A tap on the icon reports the row's position to the DeleteListener
 * set by setItemListener, and the caller removes the entry and refreshes. Rows are recycled
 * through a ViewItems holder stored as the view tag.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup1.R;

import java.util.List;

public class AddPeopleAdapter extends BaseAdapter {
    private Context context;
    private List<QueryPeopleModel> list;
    private AddPeopleAdapter.DeleteListener deleteListener;

    /**
     * Must be set before any delete icon is tapped, because the click handler calls it without a
     * null check.
     */
    public void setItemListener(AddPeopleAdapter.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Swaps the backing list only; the caller must call notifyDataSetChanged for the list view to
     * redraw.
     */
    public void setList(List<QueryPeopleModel> list) {
        this.list = list;
    }

    public AddPeopleAdapter(Context context, List<QueryPeopleModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItems viewItems;
        if (convertView == null) {
            viewItems = new ViewItems();
            convertView = LayoutInflater.from(context).inflate(R.layout.add_people_item, parent, false);
            viewItems.userName = (TextView) convertView.findViewById(R.id.userName);
            viewItems.userCardNum = (TextView) convertView.findViewById(R.id.userCardNum);
            viewItems.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);
            convertView.setTag(viewItems);
        } else {
            viewItems = (ViewItems) convertView.getTag();
        }

        // A null name leaves the TextView unchanged, so a recycled row keeps the text it had
        // before.
        if (list.get(position).getPassengerName() != null) {
            viewItems.userName.setText(list.get(position).getPassengerName());
        }
        // Type and number are concatenated with no separator.
        viewItems.userCardNum.setText(list.get(position).getDocumentType() + list.get(position).getDocumentNumber());

        viewItems.deleteImage.setTag(position);
        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        viewItems.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.deleteListener(position);
            }
        });
        return convertView;
    }

    public class ViewItems {
        TextView userName;
        TextView userCardNum;
        ImageView deleteImage;
    }

    public interface DeleteListener {
        void deleteListener(int position);
    }
}
