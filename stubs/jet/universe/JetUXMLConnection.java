/* Stand-in for the maker's XML connection of a catalog (not in this tree): a connection whose data is an XML file described by a schema. */
package jet.universe;

import jet.dataengine.xml.MetadataContainerImpl;

public class JetUXMLConnection extends JetUConnection
{
    private static final long serialVersionUID = 1L;

    private MetadataContainerImpl metadata;

    public JetUXMLConnection(String name, MetadataContainerImpl metadata)
    {
        setResourceName(name);
        this.metadata = metadata;
    }

    public MetadataContainerImpl getXMLMetadata()
    {
        return metadata;
    }
}
