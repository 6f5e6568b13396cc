// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.uzmodule.UZModuleContext: the parameters of one call
// from a page to native code, and the way back to the page's callback.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {
    /** Receives what native code answers; ExternalActivity passes it on to the page. */
    public interface Callback {
        void onResult(JSONObject ret, JSONObject err, boolean delete);
    }

    protected final JSONObject params;
    private final Callback callback;

    public UZModuleContext(JSONObject params, Callback callback) {
        this.params = params == null ? new JSONObject() : params;
        this.callback = callback;
    }

    public String optString(String name) { return params.optString(name); }
    public JSONObject optJSONObject(String name) { return params.optJSONObject(name); }
    public Object optObject(String name) { return params.opt(name); }
    public boolean optBoolean(String name, boolean fallback) { return params.optBoolean(name, fallback); }
    public int optInt(String name, int fallback) { return params.optInt(name, fallback); }

    /** Answers the page's call; delete=true ends the call (no more answers). */
    public void success(JSONObject ret, boolean delete) {
        if (callback != null) callback.onResult(ret, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        if (callback != null) callback.onResult(ret, err, delete);
    }
}
