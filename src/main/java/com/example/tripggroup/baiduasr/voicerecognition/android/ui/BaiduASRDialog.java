/*
 * Base activity that creates a speech recognizer, registers itself as the recognizer's listener
 * and maps each recognizer event to an abstract callback. startRecognition opens a session and
 * speakFinish stops recording. Final texts are collected across events, the finish event sets the
 * activity result and closes the activity, and onDestroy cancels the session and unregisters.
 */
package com.example.tripggroup.baiduasr.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 语音识别界面的基类：接百度识别器，把它的事件转成下面的回调。识别成功时以 RESULT_OK 结束，
 * 结果在 "results"（字符串列表，第一条为最终结果）；识别失败时以 RESULT_CANCELED 结束。
 */
public abstract class BaiduASRDialog extends Activity implements EventListener {

    private EventManager asr;
    private ArrayList<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this);
        // Runs inside super.onCreate, so when a subclass sets its layout afterwards, its views are
        // not ready yet within this hook.
        onRecognitionStart();
    }

    /**
     * 开始听
     */
    protected void startRecognition() {
        // A fresh list for each session, so texts from an earlier attempt never reach the next
        // result.
        results = new ArrayList<>();
        asr.send("asr.start", "{\"accept-audio-volume\":true}", null, 0, 0);
    }

    /**
     * 说完了：停止录音，等识别结果
     */
    protected void speakFinish() {
        asr.send("asr.stop", null, null, 0, 0);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // parse returns an empty object for null or malformed params, so the opt calls below get
        // defaults such as 0 or "" instead of failing.
        JSONObject json = parse(params);
        if ("asr.ready".equals(name)) {
            onPrepared();
        } else if ("asr.begin".equals(name)) {
            onBeginningOfSpeech();
        } else if ("asr.volume".equals(name)) {
            onVolumeChanged((float) json.optDouble("volume-percent", 0));
        } else if ("asr.partial".equals(name)) {
            String[] texts = texts(json.optJSONArray("results_recognition"));
            // Final texts are only stored and not shown; partial texts are shown and not stored,
            // and an empty partial array is dropped, so onPartialResults only ever gets at least
            // one entry.
            if ("final_result".equals(json.optString("result_type"))) {
                for (String text : texts) {
                    results.add(text);
                }
            } else if (texts.length > 0) {
                onPartialResults(texts);
            }
        } else if ("asr.end".equals(name)) {
            onEndOfSpeech();
        } else if ("asr.finish".equals(name)) {
            int error = json.optInt("error");
            onFinish(error, json.optInt("sub_error"));
            // Example: error 0 with stored results ["hello"] gives RESULT_OK; error 0 with no
            // final text, or any non-zero error, gives RESULT_CANCELED. A missing error key reads
            // as 0.
            if (error == 0 && !results.isEmpty()) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("results", results));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any session still running, e.g. when the activity is closed by its
        // cancel button, before the listener is removed.
        asr.send("asr.cancel", null, null, 0, 0);
        asr.unregisterListener(this);
        super.onDestroy();
    }

    private static JSONObject parse(String params) {
        try {
            return new JSONObject(params == null ? "{}" : params);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String[] texts(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] texts = new String[array.length()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = array.optString(i);
        }
        return texts;
    }

    protected abstract void onRecognitionStart();

    protected abstract void onFinish(int errorType, int errorSubType);

    protected abstract void onBeginningOfSpeech();

    protected abstract void onEndOfSpeech();

    protected abstract void onPartialResults(String[] results);

    protected abstract void onPrepared();

    protected abstract void onVolumeChanged(float volume);
}
