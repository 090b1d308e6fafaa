/*
 * Checks the projections' static wrappers around the server's class methods: existence, deletion,
 * extent handling, naming, inheritance and index upkeep. It also covers the extent query that
 * lists stored ids and the checks that compare each binding with its server class. Every test
 * opens a database under a new random url and relies on ids starting at 1 and extents starting
 * empty. savedRow is the shared way to put one empty row into storage.
 */
package br.com.prisara.database;

import static org.junit.Assert.*;

import com.selberix.objects.CacheDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.CacheQuery;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.SList;
import com.selberix.objects.StringHolder;

import java.sql.ResultSet;
import java.util.UUID;
import org.junit.Test;

/** Jobs 4 to 10 through the server's class methods, the extent query and the binding checks. */
public class ClassMethodsTest {
    /**
     * JUnit 4 makes a new instance for each test method, so this field gives every test its own
     * database.
     */
    private final Database db = CacheDatabase.getDatabase(UUID.randomUUID().toString(), "user", "password");

    /**
     * Each call stores one new empty row under the next row id of this database; the counter is
     * not reset by deletes, only by %KillExtent.
     */
    private CacheRow savedRow() throws CacheException {
        CacheRow row = new CacheRow(db);
        row.save();
        return row;
    }

    @Test
    public void existsAndDeleteThroughClassMethods() throws Exception {
        CacheRow row = savedRow();
        assertTrue(CacheRow.sys_ExistsId(db, "1"));
        assertTrue(CacheRow.sys_Exists(db, row.getOid()));
        // With no id given the existence check answers false rather than failing.
        assertFalse(CacheRow.sys_Exists(db));
        // Ids are kept per class: row 1 being stored says nothing about connector 1.
        assertFalse(CacheConnector.sys_ExistsId(db, "1"));
        // Every delete form, by id text or by Oid and with or without the extra int argument,
        // removes the row it names, so the extent query finds nothing afterwards.
        CacheRow.sys_DeleteId(db, "1");
        CacheRow.sys_Delete(db, savedRow().getOid());
        CacheRow.sys_DeleteId(db, savedRow().getId().toString(), 1);
        CacheRow.sys_Delete(db, savedRow().getOid(), 1);
        assertFalse(CacheRow.query_Extent(db).execute().next());
        // Deleting an id no longer stored throws, and so does deleting with no id at all.
        assertThrows(CacheException.class, () -> CacheRow.sys_DeleteId(db, "1"));
        assertThrows(CacheException.class, () -> CacheResultSet.sys_Delete(db));
    }

    @Test
    public void extentIsDeletedWithCountsOrKilledWithIdsStartingAgain() throws Exception {
        savedRow();
        savedRow();
        StringHolder deleted = new StringHolder(""), there = new StringHolder("");
        // %DeleteExtent fills both by-reference holders: deleted with how many it removed and
        // there with how many were stored, 2 and 2 here; it keeps the id counter, so the next row
        // is 3.
        CacheRow.sys_DeleteExtent(db, 0, deleted, there);
        assertEquals("2", deleted.value);
        assertEquals("2", there.value);
        assertFalse(CacheRow.exists(db, new Id(1)) || CacheRow.exists(db, new Id(2)));
        assertEquals("3", savedRow().getId().toString());

        new CacheConnector(db).save();
        CacheConnector.sys_DeleteExtent(db, 0, deleted, there);
        assertEquals("1", deleted.value);
        new CacheResultSet(db).save();
        // %KillExtent, unlike %DeleteExtent, also starts ids again, which is why the next result
        // set saved gets id 1.
        CacheResultSet.sys_KillExtent(db);
        assertFalse(CacheResultSet.exists(db, new Id(1)));
        CacheResultSet again = new CacheResultSet(db);
        again.save();
        assertEquals("1", again.getId().toString());
    }

