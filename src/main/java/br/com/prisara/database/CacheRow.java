/*
 * Exposes a server-side persistent class to Java as a proxy. Each instance wraps an internal
 * object, mInternal, inherited from Persistent, and uses it to read and write the Fields property
 * and to run instance methods. Static methods open, delete and test objects by Id or Oid through
 * SysDatabase, and they reach class methods by packing arguments into Dataholder arrays for
 * db.runClassMethod. Class methods with by-reference arguments also send a refs array and read
 * values back from the returned array. The validity checks share cacheRowClass, which is filled on
 * first use.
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

public class CacheRow extends Persistent {
	private static final long serialVersionUID = 1L;
	/**
	 * Every open, delete, exists, check and class-method call below addresses the server class by
	 * this name. classForName looks up the Java class of the same name.
	 */
	private static String CACHE_CLASS_NAME = "br.com.prisara.database.CacheRow";
	/**
	 * Lazily holds the Java Class for this type, set by checkAllFieldsValid or checkAllMethods on
	 * their first call. It is not synchronized, so concurrent first calls may each run
	 * classForName.
	 */
	static Class cacheRowClass;

	/**
	 * Wraps an internal object the caller already has, for example one returned by an open, so no
	 * new server object is created.
	 */
	public CacheRow(CacheObject mInternal) throws CacheException {
		super(mInternal);
	}

	public CacheRow(Database db) throws CacheException {
		// Creates a fresh server object of this class. A Database that is not a SysDatabase fails
		// the cast with ClassCastException before anything is sent.
		super(((SysDatabase) db).newCacheObject(CACHE_CLASS_NAME));
	}

	/**
	 * Opens the stored object by the string form of the Id, then turns the opened internal object
	 * into its Java instance through newJavaInstance. The caller casts the result down from
	 * RegisteredObject.
	 */
	public static RegisteredObject _open(Database db, Id id) throws CacheException {
		return (RegisteredObject) (((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, id.toString())
				.newJavaInstance());
	}

	/**
	 * Same as the Id open, but the concurrency value is passed straight through to
	 * openCacheObject.
	 */
	public static RegisteredObject _open(Database db, Id id, int concurrency) throws CacheException {
		return (RegisteredObject) (((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, id.toString(), concurrency)
				.newJavaInstance());
	}

	/**
	 * Unlike the Id variants, an Oid is sent as its raw getData value rather than as a string.
	 */
	public static RegisteredObject _open(Database db, Oid oid) throws CacheException {
		return (RegisteredObject) (((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, oid.getData())
				.newJavaInstance());
	}

	public static RegisteredObject _open(Database db, Oid oid, int concurrency) throws CacheException {
		return (RegisteredObject) (((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, oid.getData(), concurrency)
				.newJavaInstance());
	}

	public static void delete(Database db, Id id) throws CacheException {
		((SysDatabase) db).deleteObject(CACHE_CLASS_NAME, id);
	}

	public static void delete(Database db, Id id, int concurrency) throws CacheException {
		((SysDatabase) db).deleteObject(CACHE_CLASS_NAME, id, concurrency);
	}

	/**
	 * Alias that only forwards to delete, so both names behave identically.
	 */
	public static void _deleteId(Database db, Id id) throws CacheException {
		delete(db, id);
	}

	public static void _deleteId(Database db, Id id, int concurrency) throws CacheException {
		delete(db, id, concurrency);
	}

	public static boolean exists(Database db, Id id) throws CacheException {
		return ((SysDatabase) db).existsObject(CACHE_CLASS_NAME, id);
	}

	/**
	 * Wraps the primitive result of exists in a Boolean object.
	 */
	public static Boolean _existsId(Database db, Id id) throws CacheException {
		return new Boolean(exists(db, id));
	}

	public static String getCacheClassName() {
		return CACHE_CLASS_NAME;
	}

	public CacheClass getCacheClass() throws CacheException {
		return mInternal.getCacheClass();
	}

	public static void checkAllFieldsValid(Database db) throws CacheException {
		// The first call resolves the Class and stores it in cacheRowClass, and later calls reuse
		// it. The name and the Class are then handed to the inherited check.
		checkAllFieldsValid(db, CACHE_CLASS_NAME, cacheRowClass == null ? (cacheRowClass = classForName("br.com.prisara.database.CacheRow")) : cacheRowClass);
	}

	/**
	 * The Oid form goes through the inherited three-argument exists, while the Id form calls
	 * SysDatabase.existsObject directly.
	 */
	public static boolean exists(Database db, Oid oid) throws CacheException {
		return exists(db, oid, CACHE_CLASS_NAME);
	}

	public static void checkAllMethods(Database db) throws CacheException {
		checkAllMethods(db, CACHE_CLASS_NAME, cacheRowClass == null ? (cacheRowClass = classForName("br.com.prisara.database.CacheRow")) : cacheRowClass);
	}

	/**
	 * These three values are sent together to checkZobjValid and setProperty, while getProperty
	 * takes only the first two. Changing one changes how the Fields property is addressed in every
	 * one of those calls.
	 */
	private static int ii_Fields = 4;
	private static int jj_Fields = 0;
	private static int kk_Fields = 3;

	public static void checkFieldsValid(Database db) throws CacheException {
		checkZobjValid(db, CACHE_CLASS_NAME, "Fields", ii_Fields, jj_Fields, kk_Fields);
	}

	public List getFields() throws CacheException {
		// A property that holds no object yields a null CacheObject. The method then returns null
		// rather than an empty List, so callers must check for null.
		CacheObject co = mInternal.getProperty(ii_Fields, jj_Fields, 1, "Fields").getCacheObject();
		if (co == null)
			return null;
		return (List) co.newJavaInstance();
	}

	public void setFields(List newValue) throws CacheException {
		// The list is wrapped in a Dataholder and sent with all three Fields values and the
		// constant 1, the same constant getProperty uses.
		Dataholder argument = new Dataholder(newValue);
		mInternal.setProperty(ii_Fields, jj_Fields, kk_Fields, 1, "Fields", argument);
	}

	/**
	 * Worked case: if storage.value is "a" before the call, "a" is sent as argument 1. Afterwards
	 * storage holds whatever the server put in returnedArguments[1], and the method returns the
	 * Boolean from slot 0.
	 */
	public static Boolean sys_BMEBuilt(Database db, StringHolder storage) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		int[] refs = new int[1];
		// refs holds 1-based positions of by-reference arguments, here argument 1. storage
		// must not be null, and its value is sent and then overwritten with the returned one.
		arguments[0] = Dataholder.create(storage.value);
		refs[0] = 1;
		Dataholder[] returnedArguments = db.runClassMethod(CACHE_CLASS_NAME,
				"%BMEBuilt", refs, arguments, 0);
		// Slot 0 of the result holds the return value; the by-reference values follow in refs
		// order.
		storage.set(returnedArguments[1].getString());
		return returnedArguments[0].getBoolean();
	}

	/**
	 * The no-argument form sends an empty array. The single returned Dataholder is a status, which
	 * is passed to parseStatus and not returned. The SList overloads below differ only in sending
	 * indexList as the sole argument.
	 */
	public static void sys_BuildIndices(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%BuildIndices", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_BuildIndices(Database db, SList indexList) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(indexList);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%BuildIndices", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_CheckUnique(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%CheckUnique", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_CheckUnique(Database db, SList indexList) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(indexList);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%CheckUnique", arguments, 0);
		db.parseStatus(returned);
	}

	/**
	 * The result comes back as a string. fullName is sent as given, including a null Boolean.
	 */
	public static String sys_ClassName(Database db, Boolean fullName) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(fullName);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%ClassName", arguments, 0);
		return returned.getString();
	}

	public static void sys_Delete(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%Delete", arguments, 0);
		db.parseStatus(returned);
	}

	/**
	 * The Oid overload sends the Oid as the only argument. The next overload adds concurrency as a
	 * second argument in that order.
	 */
	public static void sys_Delete(Database db, Oid oid) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(oid);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%Delete", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_Delete(Database db, Oid oid, Integer concurrency) throws CacheException {
		Dataholder[] arguments = new Dataholder[2];
		arguments[0] = new Dataholder(oid);
		arguments[1] = new Dataholder(concurrency);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%Delete", arguments, 0);
		db.parseStatus(returned);
	}

	/**
	 * Trace: arguments are [concurrency, deletedIDs.value, deletedClasses.value], and refs {2, 3}
	 * marks the last two as by-reference. The reply is [status, new deletedIDs, new
	 * deletedClasses]. Both holders must be non-null because their values are read before the
	 * call.
	 */
	public static void sys_DeleteExtent(Database db, Integer concurrency, StringHolder deletedIDs, StringHolder deletedClasses) throws CacheException {
		Dataholder[] arguments = new Dataholder[3];
		int[] refs = new int[2];
		arguments[0] = new Dataholder(concurrency);
		arguments[1] = Dataholder.create(deletedIDs.value);
		refs[0] = 2;
		arguments[2] = Dataholder.create(deletedClasses.value);
		refs[1] = 3;
		Dataholder[] returnedArguments = db.runClassMethod(CACHE_CLASS_NAME,
				"%DeleteExtent", refs, arguments, 0);
		// The status is parsed before either holder is updated. If parseStatus throws, both
		// holders keep the values that were sent.
		db.parseStatus(returnedArguments[0]);
		deletedIDs.set(returnedArguments[1].getString());
		deletedClasses.set(returnedArguments[2].getString());
	}

	/**
	 * The id is sent as a plain String. Only the overload below adds concurrency as a second
	 * argument.
	 */
	public static void sys_DeleteId(Database db, String id) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(id);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%DeleteId", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_DeleteId(Database db, String id, Integer concurrency) throws CacheException {
		Dataholder[] arguments = new Dataholder[2];
		arguments[0] = new Dataholder(id);
		arguments[1] = new Dataholder(concurrency);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%DeleteId", arguments, 0);
		db.parseStatus(returned);
	}

	/**
	 * Sends no object identity and returns the server's answer as a Boolean. The Oid overload
	 * sends the Oid as the only argument.
	 */
	public static Boolean sys_Exists(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%Exists", arguments, 0);
		return returned.getBoolean();
	}

	public static Boolean sys_Exists(Database db, Oid oid) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(oid);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%Exists", arguments, 0);
		return returned.getBoolean();
	}

	public static Boolean sys_ExistsId(Database db, String id) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(id);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%ExistsId", arguments, 0);
		return returned.getBoolean();
	}

	/**
	 * The answer comes back as an Integer rather than a Boolean. The same holds for sys_IsA.
	 */
	public static Integer sys_Extends(Database db, String name) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(name);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%Extends", arguments, 0);
		return returned.getInteger();
	}

	/**
	 * The no-argument form sends an empty array. The overload below sends the parameter name and
	 * returns its value as a string.
	 */
	public static String sys_GetParameter(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%GetParameter", arguments, 0);
		return returned.getString();
	}

	public static String sys_GetParameter(Database db, String ParameterName) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(ParameterName);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%GetParameter", arguments, 0);
		return returned.getString();
	}

	public static Integer sys_IsA(Database db, String classname) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(classname);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%IsA", arguments, 0);
		return returned.getInteger();
	}

	/**
	 * Takes no arguments. As with the other void class methods, only the status comes back, and it
	 * goes to parseStatus.
	 */
	public static void sys_KillExtent(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%KillExtent", arguments, 0);
		db.parseStatus(returned);
	}

	public static String sys_PackageName(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%PackageName", arguments, 0);
		return returned.getString();
	}

	public static void sys_PurgeIndices(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%PurgeIndices", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_PurgeIndices(Database db, SList indexList) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(indexList);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%PurgeIndices", arguments, 0);
		db.parseStatus(returned);
	}

	/**
	 * The three SortBegin overloads send zero, one or two arguments. When given, indexList is
	 * always first and reset second, and the same pattern repeats for SortEnd.
	 */
	public static void sys_SortBegin(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%SortBegin", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_SortBegin(Database db, SList indexList) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(indexList);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%SortBegin", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_SortBegin(Database db, SList indexList, Integer reset) throws CacheException {
		Dataholder[] arguments = new Dataholder[2];
		arguments[0] = new Dataholder(indexList);
		arguments[1] = new Dataholder(reset);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%SortBegin", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_SortEnd(Database db) throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%SortEnd", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_SortEnd(Database db, SList indexList) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(indexList);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%SortEnd", arguments, 0);
		db.parseStatus(returned);
	}

	public static void sys_SortEnd(Database db, SList indexList, Integer reset) throws CacheException {
		Dataholder[] arguments = new Dataholder[2];
		arguments[0] = new Dataholder(indexList);
		arguments[1] = new Dataholder(reset);
		Dataholder returned = db.runClassMethod(CACHE_CLASS_NAME,
				"%SortEnd", arguments, 0);
		db.parseStatus(returned);
	}

	/**
	 * Instance methods go through mInternal with the constant 3, where the class methods above
	 * pass 0. Whatever the server returns from these calls is discarded.
	 */
	public void AddField(String theField) throws CacheException {
		Dataholder[] arguments = new Dataholder[1];
		arguments[0] = new Dataholder(theField);
		mInternal.runInstanceMethod("AddField", arguments, 3);
	}

	/**
	 * Arguments are sent in the order index, then theField, matching the parameter order.
	 */
	public void AddFieldAt(Integer index, String theField) throws CacheException {
		Dataholder[] arguments = new Dataholder[2];
		arguments[0] = new Dataholder(index);
		arguments[1] = new Dataholder(theField);
		mInternal.runInstanceMethod("AddFieldAt", arguments, 3);
	}

	public void ListFields() throws CacheException {
		Dataholder[] arguments = new Dataholder[0];
		mInternal.runInstanceMethod("ListFields", arguments, 3);
	}

	public static CacheQuery query_Extent(Database db) throws CacheException {
		// Builds a query on the extent query name. That name spells the package with underscores,
		// unlike CACHE_CLASS_NAME, so the two strings are not interchangeable.
		return new CacheQuery(db, "br_com_prisara_database.CacheRow_Extent", 0, 0);
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
	 * the original cause. This lets the static check methods call it inline without a try block.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
