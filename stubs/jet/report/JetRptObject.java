/* Stand-in for the maker's report object type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

import jet.controls.JetVector;

import jet.controls.JetString;

import jet.controls.JetNumber;

import jet.controls.JetBoolean;

import java.util.Vector;

import jet.controls.JetObject;

public class JetRptObject extends JetObject
{

    public JetNumber width = new JetNumber(this, "Width");
    public JetVector sortOrder = new JetVector(this, "SortOrder");
    public JetBoolean invisible = new JetBoolean(this, "Invisible");
    public Object dataSource;
    public JetNumber height = new JetNumber(this, "Height");
    public JetString branchName = new JetString(this, "BranchName");
    public JetNumber index = new JetNumber(this, "Index");

    public void afterInit()
    {
        // TODO
    }

    public Vector getBodyObjects()
    {
        return null; // TODO
    }
}
