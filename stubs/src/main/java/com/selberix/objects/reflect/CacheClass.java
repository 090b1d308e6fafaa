// Stand-in for the client binding's server class description (see README: stubs/).
package com.selberix.objects.reflect;

public class CacheClass {
    private final String name;

    public CacheClass(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