    @Test
    public void extentQueryListsSavedIdsInOrder() throws Exception {
        savedRow();
        savedRow();
        savedRow();
        // Deleting 2 leaves a gap; the query still lists 1 then 3 in ascending order, and the ID
        // column reads both as int and as string.
        CacheRow.delete(db, new Id(2));
        ResultSet ids = CacheRow.query_Extent(db).execute();
        assertTrue(ids.next());
        assertEquals(1, ids.getInt("ID"));
        assertTrue(ids.next());
        assertEquals("3", ids.getString("ID"));
        assertFalse(ids.next());
        assertFalse(CacheResultSet.query_Extent(db).execute().next());
        // A query naming an extent that no class has fails only when executed, not when built.
        assertThrows(CacheException.class, () -> new CacheQuery(db, "br_com_prisara_database.Nothing_Extent", 0, 0).execute());
    }

    @Test
    public void classAnswersAboutItself() throws Exception {
        assertEquals("br.com.prisara.database.CacheRow", CacheRow.getCacheClassName());
        assertEquals("br.com.prisara.database.CacheConnector", new CacheConnector(db).getCacheClass().getName());
        // true asks for the full name with its package, false for the short name after the last
        // dot.
        assertEquals("br.com.prisara.database.CacheResultSet", CacheResultSet.sys_ClassName(db, true));
        assertEquals("CacheResultSet", CacheResultSet.sys_ClassName(db, false));
        assertEquals("br.com.prisara.database", CacheConnector.sys_PackageName(db));
        // A bare %Persistent is read as the library class; every class here is persistent and
        // registered and is itself, but a row is not a connector.
        assertEquals(Integer.valueOf(1), CacheRow.sys_IsA(db, "%Persistent"));
        assertEquals(Integer.valueOf(1), CacheRow.sys_Extends(db, "%Library.RegisteredObject"));
        assertEquals(Integer.valueOf(1), CacheRow.sys_IsA(db, "br.com.prisara.database.CacheRow"));
        assertEquals(Integer.valueOf(0), CacheRow.sys_Extends(db, "br.com.prisara.database.CacheConnector"));
        // No class parameter is answered with anything but the empty string, with or without a
        // name.
        assertEquals("", CacheConnector.sys_GetParameter(db));
        assertEquals("", CacheConnector.sys_GetParameter(db, "Anything"));
    }

    @Test
    public void indicesHaveNothingToDoButRefuseAnUnknownIndex() throws Exception {
        SList none = new SList();
        // No index is defined, so building, purging, sorting and uniqueness checks succeed given
        // nothing or an empty list; only a list naming an index throws.
        CacheRow.sys_BuildIndices(db);
        CacheRow.sys_BuildIndices(db, none);
        CacheRow.sys_PurgeIndices(db);
        CacheRow.sys_SortBegin(db, none, 0);
        CacheRow.sys_SortEnd(db, none, 1);
        CacheRow.sys_CheckUnique(db);
        StringHolder name = new StringHolder("x");
        // %BMEBuilt answers false and overwrites the by-reference holder, here from x to the empty
        // string.
        assertFalse(CacheRow.sys_BMEBuilt(db, name));
        assertEquals("", name.value);
        SList unknown = new SList();
        unknown.add("NoSuchIndex");
        assertThrows(CacheException.class, () -> CacheConnector.sys_CheckUnique(db, unknown));
    }

    @Test
    public void bindingsMatchTheServerClasses() throws Exception {
        // Each check passes only while the projection's fields and methods agree with the server
        // class; the last assertion expects a Fields check with other arguments to throw.
        CacheRow.checkAllFieldsValid(db);
        CacheRow.checkAllMethods(db);
        CacheResultSet.checkAllFieldsValid(db);
        CacheResultSet.checkAllMethods(db);
        CacheConnector.checkAllFieldsValid(db);
        CacheConnector.checkAllMethods(db);
        assertThrows(CacheException.class, () -> CacheRow.checkZobjValid(db, CacheRow.getCacheClassName(), "Fields", 4, 0, 4));
    }
}
