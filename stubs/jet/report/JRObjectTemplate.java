/* Stand-in for the maker's report object template (not in this tree): a report object with an object type code, the base of sections and of what sections hold. */
package jet.report;

/**
 * A report object that has an object type (getObjectType) and may be a user defined object
 * (UDO) of a given name.
 */
public class JRObjectTemplate extends JetRptObject
{
    private static final long serialVersionUID = 1L;

    private String udoName;

    /** The object type codes of the report object classes (0 for none of them). */
    static final Object[][] TYPES = {
        {JetRptArcShape.class, Integer.valueOf(18)}, {JetRptOvalShape.class, Integer.valueOf(19)},
        {JetRptRoundBoxShape.class, Integer.valueOf(20)}, {JetRptLine.class, Integer.valueOf(22)},
        {JetRptGTBox.class, Integer.valueOf(23)}, {JetRptSubReport.class, Integer.valueOf(33)},
        {JetRptCTCrossTab.class, Integer.valueOf(34)}, {jet.report.table.JetRptNewTable.class, Integer.valueOf(45)},
        {jet.report.tabular.JetRptTabularCell.class, Integer.valueOf(47)}, {JetRptChartLabel.class, Integer.valueOf(69)},
        {JetRptChartLegend.class, Integer.valueOf(70)}, {JetRptChartPlatform.class, Integer.valueOf(71)},
        {JetRptChart2DCoordinatepaper.class, Integer.valueOf(74)}, {JetRptChartCoordinatepaper.class, Integer.valueOf(72)},
        {JetRptPicture.class, Integer.valueOf(128)}, {JetRptMediaField.class, Integer.valueOf(129)},
        {JetRptBarcode.class, Integer.valueOf(264)}, {JetRptCTHdTextField.class, Integer.valueOf(263)},
        {JetRptCTHdDBField.class, Integer.valueOf(263)}, {JetRptCTAggField.class, Integer.valueOf(263)},
        {JetRptCTDBField.class, Integer.valueOf(263)}, {JetRptSystemField.class, Integer.valueOf(260)},
        {JetRptParameterField.class, Integer.valueOf(261)}, {JetRptDBField.class, Integer.valueOf(258)},
        {JetRptTextField.class, Integer.valueOf(257)}, {JetRptTextObject.class, Integer.valueOf(36)},
        {JetRptCompHeaderPanel.class, Integer.valueOf(2561)}, {JetRptCompFooterPanel.class, Integer.valueOf(2562)},
        {JetRptReportHeaderPanel.class, Integer.valueOf(513)}, {JetRptPageHeaderPanel.class, Integer.valueOf(514)},
        {JetRptGroupHeaderPanel.class, Integer.valueOf(515)}, {JetRptReportFooterPanel.class, Integer.valueOf(516)},
        {JetRptPageFooterPanel.class, Integer.valueOf(517)}, {JetRptGroupFooterPanel.class, Integer.valueOf(518)},
        {JetRptDetailPanel.class, Integer.valueOf(519)},
    };

    /**
     * The object type code of the object's class (the first class of TYPES it is); 4096 for a
     * user defined object; 0 (no kind) for an other object.
     */
    public int getObjectType()
    {
        for(int i = 0; i < TYPES.length; i++)
            if(((Class)TYPES[i][0]).isInstance(this))
                return ((Integer)TYPES[i][1]).intValue();
        return udoName != null ? 4096 : 0;
    }

    public void setUDOName(String udoName)
    {
        this.udoName = udoName;
    }
    public static final String[] POSITIONS = {"Default", "Relative", "Absolute"};

    protected jet.report.mode.JetRptMode jetRptMode;
    /** How the object is placed: 0 default, 1 relative, 2 absolute. */
    public jet.controls.JetEnumeration position = new jet.controls.JetEnumeration(this, "Position", POSITIONS, 0);

    /** How the object is drawn in a form; null for a plain object. */
    public jet.report.mode.JetRptMode getJetRptMode()
    {
        return jetRptMode;
    }
}
