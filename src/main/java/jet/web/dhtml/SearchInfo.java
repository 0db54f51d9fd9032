package jet.web.dhtml;

import java.io.Serializable;

/**
 * The state of a search in a DHTML report.
 */
public class SearchInfo implements Serializable {
    /**
     * All fields are public and set directly, and all are serialized with the object.
     */
    public String[] Ranges;
    public int columnIndex;
    public String[][] columnList;
    public String content;
    public boolean isAll;
    public boolean isContent;
    public boolean isHighLightAll;
    public boolean isMatchCase;
    public boolean isNumericalColumn;
    public boolean isRangeAll;
    public boolean isUp;
    public boolean isWholeWord;
    public int rangeIndex;
    public int valueIndex;
    public String[] valueList;
}
