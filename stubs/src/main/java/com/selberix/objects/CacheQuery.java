// Stand-in for the client binding's server query (see README: stubs/): the extent query of a
// class, named as package_with_underscores.Class_Extent.
package com.selberix.objects;

import com.selberix.cache.SysDatabase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

public class CacheQuery {
    private final Database db;
    private final String className;

    public CacheQuery(Database db, String queryName, int x, int y) throws CacheException {
        this.db = db;
        int dot = queryName.lastIndexOf('.');
        this.className = queryName.substring(0, dot + 1).replace('_', '.') + queryName.substring(dot + 1).replaceFirst("_Extent$", "");
    }

    /** One column, ID, with a row for each saved object of the class in ascending id order. */
    public ResultSet execute() throws CacheException, SQLException {
        CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
        RowSetMetaDataImpl columns = new RowSetMetaDataImpl();
        columns.setColumnCount(1);
        columns.setColumnName(1, "ID");
        columns.setColumnType(1, Types.INTEGER);
        rows.setMetaData(columns);
        for (String id : ((SysDatabase) db).extentIds(className)) {
            rows.moveToInsertRow();
            rows.updateInt(1, Integer.parseInt(id));
            rows.insertRow();
            rows.moveToCurrentRow();
            // A row goes in after the current one, so the next one after this.
            rows.last();
        }
        rows.beforeFirst();
        return rows;
    }
}
