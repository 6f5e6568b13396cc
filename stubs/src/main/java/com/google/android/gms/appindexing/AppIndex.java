// Stand-in for Google app indexing's com.google.android.gms.appindexing.AppIndex: indexing calls do nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        /**
         * No-op; the library records it.
         */
        public void start(GoogleApiClient client, Action action) { }
        public void end(GoogleApiClient client, Action action) { }
    }
}
