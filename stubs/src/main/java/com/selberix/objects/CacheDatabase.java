// Stand-in for the client binding's connection factory (see README: stubs/). Nothing goes over a
// network: each url names an in-memory server of this JVM.
package com.selberix.objects;

import com.selberix.cache.SysDatabase;

import java.util.HashMap;
import java.util.Map;

public class CacheDatabase {
    private static final Map<String, SysDatabase> servers = new HashMap<String, SysDatabase>();

    /** The in-memory server for url; the same url gives the same data within one JVM. */
    public static synchronized Database getDatabase(String url, String user, String password) {
        SysDatabase db = servers.get(url);
        if (db == null)
            servers.put(url, db = new SysDatabase());
        return db;
    }
}
