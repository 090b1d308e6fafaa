/*
 * Tests storage through the projections: creating and saving objects with properties, reopening
 * them, existence checks and every delete form. Each test works on a database under its own random
 * url. The url is kept in a field so a test can connect a second time and read back what the first
 * connection stored. The tests expect saving to also save referenced objects, ids to count from 1
 * per class, and open to return the last saved state rather than later changes in memory.
 */
package br.com.prisara.database;

import static org.junit.Assert.*;

import com.selberix.objects.CacheDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;

import java.util.Arrays;
import java.util.UUID;
import org.junit.Test;

/** Jobs 1 to 5: connect, create and save with properties, open, exists, delete. */
public class PersistenceTest {
    /**
     * Kept apart from db so a test can open another connection to the same store.
     */
    private final String url = UUID.randomUUID().toString();
    private final Database db = CacheDatabase.getDatabase(url, "user", "password");

    @Test
    public void savedPropertiesReadBackThroughAnotherConnectionToTheSameUrl() throws Exception {
        CacheRow row = new CacheRow(db);
        row.setFields(Arrays.asList("a", "b"));
        CacheResultSet resultSet = new CacheResultSet(db);
        resultSet.setCacheRows(Arrays.asList(row));
        resultSet.setHeaders(Arrays.asList("H"));
        resultSet.setUseMaxRows(5);
        CacheConnector connector = new CacheConnector(db);
        connector.setAllClasses(Arrays.asList("X"));
        connector.setCacheResultSet(resultSet);
        connector.setClassName("C");
        connector.setMethod("M");
        connector.setParams(Arrays.asList("p"));
        // An object has no id until its first save.
        assertNull(connector.getId());
        connector.save();
        // A second save stores again under the same id, so the connector stays at 1 and no second
        // connector is created.
        connector.save();
        assertEquals("1", connector.getId().toString());
        // Saving the connector saved the result set and, through it, this row, which took row id
        // 1; a new row therefore gets 2.
        assertEquals("1", row.getId().toString());
        CacheRow second = new CacheRow(db);
        second.save();
        assertEquals("2", second.getId().toString());

        // Opening through a fresh connection shows the values come from storage and not from the
        // objects still held in memory.
        Database again = CacheDatabase.getDatabase(url, "user", "password");
        CacheConnector opened = (CacheConnector) CacheConnector._open(again, new Id(1));
        assertEquals(Arrays.asList("X"), opened.getAllClasses());
        assertEquals("C", opened.getClassName());
        assertEquals("M", opened.getMethod());
        assertEquals(Arrays.asList("p"), opened.getParams());
        CacheResultSet held = opened.getCacheResultSet();
        assertEquals(Arrays.asList("H"), held.getHeaders());
        assertEquals(Integer.valueOf(5), held.getUseMaxRows());
        // The stored list of rows comes back as projection objects, so the element can be cast to
        // CacheRow.
        assertEquals(Arrays.asList("a", "b"), ((CacheRow) held.getCacheRows().get(0)).getFields());

        // Properties never set read back as null, not as empty lists or zero.
        CacheConnector empty = new CacheConnector(db);
        CacheResultSet emptySet = new CacheResultSet(db);
        assertNull(empty.getAllClasses());
        assertNull(empty.getCacheResultSet());
        assertNull(empty.getClassName());
        assertNull(emptySet.getCacheRows());
        assertNull(emptySet.getUseMaxRows());
        assertNull(second.getFields());
    }

    @Test
    public void openReturnsWhatWasLastSaved() throws Exception {
        CacheRow row = new CacheRow(db);
        row.setFields(Arrays.asList("saved"));
        row.save();
        // Changing the object in memory without saving leaves the stored copy as it was, since
        // open builds a new object from storage.
        row.setFields(Arrays.asList("changed"));
        assertEquals(Arrays.asList("saved"), ((CacheRow) CacheRow._open(db, row.getId())).getFields());
        row.save();
        assertEquals(Arrays.asList("changed"), ((CacheRow) CacheRow._open(db, row.getId())).getFields());
    }

