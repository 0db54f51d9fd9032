/* Stand-in for the maker's column of a report sheet table (not in this tree): holds its settings as properties. */
package jet.report.table;

import jet.report.JetRptObject;

/** A column: its width; a container (the designer registers its children) that holds none here. */
public class JetRptTableColumn extends JetRptObject implements jet.controls.JetContainable
{
    private static final long serialVersionUID = 1L;
}
