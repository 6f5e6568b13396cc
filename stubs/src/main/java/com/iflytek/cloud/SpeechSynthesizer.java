// Stand-in for iFlytek's text-to-speech com.iflytek.cloud.SpeechSynthesizer: no speech engine here.
// startSpeaking keeps the text and reports begin, full progress and onCompleted(null) on the main thread,
// without audio.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<String, String>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean speaking;
    private String lastText;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) listener.onInit(0);
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) { return params.get(key); }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        lastText = text;
        speaking = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!speaking) return;
                speaking = false;
                if (listener == null) return;
                int len = text == null ? 0 : text.length();
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, len, null);
                listener.onSpeakProgress(100, 0, len);
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public void stopSpeaking() { speaking = false; }
    /**
     * Pause and resume do nothing, and the listener's onSpeakPaused and onSpeakResumed are never
     * called. In the SDK, these report speech pausing and resuming.
     */
    public void pauseSpeaking() { }
    public void resumeSpeaking() { }
    public boolean isSpeaking() { return speaking; }
    public String getLastText() { return lastText; }
}
