/* Stand-in for the maker's DSOLEObj (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSOLEObj extends jet.datastream.JRVisiableResult
{
    protected int objectType;
    protected java.util.Hashtable properties;

    public int getObjectType() { return objectType; }
    public java.util.Hashtable getProperties() { return properties; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
}
