/*
 * Backs an expandable list with a list of group titles and a map from each title to its body
 * lines. Group and child rows reuse convertView when one is given. Child text is looked up in the
 * map by the group's title every time, so a title missing from the map shows as a group with no
 * children.
 */
package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.List;
import java.util.Map;

/**
 * 火车票预订须知适配器：分组标题为 parent，每组的内容是 map 里同名标题下的文字。
 */
public class TrainBookNoticeAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> parent;
	private Map<String, List<String>> map;

	public TrainBookNoticeAdapter(Context context, List<String> parent, Map<String, List<String>> map) {
		this.context = context;
		this.parent = parent;
		this.map = map;
	}

	@Override
	public int getGroupCount() {
		return parent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> list = map.get(parent.get(groupPosition));
		// A title with no map entry reports 0 children instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The list only asks for positions below getChildrenCount, so the map entry exists
		// whenever this runs.
		return map.get(parent.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, so child ids repeat across groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			// Inflated with the parent but not attached to it, because the list attaches the
			// returned row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.train_book_notice_parent_item, viewGroup, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.notice_title);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.notice_arrow);
		title.setText(parent.get(groupPosition));
		// 展开时箭头转向下
		arrow.setRotation(isExpanded ? 90 : 0);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.train_book_notice_child_item, viewGroup, false);
		}
		TextView content = (TextView) convertView.findViewById(R.id.notice_content);
		content.setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false means child rows do not act on clicks.
		return false;
	}
}
