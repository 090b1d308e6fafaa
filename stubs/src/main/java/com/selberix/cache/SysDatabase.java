// Stand-in for the client binding's database and for the server behind it (see README: stubs/):
// the server's classes and their saved objects, held in memory.
package com.selberix.cache;

import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;

import java.util.Map;
import java.util.TreeMap;

public class SysDatabase implements Database {
    /** The server's classes by name, sorted. */
    final Map<String, ServerClass> classes = new TreeMap<String, ServerClass>();

    public SysDatabase() {
        BackEndClasses.define(this);
    }

    ServerClass serverClass(String name) throws CacheException {
        ServerClass cls = classes.get(name);
        if (cls == null)
            throw new CacheException("Class " + name + " does not exist");
        return cls;
    }

    public CacheObject newCacheObject(String className) throws CacheException {
        return new CacheObject(serverClass(className), null);
    }

    public CacheObject openCacheObject(String className, String id) throws CacheException {
        return serverClass(className).open(id);
    }

    /** The stand-in takes no locks, so concurrency is not used. */
    public CacheObject openCacheObject(String className, String id, int concurrency) throws CacheException {
        return openCacheObject(className, id);
    }

    public CacheObject openCacheObject(String className, byte[] oid) throws CacheException {
        return openCacheObject(className, new Oid(oid).toString());
    }

    public CacheObject openCacheObject(String className, byte[] oid, int concurrency) throws CacheException {
        return openCacheObject(className, oid);
    }

    public void deleteObject(String className, Id id) throws CacheException {
        parseStatus(serverClass(className).delete(id.toString()));
    }

    public void deleteObject(String className, Id id, int concurrency) throws CacheException {
        deleteObject(className, id);
    }

    public boolean existsObject(String className, Id id) throws CacheException {
        return serverClass(className).extent.containsKey(id.toString());
    }

    public Dataholder runClassMethod(String className, String methodName, Dataholder[] args, int flags)
            throws CacheException {
        return runClassMethod(className, methodName, new int[0], args, flags)[0];
    }

    public Dataholder[] runClassMethod(String className, String methodName, int[] refs, Dataholder[] args, int flags)
            throws CacheException {
        throw new CacheException("Method " + methodName + " does not exist in " + className);
    }

    public void parseStatus(Dataholder status) throws CacheException {
        if (status.value != null)
            throw new CacheException(status.getString());
    }
}
