/*
 * Screen for chatting with customer service: onCreate starts the IM layer, signs in, finds the
 * conversation id and fills a list from stored messages, and send builds a text message, saves it
 * through MessageDao and appends it to the same list.
 */
package com.quavenia.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.tripggroup1.R;
import com.quavenia.im.chat.common.conversation.ConversationDao;
import com.quavenia.im.chat.common.conversation.MessageDao;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.manager.JXImManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 客服入口：启动 IM、登录，打开与客服的会话，显示本地存的消息记录，发出的文字消息存入本地库。
 */
public class JXInitActivity extends Activity {
    /** 客服在 IM 里的账号 */
    public static final String SERVICE_ACCOUNT = "kefu";
    /**
     * Upper bound on messages read into the list when the screen opens.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Set once in onCreate and stamped on every message sent.
     */
    private long conversationId;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText etInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_activity_init);
        JXImManager.getInstance().init(this);
        // The saved user code from the "keys" preferences is the login name, or "guest" when none
        // was saved.
        JXImManager.Login.getInstance().login(getSharedPreferences("keys", MODE_PRIVATE).getString("user_code", "guest"));
        conversationId = ConversationDao.getOrCreateId(SERVICE_ACCOUNT, JXMessage.ChatType.CUSTOMER_SERVICE);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_jx_init_back);
        ListView lvMessages = (ListView) findViewById(R.id.lv_jx_init_messages);
        etInput = (EditText) findViewById(R.id.et_jx_init_input);
        Button btnSend = (Button) findViewById(R.id.btn_jx_init_send);
        // The adapter shows the rows list itself, so changes to rows need notifyDataSetChanged to
        // appear.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lvMessages.setAdapter(adapter);
        for (JXMessage message : MessageDao.loadMessages(conversationId, null, PAGE_SIZE)) {
            // Only text messages become rows; any other type is skipped, so fewer than PAGE_SIZE
            // rows can show.
            if (message instanceof TextMessage) {
                rows.add(((TextMessage) message).getContent());
            }
        }
        adapter.notifyDataSetChanged();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty in send.
                send(etInput.getText().toString().trim());
            }
        });
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        TextMessage message = new TextMessage();
        message.setContent(text);
        message.setConversationId(conversationId);
        // A random UUID gives the message a unique id before it is saved.
        message.setMessageId(UUID.randomUUID().toString());
        message.setFrom(JXImManager.Login.getInstance().getUsername());
        message.setTo(SERVICE_ACCOUNT);
        message.setDate(System.currentTimeMillis());
        // The value saveMessage returns becomes the message's id; the row is added only after the
        // save.
        message.setId(MessageDao.saveMessage(message));
        rows.add(text);
        adapter.notifyDataSetChanged();
        etInput.setText("");
    }
}
