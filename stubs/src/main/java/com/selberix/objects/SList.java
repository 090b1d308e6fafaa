// Stand-in for the client binding's server list (see README: stubs/), used for index lists.
package com.selberix.objects;

import java.util.ArrayList;

public class SList extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;
}
