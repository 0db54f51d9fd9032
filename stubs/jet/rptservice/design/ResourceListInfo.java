/* Stand-in for the maker's ResourceListInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class ResourceListInfo
{
    protected java.util.Vector detailInfos;
    protected java.util.Vector dimensions;
    protected java.util.Vector measures;
    protected java.util.Vector parameters;
    protected java.util.Vector specialFiedls;

    public java.util.Vector getDetailInfos() { return detailInfos; }
    public java.util.Vector getDimensions() { return dimensions; }
    public java.util.Vector getMeasures() { return measures; }
    public java.util.Vector getParameters() { return parameters; }
    public java.util.Vector getSpecialFiedls() { return specialFiedls; }
}
