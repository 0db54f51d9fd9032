/* Stand-in for the maker's data set logic (not in this tree): TODO. */
package jet.reportLogic.objectLogic;

import jet.universe.businesslogic.BLNode;

import jet.reportset.JetRptDataSet;

import jet.reportset.DataSet;

import java.util.Vector;

public class DataSetLogic
{

    public Hashtable getFieldStyleProps(DataSet dataSet, String s, boolean value, Vector vector, boolean value4)
    {
        return null; // TODO
    }

    public Hashtable getFieldStyleProps(DataSet dataSet, String s, boolean value, Object o, boolean value4)
    {
        return null; // TODO
    }

    public BLNode getRefDataElement(DataSet dataSet, String s)
    {
        return null; // TODO
    }

    public Vector getFormulaNames(JetRptDataSet jetRptDataSet, int value)
    {
        return null; // TODO
    }

    public Vector getResourceNames(JetRptDataSet jetRptDataSet, int value)
    {
        return null; // TODO
    }
}
