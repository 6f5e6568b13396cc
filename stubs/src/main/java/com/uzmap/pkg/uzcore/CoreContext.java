// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.CoreContext: the application context the engine runs in.
// ExternalActivity sets it when a window opens; until then it is null.
package com.uzmap.pkg.uzcore;

import android.content.Context;

public final class CoreContext {
    private static final CoreContext INSTANCE = new CoreContext();
    private Context context;
    private boolean transparentBackground;

    public static CoreContext getInstance() { return INSTANCE; }

    public static void init(Context context) {
        if (context != null) INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() { return context; }

    /** Whether windows draw under a transparent status bar (the engine's config; off here). */
    public boolean isTransparentBackground() { return transparentBackground; }
}
