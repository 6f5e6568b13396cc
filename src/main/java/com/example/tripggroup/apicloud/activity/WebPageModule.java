package com.example.tripggroup.apicloud.activity;

import android.content.Intent;
import android.os.Bundle;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain APICloud window for a static page ("startUrl"); hands nothing back to its caller. The
 * page's "init" access request gets the window's string extras (e.g. "list_id" of a consumption
 * record).
 */
public class WebPageModule extends ExternalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) {
        // Only the "init" request is answered here; any other name returns false and is not
        // handled by this window.
        if (!"init".equals(moduleContext.optString("name"))) {
            return false;
        }
        JSONObject ret = new JSONObject();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    // Only String extras reach the page; numbers, booleans and bundles are
                    // dropped. A JSONException ends the loop, so the page gets the keys put so
                    // far.
                    if (value instanceof String) {
                        ret.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always answers "init", with an empty object when there are no extras.
        moduleContext.success(ret, true);
        return true;
    }
}
