/* Stand-in for the maker's XML metadata container (not in this tree): where the schema and the data of an XML connection of a catalog are. */
package jet.dataengine.xml;

import java.io.Serializable;

import jet.controls.JetString;
import jet.universe.JetUResourceEntity;

/**
 * The metadata of an XML connection: the schema ("MetadataURI") and the instance document
 * ("InstanceURI").
 */
public class MetadataContainerImpl extends JetUResourceEntity
{
    private static final long serialVersionUID = 1L;

    public JetString metadataURI = new JetString(this, "MetadataURI");
    public JetString instanceURI = new JetString(this, "InstanceURI");

    /** Where the instance document is. */
    public static class InstSource implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String uri;

        InstSource(String uri)
        {
            this.uri = uri;
        }

        public String getInstURI()
        {
            return uri;
        }
    }

    public MetadataContainerImpl(String name)
    {
        setResourceName(name);
    }

    public InstSource getInstSource()
    {
        return new InstSource(instanceURI.get());
    }
}
