/*
 * Adds a second Dialog on top of the ASR base class. onCreate calls the inherited
 * startRecognition, then inflates a layout that holds a text view and a stop button. It shows that
 * layout through the static mUpdateDialog. Each partial result is written into the text view as it
 * arrives. The stop button calls speakFinish and then dismisses the dialog, and the remaining
 * callbacks do nothing.
 */
package com.example.tripggroup.baiduasr.voicerecognition.android.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class VoiceRecognitionDialog extends BaiduASRDialog {

    private TextView mTvVoiceText;
    private Button mBtnStopVoice;
    /**
     * The field is static, so a dialog left by an earlier instance can still be found here and
     * dismissed before a new one is shown.
     */
    public static Dialog mUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startRecognition();
        final View view1 = LayoutInflater.from(this).inflate(R.layout.pop_voice_recognition_dialog,null);
        mTvVoiceText = (TextView)view1.findViewById(R.id.tv_pop_voice_recognition_voicetext);
        mBtnStopVoice = (Button)view1.findViewById(R.id.btn_stopvoice);
        if(mUpdateDialog != null){
            mUpdateDialog.dismiss();
            mUpdateDialog = null;
        }
        mUpdateDialog = new Dialog(this, R.style.dialog);
        mUpdateDialog.setContentView(view1);
        mUpdateDialog.show();
        mUpdateDialog.setCanceledOnTouchOutside(true);

        mUpdateDialog.setCancelable(false);
        mBtnStopVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakFinish();
                mUpdateDialog.dismiss();
            }
        });
    }

    @Override
    protected void onRecognitionStart() {

    }

    @Override
    protected void onFinish(int errorType, int errorSubType) {

    }

    @Override
    protected void onBeginningOfSpeech() {

    }

    @Override
    protected void onEndOfSpeech() {

    }

    @Override
    protected void onPartialResults(String[] results) {
        Log.e("tag1234","results:"+results);
        // Only the first candidate is shown, and each partial result replaces the text already
        // there.
        mTvVoiceText.setText(results[0]);
    }

    @Override
    protected void onPrepared() {

    }

    @Override
    protected void onVolumeChanged(float volume) {

    }
}
