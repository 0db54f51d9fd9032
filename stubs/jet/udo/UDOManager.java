/* Stand-in for the maker's user defined object registry (not in this tree): reads which template class makes each user defined object from a registry file. */
package jet.udo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The user defined objects: a registry file (udo.ini) names each one's template class, as
 * "name=class" lines.
 */
public class UDOManager
{
    private static Hashtable udos = new Hashtable();

    /** One user defined object: its name and template class. */
    public static class UDO
    {
        private String name;
        private String template;

        UDO(String name, String template)
        {
            this.name = name;
            this.template = template;
        }

        public String getName()
        {
            return name;
        }

        public String getTemplate()
        {
            return template;
        }
    }

    /**
     * Reads the registry file; a missing file registers nothing.
     */
    public static synchronized void RegisterUDO(String path)
    {
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(path);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch(IOException e) {
            return;
        }
        for(Enumeration e = p.propertyNames(); e.hasMoreElements();)
        {
            String name = (String)e.nextElement();
            udos.put(name, new UDO(name, p.getProperty(name).trim()));
        }
    }

    /**
     * @exception IllegalArgumentException for a name that is not registered
     */
    public static synchronized UDO getUDO(String name)
    {
        UDO u = (UDO)udos.get(name);
        if(u == null)
            throw new IllegalArgumentException("No user defined object " + name + " is registered.");
        return u;
    }
}
