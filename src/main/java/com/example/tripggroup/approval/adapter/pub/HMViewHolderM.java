/*
 * Holder for a list row: it either adopts a recycled row or inflates the layout, then caches child
 * views by id so each id is looked up once per row view.
 */
package com.example.tripggroup.approval.adapter.pub;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * HMAdapterM 的通用 holder：首次填充布局并挂在 convertView 上，之后复用并缓存子控件
 */
public class HMViewHolderM {
    private final SparseArray<View> views = new SparseArray<>();
    private View convertView;
    private int position;

    public HMViewHolderM(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Only a row tagged with a holder of this class is reused; any other convertView is
        // dropped and a fresh row is inflated.
        if (convertView != null && convertView.getTag() instanceof HMViewHolderM) {
            HMViewHolderM old = (HMViewHolderM) convertView.getTag();
            // The new holder takes over the old one's cache and replaces it as the row's tag.
            for (int i = 0; i < old.views.size(); i++) {
                views.put(old.views.keyAt(i), old.views.valueAt(i));
            }
            this.convertView = convertView;
        } else {
            this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        this.position = position;
        this.convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id that isn't found is stored as null and looked up again on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        return (T) getView(viewId);
    }
}
