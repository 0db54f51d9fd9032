/* Stand-in for the maker's columnable object (not in this tree): TODO. */
package jet.controls;

public interface JetColumnable
{
}
