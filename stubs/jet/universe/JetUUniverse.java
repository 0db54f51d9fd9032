/* Stand-in for the maker's catalog (not in this tree): a tree of data sources and their resources, kept in a serialized catalog file with one formula (.fml) file per data source. */
package jet.universe;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.formula.JavaFormula;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.GenerateFormulasCodeException;
import jet.universe.exception.LoadJavaFormulaException;
import jet.universe.exception.UniverseFileException;

/**
 * A catalog: its children are the data sources (JetUDatabase), each the root of its connections,
 * tables, queries, formulas, parameters ... Resources are found by name, ignoring case: the value
 * of their "Name" string property, or their instance name when they have none.
 * <p>
 * The catalog file is the Java serialization of the tree. Save also writes, for every data source,
 * a formula file "&lt;catalog&gt;_&lt;data source&gt;.fml" beside it: a properties file holding a
 * digest of that data source's formulas and the class that runs them.
 */
public class JetUUniverse extends JetObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    /** Name of the data source a new catalog starts with. */
    public static final String DEFAULT_DATABASE = "Data Source 1";

    /** Catalog file extensions, longest first. */
    static final String[] EXTENSIONS = {".cat.xml", ".cat"};

    public JetString name = new JetString(this, "Name");

    private String fullFileName;
    private boolean modified;

    /** The universe the lower-level catalog calls work on; set by every catalog API call. */
    private static JetUUniverse current;
    /** LoadUniverse cache: absolute path to {Long lastModified, JetUUniverse}. */
    private static Hashtable loaded = new Hashtable();

    public JetUUniverse()
    {
    }

    public JetUUniverse(String name)
    {
        setName(name);
    }

    /**
     * Sets the catalog name, which is also its instance name (the root of its handles).
     */
    public void setName(String name)
    {
        this.name.set(name);
        setInstName(name);
    }

    // ---------------------------------------------------------------- current universe

    public static synchronized void setUniverse(JetUUniverse universe)
    {
        current = universe;
    }

    public static synchronized JetUUniverse GetCurrentUniverse()
    {
        return current;
    }

    /**
     * Drops the current universe and its LoadUniverse cache entry.
     */
    public static synchronized void closeCurrentUniverse()
    {
        if(current != null && current.fullFileName != null)
            loaded.remove(current.fullFileName);
        current = null;
    }

    // ---------------------------------------------------------------- creating, loading, saving

    /**
     * A new catalog for the file at path, named after the file, with one data source,
     * DEFAULT_DATABASE.
     */
    public static JetUUniverse BuildDefaultUniverse(String path)
    {
        File file = new File(path);
        JetUUniverse universe = new JetUUniverse(baseName(file.getName()));
        universe.setFullFileName(file);
        universe.addDatabase(DEFAULT_DATABASE);
        universe.modified = true;
        return universe;
    }

    /**
     * Loads the catalog at path; a catalog already loaded from that file is returned again while
     * the file is unchanged.
     */
    public static JetUUniverse LoadUniverse(String path) throws ReadFailureException, UniverseFileException
    {
        File file = new File(path).getAbsoluteFile();
        String key = file.getPath();
        synchronized(JetUUniverse.class)
        {
            Object[] entry = (Object[])loaded.get(key);
            if(entry != null && ((Long)entry[0]).longValue() == file.lastModified())
                return (JetUUniverse)entry[1];
        }
        JetUUniverse universe = read(file);
        synchronized(JetUUniverse.class)
        {
            loaded.put(key, new Object[] {Long.valueOf(file.lastModified()), universe});
        }
        return universe;
    }

    /**
     * Reads the catalog file directory/fileName afresh, unless it is the file of the current
     * universe, which is then returned.
     */
    public static JetUUniverse LoadNoCache(String directory, String fileName) throws ReadFailureException, UniverseFileException
    {
        File file = new File(directory, fileName).getAbsoluteFile();
        JetUUniverse cur = GetCurrentUniverse();
        if(cur != null && file.getPath().equals(cur.fullFileName))
            return cur;
        return read(file);
    }

    static JetUUniverse read(File file) throws ReadFailureException, UniverseFileException
    {
        if(!file.isFile() || !file.canRead())
            throw new ReadFailureException("Cannot read catalog file "+file.getPath());
        Object o;
        try {
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                o = in.readObject();
            } finally {
                in.close();
            }
        } catch(StreamCorruptedException e) {
            throw new UniverseFileException("Not a catalog file: "+file.getPath());
        } catch(InvalidClassException e) {
            throw new UniverseFileException("Not a catalog file: "+file.getPath());
        } catch(ClassNotFoundException e) {
            throw new UniverseFileException("Not a catalog file: "+file.getPath());
        } catch(IOException e) {
            throw new ReadFailureException("Cannot read catalog file "+file.getPath()+": "+e);
        }
        if(!(o instanceof JetUUniverse))
            throw new UniverseFileException("Not a catalog file: "+file.getPath());
        JetUUniverse universe = (JetUUniverse)o;
        universe.fullFileName = file.getPath();
        universe.modified = false;
        return universe;
    }

    /**
     * A deep copy of the whole catalog, with the same file name; it is neither current nor cached.
     */
    public JetUUniverse copy()
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            JetUUniverse u = (JetUUniverse)in.readObject();
            u.modified = modified;
            return u;
        } catch(Exception e) {
            throw new IllegalStateException("Cannot copy catalog "+getInstName()+": "+e);
        }
    }

    /**
     * Writes the catalog to its file, then the formula file of every data source.
     */
    public boolean Save() throws WriteFailureException, FMLFileException
    {
        SaveNoParseFml();
        Vector dbs = getAllDatabases();
        for(int i = 0; i < dbs.size(); i++)
        {
            String db = nameOf((JetObject)dbs.elementAt(i));
            writeFML(getFMLFile(db), db);
        }
        return true;
    }

    /**
     * Writes the catalog to its file only; the formula files are left as they are.
     */
    public boolean SaveNoParseFml() throws WriteFailureException
    {
        if(fullFileName == null)
            throw new WriteFailureException("The catalog "+getInstName()+" has no file name.");
        File file = new File(fullFileName);
        try {
            if(file.getParentFile() != null)
                file.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            try {
                out.writeObject(this);
            } finally {
                out.close();
            }
        } catch(IOException e) {
            throw new WriteFailureException("Cannot write catalog file "+file.getPath()+": "+e);
        }
        modified = false;
        return true;
    }

    /**
     * Saves to directory/fileName, which becomes the catalog's file.
     */
    public boolean Save(String directory, String fileName) throws WriteFailureException, FMLFileException
    {
        setFullFileName(new File(directory, fileName));
        return Save();
    }

    public void setFullFileName(File file)
    {
        fullFileName = file == null ? null : file.getAbsolutePath();
    }

    public String getFullFileName()
    {
        return fullFileName;
    }

    /**
     * The directory of the catalog file, ending with the separator; null before a file is set.
     */
    public String getFilePath()
    {
        if(fullFileName == null)
            return null;
        String parent = new File(fullFileName).getParent();
        if(parent == null)
            return "";
        return parent.endsWith(File.separator) ? parent : parent+File.separator;
    }

    public boolean IsModified()
    {
        return modified;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    /**
     * Releases the whole tree; the universe stops being the current one.
     */
    public void clearMem()
    {
        Vector v = new Vector(getChildren());
        for(int i = 0; i < v.size(); i++)
            release((JetObject)v.elementAt(i));
        getChildren().removeAllElements();
        synchronized(JetUUniverse.class)
        {
            if(current == this)
                current = null;
        }
    }

    static void release(JetObject o)
    {
        Vector v = new Vector(o.getChildren());
        for(int i = 0; i < v.size(); i++)
            release((JetObject)v.elementAt(i));
        o.delete();
    }

    // ---------------------------------------------------------------- formula files

    /**
     * The formula file of the default data source.
     */
    public File getFMLFile()
    {
        JetUDatabase db = getDatabase();
        return getFMLFile(db == null ? "" : nameOf(db));
    }

    /**
     * "&lt;catalog&gt;_&lt;data source&gt;.fml" in the catalog's directory.
     */
    public File getFMLFile(String dbName)
    {
        String dir = getFilePath();
        String base = fullFileName == null ? name.get() : baseName(new File(fullFileName).getName());
        return new File(dir == null ? "." : dir, base+'_'+dbName+".fml");
    }

    /**
     * True when the file is the formula file of that data source and matches its formulas as they
     * are now.
     */
    public boolean isFMLFileMatch(File fmlFile, String dbName)
    {
        Properties p;
        try {
            p = readFML(fmlFile);
        } catch(IOException e) {
            return false;
        }
        return dbName != null && dbName.equalsIgnoreCase(p.getProperty("database"))
               && formulaDigest(dbName).equals(p.getProperty("digest"));
    }

    /**
     * True when the catalog file is newer than an existing formula file of one of its data
     * sources, i.e. the catalog was changed after the formula files were written.
     */
    public boolean isNeedUpdateFmlFile()
    {
        if(fullFileName == null)
            return false;
        long catTime = new File(fullFileName).lastModified();
        Vector dbs = getAllDatabases();
        for(int i = 0; i < dbs.size(); i++)
        {
            File fml = getFMLFile(nameOf((JetObject)dbs.elementAt(i)));
            if(fml.exists() && fml.lastModified() < catTime)
                return true;
        }
        return false;
    }

    /**
     * Instantiates the formula class named in the data source's formula file. The file must
     * match the current formulas.
     */
    public JavaFormula loadJavaFormula(String dbName)
        throws ReadFailureException, IOException, GenerateFormulasCodeException, ClassNotFoundException,
               InstantiationException, IllegalAccessException, LoadJavaFormulaException
    {
        File fml = getFMLFile(dbName);
        if(!fml.exists())
            throw new java.io.FileNotFoundException(fml.getPath());
        Properties p = readFML(fml);
        if(!isFMLFileMatch(fml, dbName))
            throw new LoadJavaFormulaException("The formula file "+fml.getPath()+" does not match the formulas of "+dbName+'.');
        String className = p.getProperty("class");
        if(className == null || className.length() == 0)
            throw new GenerateFormulasCodeException("No formula class in "+fml.getPath());
        Object o;
        try {
            o = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch(NoSuchMethodException e) {
            throw new InstantiationException(className+" has no public constructor without arguments");
        } catch(java.lang.reflect.InvocationTargetException e) {
            throw new InstantiationException(className+": "+e.getTargetException());
        }
        if(!(o instanceof JavaFormula))
            throw new LoadJavaFormulaException(className+" is not a formula class.");
        return (JavaFormula)o;
    }

    void writeFML(File file, String dbName) throws FMLFileException
    {
        Properties p = new Properties();
        p.setProperty("catalog", String.valueOf(getInstName()));
        p.setProperty("database", dbName);
        p.setProperty("digest", formulaDigest(dbName));
        p.setProperty("class", JavaFormula.class.getName());
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                p.store(out, "formulas of "+dbName);
            } finally {
                out.close();
            }
        } catch(IOException e) {
            throw new FMLFileException("Cannot write formula file "+file.getPath()+": "+e);
        }
    }

    static Properties readFML(File file) throws IOException
    {
        Properties p = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    /**
     * SHA-1 over the formulas of the data source (name order), each with its properties in name
     * order.
     */
    String formulaDigest(String dbName)
    {
        Vector formulas = getFormulasInDatabase(dbName);
        String[] entries = new String[formulas.size()];
        for(int i = 0; i < entries.length; i++)
        {
            JetObject f = (JetObject)formulas.elementAt(i);
            Hashtable props = f.getProperties();
            String[] keys = (String[])props.keySet().toArray(new String[0]);
            Arrays.sort(keys);
            StringBuffer sb = new StringBuffer(String.valueOf(nameOf(f)));
            for(int k = 0; k < keys.length; k++)
                sb.append('\u0000').append(keys[k]).append('=').append(props.get(keys[k]));
            entries[i] = sb.toString();
        }
        Arrays.sort(entries);
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            for(int i = 0; i < entries.length; i++)
            {
                md.update(entries[i].getBytes("UTF-8"));
                md.update((byte)'\n');
            }
            byte[] d = md.digest();
            StringBuffer hex = new StringBuffer();
            for(int i = 0; i < d.length; i++)
                hex.append(Character.forDigit((d[i] >> 4) & 15, 16)).append(Character.forDigit(d[i] & 15, 16));
            return hex.toString();
        } catch(NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.toString());
        } catch(java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    // ---------------------------------------------------------------- data sources

    /**
     * Adds a data source of that name; an existing one of the same name is returned instead.
     */
    public JetUDatabase addDatabase(String dbName)
    {
        JetUDatabase db = findDatabase(dbName);
        if(db != null)
            return db;
        db = new JetUDatabase();
        db.setInstName(dbName);
        JetProperty p = db.nameToProperty("Name");
        if(p instanceof JetString)
            ((JetString)p).set(dbName);
        add(db);
        modified = true;
        return db;
    }

    /**
     * The default data source: the first one.
     */
    public JetUDatabase getDatabase()
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetUDatabase)
                return (JetUDatabase)v.elementAt(i);
        return null;
    }

    /**
     * The data source of that name; a null or empty name gives the default one.
     */
    public JetUDatabase getDatabase(String dbName)
    {
        if(dbName == null || dbName.length() == 0)
            return getDatabase();
        return findDatabase(dbName);
    }

    JetUDatabase findDatabase(String dbName)
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetUDatabase && named((JetObject)v.elementAt(i), dbName))
                return (JetUDatabase)v.elementAt(i);
        return null;
    }

    public Vector getAllDatabases()
    {
        Vector all = new Vector();
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetUDatabase)
                all.addElement(v.elementAt(i));
        return all;
    }

    public boolean hasHierDataSource()
    {
        return collect(this, JetUHierDataSource.class, new Vector()).size() > 0;
    }

    // ---------------------------------------------------------------- resources

    public JetUQueriable getQueriableByResourceName(String resName)
    {
        return (JetUQueriable)findInAll(JetUQueriable.class, resName);
    }

    public JetUQueriable getQueriableByResourceName(String dbName, String resName)
    {
        return (JetUQueriable)findIn(getDatabase(dbName), JetUQueriable.class, resName);
    }

    public JetUQuery GetQueryByResourceName(String resName)
    {
        return (JetUQuery)findInAll(JetUQuery.class, resName);
    }

    public JetUQuery GetQueryByResourceName(String dbName, String resName)
    {
        return (JetUQuery)findIn(getDatabase(dbName), JetUQuery.class, resName);
    }

    public JetUConnection getConnectionByResourceName(String resName)
    {
        return (JetUConnection)findInAll(JetUConnection.class, resName);
    }

    public JetUConnection getConnectionByResourceName(String dbName, String resName)
    {
        return (JetUConnection)findIn(getDatabase(dbName), JetUConnection.class, resName);
    }

    public JetUResourceEntity getResourceByName(String resName)
    {
        return (JetUResourceEntity)findInAll(JetUResourceEntity.class, resName);
    }

    public JetUResourceEntity getResourceByName(String dbName, String resName)
    {
        return (JetUResourceEntity)findIn(getDatabase(dbName), JetUResourceEntity.class, resName);
    }

    /**
     * The resource resName inside the node named container (a table, query ...) of the data
     * source; when the container has none of that name, the data source's own resource (formula,
     * summary, parameter ...) of that name.
     */
    public JetUResourceEntity getResourceByName(String dbName, String container, String resName)
    {
        JetObject c = findIn(getDatabase(dbName), JetObject.class, container);
        JetUResourceEntity e = (JetUResourceEntity)findIn(c, JetUResourceEntity.class, resName);
        return e != null ? e : getResourceByName(dbName, resName);
    }

    /**
     * The column description of field in table of the data source; null when there is no such
     * field.
     */
    public DbColDesc getSQLType(String dbName, String table, String field)
    {
        JetUResourceEntity e = getResourceByName(dbName, table, field);
        return e == null ? null : e.getColDesc();
    }

    public Vector getQueriables()
    {
        return collectInAll(JetUQueriable.class);
    }

    public Vector getQueriables(String dbName)
    {
        return collectIn(getDatabase(dbName), JetUQueriable.class);
    }

    public Vector getParameters()
    {
        return collectInAll(JetUParameter.class);
    }

    public Vector getParameters(String dbName)
    {
        return collectIn(getDatabase(dbName), JetUParameter.class);
    }

    public Vector getFormulasInDatabase(String dbName)
    {
        return collectIn(getDatabase(dbName), JetUFormula.class);
    }

    // ---------------------------------------------------------------- tree helpers

    /**
     * The name a resource is found by: its "Name" string property when set, else its instance name.
     */
    static String nameOf(JetObject o)
    {
        JetProperty p = o.nameToProperty("Name");
        if(p instanceof JetString && ((JetString)p).get() != null)
            return ((JetString)p).get();
        return o.getInstName();
    }

    static boolean named(JetObject o, String name)
    {
        String n = nameOf(o);
        return n != null && n.equalsIgnoreCase(name);
    }

    JetObject findInAll(Class type, String resName)
    {
        Vector dbs = getAllDatabases();
        for(int i = 0; i < dbs.size(); i++)
        {
            JetObject o = findIn((JetObject)dbs.elementAt(i), type, resName);
            if(o != null)
                return o;
        }
        return null;
    }

    /**
     * Depth-first search below root (root excluded) for an object of that type and name.
     */
    static JetObject findIn(JetObject root, Class type, String resName)
    {
        if(root == null || resName == null)
            return null;
        Vector v = root.getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject o = (JetObject)v.elementAt(i);
            if(type.isInstance(o) && named(o, resName))
                return o;
            o = findIn(o, type, resName);
            if(o != null)
                return o;
        }
        return null;
    }

    Vector collectInAll(Class type)
    {
        Vector all = new Vector();
        Vector dbs = getAllDatabases();
        for(int i = 0; i < dbs.size(); i++)
            collect((JetObject)dbs.elementAt(i), type, all);
        return all;
    }

    static Vector collectIn(JetObject root, Class type)
    {
        Vector all = new Vector();
        if(root != null)
            collect(root, type, all);
        return all;
    }

    static Vector collect(JetObject root, Class type, Vector into)
    {
        Vector v = root.getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject o = (JetObject)v.elementAt(i);
            if(type.isInstance(o))
                into.addElement(o);
            collect(o, type, into);
        }
        return into;
    }

    /**
     * The file name without a catalog extension: "sales.cat" gives "sales".
     */
    static String baseName(String fileName)
    {
        for(int i = 0; i < EXTENSIONS.length; i++)
            if(fileName.toLowerCase().endsWith(EXTENSIONS[i]))
                return fileName.substring(0, fileName.length()-EXTENSIONS[i].length());
        return fileName;
    }
}
