package br.com.prisara.database;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.Persistent;
import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;
import com.selberix.objects.SList;
import com.selberix.objects.StringHolder;
import com.selberix.objects.reflect.CacheClass;

import java.util.List;

/**
 * Java binding of the Caché class br.com.prisara.database.CacheConnector.
 */
public class CacheConnector extends Persistent {

	/**
	 * This is fixed so the serialized form of this binding stays stable across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every open, delete, exists, check and class-method call below addresses the server class by
	 * this name, so it must match the server class exactly.
	 */
	private static String CACHE_CLASS_NAME = "br.com.prisara.database.CacheConnector";

    // Cache Class Definition

    private static int ii_AllClasses = 4;
    /**
     * Each property has an ii/jj/kk triple. Getters pass only ii and jj, while setters and
     * checkZobjValid pass all three. The values must agree with the server class layout, and the
     * check...Valid methods compare them against it.
     */
    private static int jj_AllClasses = 0;
    private static int kk_AllClasses = 3;

    private static int ii_CacheResultSet = 6;
    private static int jj_CacheResultSet = 0;
    private static int kk_CacheResultSet = 4;

    private static int ii_ClassName = 7;
    private static int jj_ClassName = 0;
    private static int kk_ClassName = 5;

    private static int ii_Method = 8;
    private static int jj_Method = 0;
    private static int kk_Method = 6;

    private static int ii_Params = 10;
    private static int jj_Params = 0;
    private static int kk_Params = 7;

    // End Class Definition

        

    /** 
     * For internal use only.
     *
     * @param  aoi The underlying <code>CacheObject</code>.
     * @throws CacheException If an internal error occurs or 
     * the underlying <code>CacheObject</code> 
     *         is invalid.
     */
    public CacheConnector(CacheObject aoi) throws CacheException
    {
        // This wraps an existing CacheObject without creating anything on the server.
        super(aoi);
    }
        
    /** 
     * Creates a new <code>CacheConnector</code> object 
     * that is empty.
     *
     * @param  db An open <code>Database</code> 
     * on which to operate.
     * @throws CacheException
     */                 
    public CacheConnector(Database db) throws CacheException
    {
        // The db argument must be a SysDatabase, or the cast throws ClassCastException. This
        // creates a new, unsaved server object of CACHE_CLASS_NAME and wraps it.
        super((((SysDatabase)db).newCacheObject(CACHE_CLASS_NAME)));
    }


