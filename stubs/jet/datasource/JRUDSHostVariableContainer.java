/* Stand-in for the maker's host variable container of user data sources (not in this tree): the catalog parameters a user data source may use. */
package jet.datasource;

import java.util.Vector;

public interface JRUDSHostVariableContainer
{
    public JRParameter getHostVariable(String name);

    public Vector getHostVariables();

    public String createNewHostVariables(String base, String inputValue);

    public void editParameter(String varName);
}
