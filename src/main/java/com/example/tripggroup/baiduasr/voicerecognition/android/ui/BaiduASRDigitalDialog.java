/*
 * Concrete voice dialog in which super.onCreate starts recognition through onRecognitionStart
 * before the layout is set; recognizer events then update the tip, the volume bar and the live
 * text until the base class finishes the activity.
 */
package com.example.tripggroup.baiduasr.voicerecognition.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 语音输入弹窗：打开即开始听，显示状态、音量和边说边出的文字；“说完了”停止录音，“取消”放弃。
 */
public class BaiduASRDigitalDialog extends BaiduASRDialog {

    private TextView tvTip;
    private TextView tvText;
    private ProgressBar pbVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 识别器的事件在主线程稍后送到，此时界面已建好
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_baidu_asr_digital);
        tvTip = (TextView) findViewById(R.id.tv_asr_tip);
        tvText = (TextView) findViewById(R.id.tv_asr_text);
        pbVolume = (ProgressBar) findViewById(R.id.pb_asr_volume);
        Button btnFinish = (Button) findViewById(R.id.btn_asr_finish);
        Button btnCancel = (Button) findViewById(R.id.btn_asr_cancel);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting tip is set at once; speakFinish only asks the recognizer to stop,
                // and the result arrives later through the base class.
                tvTip.setText("识别中…");
                speakFinish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RESULT_CANCELED and closes; the base onDestroy then sends the cancel to the
                // recognizer.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onRecognitionStart() {
        startRecognition();
    }

    @Override
    protected void onPrepared() {
        tvTip.setText("请说话");
    }

    @Override
    protected void onBeginningOfSpeech() {
        tvTip.setText("正在听…");
    }

    @Override
    protected void onVolumeChanged(float volume) {
        // The volume percent is truncated to an int, e.g. 42.7 becomes progress 42.
        pbVolume.setProgress((int) volume);
    }

    @Override
    protected void onPartialResults(String[] results) {
        // Only the first candidate is shown; the base class does not call this with an empty
        // array.
        tvText.setText(results[0]);
    }

    @Override
    protected void onEndOfSpeech() {
        tvTip.setText("识别中…");
    }

    @Override
    protected void onFinish(int errorType, int errorSubType) {
        // The base class finishes the activity right after onFinish returns, so this tip stays on
        // screen only briefly.
        if (errorType != 0) {
            tvTip.setText("没有听清，请再说一次");
        }
    }
}
