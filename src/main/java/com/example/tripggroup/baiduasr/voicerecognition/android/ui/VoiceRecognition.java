/*
 * Subclasses the ASR base class so that its start hook calls the inherited startRecognition and
 * its finish hook writes one log line; every other speech callback is left empty.
 */
package com.example.tripggroup.baiduasr.voicerecognition.android.ui;

import android.util.Log;

public class VoiceRecognition extends BaiduASRDialog {
    @Override
    protected void onRecognitionStart() {
        startRecognition();
    }

    @Override
    protected void onFinish(int finishType, int code) {
        // Both finishType and code are ignored, and only a fixed message is logged under tag1234.
        Log.e("tag1234","语音结束了");
    }

    @Override
    protected void onBeginningOfSpeech() {

    }

    @Override
    protected void onEndOfSpeech() {

    }

    @Override
    protected void onPartialResults(String[] results) {

    }

    @Override
    protected void onPrepared() {

    }

    @Override
    protected void onVolumeChanged(float volume) {

    }
}
