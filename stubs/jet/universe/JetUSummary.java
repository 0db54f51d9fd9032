/* Stand-in for the maker's catalog summary (not in this tree): a function (Sum, Count ...) of a field of a data source over a group. */
package jet.universe;

import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetString;
import jet.exception.ParseFormulaFailedException;

/**
 * A summary: function of the field fldName, computed per group of groupbyFld (empty for the
 * whole report).
 */
public class JetUSummary extends JetUFormula
{
    private static final long serialVersionUID = 1L;

    /** The functions a summary can have. */
    public static final String[] FUNCTIONS = {"Sum", "Count", "Maximum", "Minimum", "Average", "DistinctCount",
        "StdDev", "Variance", "PopulationStdDev", "PopulationVariance", "Avg"};

    public JetString function = new JetString(this, "Function");
    public JetString fldName = new JetString(this, "FldName");
    public JetString groupbyFld = new JetString(this, "GroupbyFld");

    public String getFieldName()
    {
        return fldName.get();
    }

    public void setFieldName(String s)
    {
        fldName.set(s);
        formulainfo = null;
    }

    public String getGroupByFld()
    {
        return groupbyFld.get();
    }

    public void setGroupByFld(String s)
    {
        groupbyFld.set(s);
    }

    public void setFunction(String s)
    {
        function.set(s);
    }

    /**
     * Checks the function and the fields, and records the field as what the summary refers to.
     */
    void parse() throws ParseFormulaFailedException
    {
        JetUDatabase db = getDatabase();
        String name = getResourceName();
        if(db == null)
            throw new ParseFormulaFailedException("Summary " + name + " is in no data source.");
        String func = function.get();
        boolean known = false;
        for(int i = 0; func != null && i < FUNCTIONS.length; i++)
            known |= FUNCTIONS[i].equalsIgnoreCase(func);
        if(!known)
            throw new ParseFormulaFailedException("Summary " + name + ": unknown function " + func);
        FormulaInfo info = new FormulaInfo();
        JetUResourceEntity field = refer(db, getFieldName(), info, "field");
        String group = getGroupByFld();
        if(group != null && group.length() > 0)
            refer(db, group, info, "group field");
        int type;
        if("Count".equalsIgnoreCase(func) || "DistinctCount".equalsIgnoreCase(func))
            type = Types.INTEGER;
        else if("Maximum".equalsIgnoreCase(func) || "Minimum".equalsIgnoreCase(func))
            type = field.getColDesc() == null ? Types.VARCHAR : field.getColDesc().getSqlType();
        else
            type = Types.DOUBLE;
        info.sqlType = type;
        formulainfo = info;
        sqlType.set(type);
        colDesc = new DbColDesc(name, type, 0, 0, 1);
    }

    JetUResourceEntity refer(JetUDatabase db, String name, FormulaInfo info, String what) throws ParseFormulaFailedException
    {
        if(name == null || name.length() == 0)
            throw new ParseFormulaFailedException("Summary " + getResourceName() + " has no " + what + ".");
        JetUParameter p = db.getParameterByResourceName(name);
        if(p != null)
        {
            FormulaInfo.add(info.refParams, p.getResourceName());
            return p;
        }
        JetUDBTreeNode f = db.getChild(JetUFormula.class, name);
        if(f == this)
            throw new ParseFormulaFailedException("Summary " + getResourceName() + " summarizes itself.");
        if(f != null)
        {
            ((JetUFormula)f).info();
            FormulaInfo.add(info.refFormulas, ((JetUFormula)f).getResourceName());
            return (JetUFormula)f;
        }
        JetUField field = db.getFieldByName(name);
        if(field == null)
            throw new ParseFormulaFailedException("Summary " + getResourceName() + ": " + what + " " + name + " is no field, formula or parameter.");
        FormulaInfo.add(info.refDbFields, field.getResourceName());
        return field;
    }

    /**
     * The group field, or nothing for a summary over the whole report.
     */
    public Vector getGroupByVector()
    {
        Vector v = new Vector();
        String g = getGroupByFld();
        if(g != null && g.length() > 0)
            v.addElement(g);
        return v;
    }

    /**
     * Whether the summary can be shown in the group on that field: it is grouped by that field,
     * or it is over the whole report and the group is the report ("REPORT", null or empty).
     */
    public boolean isGroupBy(String group)
    {
        String g = getGroupByFld();
        if(g == null || g.length() == 0)
            return group == null || group.length() == 0 || "REPORT".equalsIgnoreCase(group);
        return g.equalsIgnoreCase(group);
    }

    public boolean canSummary()
    {
        return false;
    }
}
