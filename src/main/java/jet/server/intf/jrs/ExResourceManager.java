package jet.server.intf.jrs;

import jet.server.api.ResourceManager;

/**
 * The resource manager the server itself uses: the public ResourceManager, which the server's
 * JRResourceManager implements over the admin's RemoteResourceManager.
 */
public interface ExResourceManager extends ResourceManager {
}
