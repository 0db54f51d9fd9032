/* Stand-in for the maker's column-holding property type (not in this tree): marks the properties whose values are catalog field names. */
package jet.controls;

/**
 * Implemented by the properties whose value names catalog fields (JetColumnName, JetVector), so
 * a renamed field can be renamed in them too.
 */
public interface JetColumnable
{
}
