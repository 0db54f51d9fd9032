/* Stand-in for the maker's grouping of records (not in this tree): the grouping a record model is built with; this tree passes none. */
package jet.connect;

public interface Groupable
{
}
