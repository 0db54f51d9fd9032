/* Stand-in for the maker's system field of a report (not in this tree): a field that shows a value of the run (user name, date, time, page or record number ...). */
package jet.report;

import java.sql.Types;

import jet.connect.DbColDesc;
import jet.controls.JetEnumeration;

/**
 * A system field; its type is an index into TYPES.
 */
public class JetRptSystemField extends JetRptField
{
    private static final long serialVersionUID = 1L;

    public static final String[] TYPES = {"None", "UserName", "PrintDate", "PrintTime", "FetchDate", "FetchTime",
        "ModifiedDate", "ModifiedTime", "RecordNumber", "GroupName", "GroupNumber", "GroupNumbers", "PageNumber",
        "PageNumbers", "SQLStatement", "Unknown", "PageNOfM"};

    public JetEnumeration fieldType = new JetEnumeration(this, "FieldType", TYPES, 1);

    /**
     * The column description of the values of a system field type.
     * @exception JRUnSupportedSpecialTypeException for a type that is none of TYPES
     */
    public static DbColDesc getColDescForType(int type) throws JRUnSupportedSpecialTypeException
    {
        if(type <= 0 || type >= TYPES.length || type == 15)
            throw new JRUnSupportedSpecialTypeException("Unknown system field type " + type);
        int sqlType;
        switch(type)
        {
            case 2: case 4: case 6:
                sqlType = Types.DATE;
                break;
            case 3: case 5: case 7:
                sqlType = Types.TIME;
                break;
            case 8: case 10: case 11: case 12: case 13:
                sqlType = Types.INTEGER;
                break;
            default:
                sqlType = Types.VARCHAR;
        }
        return new DbColDesc(TYPES[type], sqlType, 0, 0, 1);
    }
    /** The kind of system field: the index of FieldType. */
    public int getFieldType()
    {
        return fieldType.intValue();
    }
}
