/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetString;

import jet.controls.JetNumber;

import jet.controls.JetBoolean;

public class JetRptField extends JetRptTextObject
{

    public JetString format = new JetString(this, "Format");
    public JetString columnName = new JetString(this, "ColumnName");
    public JetBoolean isXheader = new JetBoolean(this, "IsXheader");
    public JetNumber depth = new JetNumber(this, "Depth");


}
