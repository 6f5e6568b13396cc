// Stand-in for Baidu speech SDK's com.baidu.speech.EventManagerFactory (speech recognition, "asr").
// There is no microphone or recognition engine here: on "asr.start" it reports the speech set with
// setSpeech (ready, begin, one partial result per word, end, final result, finish, exit) on the main
// thread; with no speech set it finishes with error 7 (nothing recognised). "asr.stop" and
// "asr.cancel" end a recognition still in progress.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {
    private static volatile String speech;

    /** What the next recognition will hear; null or "" for silence. */
    public static void setSpeech(String text) {
        speech = text;
    }

    public static EventManager create(Context context, String name) {
        // The context and name are ignored, so every name gives a speech recogniser. Baidu's
        // factory picks the manager by name, for example "asr" for recognition and "wp" for
        // wake-up.
        return new Recognizer();
    }

    private static final class Recognizer implements EventManager {
        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            // params, data, offset and length are ignored, so recognition settings passed with
            // "asr.start" have no effect here.
            if ("asr.start".equals(name)) {
                start();
            } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
                for (Runnable r : pending) {
                    main.removeCallbacks(r);
                }
                pending.clear();
                // Stopping drops the rest of the scripted speech and ends with error 7. Baidu's
                // "asr.stop" ends recording but still delivers a result for what was already
                // heard.
                if ("asr.stop".equals(name)) {
                    emit("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}");
                    emit("asr.exit", "{}");
                }
            }
        }

        private void start() {
            String text = speech;
            emit("asr.ready", "{}");
            if (text == null || text.trim().length() == 0) {
                emit("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}");
                emit("asr.exit", "{}");
                return;
            }
            emit("asr.begin", "{}");
            emit("asr.volume", "{\"volume-percent\":60,\"volume\":1200}");
            StringBuilder heard = new StringBuilder();
            for (String word : text.trim().split("\\s+")) {
                heard.append(word);
                emit("asr.partial", results("partial_result", heard.toString()));
            }
            emit("asr.end", "{}");
            emit("asr.partial", results("final_result", heard.toString()));
            emit("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}");
            emit("asr.exit", "{}");
        }

        private static String results(String type, String text) {
            try {
                return new JSONObject().put("result_type", type)
                        .put("results_recognition", new JSONArray().put(text)).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private void emit(final String name, final String params) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    pending.remove(this);
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(name, params, null, 0, 0);
                    }
                }
            };
            pending.add(r);
            main.post(r);
        }
    }
}
