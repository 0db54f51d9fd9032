/* Stand-in for the maker's business logic hierarchy container (not in this tree): TODO. */
package jet.universe.businesslogic.impl;

public class HierarchyContainerImpl
{
}
