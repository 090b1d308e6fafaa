// Stand-in for the client binding's base of projected persistent objects (see README: stubs/).
package com.selberix.classes;

import com.selberix.cache.CacheObject;
import com.selberix.cache.SysDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;

import java.nio.charset.StandardCharsets;

public class Persistent extends RegisteredObject {

    public Persistent(CacheObject mInternal) {
        super(mInternal);
    }

    /** Saves the object, and the objects it refers to, on the server. */
    public void save() throws CacheException {
        mInternal.save();
    }

    /** The id the object is saved under; null until saved. */
    public Id getId() {
        return mInternal.getId() == null ? null : new Id(mInternal.getId());
    }

    public Oid getOid() {
        return mInternal.getId() == null ? null : new Oid(mInternal.getId().getBytes(StandardCharsets.UTF_8));
    }

    public static boolean exists(Database db, Oid oid, String className) throws CacheException {
        return ((SysDatabase) db).existsObject(className, new Id(oid.toString()));
    }

    public static void checkAllFieldsValid(Database db, String className, Class javaClass) throws CacheException {
    }

    public static void checkAllMethods(Database db, String className, Class javaClass) throws CacheException {
    }

    public static void checkZobjValid(Database db, String className, String property, int ii, int jj, int kk)
            throws CacheException {
    }
}
