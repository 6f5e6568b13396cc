/*
 * Shows chat messages in a RecyclerView with a reversed vertical layout, so adapter position 0,
 * the newest message, sits at the bottom. Attaching the adapter also installs a scroll watcher
 * that asks the adapter for older messages when the oldest item comes into view.
 */
package com.example.tripggroup.chatkit.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.example.tripggroup.chatkit.model.IMessage;

/**
 * 消息列表：最新一条在最下面（倒序布局，新消息加在第 0 位）；滚到最早一条时让适配器加载更多
 */
public class MessagesList extends RecyclerView {

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        // The third argument turns on reverse layout, and the layout manager is set before the
        // adapter.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The highest visible position equal to the last index means the oldest message is
                // on screen. If a scroll event arrives while the list is empty, both sides are -1,
                // so the first request can fire before any message exists. The adapter itself
                // filters out repeated requests.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    adapter.onReachedTop();
                }
            }
        });
        super.setAdapter(adapter);
    }
}