    /**
     * Open a <code>CacheConnector</code> object
     * for editing.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Id</code> of this <code>CacheConnector</code>
     * object.
     * @return A <code>CacheConnector</code> object.
     * @throws CacheException
     * @see #save()
     * @see com.selberix.objects.Database
     */
    public static RegisteredObject _open(Database db, Id oid) throws CacheException
    {
        // The Id is passed as its string form. The result is the Java instance the server object
        // builds for itself, cast to RegisteredObject rather than CacheConnector.
        return (RegisteredObject) ((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, oid.toString()).newJavaInstance();
    }

    /** 
     * Open a <code>CacheConnector</code> object
     * specifying open mode flags.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Id</code> of this <code>CacheConnector</code>
     * object.
     * @param  flags An <code>int</code> containing bit flags
     *         that describe modes in which this object will be opened.
     * @return A <code>CacheConnector</code> object.
     * @throws CacheException
     * @see com.selberix.objects.CacheOpenFlags
     * @see #save()
     * @see com.selberix.objects.Database
     */
    public static RegisteredObject _open(Database db, Id oid, int flags) throws CacheException
    {
        // This is the same as the two-argument Id form, except the open-mode flags go through
        // unchanged.
        return (RegisteredObject) ((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, oid.toString(), flags).newJavaInstance();
    }

    /**
     * Open a <code>CacheConnector</code> object
     * for editing.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Oid</code> of this <code>CacheConnector</code>
     * object.
     * @return A <code>CacheConnector</code> object.
     * @throws CacheException
     * @see #save()
     * @see com.selberix.objects.Database
     */
    public static RegisteredObject _open(Database db, Oid oid) throws CacheException
    {
        // The Oid overloads pass oid.getData() rather than a string, unlike the Id overloads
        // above.
        return (RegisteredObject) ((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, oid.getData()).newJavaInstance();
    }

    /** 
     * Open a <code>CacheConnector</code> object
     * specifying open mode flags.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Oid</code> of this <code>CacheConnector</code>
     * object.
     * @param  flags An <code>int</code> containing bit flags
     *         that describe modes in which this object will be opened.
     * @return A <code>CacheConnector</code> object.
     * @throws CacheException
     * @see com.selberix.objects.CacheOpenFlags
     * @see #save()
     * @see com.selberix.objects.Database
     */
    public static RegisteredObject _open(Database db, Oid oid, int flags) throws CacheException
    {
        return (RegisteredObject) ((SysDatabase) db).openCacheObject(CACHE_CLASS_NAME, oid.getData(), flags).newJavaInstance();
    }
        
    /** 
     * Delete this <code>CacheConnector</code>
     * object.
     *
     * It is not necessary to operate on
     * an open copy of this <code>CacheConnector</code> object.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Id</code> of this <code>CacheConnector</code>
     * object.
     * @throws CacheException
     * @see com.selberix.objects.Database
     */
    public static void delete(Database db, Id oid) throws CacheException
    {
        ((SysDatabase) db).deleteObject(CACHE_CLASS_NAME, oid);
    }

    /** 
     * Delete this <code>CacheConnector</code> object.
     *
     * It is not necessary to operate on
     * an open copy of this <code>CacheConnector</code> object.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Id</code> of this <code>CacheConnector</code>
     * object.
     * @param  concurrency An int indicating 
     * the locking type.
     * @throws CacheException
     * @see com.selberix.objects.Database
     */
    public static void delete(Database db, Id oid, int concurrency) throws CacheException
    {
        ((SysDatabase) db).deleteObject(CACHE_CLASS_NAME, oid, concurrency);
    }

    /**
     * Delete this <code>CacheConnector</code> object.
     *
     * It is not necessary to operate on
     * an open copy of this <code>CacheConnector</code> object.
     *
     * @param  db An open <code>Database</code> 
     * @param  oid The <code>Id</code> of this <code>CacheConnector</code>
     * object.
     * @see com.selberix.objects.Database
     */
    public static void _deleteId(Database db, Id oid)
    throws CacheException
    {
    	// This is a pure alias of delete(db, oid), so both names behave identically.
    	delete(db, oid);
    }

    /**
     * Delete this <code>CacheConnector</code> object.
     *
     * It is not necessary to operate on
     * an open copy of this <code>CacheConnector</code> object.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Id</code> of this <code>CacheConnector</code>
     * object.
     * @param  concurrency An int indicating 
     * the locking type.
     * @throws CacheException
     * @see com.selberix.objects.Database
     */
    public static void _deleteId(Database db, Id oid, int concurrency) throws CacheException
    {
        // This is a pure alias of delete(db, oid, concurrency).
        delete(db, oid, concurrency);
    }

    /**
     * Check to see if this <code>CacheConnector</code> object exists in the
     * database.
     *
     * @param  db An open <code>Database</code> 
     * @param  oid The <code>Id</code> of a <code>CacheConnector</code>
     * object.
     * @see com.selberix.objects.Database
     */
    public static boolean exists(Database db, Id oid)
    throws CacheException
    {
        // The Id overload asks SysDatabase directly. The Oid overload further down goes through
        // the inherited exists(db, oid, className) instead.
        return ((SysDatabase) db).existsObject(CACHE_CLASS_NAME, oid);
    }

    /**
     * Check to see if this <code>CacheConnector</code> object exists in the
     * database, returning the result boxed.
     *
     * @param  db An open <code>Database</code> 
     *         on which to operate.
     * @param  oid The <code>Id</code> of a <code>CacheConnector</code>
     * object.
     * @throws CacheException
     * @see com.selberix.objects.Database
     */
    public static Boolean _existsId(Database db, Id oid)
    throws CacheException {
        // This is a boxed form of exists(db, oid) and has the same result and exceptions.
        return new Boolean(exists(db, oid));
    }

    /**
     * Return the Caché-defined name of this <code>CacheConnector</code> Java
     * class.  This name is useful for identifying
     * a matching database class.
     *
     * @return The Cache-defined name for this class.
     */
    public static String getCacheClassName() {
        return CACHE_CLASS_NAME;
    }

    /** 
     * Return the <code>CacheClass</code> of this object.
     */
    public CacheClass getCacheClass() throws CacheException {
        return mInternal.getCacheClass();
    }

    /** Lazily loaded <code>Class</code> of this binding. */
    static Class connectorClass;

    /** 
     * For internal use only.
     *
     * Verify that all fields for this class-database binding are valid.
     */
    public static void checkAllFieldsValid(Database db) throws CacheException {
    	// The Class is loaded on first use and cached in connectorClass, which checkAllMethods
    	// shares. The field is not synchronized, so concurrent first calls may each run
    	// classForName.
    	checkAllFieldsValid(db, CACHE_CLASS_NAME, 
    			(connectorClass != null) ? connectorClass : (connectorClass = classForName("br.com.prisara.database.CacheConnector")));
    }

    /**
     * This overload differs from the Id form only in the key type. It delegates to the inherited
     * three-argument exists with this class name.
     */
    public static boolean exists(Database db, Oid oid) throws CacheException {
        return exists(db, oid, CACHE_CLASS_NAME);
    }

    /** 
     * For internal use only.
     *
     * Verify that all methods for this class-database binding are valid.
     */
    public static void checkAllMethods(Database db) throws CacheException {
    	// This uses the same cached connectorClass as checkAllFieldsValid, so whichever check runs
    	// first loads it.
    	checkAllMethods(db, CACHE_CLASS_NAME, 
    			(connectorClass != null) ? connectorClass : (connectorClass = classForName("br.com.prisara.database.CacheConnector")));	
    }

//****************************************************************
// Field Accessors    
//****************************************************************

    

    /** 
     * Verify that the class for this class-database binding
     * contains the field AllClasses, and that the data types match.
     */
    public static void checkAllClassesValid(Database db) throws CacheException {
        // This checks the AllClasses triple against the server class. A mismatch surfaces as a
        // CacheException.
        checkZobjValid(db, CACHE_CLASS_NAME, "AllClasses", ii_AllClasses,
            jj_AllClasses, kk_AllClasses);
    }

    /**
     * Returns the value of the property AllClasses.
     *
     * @return The current property value
     */
    public List getAllClasses() throws CacheException {
         
        // Object-valued properties pass 1 in this position and read the value with getCacheObject.
        // The String properties below pass 0 and use getString.
        CacheObject obj =
            mInternal.getProperty(ii_AllClasses, jj_AllClasses, 
                    1, "AllClasses").getCacheObject();
        // An unset object reference yields no CacheObject. The getter then returns null, not an
        // empty List.
        if (obj == null) return null;
        // newJavaInstance builds the Java-side wrapper for the server object, and the cast assumes
        // the property holds a list type.
        return  (List) obj.newJavaInstance();
    }

    /**
     * Sets the value of the property AllClasses.
     *
     * @param  val The property value to set
     */
    public void setAllClasses(List val) throws CacheException {
        // The value, including a List, is wrapped in a Dataholder. setProperty takes the full
        // triple plus the same 1 used by the getter.
        Dataholder holder = new Dataholder(val);
        mInternal.setProperty(ii_AllClasses, jj_AllClasses, kk_AllClasses, 
                1, "AllClasses", holder);
    }

    /** 
     * Verify that the class for this class-database binding
     * contains the field CacheResultSet, and that the data types match.
     */
    public static void checkCacheResultSetValid(Database db) throws CacheException {
        checkZobjValid(db, CACHE_CLASS_NAME, "CacheResultSet", ii_CacheResultSet,
            jj_CacheResultSet, kk_CacheResultSet);
    }

    /**
     * Returns the value of the property CacheResultSet.
     *
     * @return The current property value
     */
    public CacheResultSet getCacheResultSet() throws CacheException {
         
        CacheObject obj =
            mInternal.getProperty(ii_CacheResultSet, jj_CacheResultSet, 
                    1, "CacheResultSet").getCacheObject();
        // This is the same null rule as getAllClasses: no referenced object means a null
        // CacheResultSet.
        if (obj == null) return null;
        return  (CacheResultSet) obj.newJavaInstance();
    }

    /**
     * Sets the value of the property CacheResultSet.
     *
     * @param  val The property value to set
     */
    public void setCacheResultSet(CacheResultSet val) throws CacheException {
        Dataholder holder = new Dataholder(val);
        mInternal.setProperty(ii_CacheResultSet, jj_CacheResultSet, kk_CacheResultSet, 
                1, "CacheResultSet", holder);
    }

    /** 
     * Verify that the class for this class-database binding
     * contains the field ClassName, and that the data types match.
     */
    public static void checkClassNameValid(Database db) throws CacheException {
        checkZobjValid(db, CACHE_CLASS_NAME, "ClassName", ii_ClassName,
            jj_ClassName, kk_ClassName);
    }

    /**
     * Returns the value of the property ClassName.
     *
     * @return The current property value
     */
    public String getClassName() throws CacheException {
         
        // The String property passes 0 here and reads the value directly, with no CacheObject step
        // and no null check in this method.
        return 
            mInternal.getProperty(ii_ClassName, jj_ClassName, 
                    0, "ClassName").getString();
    }

    /**
     * Sets the value of the property ClassName.
     *
     * @param  val The property value to set
     */
    public void setClassName(String val) throws CacheException {
        Dataholder holder = new Dataholder(val);
        // The 0 here matches the 0 used by getClassName for this String property.
        mInternal.setProperty(ii_ClassName, jj_ClassName, kk_ClassName, 
                0, "ClassName", holder);
    }

    /** 
     * Verify that the class for this class-database binding
     * contains the field Method, and that the data types match.
     */
    public static void checkMethodValid(Database db) throws CacheException {
        checkZobjValid(db, CACHE_CLASS_NAME, "Method", ii_Method,
            jj_Method, kk_Method);
    }

    /**
     * Returns the value of the property Method.
     *
     * @return The current property value
     */
    public String getMethod() throws CacheException {
         
        return 
            mInternal.getProperty(ii_Method, jj_Method, 
                    0, "Method").getString();
    }

    /**
     * Sets the value of the property Method.
     *
     * @param  val The property value to set
     */
    public void setMethod(String val) throws CacheException {
        Dataholder holder = new Dataholder(val);
        mInternal.setProperty(ii_Method, jj_Method, kk_Method, 
                0, "Method", holder);
    }

    /** 
     * Verify that the class for this class-database binding
     * contains the field Params, and that the data types match.
     */
    public static void checkParamsValid(Database db) throws CacheException {
        checkZobjValid(db, CACHE_CLASS_NAME, "Params", ii_Params,
            jj_Params, kk_Params);
    }

    /**
     * Returns the value of the property Params.
     *
     * @return The current property value
     */
    public List getParams() throws CacheException {
         
        CacheObject obj =
            mInternal.getProperty(ii_Params, jj_Params, 
                    1, "Params").getCacheObject();
        // This is the same null rule as getAllClasses: no referenced object means a null List.
        if (obj == null) return null;
        return  (List) obj.newJavaInstance();
    }

    /**
     * Sets the value of the property Params.
     *
     * @param  val The property value to set
     */
    public void setParams(List val) throws CacheException {
        Dataholder holder = new Dataholder(val);
        mInternal.setProperty(ii_Params, jj_Params, kk_Params, 
                1, "Params", holder);
    }


//****************************************************************
// Class Method Accessors
//****************************************************************

    /**
     * BMEBuilt
     */
    public static Boolean sys_BMEBuilt(Database db, StringHolder Storage)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret[] = null;
        int _refs[] = new int[1];
        // The holder's current value is sent in as well as read back. Dataholder.create is used
        // here, while plain arguments use the constructor.
        _args[0] = Dataholder.create(Storage.value);
        // This marks argument position 1 (counting from 1, so _args[0]) as by-reference, which is
        // why the updated Storage value comes back in _ret[1].
        _refs[0] = 1;
        // Because _refs is passed, this overload returns an array. _ret[0] holds the method's own
        // return value, and the by-reference values follow it, in _refs order.
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%BMEBuilt",_refs,_args,0);
        // This copies the server-side value back into the caller's holder before returning, so the
        // StringHolder acts as an in/out parameter.
        Storage.set(_ret[1].getString());
        return _ret[0].getBoolean();
    }

    /**
     * BuildIndices
     */
    public static void sys_BuildIndices(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        // Without a _refs array this overload returns a single Dataholder holding the method's
        // %Status, which parseStatus checks on the next line.
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%BuildIndices",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * BuildIndices
     */
    public static void sys_BuildIndices(Database db, SList IndexList)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(IndexList);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%BuildIndices",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * CheckUnique
     */
    public static void sys_CheckUnique(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%CheckUnique",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * CheckUnique
     */
    public static void sys_CheckUnique(Database db, SList IndexList)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(IndexList);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%CheckUnique",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * ClassName
     */
    public static String sys_ClassName(Database db, Boolean fullName)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(fullName);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%ClassName",_args,0);
        // %ClassName returns its value directly rather than a status, so nothing is parsed.
        return _ret.getString();
    }

    /**
     * Delete
     */
    public static void sys_Delete(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%Delete",_args,0);
        // %Delete with no arguments still returns a status, and parseStatus raises it if it
        // reports failure.
        db.parseStatus(_ret);
        return;
    }

    /**
     * Delete
     */
    public static void sys_Delete(Database db, Oid oid)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        // The Oid is wrapped directly as the single argument. No string conversion happens here,
        // unlike the Id-based helpers.
        _args[0] = new Dataholder(oid);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%Delete",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * Delete
     */
    public static void sys_Delete(Database db, Oid oid, Integer concurrency)
    throws CacheException {
        Dataholder _args[] = new Dataholder[2];
        Dataholder _ret = null;
        _args[0] = new Dataholder(oid);
        // concurrency is sent as the second argument after the Oid, so the order must stay oid,
        // concurrency.
        _args[1] = new Dataholder(concurrency);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%Delete",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * DeleteExtent
     */
    public static void sys_DeleteExtent(Database db, Integer deleteBatch, StringHolder error, StringHolder deleteCount)
    throws CacheException {
        Dataholder _args[] = new Dataholder[3];
        Dataholder _ret[] = null;
        int _refs[] = new int[2];
        // deleteBatch is passed by value only. Nothing is read back for it.
        _args[0] = new Dataholder(deleteBatch);
        _args[1] = Dataholder.create(error.value);
        // Positions 2 and 3 are the error and deleteCount arguments (counting from 1). Their
        // returned values arrive in _ret[1] and _ret[2], after the status in _ret[0].
        _refs[0] = 2;
        _args[2] = Dataholder.create(deleteCount.value);
        _refs[1] = 3;
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%DeleteExtent",_refs,_args,0);
        error.set(_ret[1].getString());
        deleteCount.set(_ret[2].getString());
        // The status is parsed only after both out-parameters are copied. Even if parseStatus
        // throws, error and deleteCount already hold what the server returned.
        db.parseStatus(_ret[0]);
        return;
    }

    /**
     * DeleteId
     */
    public static void sys_DeleteId(Database db, String id)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(id);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%DeleteId",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * DeleteId
     */
    public static void sys_DeleteId(Database db, String id, Integer concurrency)
    throws CacheException {
        Dataholder _args[] = new Dataholder[2];
        Dataholder _ret = null;
        _args[0] = new Dataholder(id);
        // This keeps the same id-then-concurrency order as sys_Delete, but the key is a String id.
        _args[1] = new Dataholder(concurrency);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%DeleteId",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * Exists
     */
    public static Boolean sys_Exists(Database db, Oid oid)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(oid);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%Exists",_args,0);
        // %Exists yields a boolean value, not a status, so no parseStatus follows.
        return _ret.getBoolean();
    }

    /**
     * ExistsId
     */
    public static Boolean sys_ExistsId(Database db, String id)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(id);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%ExistsId",_args,0);
        // Like sys_Exists, this returns the boolean directly without a status check.
        return _ret.getBoolean();
    }

    /**
     * Extends
     */
    public static Integer sys_Extends(Database db, String className)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(className);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%Extends",_args,0);
        // %Extends returns an Integer, not a Boolean. Callers should compare the value rather than
        // cast it.
        return _ret.getInteger();
    }

    /**
     * GetParameter
     */
    public static String sys_GetParameter(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        // This overload sends no Parameter argument at all.
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%GetParameter",_args,0);
        return _ret.getString();
    }

    /**
     * GetParameter
     */
    public static String sys_GetParameter(Database db, String Parameter)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(Parameter);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%GetParameter",_args,0);
        return _ret.getString();
    }

    /**
     * IsA
     */
    public static Integer sys_IsA(Database db, String className)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(className);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%IsA",_args,0);
        // Like sys_Extends, the result comes back as an Integer.
        return _ret.getInteger();
    }

