/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.server.api.db.Field;

import jet.controls.JetString;

public class JetRptCTAggInfo extends JetRptObject
{

    public JetString aggFunc = new JetString(this, "AggFunc");
    public JetString field = new JetString(this, "Field");


}
