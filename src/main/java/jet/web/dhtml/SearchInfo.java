package jet.web.dhtml;

import java.io.Serializable;

/**
 * The state of a search in a DHTML report.
 */
public class SearchInfo implements Serializable {
	// BEGIN GEN
    public Object Ranges;
    public Object columnIndex;
    public Object columnList;
    public Object content;
    public boolean isAll;
    public boolean isContent;
    public boolean isHighLightAll;
    public boolean isMatchCase;
    public boolean isNumericalColumn;
    public boolean isRangeAll;
    public boolean isUp;
    public boolean isWholeWord;
    public Object rangeIndex;
    public Object valueIndex;
    public Object valueList;

	// END GEN
}
