// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.uzmodule.HeaderRegistry: refresh headers by type.
// A type nobody registered gets the engine's default header class (DefaultRefreshHeader), made by name.
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.HashMap;
import java.util.Map;

public final class HeaderRegistry {
    private static final String DEFAULT_HEADER = "com.uzmap.pkg.uzcore.external.header.DefaultRefreshHeader";
    private static final HeaderRegistry INSTANCE = new HeaderRegistry();
    private final Map<String, Class<? extends RefreshHeader>> types = new HashMap<String, Class<? extends RefreshHeader>>();

    public static HeaderRegistry get() { return INSTANCE; }

    public synchronized void register(String type, Class<? extends RefreshHeader> header) { types.put(type, header); }

    public synchronized RefreshHeader getHeader(String type) {
        try {
            Class<? extends RefreshHeader> c = types.get(type);
            if (c == null) c = Class.forName(DEFAULT_HEADER).asSubclass(RefreshHeader.class);
            return c.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
