/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetBoolean;

public class JetRptDataContainer extends JetRptGeometryObject implements jet.controls.JetContainable
{

    public Object dataSet;
    public JetBoolean dataInherit = new JetBoolean(this, "DataInherit");


}
