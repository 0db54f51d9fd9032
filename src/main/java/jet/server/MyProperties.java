package jet.server;

import java.util.Properties;

/**
 * The entries of server.properties as ServerEnvBuilder merges and stores them.
 */
class MyProperties extends Properties
{
}
