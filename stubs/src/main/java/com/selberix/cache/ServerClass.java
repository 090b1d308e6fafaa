// Stand-in for the server (see README: stubs/): one class as the in-memory server holds it, with
// its property definitions, its methods and its stored objects (its extent).
package com.selberix.cache;

import com.selberix.objects.CacheException;

import java.util.ArrayList;
import java.util.Arrays;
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

    /** Each class here is a %Library.Persistent, which is a %Library.RegisteredObject. */
    private static final List<String> SUPERCLASSES = Arrays.asList("%Library.Persistent", "%Library.RegisteredObject");
    static final Dataholder OK = Dataholder.status(null);

    /** The class methods of %Library.Persistent, which every class here inherits, by name. */
    static final Map<String, Method> CLASS_METHODS = new HashMap<String, Method>();

    static {
        CLASS_METHODS.put("%ExistsId", (cls, self, args) -> new Dataholder(cls.extent.containsKey(arg(args, 0).getString())));
        CLASS_METHODS.put("%Exists", CLASS_METHODS.get("%ExistsId"));
        CLASS_METHODS.put("%DeleteId", (cls, self, args) -> cls.delete(arg(args, 0).getString()));
        CLASS_METHODS.put("%Delete", CLASS_METHODS.get("%DeleteId"));
        CLASS_METHODS.put("%KillExtent", (cls, self, args) -> {
            cls.extent.clear();
            cls.lastId = 0;
            return OK;
        });
        CLASS_METHODS.put("%DeleteExtent", (cls, self, args) -> {
            int there = cls.extent.size(), deleted = 0;
            for (String id : new ArrayList<String>(cls.extent.keySet()))
                if (cls.delete(id).value == null)
                    deleted++;
            args[1] = new Dataholder(deleted);
            args[2] = new Dataholder(there);
            return OK;
        });
        CLASS_METHODS.put("%ClassName", (cls, self, args) -> new Dataholder(Boolean.TRUE.equals(arg(args, 0).getBoolean())
                ? cls.name : cls.name.substring(cls.name.lastIndexOf('.') + 1)));
        CLASS_METHODS.put("%PackageName", (cls, self, args) -> new Dataholder(cls.name.substring(0, cls.name.lastIndexOf('.'))));
        CLASS_METHODS.put("%IsA", (cls, self, args) -> new Dataholder(cls.isA(arg(args, 0).getString()) ? 1 : 0));
        CLASS_METHODS.put("%Extends", CLASS_METHODS.get("%IsA"));
        CLASS_METHODS.put("%GetParameter", (cls, self, args) -> new Dataholder(""));
        for (String name : new String[] {"%BuildIndices", "%PurgeIndices", "%SortBegin", "%SortEnd", "%CheckUnique"})
            CLASS_METHODS.put(name, (cls, self, args) -> cls.noIndex(arg(args, 0).value));
        CLASS_METHODS.put("%BMEBuilt", (cls, self, args) -> {
            args[0] = new Dataholder("");
            return new Dataholder(Boolean.FALSE);
        });
    }

    /** Argument i, or an empty one when fewer were sent. An Oid argument reads as its id. */
    static Dataholder arg(Dataholder[] args, int i) {
        return i < args.length ? args[i] : new Dataholder(null);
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

    /** Whether this class is other or inherits from it; %Name means %Library.Name. */
    boolean isA(String other) {
        if (other != null && other.startsWith("%") && other.indexOf('.') < 0)
            other = "%Library." + other.substring(1);
        return name.equals(other) || SUPERCLASSES.contains(other);
    }

    /** The classes here define no index, so there is nothing to do unless the index list names one. */
    Dataholder noIndex(Object indexList) {
        if (indexList instanceof List)
            indexList = ((List) indexList).isEmpty() ? null : ((List) indexList).get(0);
        return indexList == null || "".equals(indexList) ? OK : Dataholder.status("Index " + indexList + " does not exist in " + name);
    }

    void property(String name, String type, boolean list, int ii, int jj, int kk) {
        properties.add(new Property(name, type, list, ii, jj, kk));
    }

    /** The property of that name at these slots; kk is -1 where the caller gives none. */
    Property property(int ii, int jj, int kk, String name) throws CacheException {
        for (Property p : properties)
            if (p.name.equals(name) && p.ii == ii && p.jj == jj && (kk < 0 || p.kk == kk))
                return p;
        throw new CacheException("Class " + this.name + " has no property " + name + " at " + ii + "," + jj + "," + kk);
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
        return extent.remove(id) != null ? OK : Dataholder.status("Object " + id + " of " + name + " does not exist");
    }
}