    /**
     * KillExtent
     */
    public static void sys_KillExtent(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        // This returns a status that parseStatus checks.
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%KillExtent",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * PackageName
     */
    public static String sys_PackageName(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%PackageName",_args,0);
        // This returns a string value directly without a status check.
        return _ret.getString();
    }

    /**
     * PurgeIndices
     */
    public static void sys_PurgeIndices(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        // The no-argument form sends nothing. The SList overload passes the index list as the sole
        // argument.
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%PurgeIndices",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * PurgeIndices
     */
    public static void sys_PurgeIndices(Database db, SList IndexList)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(IndexList);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%PurgeIndices",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * SortBegin
     */
    public static void sys_SortBegin(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%SortBegin",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * SortBegin
     */
    public static void sys_SortBegin(Database db, SList IndexList)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(IndexList);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%SortBegin",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * SortBegin
     */
    public static void sys_SortBegin(Database db, SList IndexList, Integer arraysize)
    throws CacheException {
        Dataholder _args[] = new Dataholder[2];
        Dataholder _ret = null;
        _args[0] = new Dataholder(IndexList);
        // arraysize follows IndexList, so the argument order here must match the server signature.
        _args[1] = new Dataholder(arraysize);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%SortBegin",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * SortEnd
     */
    public static void sys_SortEnd(Database db)
    throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%SortEnd",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * SortEnd
     */
    public static void sys_SortEnd(Database db, SList IndexList)
    throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(IndexList);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%SortEnd",_args,0);
        db.parseStatus(_ret);
        return;
    }

    /**
     * SortEnd
     */
    public static void sys_SortEnd(Database db, SList IndexList, Integer commit)
    throws CacheException {
        Dataholder _args[] = new Dataholder[2];
        Dataholder _ret = null;
        _args[0] = new Dataholder(IndexList);
        // commit is the second argument after IndexList, and the returned status is checked.
        _args[1] = new Dataholder(commit);
        _ret = db.runClassMethod(CACHE_CLASS_NAME,"%SortEnd",_args,0);
        db.parseStatus(_ret);
        return;
    }

    

//****************************************************************
// Instance Methods Stubs
//****************************************************************

    public void select(Integer id) throws CacheException {
        Dataholder _args[] = new Dataholder[1];
        Dataholder _ret = null;
        _args[0] = new Dataholder(id);
        // The id is sent as an Integer. select returns a status, not data.
        _ret = mInternal.runInstanceMethod("select",_args, 0);
        // The instance method returns a status rather than data. parseStatus on the owning
        // database is what turns a failing status into a CacheException here.
        getDatabase().parseStatus(_ret);
        return ;
    }

    public void showclasses() throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        // Unlike select and update, this passes 3 as the last argument and neither reads nor
        // parses the result.
        mInternal.runInstanceMethod("showclasses",_args, 3);
        return ;
    }

    public void update() throws CacheException {
        Dataholder _args[] = new Dataholder[0];
        Dataholder _ret = null;
        // The same pattern as select: no arguments, and the returned status is checked through
        // getDatabase().
        _ret = mInternal.runInstanceMethod("update",_args, 0);
        getDatabase().parseStatus(_ret);
        return ;
    }


    /** 
     * Loads a class by name, turning a missing class into a
     * <code>NoClassDefFoundError</code>.
     *
     * @param className fully qualified name of the class
     * @return the loaded class
     */
    static Class classForName(String className) {
    	try {
			// Single-argument Class.forName resolves the name with the class loader that loaded
			// CacheConnector and initializes the class.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is rethrown as an Error with the original as its
			// cause, so callers need no throws clause. The cast is needed because initCause
			// returns Throwable.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    	}
	}
}
