// Stand-in for the server (see README: stubs/): one class as the in-memory server holds it, with
// its property definitions, its methods and its stored objects (its extent).
package com.selberix.cache;

import com.selberix.objects.CacheException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ServerClass {
    /** A server method; self is null for a class method, which writes by-reference values into args. */
    interface Method {
        Dataholder run(ServerClass cls, CacheObject self, Dataholder[] args) throws CacheException;
    }

    /** A property: its type is a datatype (%String) or a class name, held once or as a list. */
    static class Property {
        final String name, type;
        final boolean list;
        final int ii, jj, kk;

        Property(String name, String type, boolean list, int ii, int jj, int kk) {
            this.name = name;
            this.type = type;
            this.list = list;
            this.ii = ii;
            this.jj = jj;
            this.kk = kk;
        }

        boolean holdsObjects() {
            return !type.startsWith("%");
        }
    }

    final SysDatabase db;
    final String name;
    final List<Property> properties = new ArrayList<Property>();
    final Map<String, Method> methods = new HashMap<String, Method>();
    /** Saved objects by id, in ascending id order since ids only grow. */
    final Map<String, Map<String, Object>> extent = new LinkedHashMap<String, Map<String, Object>>();
    int lastId;

    ServerClass(SysDatabase db, String name) {
        this.db = db;
        this.name = name;
        db.classes.put(name, this);
    }

    void property(String name, String type, boolean list, int ii, int jj, int kk) {
        properties.add(new Property(name, type, list, ii, jj, kk));
    }

    /** The property at these slots; kk is -1 where the caller gives none. */
    Property property(int ii, int jj, int kk, String name) throws CacheException {
        for (Property p : properties)
            if (p.ii == ii && p.jj == jj && (kk < 0 || p.kk == kk))
                return p;
        throw new CacheException("Property " + name + " is not at slot " + ii + "," + jj + " of " + this.name);
    }

    /** A new in-memory object holding the last saved values of the object stored under id. */
    CacheObject open(String id) throws CacheException {
        Map<String, Object> stored = extent.get(id);
        if (stored == null)
            throw new CacheException("Object " + id + " of " + name + " does not exist");
        CacheObject object = new CacheObject(this, id);
        for (Property p : properties)
            object.values.put(p.name, CacheObject.map(stored.get(p.name), saved -> restore(p, saved)));
        return object;
    }

    /** A saved value made live again: an object id is opened (null when since deleted). */
    private Object restore(Property p, Object saved) throws CacheException {
        if (saved == null || !p.holdsObjects())
            return saved;
        ServerClass target = db.classes.get(p.type);
        return target.extent.containsKey(saved) ? target.open((String) saved) : null;
    }

    Dataholder delete(String id) {
        return Dataholder.status(extent.remove(id) != null ? null : "Object " + id + " of " + name + " does not exist");
    }
}