    @Test
    public void everyOpenFormReturnsTheProjection() throws Exception {
        CacheRow row = new CacheRow(db);
        CacheResultSet resultSet = new CacheResultSet(db);
        CacheConnector connector = new CacheConnector(db);
        row.save();
        resultSet.save();
        connector.save();
        assertTrue(CacheRow._open(db, row.getId()) instanceof CacheRow);
        assertTrue(CacheRow._open(db, row.getId(), 1) instanceof CacheRow);
        assertTrue(CacheRow._open(db, row.getOid()) instanceof CacheRow);
        assertTrue(CacheRow._open(db, row.getOid(), 1) instanceof CacheRow);
        assertTrue(CacheResultSet._open(db, resultSet.getId()) instanceof CacheResultSet);
        assertTrue(CacheResultSet._open(db, resultSet.getId(), 1) instanceof CacheResultSet);
        assertTrue(CacheResultSet._open(db, resultSet.getOid()) instanceof CacheResultSet);
        assertTrue(CacheResultSet._open(db, resultSet.getOid(), 1) instanceof CacheResultSet);
        assertTrue(CacheConnector._open(db, connector.getId()) instanceof CacheConnector);
        assertTrue(CacheConnector._open(db, connector.getId(), 1) instanceof CacheConnector);
        assertTrue(CacheConnector._open(db, connector.getOid()) instanceof CacheConnector);
        assertTrue(CacheConnector._open(db, connector.getOid(), 1) instanceof CacheConnector);
    }

    @Test(expected = CacheException.class)
    public void openOfAMissingIdThrows() throws Exception {
        // Nothing was ever saved under 7 in this fresh database, so opening it throws.
        CacheRow._open(db, new Id(7));
    }

    @Test
    public void existsAnswersWhetherItIsStored() throws Exception {
        CacheRow row = new CacheRow(db);
        CacheResultSet resultSet = new CacheResultSet(db);
        CacheConnector connector = new CacheConnector(db);
        // Before any save, id 1 is not stored.
        assertFalse(CacheRow.exists(db, new Id(1)));
        row.save();
        resultSet.save();
        connector.save();
        // exists answers alike for an Id and an Oid, and _existsId agrees with both.
        assertTrue(CacheRow.exists(db, row.getId()) && CacheRow.exists(db, row.getOid()) && CacheRow._existsId(db, row.getId()));
        assertTrue(CacheResultSet.exists(db, resultSet.getId()) && CacheResultSet.exists(db, resultSet.getOid())
                && CacheResultSet._existsId(db, resultSet.getId()));
        assertTrue(CacheConnector.exists(db, connector.getId()) && CacheConnector.exists(db, connector.getOid())
                && CacheConnector._existsId(db, connector.getId()));
        // Only one connector was saved, so id 2 is not stored.
        assertFalse(CacheConnector._existsId(db, new Id(2)));
    }

    @Test
    public void deleteRemovesTheObjectAndRefusesAMissingId() throws Exception {
        // Four of each are saved so ids 1 to 4 exist in all three classes; each of the four delete
        // forms then removes one id per class.
        for (int i = 0; i < 4; i++) {
            new CacheRow(db).save();
            new CacheResultSet(db).save();
            new CacheConnector(db).save();
        }
        CacheRow.delete(db, new Id(1));
        CacheRow.delete(db, new Id(2), 1);
        CacheRow._deleteId(db, new Id(3));
        CacheRow._deleteId(db, new Id(4), 1);
        CacheResultSet.delete(db, new Id(1));
        CacheResultSet.delete(db, new Id(2), 1);
        CacheResultSet._deleteId(db, new Id(3));
        CacheResultSet._deleteId(db, new Id(4), 1);
        CacheConnector.delete(db, new Id(1));
        CacheConnector.delete(db, new Id(2), 1);
        CacheConnector._deleteId(db, new Id(3));
        CacheConnector._deleteId(db, new Id(4), 1);
        for (int i = 1; i <= 4; i++)
            assertFalse(CacheRow.exists(db, new Id(i)) || CacheResultSet.exists(db, new Id(i)) || CacheConnector.exists(db, new Id(i)));
        // Id 1 is already gone, so deleting it a second time throws.
        assertThrows(CacheException.class, () -> CacheRow.delete(db, new Id(1)));
    }
}
