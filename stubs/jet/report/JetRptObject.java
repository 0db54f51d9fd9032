/* Stand-in for the maker's report object type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

import jet.controls.JetObject;

public class JetRptObject extends JetObject
{
}
