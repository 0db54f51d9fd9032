/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetEnumeration;

public class JetRptSystemField extends JetRptField
{

    public JetEnumeration fieldType = new JetEnumeration(this, "FieldType");

    public static DbColDesc getColDescForType(int value)
    {
        return null; // TODO
    }
}
