/*
 * Tests the back end's own server methods through the projections: building rows and result sets
 * field by field, printing them, listing the server's classes, selecting a stored object into a
 * result set, and running a named class method through update. The printing methods write to
 * standard output. printed swaps System.out for an in-memory buffer around one call and returns
 * what was written, with line ends turned into \n.
 */
package br.com.prisara.database;

import static org.junit.Assert.*;

import com.selberix.objects.CacheDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.UUID;
import org.junit.Test;

/** Jobs 11 to 15: the back end's own server methods. */
public class ServerMethodsTest {
    private final Database db = CacheDatabase.getDatabase(UUID.randomUUID().toString(), "user", "password");

    /**
     * Like Runnable but allowed to throw, so server calls declaring CacheException can be passed
     * as method references.
     */
    private interface Call {
        void run() throws Exception;
    }

    private static String printed(Call call) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            call.run();
        } finally {
            // Restored in finally so a failing call does not leave later output captured.
            System.setOut(out);
        }
        // Line ends are made \n so the expected strings hold on any platform.
        return captured.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void rowIsBuiltFieldByField() throws Exception {
        CacheRow row = new CacheRow(db);
        row.AddField("b");
        // Positions count from 1 and may be one past the end: 1 puts a before b, 3 appends c after
        // two fields; with three fields, 0 and 5 fall outside 1 to 4 and throw.
        row.AddFieldAt(1, "a");
        row.AddFieldAt(3, "c");
        assertEquals(Arrays.asList("a", "b", "c"), row.getFields());
        assertEquals("a\tb\tc\n", printed(row::ListFields));
        assertThrows(CacheException.class, () -> row.AddFieldAt(0, "x"));
        assertThrows(CacheException.class, () -> row.AddFieldAt(5, "x"));
    }

    @Test
    public void resultSetIsBuiltFromHeadersAndRows() throws Exception {
        CacheRow first = new CacheRow(db), second = new CacheRow(db);
        first.setFields(Arrays.asList("1", "a"));
        second.setFields(Arrays.asList("2", "b"));
        CacheResultSet resultSet = new CacheResultSet(db);
        resultSet.AddHeader("ID");
        resultSet.AddHeader("Name");
        resultSet.AddRow(first);
        resultSet.AddRow(second);
        assertEquals(Arrays.asList("2", "b"), ((CacheRow) resultSet.getCacheRows().get(1)).getFields());
        assertEquals("ID\tName\n", printed(resultSet::ListHeaders));
        assertEquals("1\ta\n2\tb\n", printed(resultSet::ListRows));
        // A null row is refused with an exception.
        assertThrows(CacheException.class, () -> resultSet.AddRow(null));
    }

    @Test
    public void showclassesListsTheServersClasses() throws Exception {
        CacheConnector connector = new CacheConnector(db);
        // The classes come sorted by name, and showclasses also stores that list in AllClasses.
        assertEquals("br.com.prisara.database.CacheConnector\nbr.com.prisara.database.CacheResultSet\n"
                + "br.com.prisara.database.CacheRow\n", printed(connector::showclasses));
        assertEquals(Arrays.asList(CacheConnector.getCacheClassName(), CacheResultSet.getCacheClassName(),
                CacheRow.getCacheClassName()), connector.getAllClasses());
    }

    @Test
    public void selectPutsASavedObjectIntoAResultSet() throws Exception {
        CacheConnector saved = new CacheConnector(db);
        saved.setClassName("X");
        saved.setParams(Arrays.asList("a", "b"));
        saved.setCacheResultSet(new CacheResultSet(db));
        saved.save();
        CacheConnector connector = new CacheConnector(db);
        connector.setClassName(CacheConnector.getCacheClassName());
        // Selects the ClassName object with id 1: headers are its property names, and one row
        // holds each value as text, unset ones empty, the result set as its id 1 and the list a,b
        // joined by a comma.
        connector.select(1);
        CacheResultSet selected = connector.getCacheResultSet();
        assertEquals(Arrays.asList("AllClasses", "CacheResultSet", "ClassName", "Method", "Params"), selected.getHeaders());
        assertEquals(Arrays.asList("", "1", "X", "", "a,b"), ((CacheRow) selected.getCacheRows().get(0)).getFields());
        // Only one connector was saved, so id 3 fails, and so does a class name the server does
        // not have.
        assertThrows(CacheException.class, () -> connector.select(3));
        connector.setClassName("NoSuchClass");
        assertThrows(CacheException.class, () -> connector.select(1));
    }

    @Test
    public void updateRunsAClassMethodByName() throws Exception {
        new CacheRow(db).save();
        new CacheRow(db).save();
        CacheConnector connector = new CacheConnector(db);
        connector.setClassName(CacheRow.getCacheClassName());
        connector.setMethod("%DeleteId");
        connector.setParams(Arrays.asList("2"));
        // Params become the method's arguments, so this deletes row 2 and leaves row 1.
        connector.update();
        assertFalse(CacheRow.exists(db, new Id(2)));
        assertTrue(CacheRow.exists(db, new Id(1)));
        // Row 2 is gone, so the same call now fails; %ExistsId, which returns an answer rather
        // than a status, succeeds, and an unknown method name fails.
        assertThrows(CacheException.class, connector::update);
        connector.setMethod("%ExistsId");
        connector.update();
        connector.setMethod("NoSuchMethod");
        assertThrows(CacheException.class, connector::update);
    }
}
