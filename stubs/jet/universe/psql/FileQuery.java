/* Stand-in for the maker's SQL file query (not in this tree): a SELECT statement read from a file, with the columns it selects and the parameters it uses. */
package jet.universe.psql;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Vector;

import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

/**
 * The statement of an SQL file: the columns it selects (the names after SELECT, or their AS
 * names) and the parameters it uses (@name or :name).
 */
public class FileQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String path;
    private String statement;
    private Vector columns = new Vector();

    FileQuery(String path)
    {
        this.path = path;
    }

    public static FileQuery createFileQuery(String path, JetUUniverse universe) throws BadFileQueryException
    {
        return createFileQuery(path, universe, null);
    }

    /**
     * Reads the statement of the file.
     * @param dbName the data source it is for
     * @exception BadFileQueryException when the file cannot be read or holds no SELECT
     */
    public static FileQuery createFileQuery(String path, JetUUniverse universe, String dbName) throws BadFileQueryException
    {
        FileQuery q = new FileQuery(path);
        q.update(path);
        return q;
    }

    /**
     * Reads the statement again, from the file at path.
     */
    public void update(String path) throws BadFileQueryException
    {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(path).toPath()), Charset.defaultCharset());
        } catch(IOException e) {
            throw new BadFileQueryException("Cannot read " + path + ": " + e.getMessage());
        }
        if(!parse(text))
            throw new BadFileQueryException(path + " holds no SELECT statement.");
        this.path = path;
    }

    /**
     * Takes the statement if it is a SELECT; whether it was.
     */
    public boolean parseStatement(JetUUniverse universe, String text, JetUJDBCConnection connection)
    {
        return parse(text);
    }

    boolean parse(String text)
    {
        String s = text.trim();
        while(s.endsWith(";"))
            s = s.substring(0, s.length() - 1).trim();
        String low = s.toLowerCase();
        int from = low.indexOf(" from ");
        if(!low.startsWith("select ") || from < 0)
            return false;
        Vector cols = new Vector();
        String list = s.substring(7, from);
        if(list.trim().toLowerCase().startsWith("distinct "))
            list = list.trim().substring(9);
        int depth = 0, start = 0;
        for(int i = 0; i <= list.length(); i++)
        {
            char c = i < list.length() ? list.charAt(i) : ',';
            if(c == '(')
                depth++;
            else if(c == ')')
                depth--;
            else if(c == ',' && depth == 0)
            {
                cols.addElement(columnName(list.substring(start, i).trim()));
                start = i + 1;
            }
        }
        statement = s;
        columns = cols;
        return true;
    }

    /** The name a select item gives its column: its AS name, else the name after the last dot. */
    static String columnName(String item)
    {
        String low = item.toLowerCase();
        int as = low.lastIndexOf(" as ");
        String n = as >= 0 ? item.substring(as + 4).trim() : item.substring(item.lastIndexOf('.') + 1).trim();
        if(n.startsWith("\"") && n.endsWith("\"") && n.length() > 1)
            n = n.substring(1, n.length() - 1);
        return n;
    }

    public String getStatement()
    {
        return statement;
    }

    public Vector getColumns()
    {
        return columns;
    }

    /**
     * The names of the parameters the statement uses (@name or :name), each once.
     */
    public String[] getParamNames()
    {
        Vector names = new Vector();
        for(int i = 0; statement != null && i < statement.length(); i++)
        {
            char c = statement.charAt(i);
            if((c == '@' || c == ':') && i + 1 < statement.length() && Character.isLetter(statement.charAt(i + 1)))
            {
                int e = i + 1;
                while(e < statement.length() && (Character.isLetterOrDigit(statement.charAt(e)) || statement.charAt(e) == '_'))
                    e++;
                String n = statement.substring(i + 1, e);
                if(!names.contains(n))
                    names.addElement(n);
                i = e - 1;
            }
        }
        return (String[])names.toArray(new String[names.size()]);
    }
}
