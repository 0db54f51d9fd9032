/* Stand-in for the maker's report logic object info (not in this tree): TODO. */
package jet.reportLogic.objectInfo;

public class CTHdFldInfo
{

    public Object sortOrder;
    public Object bgColor;
    public Object blColumnName;


}
