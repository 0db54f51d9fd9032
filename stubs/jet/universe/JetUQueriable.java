/* Stand-in for the maker's catalog queriable (not in this tree): a catalog resource reports take records from (table, view, query, procedure, SQL file, user or hierarchical data source). */
package jet.universe;

import java.util.Vector;

import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

/**
 * A queriable: its fields (JetUField children) and the business views made over it.
 */
public class JetUQueriable extends JetUResourceContainer
{
    private static final long serialVersionUID = 1L;

    public Vector getFields()
    {
        return getChildren(JetUField.class);
    }

    public JetUField getFieldByResourceName(String name)
    {
        return (JetUField)getChild(JetUField.class, name);
    }

    /**
     * The SQL the queriable runs; null for one that is not read by SQL.
     */
    public String getSQLString()
    {
        return null;
    }

    /**
     * A copy of the queriable outside the catalog.
     */
    public JetUDBTreeNode cloneEntity()
    {
        return copyOf(this);
    }

    // ------------------------------------------------------------ formulas over the queriable

    /**
     * Whether every field the formula (or summary) refers to, directly or through the formulas it
     * refers to, is a field of this queriable.
     */
    boolean refersOnlyTo(JetUFormula formula)
    {
        Vector fields = new Vector();
        if(!collectFields(formula, fields, new Vector()))
            return false;
        for(int i = 0; i < fields.size(); i++)
            if(getFieldByResourceName((String)fields.elementAt(i)) == null)
                return false;
        return true;
    }

    static boolean collectFields(JetUFormula formula, Vector fields, Vector seen)
    {
        if(seen.contains(formula))
            return true;
        seen.addElement(formula);
        FormulaInfo info = formula.info();
        if(info == null)
            return false;
        fields.addAll(info.refDbFields);
        JetUDatabase db = formula.getDatabase();
        for(int i = 0; i < info.refFormulas.size(); i++)
        {
            JetUDBTreeNode f = db.getChild(JetUFormula.class, (String)info.refFormulas.elementAt(i));
            if(f == null || !collectFields((JetUFormula)f, fields, seen))
                return false;
        }
        return true;
    }

    /**
     * Whether the formula can be used with this queriable: all the fields it refers to are fields
     * of it.
     * @exception FormulaHasGrammarError when the formula does not parse
     */
    public boolean isFieldValidToQuery(JetUUniverse universe, JetUResourceEntity formula, String dbName)
        throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity
    {
        if(!(formula instanceof JetUFormula))
            return getFieldByResourceName(formula.getResourceName()) != null;
        if(((JetUFormula)formula).info() == null)
            throw new FormulaHasGrammarError("Formula " + formula.getResourceName() + " does not parse.");
        return refersOnlyTo((JetUFormula)formula);
    }

    /**
     * As above for the formula of that name in the data source dbName.
     * @exception CannotFindEntity when there is no such formula
     */
    public boolean isFieldValidToQuery(JetUUniverse universe, String formulaName, String dbName)
        throws CannotFindFrmlRefFld, FormulaHasGrammarError, CannotFindEntity
    {
        JetUDatabase db = universe.getDatabase(dbName);
        JetUResourceEntity e = db == null ? null : db.getResourceByName(formulaName);
        if(e == null)
            throw new CannotFindEntity("No resource " + formulaName + " in " + dbName);
        return isFieldValidToQuery(universe, e, dbName);
    }

    // ------------------------------------------------------------ business views

    /**
     * Makes a business view of that name over the queriable.
     * @exception BLIlegalNameException when the name is empty or taken
     */
    public JBusinessLogic newBL(String name) throws BLIlegalNameException
    {
        if(name == null || name.trim().length() == 0)
            throw new BLIlegalNameException("A business view needs a name.");
        if(getChild(BusinessLogic.class, name) != null)
            throw new BLIlegalNameException("The business view " + name + " exists.");
        BusinessLogic bl = new BusinessLogic(name);
        add(bl);
        return bl;
    }

    /**
     * The (first) business view over the queriable; null when it has none.
     */
    public JBusinessLogic getBL()
    {
        Vector v = getChildren(BusinessLogic.class);
        return v.isEmpty() ? null : (JBusinessLogic)v.elementAt(0);
    }
}
