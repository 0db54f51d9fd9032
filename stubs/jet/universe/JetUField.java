/* Stand-in for the maker's catalog field (not in this tree): TODO. */
package jet.universe;

public class JetUField extends JetUResourceEntity
{

    protected String mappingName;

    public String getFldName()
    {
        return null; // TODO
    }

    public void setMappingName(String s)
    {
        this.mappingName = s;
    }
}
