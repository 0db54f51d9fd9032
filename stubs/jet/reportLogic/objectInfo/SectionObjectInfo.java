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

    public void addChild(jet.reportLogic.objectInfo.DetailInfo detailInfo) { }
    public void addFooterInfo(jet.reportLogic.objectInfo.FooterInfo footerInfo) { }
    public void addHeaderInfo(jet.reportLogic.objectInfo.HeaderInfo headerInfo) { }
    public void addPageFooterInfo(jet.reportLogic.objectInfo.FooterInfo footerInfo) { }
    public void addPageHeaderInfo(jet.reportLogic.objectInfo.HeaderInfo headerInfo) { }
    public void setClearCurStyle(boolean clearCurStyle) { this.clearCurStyle = clearCurStyle; }
    public void setHeight(int height) { this.height = height; }
    public void setHorizontal(boolean horizontal) { this.horizontal = horizontal; }
    public void setStyle(String style) { this.style = style; }
    public void setStyleInherit(boolean styleInherit) { this.styleInherit = styleInherit; }
    public void setWidth(int width) { this.width = width; }
}
