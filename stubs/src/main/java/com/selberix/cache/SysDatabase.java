// Stand-in for the client binding's database and for the server behind it (see README: stubs/):
// the server's classes and their saved objects, held in memory.
package com.selberix.cache;

import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysDatabase implements Database {
    /** The server's classes by name. */
    final Map<String, ServerClass> classes = new HashMap<String, ServerClass>();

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
        ServerClass cls = serverClass(className);
        // Only the shared Persistent class methods in CLASS_METHODS are looked up here, and flags
        // is never read, so a class method that a server class defines for itself is reported as
        // missing, whereas a real server would run it.
        ServerClass.Method method = ServerClass.CLASS_METHODS.get(methodName);
        if (method == null)
            throw new CacheException("Method " + methodName + " does not exist in " + className);
        Dataholder[] values = args.clone();
        Dataholder[] returned = new Dataholder[refs.length + 1];
        returned[0] = method.run(cls, null, values);
        for (int i = 0; i < refs.length; i++)
            returned[i + 1] = values[refs[i] - 1];
        return returned;
    }

    /** Throws unless className defines property at these slots. */
    public void checkProperty(String className, String property, int ii, int jj, int kk) throws CacheException {
        serverClass(className).property(ii, jj, kk, property);
    }

    /** The methods className defines: its own instance methods, and its class methods as sys_Name. */
    public List<String> methodNames(String className) throws CacheException {
        List<String> names = new ArrayList<String>(serverClass(className).methods.keySet());
        for (String name : ServerClass.CLASS_METHODS.keySet())
            names.add("sys_" + name.substring(1));
        return names;
    }

    /** The ids of className's saved objects, in ascending order. */
    public List<String> extentIds(String className) throws CacheException {
        return new ArrayList<String>(serverClass(className).extent.keySet());
    }

    public void parseStatus(Dataholder status) throws CacheException {
        if (status.value != null)
            throw new CacheException(status.getString());
    }
}
