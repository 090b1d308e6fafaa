// Stand-in for the client binding's object id (see README: stubs/).
package com.selberix.objects;

public class Id {
    private final String id;

    public Id(int id) {
        this.id = String.valueOf(id);
    }

    public Id(String id) {
        this.id = id;
    }

    public String toString() {
        return id;
    }
}
