/* Stand-in for the maker's uncached report loader (not in this tree): reads and writes report files afresh each time, through ReportLoader. */
package jet.jetc;

import jet.controls.JetObject;

public class LoaderNoCache
{
    private ReportLoader loader;

    public LoaderNoCache(String fileName)
    {
        loader = new ReportLoader(fileName);
    }

    /**
     * The report object of the file. A file that holds an object of another kind gives a
     * UserException; one that cannot be read gives a ReadFailureException.
     */
    public JetObject load() throws ReadFailureException, jet.exception.UserException
    {
        Object obj = loader.loadObject();
        if(!(obj instanceof JetObject))
            throw new jet.exception.UserException("The file holds no report object.");
        return (JetObject)obj;
    }

    /** Writes the report object under its name into the file. */
    public static void save(JetObject report, String name, String fileName) throws WriteFailureException
    {
        ReportLoader.save(report, name, fileName);
    }
}
