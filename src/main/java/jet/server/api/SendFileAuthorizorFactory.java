/*
 * Lazily builds one SendFileAuthorizor from the class named by the system property
 * com.jinfonet.sendfileAuth and caches it in a static field for later calls.
 */
package jet.server.api;

import jet.server.log.ServiceLogger;

public class SendFileAuthorizorFactory {
    private static SendFileAuthorizor authorizor;
    
    public static SendFileAuthorizor getInstance() {
        if (authorizor == null) {
           String authorizor = System.getProperty("com.jinfonet.sendfileAuth");
           if (authorizor != null) {
               try {
                   // The local string shadows the static field, so this assignment names the class
                   // explicitly to set the cached instance.
                   SendFileAuthorizorFactory.authorizor = (SendFileAuthorizor)Class.forName(authorizor).newInstance();
               }
               catch (Throwable t) {
                   ServiceLogger.logError(t);
               }
           }
        }
        
        // Returns null when the property is unset or loading fails; the field then stays null and
        // the next call tries again.
        return authorizor;
        
    }
}
