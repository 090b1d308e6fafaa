// Stand-in for the client binding's exception type (see README: stubs/).
package com.selberix.objects;

public class CacheException extends Exception {
    private static final long serialVersionUID = 1L;

    public CacheException(String message) {
        super(message);
    }
}
