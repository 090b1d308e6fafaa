// Stand-in for the client binding's server query (see README: stubs/).
package com.selberix.objects;

public class CacheQuery {
    private final Database db;
    private final String queryName;

    public CacheQuery(Database db, String queryName, int x, int y) throws CacheException {
        this.db = db;
        this.queryName = queryName;
    }
}
