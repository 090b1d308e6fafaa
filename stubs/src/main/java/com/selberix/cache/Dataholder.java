// Stand-in for the client binding's value holder (see README: stubs/).
package com.selberix.cache;

public class Dataholder {
    /** The type of a status: an OK status holds null, an error status its message. */
    static final int STATUS = -1;

    final int type;
    final Object value;

    public Dataholder(Object value) {
        this(0, value);
    }

    public Dataholder(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static Dataholder create(String value) {
        return new Dataholder(value);
    }

    static Dataholder status(String error) {
        return new Dataholder(STATUS, error);
    }

    public CacheObject getCacheObject() {
        return (CacheObject) value;
    }

    public String getString() {
        return value == null ? null : value.toString();
    }

    public Boolean getBoolean() {
        return value == null || value instanceof Boolean ? (Boolean) value : getInteger() != 0;
    }

    public Integer getInteger() {
        return value == null || value instanceof Integer ? (Integer) value : Integer.valueOf(getString());
    }
}
