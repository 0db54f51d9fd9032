package jet.web.dhtml;

/**
 * Where a section of a DHTML report lies and how it shows: its positions, index, group and display
 * flags.
 */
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
    /**
     * groupIndex, groupLevel, subrpt and visible have setters but no getters. They can be read
     * only through the protected fields, within the package or a subclass.
     */
    protected int groupIndex;
    protected int groupLevel;
    protected int parentIndex;
    protected jet.datastream.DSSubReport subrpt;
    protected boolean visible;

    /**
     * Plain accessors with no checks: any value, including null or a negative number, is stored as
     * given.
     */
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
    public void setCurX(int curX) { this.curX = curX; }
    public void setCurY(int curY) { this.curY = curY; }
    public void setDsid(String dsid) { this.dsid = dsid; }
    public void setExpand(boolean expand) { this.expand = expand; }
    public void setExpandWithHeader(boolean expandWithHeader) { this.expandWithHeader = expandWithHeader; }
    public void setGroup(Object group) { this.group = group; }
    public void setGroupIndex(int groupIndex) { this.groupIndex = groupIndex; }
    public void setGroupLevel(int groupLevel) { this.groupLevel = groupLevel; }
    public void setHorizontal(boolean horizontal) { this.horizontal = horizontal; }
    public void setIndex(int index) { this.index = index; }
    public void setParentIndex(int parentIndex) { this.parentIndex = parentIndex; }
    public void setShow(boolean show) { this.show = show; }
    public void setShowParent(boolean showParent) { this.showParent = showParent; }
    public void setSubrpt(jet.datastream.DSSubReport subrpt) { this.subrpt = subrpt; }
    public void setTileDetailSection(boolean tileDetailSection) { this.tileDetailSection = tileDetailSection; }
    public void setType(int type) { this.type = type; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
}
