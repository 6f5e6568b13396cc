/*
 * Holds chat items newest first and draws each one as a left or right bubble by comparing its
 * sender id with senderId. New messages enter at index 0 through addToStart, and the reversed list
 * shows them at the bottom. onReachedTop, called by MessagesList, turns reaching the oldest item
 * into at most one load-more request per item count. Click listeners registered by view id are
 * attached again to the matching child views on every bind.
 */
package com.example.tripggroup.chatkit.message;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.example.tripggroup.chatkit.ImageLoader;
import com.example.tripggroup.chatkit.ViewHolder;
import com.example.tripggroup.chatkit.model.IMessage;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的适配器：第 0 位是最新一条。发送者 id 等于 senderId 的消息显示在右边，其余在左边。
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }

    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }

    /**
     * These view types pass from getItemViewType to onCreateViewHolder; only the outgoing type
     * changes how the holder is built.
     */
    private static final int VIEW_TYPE_INCOMING = 1;
    private static final int VIEW_TYPE_OUTCOMING = 2;

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<Item<MESSAGE>> items = new ArrayList<>();
    /**
     * Keyed by child view id; registering the same id again replaces the earlier listener.
     */
    private final SparseArray<OnMessageViewClickListener<MESSAGE>> viewClickListeners = new SparseArray<>();
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set only once the adapter is attached, so addToStart cannot scroll before that.
     */
    private RecyclerView recyclerView;
    /**
     * Incremented before each request, so the first onLoadMore call gets page 1.
     */
    private int page;
    /**
     * Item count at the last request; starting at -1 lets the first request through even when the
     * list is empty.
     */
    private int lastLoadCount = -1;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.put(viewId, listener);
    }

    /**
     * 加一条最新消息。type 为机器人应答的类型（用户的消息为 1），intentName 为点提示时发出的意图。
     */
    public void addToStart(MESSAGE message, boolean scroll, int type, Context context, String intentName) {
        // Index 0 is the newest slot, and notifyItemInserted updates only that row.
        items.add(0, new Item<>(message, type, intentName));
        notifyItemInserted(0);
        // Scrolling to 0 brings the new message into view at the bottom; this is skipped while the
        // adapter is detached.
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 列表滚到最早一条时调用；同一条数只请求一次
     */
    void onReachedTop() {
        // Example: with 20 items, the first call records 20 and requests page 1. Later scroll
        // events at 20 items do nothing until the count changes.
        if (loadMoreListener != null && items.size() != lastLoadCount) {
            lastLoadCount = items.size();
            loadMoreListener.onLoadMore(++page, items.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        IMessage message = items.get(position).message;
        // Messages whose user id equals senderId are outgoing and drawn on the right; all others
        // are incoming.
        return senderId.equals(message.getUser().getId()) ? VIEW_TYPE_OUTCOMING : VIEW_TYPE_INCOMING;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.create(parent, viewType == VIEW_TYPE_OUTCOMING, imageLoader);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The next line casts the holder to MessageHolders.MessageViewHolder, so holders.create
        // must return that type.
        final Item<MESSAGE> item = items.get(position);
        ((MessageHolders.MessageViewHolder) holder).bind(item.message, item.type, item.intentName);
        // Listeners are set again on every bind because holders are recycled. Each new listener
        // captures this position's item and replaces one that pointed at the previous message. Ids
        // with no matching view in this layout are skipped.
        for (int i = 0; i < viewClickListeners.size(); i++) {
            final OnMessageViewClickListener<MESSAGE> listener = viewClickListeners.valueAt(i);
            View view = holder.itemView.findViewById(viewClickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMessageViewClick(v, item.message);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Pairs a message with the bot reply type and intent name given to addToStart; both are handed
     * to bind.
     */
    private static final class Item<MESSAGE> {
        final MESSAGE message;
        final int type;
        final String intentName;

        Item(MESSAGE message, int type, String intentName) {
            this.message = message;
            this.type = type;
            this.intentName = intentName;
        }
    }
}
