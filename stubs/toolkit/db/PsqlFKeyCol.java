/* Stand-in for the maker's column pair of a foreign key (not in this tree): a foreign key column and the primary key column it refers to. */
package toolkit.db;

import java.io.Serializable;

public class PsqlFKeyCol implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String fkColName;
    private String pkColName;

    public PsqlFKeyCol(String fkColName, String pkColName)
    {
        this.fkColName = fkColName;
        this.pkColName = pkColName;
    }

    public String getFKColName()
    {
        return fkColName;
    }

    public String getPKColName()
    {
        return pkColName;
    }
}
