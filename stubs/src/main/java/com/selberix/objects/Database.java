// Stand-in for the client binding's database connection (see README: stubs/).
package com.selberix.objects;

import com.selberix.cache.Dataholder;

public interface Database {
    /** Runs a class method; returns its return value. */
    Dataholder runClassMethod(String className, String methodName, Dataholder[] args, int flags)
            throws CacheException;

    /**
     * Runs a class method whose arguments at the 1-based positions in refs go by reference; slot 0
     * of the result is the return value, the new values of those arguments follow in refs order.
     */
    Dataholder[] runClassMethod(String className, String methodName, int[] refs, Dataholder[] args, int flags)
            throws CacheException;

    /** Passes an OK status; throws with the status's message for an error status. */
    void parseStatus(Dataholder status) throws CacheException;
}
