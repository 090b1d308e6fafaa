// Stand-in for the client binding's base of projected persistent objects (see README: stubs/).
package com.selberix.classes;

import com.selberix.cache.CacheObject;
import com.selberix.cache.SysDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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

    /** Runs every check<Property>Valid(Database) that the projection declares. */
    public static void checkAllFieldsValid(Database db, String className, Class javaClass) throws CacheException {
        for (Method check : javaClass.getDeclaredMethods())
            if (check.getName().matches("check\\w+Valid") && !check.getName().equals("checkAllFieldsValid")
                    && Arrays.equals(check.getParameterTypes(), new Class[] {Database.class}))
                try {
                    check.invoke(null, db);
                } catch (ReflectiveOperationException e) {
                    throw e.getCause() instanceof CacheException ? (CacheException) e.getCause() : new CacheException(String.valueOf(e.getCause()));
                }
    }

    /** Throws when a method the server class defines has no method of that name in the projection. */
    public static void checkAllMethods(Database db, String className, Class javaClass) throws CacheException {
        Set<String> projected = new HashSet<String>();
        for (Method method : javaClass.getMethods())
            projected.add(method.getName());
        for (String name : ((SysDatabase) db).methodNames(className))
            if (!projected.contains(name))
                throw new CacheException("Method " + name + " of " + className + " is not in " + javaClass.getName());
    }

    /** Throws unless the server class defines the property at these slots. */
    public static void checkZobjValid(Database db, String className, String property, int ii, int jj, int kk)
            throws CacheException {
        ((SysDatabase) db).checkProperty(className, property, ii, jj, kk);
    }
}
