/* Stand-in for the maker's root object type of the report model (not in this tree): marks the JetObject at the top of a saved tree. */
package jet.controls;

public interface JetRootable
{
}
