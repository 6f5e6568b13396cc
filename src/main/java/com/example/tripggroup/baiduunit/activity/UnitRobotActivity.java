/*
 * Runs a chat screen between the user and a bot. Text that is typed, spoken or posted as an
 * InitSwitchEvent.sendBotMessage is added to the list as a user message and sent with
 * APIService.communicate. Replies arrive as InitSwitchEvent.sendHandleResponse events. The echo
 * from each reply is kept and sent with the next request, and the reply's input value decides
 * whether the text box is enabled and whether voice input may open BaiduASRDigitalDialog.
 * Registration with EventBus in onCreate comes before the opening request, and onDestroy
 * unregisters.
 */
package com.example.tripggroup.baiduunit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.baiduasr.android.voicedemo.util.Logger;
import com.example.tripggroup.baiduasr.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.example.tripggroup.baiduunit.APIService;
import com.example.tripggroup.baiduunit.HintAdapter;
import com.example.tripggroup.baiduunit.model.UnitBotResultModel;
import com.example.tripggroup.baiduunit.utils.DeviceUtils;
import com.example.tripggroup.chatkit.ImageLoader;
import com.example.tripggroup.chatkit.message.MessageHolders;
import com.example.tripggroup.chatkit.message.MessageInput;
import com.example.tripggroup.chatkit.message.MessagesList;
import com.example.tripggroup.chatkit.message.MessagesListAdapter;
import com.example.tripggroup.chatkit.model.Message;
import com.example.tripggroup.chatkit.model.User;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnitRobotActivity extends HMBaseActivity implements MessagesListAdapter.OnLoadMoreListener, MessageInput.InputListener, MessageInput.VoiceInputListener {
    /**
     * These are the query and intent name of the opening request only; every later request uses
     * NewURL_RequestCode.CREATETRAVEL as the intent.
     */
    private String mQuery = "guidetocreat_travel";
    private String mQueryIntent ="creattravel";
    /**
     * Holds the echo of the last reply that had a non-empty one. It starts null and is passed with
     * every request.
     */
    private String echo;

    protected MessagesListAdapter messagesAdapter;
    protected ImageLoader imageLoader;
    protected HintAdapter hintAdapter;

    private MessageInput messageInput;

    /**
     * Each added message takes the current value as its id string and then increments it, so ids
     * run 0, 1, 2 in the order messages are added, whether from the user or the bot.
     */
    private int id = 0;
    /**
     * Holds the last input value from a reply that was not -1. Voice input opens the ASR activity
     * only while this is 0.
     */
    private int mInput = 0;
    private MessagesList messagesList;
    private User sender,cs;//用户，机器人
    private UnitBotResultModel mUnitBotResultModel;
    private ImageView ivBack;
    private String mUserid;
    /**
     * findView must run before initAdapter, because the adapter is set on messagesList, and both
     * need the users that initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_robot);
        EventBus.getDefault().register(this);
        initData();
        findView();
        initAdapter();
        // The send action submits the text and clears the field. Returning true consumes every
        // editor action, not only send.
        messageInput.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    UnitRobotActivity.this.onSubmit(textView.getEditableText());
                    textView.setText("");
                }
                return true;
            }
        });

        hintAdapter = new HintAdapter(this);

        //直接发送请求
        sendRequest(mQueryIntent, mQuery, echo);
    }

    private void initData() {
        sender = new User("0", "kf", "", true);
        cs = new User("1", "客服", "", true);
        // This may be null if the launching intent has no userid extra; it is passed along with
        // every request either way.
        mUserid = getIntent().getStringExtra("userid");
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_activity_unit_robot_back);
        messagesList = (MessagesList) findViewById(R.id.messagesList);
        messageInput = (MessageInput) findViewById(R.id.input);
        messageInput.setInputListener(this);
        messageInput.setAudioInputListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // The back icon and an H5 reply both end the screen through here, so they share this exit
        // animation pair.
        overridePendingTransition(R.anim.activity_unitbot_bottom,R.anim.activity_unitbot_top);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

    }

    @Override
    public boolean onSubmit(CharSequence input) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than only hiding it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // The user's message is shown before the request goes out, so it stays in the list even if
        // no reply arrives.
        Message sendMessage = new Message(String.valueOf(id++), sender, input.toString(), new Date(), null);
        // User messages always use type 1, while bot messages pass the reply's own type.
        messagesAdapter.addToStart(sendMessage, true, 1, this, NewURL_RequestCode.CREATETRAVEL);

        sendRequest(NewURL_RequestCode.CREATETRAVEL, input.toString(), echo);
        return true;
    }

    @Override
    public void onVoiceInputClick() {
        // Without RECORD_AUDIO, this only requests it with code 100 and does not start recognition
        // on this tap.
        if (ActivityCompat.checkSelfPermission(UnitRobotActivity.this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(UnitRobotActivity.this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    100);
        } else {
            // The probe result only feeds this log line; start() runs whichever value it returns.
            Log.e("tagisHaveRecord","isHaveRecord:"+hasRecordPermission());
            start();
        }

    }

    /**
     * Probes the microphone by really recording. It opens an 8000 Hz mono 16-bit AudioRecord,
     * starts it, and reads up to 640 bytes. It returns true only when recording started and the
     * read returned more than zero bytes, and each exit path releases the recorder.
     */
    private static boolean hasRecordPermission() {
        // 音频获取源
        int audioSource = MediaRecorder.AudioSource.DEFAULT;
        // 设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
        int sampleRateInHz = 8000;
        // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 缓冲区字节大小
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);

        AudioRecord audioRecord = null;

        // 640 bytes is 320 16-bit mono samples, which is 40 ms at 8000 Hz.
        byte[] buffer = new byte[640];
        try {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (null != audioRecord) {
                audioRecord.release();
                audioRecord = null;
            }
            return false;
        }

        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (null != audioRecord) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            return false;
        }

        // read returns 0 or a negative error code when no audio arrives, and both count as failure
        // below.
        int bytesRecord = audioRecord.read(buffer, 0, buffer.length);

        if (bytesRecord <= 0) {
            if (null != audioRecord) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            return false;
        }


        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        return true;
    }

    private void initAdapter() {
        //we use default holder types
        messagesAdapter = new MessagesListAdapter<>(sender.getId(), new MessageHolders(this, NewURL_RequestCode.CREATETRAVEL), imageLoader);
        messagesAdapter.setLoadMoreListener(this);
        messagesAdapter.registerViewClickListener(R.id.messageUserAvatar,
                new MessagesListAdapter.OnMessageViewClickListener<Message>() {
                    @Override
                    public void onMessageViewClick(View view, Message message) {

                    }
                });
        messagesList.setAdapter(messagesAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private MessagesListAdapter.Formatter<Message> getMessageStringFormatter() {
        // Builds a line of the form name: text (time), with the date pattern in the default locale
        // and "[attachment]" in place of a null text.
        return new MessagesListAdapter.Formatter<Message>() {
            @Override
            public String format(Message message) {
                String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault())
                        .format(message.getCreatedAt());

                String text = message.getText();
                if (text == null) text = "[attachment]";

                return String.format(Locale.getDefault(), "%s: %s (%s)",
                        message.getUser().getName(), text, createdAt);
            }
        };
    }

    protected void start() {
        if (mInput == 0) {
            // This opens the ASR activity with request code 2 only while mInput is 0; otherwise
            // the tap does nothing.
            startActivityForResult(new Intent(UnitRobotActivity.this, BaiduASRDigitalDialog.class), 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendBotMessage(InitSwitchEvent.sendBotMessage event) {
        // The text shown (getmQuery) and the query sent (getmQueryString) come from separate event
        // fields, so they can differ.
        Message sendMessage = new Message(String.valueOf(id++), sender, event.getmQuery(), new Date(), null);
        messagesAdapter.addToStart(sendMessage, true, 1, this, NewURL_RequestCode.CREATETRAVEL);

        sendRequest(NewURL_RequestCode.CREATETRAVEL, event.getmQueryString(), echo);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendHandleResponse(InitSwitchEvent.sendHandleResponse event) {
        // A null model is ignored. Otherwise an empty or null echo keeps the previous echo, and a
        // -1 input keeps the previous mInput.
        if (event.getmUnitBotResultModel() != null) {
            mUnitBotResultModel = event.getmUnitBotResultModel();
            if (event.getmUnitBotResultModel().getEcho() != null && !event.getmUnitBotResultModel().getEcho().equals("")) {
                echo = event.getmUnitBotResultModel().getEcho();
            }
            if (event.getmUnitBotResultModel().getInput() != -1) {
                mInput = event.getmUnitBotResultModel().getInput();
            }
            // Enabling follows the reply's raw input rather than mInput. A reply with -1 leaves
            // mInput unchanged but still disables the text box.
            if (event.getmUnitBotResultModel().getInput()==0){
                messageInput.getInputEditText().setEnabled(true);
            }else {
                messageInput.getInputEditText().setEnabled(false);
            }
            if (event.getmUnitBotResultModel().getType() == MessageHolders.TYPE_H5){
                // An H5 reply forwards its say text as a ToSendJsonH5 event and finishes the
                // activity. Its say text is still added to the list below, because nothing returns
                // here.
                EventBus.getDefault().post(new InitSwitchEvent.ToSendJsonH5(event.getmUnitBotResultModel().getSay()));
                UnitRobotActivity.this.finish();
            }
            if (!TextUtils.isEmpty(event.getmUnitBotResultModel().getSay())) {
                //say有内容
                String botResponseMessage = event.getmUnitBotResultModel().getSay();
                // Bot messages carry the whole reply model, whereas user messages pass null.
                Message sendMessage = new Message(String.valueOf(id++), cs, botResponseMessage + "", new Date(), mUnitBotResultModel);
                messagesAdapter.addToStart(sendMessage, true, event.getmUnitBotResultModel().getType(), this, NewURL_RequestCode.CREATETRAVEL);
            }

        }


    }

    private void sendRequest(String intentName, String query, String echo) {
        // The echo parameter shadows the field, and every caller passes the field. The device tag
        // id is read again on each request.
        APIService.getInstance().communicate(UnitRobotActivity.this, intentName, query, DeviceUtils.getDeviceTagId(), mUserid, echo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts empty, so an OK result with a missing or empty list still adds and sends an empty
        // user message.
        String text = "";
        if (resultCode == RESULT_OK) {
            // Only the first recognition candidate is used.
            ArrayList results = data.getStringArrayListExtra("results");
            if (results != null && results.size() > 0) {
                text += results.get(0);
            }
            Message sendMessage = new Message(String.valueOf(id++), sender, text, new Date(), null);
            messagesAdapter.addToStart(sendMessage, true, 1, this, NewURL_RequestCode.CREATETRAVEL);

            sendRequest(NewURL_RequestCode.CREATETRAVEL, text, echo);
        } else {
            // A result other than RESULT_OK, such as a cancel, is only logged, and nothing is
            // sent.
            Logger.info("出现错误");
        }

    }

}
