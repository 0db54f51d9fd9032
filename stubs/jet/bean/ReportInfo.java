/* Stand-in for the maker's report sheet description (not in this tree): name, display name, description, open state and bursting settings of one sheet. */
package jet.bean;

import java.io.Serializable;

import jet.reportLogic.objectInfo.bursting.BurstingSchema;

public class ReportInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** getRptStatus(): the sheet has not been run (opened) in the engine. */
    public static final int NOT_OPENED = 0;
    /** getRptStatus(): the sheet has been run (opened) in the engine. */
    public static final int OPENED = 1;

    private String rptName;
    private String rptDisplayName;
    private String rptDesc;
    private int rptStatus;
    private boolean precisionSensitive;
    private String[] formatStyleGroups;
    private BurstingSchema burstingSchema;

    public ReportInfo(String rptName, String rptDisplayName, String rptDesc, int rptStatus,
                      boolean precisionSensitive, String[] formatStyleGroups, BurstingSchema burstingSchema)
    {
        this.rptName = rptName;
        this.rptDisplayName = rptDisplayName;
        this.rptDesc = rptDesc;
        this.rptStatus = rptStatus;
        this.precisionSensitive = precisionSensitive;
        this.formatStyleGroups = formatStyleGroups;
        this.burstingSchema = burstingSchema;
    }

    public String getRptName()
    {
        return rptName;
    }

    public String getRptDisplayName()
    {
        return rptDisplayName;
    }

    public String getRptDesc()
    {
        return rptDesc;
    }

    public int getRptStatus()
    {
        return rptStatus;
    }

    public boolean isPrecisionSensitive()
    {
        return precisionSensitive;
    }

    public String[] getFormatStyleGroups()
    {
        return formatStyleGroups;
    }

    /**
     * null for a sheet that does not burst.
     */
    public BurstingSchema getBurstingSchema()
    {
        return burstingSchema;
    }

    public String toString()
    {
        return rptName;
    }
}
