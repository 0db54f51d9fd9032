/* Stand-in for the maker's SectionObjectInfo (not in this tree): keeps what it is given and answers from it. */
package jet.reportLogic.objectInfo;

public class SectionObjectInfo
{
    protected boolean clearCurStyle;
    protected int height;
    protected boolean horizontal;
    protected String style;
    protected boolean styleInherit;
    protected int width;

    public void addChild(jet.reportLogic.objectInfo.DetailInfo p0) { }
    public void addFooterInfo(jet.reportLogic.objectInfo.FooterInfo p0) { }
    public void addHeaderInfo(jet.reportLogic.objectInfo.HeaderInfo p0) { }
    public void addPageFooterInfo(jet.reportLogic.objectInfo.FooterInfo p0) { }
    public void addPageHeaderInfo(jet.reportLogic.objectInfo.HeaderInfo p0) { }
    public void setClearCurStyle(boolean p0) { this.clearCurStyle = p0; }
    public void setHeight(int p0) { this.height = p0; }
    public void setHorizontal(boolean p0) { this.horizontal = p0; }
    public void setStyle(String p0) { this.style = p0; }
    public void setStyleInherit(boolean p0) { this.styleInherit = p0; }
    public void setWidth(int p0) { this.width = p0; }
}
