/*
 * Runs the client flow once, in an order where each step depends on the one before. It builds a
 * one-row result set with server method calls and hands it to a connector, which is saved and then
 * reopened by its id and printed. Next it lists the saved rows through the extent query and has
 * the connector list the server's classes. Last, the connector selects row 1 into its result set
 * and deletes that row by running %DeleteId through update.
 */
import br.com.prisara.database.CacheConnector;
import br.com.prisara.database.CacheResultSet;
import br.com.prisara.database.CacheRow;
import com.selberix.objects.CacheDatabase;
import com.selberix.objects.Database;
import com.selberix.objects.Id;

import java.sql.ResultSet;
import java.util.Arrays;

/**
 * What a caller writes: connect, build a connector holding a result set of one row, save, open it
 * again, list the rows' extent, list the server's classes, select the row and delete it by update.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Database db = CacheDatabase.getDatabase("localhost/USER", "user", "password");

        CacheRow row = new CacheRow(db);
        row.AddField("first");
        // Positions count from 1, so inserting at 1 puts "1" before "first", giving fields 1 then
        // first to match the ID and Name headers.
        row.AddFieldAt(1, "1");
        CacheResultSet resultSet = new CacheResultSet(db);
        resultSet.AddHeader("ID");
        resultSet.AddHeader("Name");
        resultSet.AddRow(row);
        resultSet.ListHeaders();
        resultSet.ListRows();
        CacheConnector connector = new CacheConnector(db);
        connector.setClassName(CacheRow.getCacheClassName());
        connector.setCacheResultSet(resultSet);
        // Saving the connector also saves the result set and the row it holds, as PersistenceTest
        // asserts; on an empty database the row gets id 1, which select and %DeleteId use below.
        connector.save();

        CacheConnector opened = (CacheConnector) CacheConnector._open(db, connector.getId());
        CacheResultSet held = opened.getCacheResultSet();
        System.out.println("connector " + opened.getId() + " for " + opened.getClassName() + " holds headers "
                + held.getHeaders() + " and row " + ((CacheRow) held.getCacheRows().get(0)).getFields());

        ResultSet rows = CacheRow.query_Extent(db).execute();
        while (rows.next())
            System.out.println("saved " + CacheRow.sys_ClassName(db, false) + " " + rows.getInt("ID"));

        connector.showclasses();
        // select(1) replaces the connector's result set with the property names and values of the
        // ClassName object stored under id 1.
        connector.select(1);
        System.out.println("selected " + connector.getCacheResultSet().getHeaders() + " of row 1:");
        connector.getCacheResultSet().ListRows();
        connector.setMethod("%DeleteId");
        connector.setParams(Arrays.asList("1"));
        // update ran %DeleteId with Params as its arguments, so this prints false when row 1 was
        // stored before.
        connector.update();
        System.out.println("row 1 exists after update: " + CacheRow.exists(db, new Id(1)));
    }
}
