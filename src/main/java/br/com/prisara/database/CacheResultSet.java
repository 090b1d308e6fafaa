/*
 * Wraps a persistent database object of the class named in CACHE_CLASS_NAME so Java code can use
 * it as an ordinary object. Static methods cast the given Database to SysDatabase, or call it
 * directly, and pass CACHE_CLASS_NAME plus arguments to create, open, delete, check or run class
 * methods by name. Instance getters and setters read and write properties through the inherited
 * mInternal handle, using the per-property offset triples declared below. Instance methods forward
 * calls by name through mInternal. An object must first come from a constructor or an _open call,
 * because every instance call goes through mInternal.
 */
package br.com.prisara.database;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.Persistent;
import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.CacheQuery;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;
import com.selberix.objects.SList;
import com.selberix.objects.StringHolder;
import com.selberix.objects.reflect.CacheClass;

import java.util.List;

/**
 * Java projection of the Caché class br.com.prisara.database.CacheResultSet.
 */
public class CacheResultSet extends Persistent {

    /**
     * CACHE_CLASS_NAME is our tie back to the Caché class we're mapping to
     */
    private static String CACHE_CLASS_NAME = "br.com.prisara.database.CacheResultSet";

    /* Property offsets and other static (per-property) data  */
    /**
     * CacheRows property offsets
     */
    private static int cacheRowsPos = 4;
    /**
     * The Pos, Sub and SetPos values form one triple that the getter, the setter and
     * checkCacheRowsValid all use; Pos and Sub locate the property for reads, and SetPos goes only
     * to setProperty and the check. Changing one of them without the database class layout will
     * make reads and writes hit a different property.
     */
    private static int cacheRowsSub = 0;
    private static int cacheRowsSetPos = 3;

    /**
     * Headers property offsets
     */
    private static int headersPos = 6;
    /**
     * Headers uses the same triple layout as CacheRows: headersPos and headersSub for reads, and
     * headersSetPos as well for writes and for checkHeadersValid.
     */
    private static int headersSub = 0;
    private static int headersSetPos = 4;

    /**
     * UseMaxRows property offsets
     */
    private static int useMaxRowsPos = 7;
    /**
     * UseMaxRows follows the same layout; its getter and setter pass a different kind flag from
     * the two list properties.
     */
    private static int useMaxRowsSub = 0;
    private static int useMaxRowsSetPos = 5;

    /* Serialization initializers */
    private static final long serialVersionUID = 1L;

    /**
     * Caché object constructor
     */
    public CacheResultSet(CacheObject c) throws CacheException {
        // Wraps an object handle that already exists; no new database object is made, so it fits
        // objects that were opened or returned elsewhere.
        super(c);
    }

    /**
     * Standard factory constructor
     */
    public CacheResultSet(Database d) throws CacheException {
        // Creates a new, unsaved object of CACHE_CLASS_NAME on the database side; d must really be
        // a SysDatabase, or the cast throws ClassCastException before anything is created.
        super(((SysDatabase) d).newCacheObject(CACHE_CLASS_NAME));
    }

    /**
     * Standard open factory
     */
    public static RegisteredObject _open(Database d, Id id)
            throws CacheException {
        // Opens the stored object by the string form of id, then newJavaInstance builds the Java
        // wrapper; callers get a RegisteredObject and must cast it to CacheResultSet themselves.
        return (RegisteredObject) ((SysDatabase) d).openCacheObject(
                CACHE_CLASS_NAME, id.toString()).newJavaInstance();
    }

    /**
     * Same as the plain id open, but lockType is handed on to openCacheObject to pick the lock
     * taken while opening.
     */
    public static RegisteredObject _open(Database d, Id id, int lockType)
            throws CacheException {
        return (RegisteredObject) ((SysDatabase) d).openCacheObject(
                CACHE_CLASS_NAME, id.toString(), lockType).newJavaInstance();
    }

    /**
     * An Oid is opened by its getData() value rather than by toString(), unlike the Id overloads.
     */
    public static RegisteredObject _open(Database d, Oid oid)
            throws CacheException {
        return (RegisteredObject) ((SysDatabase) d).openCacheObject(
                CACHE_CLASS_NAME, oid.getData()).newJavaInstance();
    }

    /**
     * Oid open with a lock type; the cast and wrapping steps match the other overloads.
     */
    public static RegisteredObject _open(Database d, Oid oid, int lockType)
            throws CacheException {
        return (RegisteredObject) ((SysDatabase) d).openCacheObject(
                CACHE_CLASS_NAME, oid.getData(), lockType).newJavaInstance();
    }

    /**
     * Deletes by id directly in the database without opening or wrapping the object first.
     */
    public static void delete(Database d, Id id) throws CacheException {
        ((SysDatabase) d).deleteObject(CACHE_CLASS_NAME, id);
    }

