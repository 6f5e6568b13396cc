// Stand-in for the APICloud engine's com.uzmap.pkg.openapi.Html5EventListener: native code's listener for an
// event that a page sends with api.sendEvent({name, extra}).
package com.uzmap.pkg.openapi;

public abstract class Html5EventListener {
    private final String eventName;

    public Html5EventListener(String eventName) { this.eventName = eventName; }

    public String getEventName() { return eventName; }

    /** extra: a JSONObject/JSONArray when the page sent one, else the value (String, Number, Boolean) or null. */
    public abstract void onReceive(WebViewProvider provider, Object extra);
}
