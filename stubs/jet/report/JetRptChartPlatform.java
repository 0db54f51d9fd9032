/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetVector;

import jet.controls.JetString;

import jet.controls.JetEnumeration;

import jet.controls.JetBoolean;

public class JetRptChartPlatform extends JetRptGeometryObject implements jet.controls.JetContainable
{

    public JetBoolean isCombo = new JetBoolean(this, "IsCombo");
    public JetEnumeration primaryType = new JetEnumeration(this, "PrimaryType");
    public JetEnumeration secondType = new JetEnumeration(this, "SecondType");
    public JetVector catGroup = new JetVector(this, "CatGroup");
    public JetVector group1 = new JetVector(this, "Group1");
    public JetString group2 = new JetString(this, "Group2");
    public JetString value = new JetString(this, "Value");


}
