// Stand-in for the client binding's object oid (see README: stubs/): its data is the id's text.
package com.selberix.objects;

import java.nio.charset.StandardCharsets;

public class Oid {
    private final byte[] data;

    public Oid(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** The id of the object. */
    public String toString() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
