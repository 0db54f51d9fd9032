package jet.server.jrc.security;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.log.ServiceLogger;

/*
 * Base class for defining security realms. Realms maintain
 * a collection of users and their roles
 */
public class Realm {
	/**
	 * Realm authentication scheme.
	 */
	public static final int SCHEME_BASIC  = 0;

	/**
	 * Realm authentication scheme.
	 */
	public static final int SCHEME_DIGEST = 1;

	/**
	 * One registry shared by every Realm. The static synchronized methods lock on the class while
	 * reading or changing it.
	 */
	protected static Vector realms = new Vector();
	protected String name;
	protected File realmDir;
	protected int scheme = SCHEME_BASIC;
	/**
	 * Construct Realm
	 */
	public Realm() {

		// The default realm name is the empty string.
		this("");
	}

	/**
	 * Construct Realm and set realm name
	 *
	 * @param name    the name of the realm
	 */
	public Realm(String name) {
		this.name = name;
	}

	/**
	 * Return the names of all realm instances.
	 *
	 * @return                Vector of realm names
	 */
	synchronized public static Vector list() {
		Vector v = new Vector();
		for( int i=0; i < realms.size(); i++ ) {
			Realm r = (Realm)realms.elementAt(i);

			v.addElement(r.getName());
		}

		return v;
	}

	/**
	 * Set authentication scheme.
	 *
	 * @param scheme                Must be SCHEME_BASIC or SCHEME_DIGEST
	 */
	synchronized public void setScheme(int scheme) {

		this.scheme = scheme;
		// Any value other than the two schemes falls back to SCHEME_BASIC.
		if( this.scheme != SCHEME_BASIC &&
			this.scheme != SCHEME_DIGEST)
		this.scheme = SCHEME_BASIC;
	}

	/**
	 * Get authentication scheme
	 *
	 * @return                scheme
	 */
	public int getScheme() {
		return this.scheme;
	}

	/**
	 * Clears all the realms.
	 */
	static public void clearAll() {
		realms.removeAllElements();
	}

	/**
	 * Return the realm with the specified name.
	 *
	 * @param name            unique name of the realm
	 * @exception             Throws <I>NoSuchRealmException</I>
	 *                        if no realm exists by the specified name.
	 * @return                Realm object
	 */
	synchronized public static Realm get(String name) 
		throws NoSuchRealmException, BadRealmException {

		for( int i=0; i < realms.size(); i++ ) {
			Realm r = (Realm)realms.elementAt(i);

			// Names are compared ignoring case, so "Admin" and "admin" find the same realm.
			if( r.getName().equalsIgnoreCase(name) ) {
				return r;
			}
		}

		// No realm by that name exists, so this throws rather than returning null.
		throw new NoSuchRealmException(620003, new Object[] { name } , null);
	}

	/**
	 * Add a new realm     
	 *
	 * @param r                        realm instance
	 */
	synchronized public static void add(Realm r) {

		// Check for duplicate

		try {
			get(r.getName());
		} catch( NoSuchRealmException ne ) {
			//Add it.
			realms.addElement( r );
		} catch( BadRealmException BRE)
		{
                        ServiceLogger.logError(BRE) ;
		}
	}

	/**
	 * Remove a Realm
	 *
	 * @param name                unique name of the realm
	 */
	synchronized public static void remove(String name) {

		try {
			// A missing name is logged, not thrown, so removing an unknown realm does nothing
			// else.
			Realm r = get(name);
			realms.removeElement(r);

		} catch( NoSuchRealmException ne ) {
                         ServiceLogger.logError(ne, 3) ;
		} catch ( BadRealmException BRE){
			 ServiceLogger.logError(BRE, 3) ;
		}
	}

	/**
	 * Get the Realm names
	 *
	 * @return                iterator of realm names (String objects)
	 */
	synchronized public static Iterator getRealmNames() {

		Vector realmNames = new Vector();
		for( int i=0; i < realms.size(); i++ ) {
			Realm r = (Realm)realms.elementAt(i);

			realmNames.addElement( r.getName() );
		}

		return realmNames.iterator();
	}

	/**
	 * Get the name of the realm
	 *
	 * @return                realm name
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Set the name of the realm
	 *
	 * @param name            realm name
	 */
	synchronized protected final void setName(String name) {
		this.name = name;
	}

	/**
	 * Setup the realm
	 *
	 * @param p                Properties
	 */
	synchronized protected void init(Properties p) 
		throws BadRealmException, NoSuchRealmException {
		// Do nothing
	}

	/**
	 * Set realm dir
	 */
	synchronized protected void setRealmDir(File realmDir) {
		this.realmDir = realmDir;
	}

	/**
	 * Get the realm dir
	 */
	synchronized public File getRealmDir() {
		return this.realmDir;
	}

	public String toString()
	{
		return "Realm:"+hashCode()+" "+name;
	}
}
