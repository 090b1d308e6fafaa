// Stand-in for the client binding's handle on a server object (see README: stubs/): here the
// server object itself, in memory, or a list property's value handed out as an object.
package com.selberix.cache;

import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.reflect.CacheClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheObject {
    /** The object's class; null for a list. */
    final ServerClass cls;
    /** The id it is saved under; null until saved. */
    String id;
    /** Property values by name: datatypes, CacheObjects, or lists of either. */
    final Map<String, Object> values = new HashMap<String, Object>();
    private final List<Object> list;

    CacheObject(ServerClass cls, String id) {
        this.cls = cls;
        this.id = id;
        this.list = null;
    }

    private CacheObject(List<Object> list) {
        this.cls = null;
        this.list = list;
    }

    /** What map does to a value, or to each element of a list. */
    interface Convert {
        Object apply(Object value) throws CacheException;
    }

    /** convert applied to value, or to each element of a list value into a new list. */
    static Object map(Object value, Convert convert) throws CacheException {
        if (!(value instanceof List))
            return convert.apply(value);
        List<Object> list = new ArrayList<Object>();
        for (Object element : (List) value)
            list.add(convert.apply(element));
        return list;
    }

    /** The projection's instance of a class's object; a java.util.List for a list. */
    public Object newJavaInstance() throws CacheException {
        if (cls == null)
            return map(list, element -> element instanceof CacheObject ? ((CacheObject) element).newJavaInstance() : element);
        try {
            return Class.forName(cls.name).getConstructor(CacheObject.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new CacheException("No Java projection of " + cls.name + ": " + e);
        }
    }

    public Dataholder getProperty(int ii, int jj, int flags, String name) throws CacheException {
        ServerClass.Property property = cls.property(ii, jj, -1, name);
        Object value = values.get(property.name);
        return new Dataholder(property.list && value != null ? new CacheObject((List<Object>) value) : value);
    }

    public void setProperty(int ii, int jj, int kk, int flags, String name, Dataholder value) throws CacheException {
        values.put(cls.property(ii, jj, kk, name).name,
                map(value.value, element -> element instanceof RegisteredObject ? ((RegisteredObject) element).getOref() : element));
    }

    public Dataholder runInstanceMethod(String name, Dataholder[] args, int flags) throws CacheException {
        ServerClass.Method method = cls.methods.get(name);
        if (method == null)
            throw new CacheException("Method " + name + " does not exist in " + cls.name);
        return method.run(cls, this, args);
    }

    public CacheClass getCacheClass() {
        return new CacheClass(cls.name);
    }

    public Database getDatabase() {
        return cls.db;
    }

    public String getId() {
        return id;
    }

    /** Stores a copy of the values (lists copied) under the object's id, the next one when unsaved, saving the objects it refers to first. */
    public void save() throws CacheException {
        Map<String, Object> stored = new HashMap<String, Object>();
        for (Map.Entry<String, Object> value : values.entrySet())
            stored.put(value.getKey(), map(value.getValue(), CacheObject::saved));
        if (id == null)
            id = String.valueOf(++cls.lastId);
        cls.extent.put(id, stored);
    }

    /** A value as it is stored: an object is saved and stored as its id. */
    private static Object saved(Object value) throws CacheException {
        if (!(value instanceof CacheObject))
            return value;
        ((CacheObject) value).save();
        return ((CacheObject) value).id;
    }
}
