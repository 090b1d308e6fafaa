// Stand-in for the client binding's base of projected server objects (see README: stubs/).
package com.selberix.classes;

import com.selberix.cache.CacheObject;
import com.selberix.objects.Database;

public class RegisteredObject {
    protected CacheObject mInternal;

    public RegisteredObject(CacheObject mInternal) {
        this.mInternal = mInternal;
    }

    public CacheObject getOref() {
        return mInternal;
    }

    public Database getDatabase() {
        return mInternal.getDatabase();
    }
}
