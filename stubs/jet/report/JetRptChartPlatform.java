/* Stand-in for the maker's chart of a report (not in this tree): a chart placed in a section, 480 x 320 pixels until sized otherwise, with its types, groups, values, legend, paper and labels as children. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetEnumeration;
import jet.controls.JetReference;
import jet.controls.JetString;
import jet.controls.JetVector;

/**
 * A chart: its size, the data source it draws, its chart type (a code of chart.data.ChartTypeInfo)
 * and a second type for a combined chart, the category groups, the series group and the value fields.
 */
public class JetRptChartPlatform extends JetRptGeometryObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    public JetReference dataSource = new JetReference(this, "DataSource");
    public JetBoolean isCombo = new JetBoolean(this, "IsCombo");
    public JetEnumeration primaryType = new JetEnumeration(this, "PrimaryType", null, 0);
    public JetEnumeration secondType = new JetEnumeration(this, "SecondType", null, 0);
    public JetVector catGroup = new JetVector(this, "CatGroup");
    public JetVector group1 = new JetVector(this, "Group1");
    public JetString group2 = new JetString(this, "Group2");
    public JetVector value = new JetVector(this, "Value");

    /** A new chart is 480 x 320 pixels, the size the designer lays its labels out for, until set otherwise. */
    public JetRptChartPlatform()
    {
        width.set(480);
        height.set(320);
        iNWidth = width.getUnit();
        iNHeight = height.getUnit();
    }
}
