// Stand-in for the server (see README: stubs/): the back end's three server classes as the
// in-memory server defines them, at the slots their projections use.
package com.selberix.cache;

class BackEndClasses {
    static final String CONNECTOR = "br.com.prisara.database.CacheConnector";
    static final String RESULT_SET = "br.com.prisara.database.CacheResultSet";
    static final String ROW = "br.com.prisara.database.CacheRow";

    static void define(SysDatabase db) {
        ServerClass row = new ServerClass(db, ROW);
        row.property("Fields", "%String", true, 4, 0, 3);

        ServerClass resultSet = new ServerClass(db, RESULT_SET);
        resultSet.property("CacheRows", ROW, true, 4, 0, 3);
        resultSet.property("Headers", "%String", true, 6, 0, 4);
        resultSet.property("UseMaxRows", "%Integer", false, 7, 0, 5);

        ServerClass connector = new ServerClass(db, CONNECTOR);
        connector.property("AllClasses", "%String", true, 4, 0, 3);
        connector.property("CacheResultSet", RESULT_SET, false, 6, 0, 4);
        connector.property("ClassName", "%String", false, 7, 0, 5);
        connector.property("Method", "%String", false, 8, 0, 6);
        connector.property("Params", "%String", true, 10, 0, 7);
    }
}
