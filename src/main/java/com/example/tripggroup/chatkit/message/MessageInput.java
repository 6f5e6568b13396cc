/*
 * Compound view that inflates view_message_input into a horizontal row; the send button hands the
 * text to InputListener and the voice button calls VoiceInputListener, each doing nothing while
 * its listener is unset.
 */
package com.example.tripggroup.chatkit.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 输入栏：语音按钮、输入框、发送按钮。空白内容不提交；提交被接受后清空输入框。
 */
public class MessageInput extends LinearLayout {

    public interface InputListener {
        /**
         * @return 是否接受这次输入（接受后清空输入框）
         */
        boolean onSubmit(CharSequence input);
    }

    public interface VoiceInputListener {
        void onVoiceInputClick();
    }

    private EditText messageInput;
    private InputListener inputListener;
    private VoiceInputListener voiceInputListener;

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_message_input, this, true);
        messageInput = (EditText) findViewById(R.id.messageInput);
        TextView sendButton = (TextView) findViewById(R.id.messageSendButton);
        ImageView voiceButton = (ImageView) findViewById(R.id.messageVoiceButton);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "  " trims to length 0 and is dropped before the listener sees it; "hi
                // " passes with its trailing space, since only the check trims.
                CharSequence input = messageInput.getText();
                if (input.toString().trim().length() == 0 || inputListener == null) {
                    return;
                }
                // When the listener returns false, the text stays in the box unchanged.
                if (inputListener.onSubmit(input)) {
                    messageInput.setText("");
                }
            }
        });
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceInputListener != null) {
                    voiceInputListener.onVoiceInputClick();
                }
            }
        });
    }

    /**
     * Exposes the inner EditText, so callers can read or fill the box directly; text set there
     * skips the blank check, which only runs on send.
     */
    public EditText getInputEditText() {
        return messageInput;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Despite the audio name, this sets the voice listener; passing null makes the voice button do
     * nothing.
     */
    public void setAudioInputListener(VoiceInputListener voiceInputListener) {
        this.voiceInputListener = voiceInputListener;
    }
}
