/* Stand-in for the maker's sql type mapping (not in this tree): TODO. */
package toolkit.db.gui;

public class MappingSQLType
{
}
