/*
 * Builds chat rows: create inflates an outgoing or incoming layout and wraps it in
 * MessageViewHolder, and bind stores the reply type and the intent used for hint taps before
 * onBind fills text, time, avatar and hint rows. Each hint row comes from a new HintAdapter and,
 * when tapped, posts InitSwitchEvent.sendBotMessage with the intent and the hint's text and query.
 */
package com.example.tripggroup.chatkit.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.baiduunit.HintAdapter;
import com.example.tripggroup.chatkit.ImageLoader;
import com.example.tripggroup.chatkit.ViewHolder;
import com.example.tripggroup.chatkit.model.Hint;
import com.example.tripggroup.chatkit.model.IMessage;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 消息行：右边是用户发的，左边是机器人的（下面列出提示，点提示即把它发给机器人）。
 * 类型 7 的应答交给 H5 页面，不列提示。
 */
public class MessageHolders {
    /** 交给 H5 页面的应答类型 */
    public static final int TYPE_H5 = 7;

    private final Context context;
    private final String intentName;

    public MessageHolders(Context context, String intentName) {
        this.context = context;
        this.intentName = intentName;
    }

    MessageViewHolder create(ViewGroup parent, boolean outgoing, ImageLoader imageLoader) {
        int layout = outgoing ? R.layout.item_outcoming_text_message : R.layout.item_incoming_text_message;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new MessageViewHolder(view, imageLoader);
    }

    final class MessageViewHolder extends ViewHolder<IMessage> {
        private final TextView tvText;
        private final TextView tvTime;
        private final ImageView ivAvatar;
        private final LinearLayout llHints;
        private final ImageLoader imageLoader;
        /**
         * type and hintIntent are set only by bind; calling onBind directly keeps the values of
         * the last bind, or 0 and null on a new holder.
         */
        private int type;
        private String hintIntent;

        MessageViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            tvText = (TextView) itemView.findViewById(R.id.messageText);
            tvTime = (TextView) itemView.findViewById(R.id.messageTime);
            ivAvatar = (ImageView) itemView.findViewById(R.id.messageUserAvatar);
            llHints = (LinearLayout) itemView.findViewById(R.id.ll_message_hints);
        }

        void bind(IMessage message, int type, String intent) {
            this.type = type;
            // Example: bind(msg, 0, null) makes taps send the intentName given to MessageHolders;
            // a non-null intent overrides it for this row only.
            this.hintIntent = intent == null ? intentName : intent;
            onBind(message);
        }

        @Override
        public void onBind(IMessage message) {
            tvText.setText(message.getText());
            // Formats the creation time as hours and minutes, e.g. 14:05, in the default locale.
            tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getCreatedAt()));
            if (imageLoader != null && !TextUtils.isEmpty(message.getUser().getAvatar())) {
                imageLoader.loadImage(ivAvatar, message.getUser().getAvatar());
            }
            // Rows whose layout has no hint container stop here, after text, time and avatar are
            // set.
            if (llHints == null) {
                return;
            }
            // Holders are reused, so clearing first keeps hints of an earlier message off this
            // row.
            llHints.removeAllViews();
            // Type 7 rows end here with the hint container already empty.
            if (type == TYPE_H5) {
                return;
            }
            final List<Hint> hints = message.getHintList();
            HintAdapter hintAdapter = new HintAdapter(context);
            hintAdapter.setHints(hints);
            for (int i = 0; i < hintAdapter.getCount(); i++) {
                // Reads from hints rather than the adapter; when getHintList is null the adapter
                // count is 0, so this line is not reached.
                final Hint hint = hints.get(i);
                View hintView = hintAdapter.getView(i, null, llHints);
                hintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hintIntent is read at tap time from the holder field, which bind has
                        // just set for the message this row shows.
                        EventBus.getDefault().post(new InitSwitchEvent.sendBotMessage(hintIntent, hint.getText(), hint.getQuery()));
                    }
                });
                llHints.addView(hintView);
            }
        }
    }
}
