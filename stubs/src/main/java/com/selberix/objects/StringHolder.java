// Stand-in for the client binding's by-reference string argument (see README: stubs/).
package com.selberix.objects;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public void set(String value) {
        this.value = value;
    }
}
