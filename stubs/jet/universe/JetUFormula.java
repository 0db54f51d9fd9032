/* Stand-in for the maker's catalog formula (not in this tree): a named expression of a data source, checked by FormulaInfo. */
package jet.universe;

import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetNumber;
import jet.controls.JetString;
import jet.exception.ParseFormulaFailedException;

/**
 * A formula of a data source. Parsing it (JetUDatabase.parseFormulas) records in formulainfo
 * what it refers to, and the type of its value in sqlType and its column description.
 */
public class JetUFormula extends JetUResourceEntity
{
    private static final long serialVersionUID = 1L;

    public JetString expr = new JetString(this, "Expression");
    public JetNumber sqlType = new JetNumber(this, "SqlType", java.sql.Types.VARCHAR);

    /** What the last parse found; null before the formula is parsed. */
    public FormulaInfo formulainfo;

    public JetUFormula()
    {
    }

    public JetUFormula(String name, String description, String expression)
    {
        setResourceName(name);
        desc.set(description);
        expr.set(expression);
    }

    public String getExpression()
    {
        return expr.get();
    }

    public void setExpression(String expression)
    {
        expr.set(expression);
        formulainfo = null;
    }

    /**
     * Parses the formula in its data source and records the result.
     */
    void parse() throws ParseFormulaFailedException
    {
        JetUDatabase db = getDatabase();
        if(db == null)
            throw new ParseFormulaFailedException("Formula " + getResourceName() + " is in no data source.");
        formulainfo = FormulaInfo.parse(this, db);
        sqlType.set(formulainfo.sqlType);
        colDesc = new DbColDesc(getResourceName(), formulainfo.sqlType, 0, 0, 1);
    }

    FormulaInfo info()
    {
        if(formulainfo == null)
        {
            try {
                parse();
            } catch(ParseFormulaFailedException e) {
                return null;
            }
        }
        return formulainfo;
    }

    /** The names of the fields the formula refers to; empty when it does not parse. */
    public Vector getRefDbFld()
    {
        FormulaInfo i = info();
        return i == null ? new Vector() : (Vector)i.refDbFields.clone();
    }

    /** The names of the formulas and summaries the formula refers to. */
    public Vector getRefFormuFld()
    {
        FormulaInfo i = info();
        return i == null ? new Vector() : (Vector)i.refFormulas.clone();
    }

    /** The names of the parameters the formula refers to. */
    public Vector getRefParamFld()
    {
        FormulaInfo i = info();
        return i == null ? new Vector() : (Vector)i.refParams.clone();
    }

    /**
     * The groups the value is computed over: those of the summaries it refers to, outermost
     * first; empty for a formula over single records.
     */
    public Vector getGroupByVector()
    {
        Vector groups = new Vector();
        JetUDatabase db = getDatabase();
        Vector refs = getRefFormuFld();
        for(int i = 0; db != null && i < refs.size(); i++)
        {
            JetUSummary s = db.getSummaryByResourceName((String)refs.elementAt(i));
            if(s != null)
            {
                Vector g = s.getGroupByVector();
                for(int k = 0; k < g.size(); k++)
                    if(!groups.contains(g.elementAt(k)))
                        groups.addElement(g.elementAt(k));
            }
        }
        return groups;
    }

    /**
     * Whether the formula can be shown in the group on that field ("REPORT", null or empty for
     * the report header and footer): all the groups it is computed over are that group.
     */
    public boolean isGroupBy(String group)
    {
        Vector g = getGroupByVector();
        if(g.isEmpty())
            return true;
        for(int i = 0; i < g.size(); i++)
            if(group == null || !group.equalsIgnoreCase((String)g.elementAt(i)))
                return false;
        return true;
    }

    /**
     * Whether the formula can be summarized: it parses, gives a number and refers to no summary.
     */
    public boolean canSummary()
    {
        FormulaInfo i = info();
        return i != null && isNumeric(i.sqlType) && getGroupByVector().isEmpty();
    }

    static boolean isNumeric(int type)
    {
        switch(type)
        {
            case java.sql.Types.NUMERIC:
            case java.sql.Types.DECIMAL:
            case java.sql.Types.DOUBLE:
            case java.sql.Types.FLOAT:
            case java.sql.Types.REAL:
            case java.sql.Types.INTEGER:
            case java.sql.Types.BIGINT:
            case java.sql.Types.SMALLINT:
            case java.sql.Types.TINYINT:
                return true;
        }
        return false;
    }
}
