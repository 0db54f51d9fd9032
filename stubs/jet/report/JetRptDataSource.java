/* Stand-in for the maker's report data source (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

import jet.universe.JetUResourceEntity;

import jet.universe.JetUUniverse;

import jet.controls.JetString;

import java.util.Vector;

public class JetRptDataSource extends JetRptObject implements jet.controls.JetContainable
{

    public JetString uQueryName = new JetString(this, "UQueryName");
    public JetString sourceName = new JetString(this, "SourceName");
    protected JetUUniverse universe;
    protected byte[] formulae;
    protected JetRptHDSDataSource hDSDS;
    public String sNSourceName;
    public String sNQueryName;

    public void setUniverse(JetUUniverse jetUUniverse)
    {
        this.universe = jetUUniverse;
    }

    public void addMappngFldsToDS()
    {
        // TODO
    }

    public JetUUniverse getUniverse()
    {
        return universe;
    }

    public void setFormulae(byte[] bytes)
    {
        this.formulae = bytes;
    }

    public void setHDSDS(JetRptHDSDataSource jetRptHDSDataSource)
    {
        this.hDSDS = jetRptHDSDataSource;
    }

    public JetRptHDSDataSource getHDSDS()
    {
        return hDSDS;
    }

    public Vector getSummariesInCurQuery()
    {
        return null; // TODO
    }

    public Vector getAllColumnsInCurQry()
    {
        return null; // TODO
    }

    public Vector getAllFomulasInCurQuery()
    {
        return null; // TODO
    }

    public Vector getMappingFlds()
    {
        return null; // TODO
    }

    public JetUResourceEntity getResourceByName(Object o)
    {
        return null; // TODO
    }
}
