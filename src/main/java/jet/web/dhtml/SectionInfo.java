package jet.web.dhtml;

public class SectionInfo
{
    protected int curX;
    protected int curY;
    protected String dsid;
    protected Object group;
    protected int index;
    protected int type;
    protected int x;
    protected int y;
    protected boolean expand;
    protected boolean expandWithHeader;
    protected boolean horizontal;
    protected boolean show;
    protected boolean showParent;
    protected boolean tileDetailSection;
    protected int groupIndex;
    protected int groupLevel;
    protected int parentIndex;
    protected jet.datastream.DSSubReport subrpt;
    protected boolean visible;

    public int getCurX() { return curX; }
    public int getCurY() { return curY; }
    public String getDsid() { return dsid; }
    public Object getGroup() { return group; }
    public int getIndex() { return index; }
    public int getParentIndex() { return parentIndex; }
    public int getType() { return type; }
    public int getX() { return x; }
    public int getY() { return y; }
    public boolean isExpand() { return expand; }
    public boolean isExpandWithHeader() { return expandWithHeader; }
    public boolean isHorizontal() { return horizontal; }
    public boolean isShow() { return show; }
    public boolean isShowParent() { return showParent; }
    public boolean isTileDetailSection() { return tileDetailSection; }
    public void setCurX(int p0) { this.curX = p0; }
    public void setCurY(int p0) { this.curY = p0; }
    public void setDsid(String p0) { this.dsid = p0; }
    public void setExpand(boolean p0) { this.expand = p0; }
    public void setExpandWithHeader(boolean p0) { this.expandWithHeader = p0; }
    public void setGroup(Object p0) { this.group = p0; }
    public void setGroupIndex(int p0) { this.groupIndex = p0; }
    public void setGroupLevel(int p0) { this.groupLevel = p0; }
    public void setHorizontal(boolean p0) { this.horizontal = p0; }
    public void setIndex(int p0) { this.index = p0; }
    public void setParentIndex(int p0) { this.parentIndex = p0; }
    public void setShow(boolean p0) { this.show = p0; }
    public void setShowParent(boolean p0) { this.showParent = p0; }
    public void setSubrpt(jet.datastream.DSSubReport p0) { this.subrpt = p0; }
    public void setTileDetailSection(boolean p0) { this.tileDetailSection = p0; }
    public void setType(int p0) { this.type = p0; }
    public void setVisible(boolean p0) { this.visible = p0; }
    public void setX(int p0) { this.x = p0; }
    public void setY(int p0) { this.y = p0; }
}