    public static void delete(Database d, Id id, int lockType)
            throws CacheException {
        ((SysDatabase) d).deleteObject(CACHE_CLASS_NAME, id, lockType);
    }

    /**
     * Underscore-named alias that only delegates to delete, so both names behave the same.
     */
    public static void _deleteId(Database d, Id id) throws CacheException {
        delete(d, id);
    }

    public static void _deleteId(Database d, Id id, int lockType)
            throws CacheException {
        delete(d, id, lockType);
    }

    /**
     * Asks the database whether an object of this class with the given id exists; nothing is
     * opened.
     */
    public static boolean exists(Database d, Id id) throws CacheException {
        return ((SysDatabase) d).existsObject(CACHE_CLASS_NAME, id);
    }

    /**
     * Boxed form of exists; new Boolean allocates a fresh object on each call instead of reusing
     * Boolean.TRUE or FALSE.
     */
    public static Boolean _existsId(Database d, Id id) throws CacheException {
        return new Boolean(exists(d, id));
    }

    /**
     * Returns this object's Caché class name
     */
    public static String getCacheClassName() {
        return CACHE_CLASS_NAME;
    }

    /**
     * Lazily resolved Java class, passed to the validation checks
     */
    static Class cachedClass;

    /**
     * The ternary resolves the Class on the first call and stores it in cachedClass, so later
     * calls to this method or checkAllMethods reuse it and skip Class.forName.
     */
    public static void checkAllFieldsValid(Database d) throws CacheException {
        checkAllFieldsValid(d, CACHE_CLASS_NAME, cachedClass != null ? cachedClass : (cachedClass = classForName("br.com.prisara.database.CacheResultSet")));
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps
     * the original as its cause, so the check methods need not declare it.
     */
    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (java.lang.ClassNotFoundException ce) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ce);
        }
    }

    /**
     * Hands off to the inherited three-argument exists, adding this class's name, so an Oid is
     * looked up within this class only.
     */
    public static boolean exists(Database d, Oid oid) throws CacheException {
        return exists(d, oid, CACHE_CLASS_NAME);
    }

    /**
     * Shares cachedClass with checkAllFieldsValid; whichever of the two runs first fills it.
     */
    public static void checkAllMethods(Database d) throws CacheException {
        checkAllMethods(d, CACHE_CLASS_NAME, cachedClass != null ? cachedClass : (cachedClass = classForName("br.com.prisara.database.CacheResultSet")));
    }

    /**
     * Property CacheRows
     */
    public static void checkCacheRowsValid(Database d) throws CacheException {
        // Validates the CacheRows mapping by sending its name and full offset triple to the
        // inherited checkZobjValid.
        checkZobjValid(d, CACHE_CLASS_NAME, "CacheRows", cacheRowsPos, cacheRowsSub, cacheRowsSetPos);
    }

    public List getCacheRows() throws CacheException {
        // The fourth argument is 1 here and for Headers, where the value is then read as an object
        // reference, and 0 for UseMaxRows, which is read as an integer.
        Dataholder holder = mInternal.getProperty(cacheRowsPos, cacheRowsSub, 1, "CacheRows");
        CacheObject oref = holder.getCacheObject();
        // An unset property has no object reference, so the getter returns null rather than an
        // empty list; callers must check for null.
        if (oref == null) {
            return null;
        }
        // newJavaInstance builds a Java wrapper for the referenced collection object, which is
        // then cast to List.
        return (List) oref.newJavaInstance();
    }

    public void setCacheRows(List value) throws CacheException {
        // The list is wrapped as passed; setProperty receives the SetPos offset and kind flag 1 to
        // match the getter.
        Dataholder holder = new Dataholder(value);
        mInternal.setProperty(cacheRowsPos, cacheRowsSub, cacheRowsSetPos, 1, "CacheRows", holder);
    }

    /**
     * Property Headers
     */
    public static void checkHeadersValid(Database d) throws CacheException {
        checkZobjValid(d, CACHE_CLASS_NAME, "Headers", headersPos, headersSub, headersSetPos);
    }

    public List getHeaders() throws CacheException {
        // Same read path as getCacheRows, using the Headers offsets; an unset property gives null.
        Dataholder holder = mInternal.getProperty(headersPos, headersSub, 1, "Headers");
        CacheObject oref = holder.getCacheObject();
        if (oref == null) {
            return null;
        }
        return (List) oref.newJavaInstance();
    }

    public void setHeaders(List value) throws CacheException {
        // Mirrors setCacheRows with the Headers offsets and SetPos value.
        Dataholder holder = new Dataholder(value);
        mInternal.setProperty(headersPos, headersSub, headersSetPos, 1, "Headers", holder);
    }

    /**
     * Property UseMaxRows
     */
    public static void checkUseMaxRowsValid(Database d) throws CacheException {
        checkZobjValid(d, CACHE_CLASS_NAME, "UseMaxRows", useMaxRowsPos, useMaxRowsSub, useMaxRowsSetPos);
    }

    public Integer getUseMaxRows() throws CacheException {
        // Read with kind flag 0, and the holder's getInteger converts the value, with no object
        // reference involved.
        return mInternal.getProperty(useMaxRowsPos, useMaxRowsSub, 0, "UseMaxRows").getInteger();
    }

    public void setUseMaxRows(Integer value) throws CacheException {
        Dataholder holder = new Dataholder(value);
        // Kind flag 0 here must match the getter's flag so the value is written and read the same
        // way.
        mInternal.setProperty(useMaxRowsPos, useMaxRowsSub, useMaxRowsSetPos, 0, "UseMaxRows", holder);
    }

    /* %Object class method support */
    public static Boolean sys_BMEBuilt(Database d, StringHolder storage) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        int[] refs = new int[1];
        // The current holder value is sent in with Dataholder.create, the form this file uses for
        // every argument passed by reference.
        args[0] = Dataholder.create(storage.value);
        refs[0] = 1;
        // refs holds 1-based positions of the arguments passed by reference; here {1} marks
        // args[0]. res[0] is the return value and res[1] the updated first argument.
        Dataholder[] res = d.runClassMethod(CACHE_CLASS_NAME, "%BMEBuilt", refs, args, 0);
        // The holder is updated before the result is returned; if runClassMethod throws, storage
        // keeps its old value.
        storage.set(res[1].getString());
        return res[0].getBoolean();
    }

    public static void sys_BuildIndices(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        // The returned status goes to d.parseStatus, the only check of the outcome, since the
        // method returns nothing to the caller.
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%BuildIndices", args, 0));
    }

    public static void sys_BuildIndices(Database d, SList indexList) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        // The overloads with an indexList send it as one argument; the overloads without it send
        // an empty argument array.
        args[0] = new Dataholder(indexList);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%BuildIndices", args, 0));
    }

    public static void sys_CheckUnique(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%CheckUnique", args, 0));
    }

    public static void sys_CheckUnique(Database d, SList indexList) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(indexList);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%CheckUnique", args, 0));
    }

    public static String sys_ClassName(Database d, Boolean fullName) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(fullName);
        // The result holder is read as a string and returned straight away, with no status check.
        return d.runClassMethod(CACHE_CLASS_NAME, "%ClassName", args, 0).getString();
    }

    public static void sys_Delete(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%Delete", args, 0));
    }

    public static void sys_Delete(Database d, Oid oid) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(oid);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%Delete", args, 0));
    }

    /**
     * The concurrency value rides as a second positional argument after oid; overloads that leave
     * it out send fewer arguments.
     */
    public static void sys_Delete(Database d, Oid oid, Integer concurrency) throws CacheException {
        Dataholder[] args = new Dataholder[2];
        args[0] = new Dataholder(oid);
        args[1] = new Dataholder(concurrency);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%Delete", args, 0));
    }

    public static void sys_DeleteExtent(Database d, Integer deleteBatch, StringHolder error, StringHolder deleteCount) throws CacheException {
        Dataholder[] args = new Dataholder[3];
        int[] refs = new int[2];
        args[0] = new Dataholder(deleteBatch);
        args[1] = Dataholder.create(error.value);
        // Positions in refs are 1-based, so args[1] is marked as 2 and args[2] as 3, while
        // deleteBatch in args[0] stays by value.
        refs[0] = 2;
        args[2] = Dataholder.create(deleteCount.value);
        refs[1] = 3;
        Dataholder[] res = d.runClassMethod(CACHE_CLASS_NAME, "%DeleteExtent", refs, args, 0);
        // res[0] is the method's status; res[1] and res[2] line up with refs[0] and refs[1] and
        // are copied back into error and deleteCount.
        d.parseStatus(res[0]);
        // Both holders are updated only after parseStatus returns, so if it throws, error and
        // deleteCount keep their old values.
        error.set(res[1].getString());
        deleteCount.set(res[2].getString());
    }

    public static void sys_DeleteId(Database d, String id) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(id);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%DeleteId", args, 0));
    }

    public static void sys_DeleteId(Database d, String id, Integer concurrency) throws CacheException {
        Dataholder[] args = new Dataholder[2];
        args[0] = new Dataholder(id);
        args[1] = new Dataholder(concurrency);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%DeleteId", args, 0));
    }

    public static Boolean sys_Exists(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        // With no arguments the method is still called by name and its result read as a boolean.
        return d.runClassMethod(CACHE_CLASS_NAME, "%Exists", args, 0).getBoolean();
    }

    public static Boolean sys_Exists(Database d, Oid oid) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(oid);
        return d.runClassMethod(CACHE_CLASS_NAME, "%Exists", args, 0).getBoolean();
    }

    public static Boolean sys_ExistsId(Database d, String id) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(id);
        return d.runClassMethod(CACHE_CLASS_NAME, "%ExistsId", args, 0).getBoolean();
    }

    public static Integer sys_Extends(Database d, String className) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(className);
        // Unlike sys_Exists, this result is read as an Integer rather than a Boolean.
        return d.runClassMethod(CACHE_CLASS_NAME, "%Extends", args, 0).getInteger();
    }

    public static String sys_GetParameter(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        return d.runClassMethod(CACHE_CLASS_NAME, "%GetParameter", args, 0).getString();
    }

    public static String sys_GetParameter(Database d, String parameter) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(parameter);
        return d.runClassMethod(CACHE_CLASS_NAME, "%GetParameter", args, 0).getString();
    }

    public static Integer sys_IsA(Database d, String className) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(className);
        return d.runClassMethod(CACHE_CLASS_NAME, "%IsA", args, 0).getInteger();
    }

    public static void sys_KillExtent(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%KillExtent", args, 0));
    }

    public static String sys_PackageName(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        return d.runClassMethod(CACHE_CLASS_NAME, "%PackageName", args, 0).getString();
    }

    public static void sys_PurgeIndices(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%PurgeIndices", args, 0));
    }

    public static void sys_PurgeIndices(Database d, SList indexList) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(indexList);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%PurgeIndices", args, 0));
    }

    public static void sys_SortBegin(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%SortBegin", args, 0));
    }

    public static void sys_SortBegin(Database d, SList indexList) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(indexList);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%SortBegin", args, 0));
    }

    /**
     * Each extra parameter adds one trailing argument; leaving trailing ones out sends a shorter
     * array instead of nulls.
     */
    public static void sys_SortBegin(Database d, SList indexList, Integer arraysize) throws CacheException {
        Dataholder[] args = new Dataholder[2];
        args[0] = new Dataholder(indexList);
        args[1] = new Dataholder(arraysize);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%SortBegin", args, 0));
    }

    public static void sys_SortEnd(Database d) throws CacheException {
        Dataholder[] args = new Dataholder[0];
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%SortEnd", args, 0));
    }

    public static void sys_SortEnd(Database d, SList indexList) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(indexList);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%SortEnd", args, 0));
    }

    /**
     * The commit flag travels as the second argument after indexList, and the status is passed to
     * parseStatus as in the other sort calls.
     */
    public static void sys_SortEnd(Database d, SList indexList, Integer commit) throws CacheException {
        Dataholder[] args = new Dataholder[2];
        args[0] = new Dataholder(indexList);
        args[1] = new Dataholder(commit);
        d.parseStatus(d.runClassMethod(CACHE_CLASS_NAME, "%SortEnd", args, 0));
    }

    /* Instance methods */
    public void AddHeader(String header) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        args[0] = new Dataholder(header);
        // Every instance method here passes 3 as the last argument and ignores any result, so the
        // call's only effect is on the database object.
        mInternal.runInstanceMethod("AddHeader", args, 3);
    }

    public void AddRow(CacheRow row) throws CacheException {
        Dataholder[] args = new Dataholder[1];
        // 512 is the kind code used for an object-reference argument; a null row still sends a
        // holder with a null reference, so the argument count stays one.
        args[0] = row == null ? new Dataholder(512, null) : new Dataholder(512, row.getOref());
        mInternal.runInstanceMethod("AddRow", args, 3);
    }

    public void ListHeaders() throws CacheException {
        Dataholder[] args = new Dataholder[0];
        // Runs with no arguments and reads nothing back, so any listing it produces stays on the
        // database side.
        mInternal.runInstanceMethod("ListHeaders", args, 3);
    }

    public void ListRows() throws CacheException {
        Dataholder[] args = new Dataholder[0];
        // Same call shape as ListHeaders, with nothing passed in and nothing returned.
        mInternal.runInstanceMethod("ListRows", args, 3);
    }

    public static CacheQuery query_Extent(Database d) throws CacheException {
        // The query name has underscores in place of the package dots, joined to the class name
        // with _Extent; the two zeros are passed through to CacheQuery unchanged.
        return new CacheQuery(d, "br_com_prisara_database.CacheResultSet_Extent", 0, 0);
    }

    /**
     * Caché class object support
     */
    public CacheClass getCacheClass() throws CacheException {
        // Returns the class description held by mInternal, so it needs an object that was opened
        // or created first.
        return mInternal.getCacheClass();
    }
}
