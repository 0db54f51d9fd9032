/* Stand-in for the maker's SQL query helpers (not in this tree): makes the table of a query from a catalog table. */
package jet.universe.psql;

import java.util.Vector;

import jet.universe.JetUField;
import jet.universe.JetUTableView;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlTable;

public class RptPsqlTools
{
    /**
     * The query table of a catalog table or view: known by its resource name, with its columns
     * and, with keys, the primary and foreign keys read when the table was added.
     */
    public static PsqlTable UTableToPsqlTable(JetUTableView table, boolean keys)
    {
        String type = table.isView() ? "VIEW" : table.isAlias() ? "ALIAS" : table.isSynonym() ? "SYNONYM" : "TABLE";
        PsqlTable t = new PsqlTable(table.getCatalog(), table.getSchema(), table.getTableName(), type);
        t.setShowName(table.getResourceName());
        Vector fields = table.getFields();
        for(int i = 0; i < fields.size(); i++)
        {
            JetUField f = (JetUField)fields.elementAt(i);
            t.addColumn(new PsqlColumn(f.getFldName(), f.getColDesc() == null ? java.sql.Types.OTHER : f.getColDesc().getSqlType(), 0));
        }
        if(keys)
            t.setKeys(table.getPrimaryKeys(), table.getForeignKeys());
        return t;
    }
}
