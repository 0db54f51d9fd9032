/* Stand-in for the maker's catalog parameter (not in this tree): a named value a user gives when a report runs, described by a ParamDesc. */
package jet.universe;

import java.sql.Types;
import java.util.Locale;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetEnumeration;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.server.jrserver.JRParamInfo;

/**
 * A parameter of a data source: its type (one of TYPES) and its description (prompt, default
 * value, values to choose from, limits, format) in a ParamDesc.
 */
public class JetUParameter extends JetUResourceEntity
{
    private static final long serialVersionUID = 1L;

    /** The parameter types, indexed as API.BOOLEAN, API.INTEGER ... API.STRING. */
    public static final String[] TYPES = {"Boolean", "Integer", "Long", "Float", "Double", "String",
        "Date", "Time", "DateTime", "Currency", "Number", "Parameters"};

    /** The SQL type of the values of each parameter type, indexed as TYPES. */
    static final int[] SQL_TYPES = {Types.BIT, Types.INTEGER, Types.BIGINT, Types.FLOAT, Types.DOUBLE, Types.VARCHAR,
        Types.DATE, Types.TIME, Types.TIMESTAMP, Types.DECIMAL, Types.DECIMAL, Types.VARCHAR};

    public JetEnumeration type = new JetEnumeration(this, "Type", TYPES, 5);

    protected ParamDesc paramDesc = new ParamDesc();

    public JetUParameter()
    {
    }

    /**
     * @param value the default value, as text
     * @param format the format of the values
     */
    public JetUParameter(String name, String description, String prompt, String value, String format)
    {
        setResourceName(name);
        desc.set(description);
        paramDesc = new ParamDesc(name, type.get(), prompt, null, null, format, 0, -1);
        paramDesc.value = value;
    }

    /** The column description of the parameter's values: its name and the SQL type of its type. */
    public DbColDesc getColDesc()
    {
        int t = type.intValue();
        return new DbColDesc(getResourceName(), t >= 0 && t < SQL_TYPES.length ? SQL_TYPES[t] : Types.VARCHAR, 0, 0, 1);
    }

    public ParamDesc getParamDesc()
    {
        return paramDesc;
    }

    public void setParameter(ParamDesc paramDesc)
    {
        this.paramDesc = paramDesc;
    }

    /**
     * Brings the description in line with the parameter: its name and type.
     */
    public void InitAfterCreate()
    {
        paramDesc.name = getResourceName();
        paramDesc.type = type.get();
    }

    /**
     * Checks the default value, the values to choose from and the limits against the type and
     * format.
     * @exception InvalidParameterException for the first that does not fit
     */
    public void checkParameter(Locale locale) throws InvalidParameterException
    {
        InitAfterCreate();
        paramDesc.setLimit(paramDesc.getLimit(), locale);
        paramDesc.setValues(paramDesc.getValues(), locale);
        if(paramDesc.value != null)
            paramDesc.setValue(paramDesc.value, locale);
    }

    public String getPrompt()
    {
        return paramDesc.promptText;
    }

    public String getFormat()
    {
        return paramDesc.getFormat();
    }

    public Vector getValues()
    {
        return paramDesc.getValues();
    }

    public Vector getLimit()
    {
        return paramDesc.getLimit();
    }

    public int getOperation()
    {
        return paramDesc.getOperation();
    }

    public int getDefaultIndex()
    {
        return paramDesc.getDefaultIndex();
    }

    /**
     * The parameter's default: its own value, else the one the server reads as its default
     * (JRParamInfo.getDefaultValue: of its values, the one at the default index, the last when the
     * index is negative); null when it has neither.
     */
    public String getDefaultValue()
    {
        if(paramDesc.value != null)
            return paramDesc.value;
        JRParamInfo info = new JRParamInfo(paramDesc);
        info.getValueOptions(null);
        return info.getDefaultValue();
    }
}
