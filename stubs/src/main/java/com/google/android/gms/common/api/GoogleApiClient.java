// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: no Play services here;
// connect/disconnect only track the state.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private boolean connected;

    /**
     * Instant here; the real connect is asynchronous.
     */
    public void connect() { connected = true; }
    public void disconnect() { connected = false; }
    public boolean isConnected() { return connected; }

    public static final class Builder {
        public Builder(Context context) { }
        public Builder addApi(Object api) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
