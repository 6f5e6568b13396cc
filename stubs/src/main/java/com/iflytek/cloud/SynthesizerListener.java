// Stand-in for iFlytek's com.iflytek.cloud.SynthesizerListener.
package com.iflytek.cloud;

/**
 * Unlike the SDK's listener, this one has no onEvent callback.
 */
public interface SynthesizerListener {
    void onSpeakBegin();
    void onBufferProgress(int percent, int beginPos, int endPos, String info);
    void onSpeakPaused();
    void onSpeakResumed();
    void onSpeakProgress(int percent, int beginPos, int endPos);
    void onCompleted(SpeechError error);
}
