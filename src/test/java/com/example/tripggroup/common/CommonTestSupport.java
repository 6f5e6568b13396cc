/*
 * Common-feature tests share one backend store, started at most once, and read label text through
 * these helpers.
 */
package com.example.tripggroup.common;

import android.app.Activity;
import android.widget.TextView;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The backend store for the common features' tests. */
final class CommonTestSupport {

    private CommonTestSupport() {
    }

    /**
     * Any startup failure becomes an AssertionError, so the calling test fails instead of
     * declaring checked exceptions.
     */
    static Store store() {
        try {
            return BackendServer.startOnce().store();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
