/* Stand-in for the maker's xml metadata (not in this tree): TODO. */
package jet.dataengine.xml;

public class MetadataContainerImpl
{
}
