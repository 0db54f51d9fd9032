/*
 * Rebuilds the security realm registry from a directory: the registry is cleared, then each
 * subdirectory of the given path is loaded from its realm.properties into a new
 * SharedPasswordRealm2 and added; plain files are skipped.
 */
package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.File;

import jet.server.jrc.security.SharedPasswordRealm2;
import jet.server.log.ServiceLogger;

public class SecurityDataLoaderImpl implements SecurityDataLoader, JReportImplementation
{
    public SecurityDataLoaderImpl()
    {
    }

    public void loadData(String s)
    {
        JDebug.INFO("Loading security data files...");
        // Clearing comes before anything is read, so a missing, empty or unreadable directory
        // leaves no realms registered.
        jet.server.jrc.security.Realm.clearAll();
        if(!s.endsWith(File.separator))
            s += File.separator;
        File file = new File(s);
        // list returns null for a missing path; a null or empty listing falls through to the
        // failure message.
        String as[] = file.list();
        if(as != null && as.length > 0)
            try
            {
                       
                for(int i = 0; i < as.length; i++)
                {
                    File file1 = new File(s + as[i]);
                    if(file1.isDirectory())
                    {
                        SharedPasswordRealm2 sharedpasswordrealm = new SharedPasswordRealm2("");
                        sharedpasswordrealm.load(s + as[i] + File.separator + "realm.properties");
                        jet.server.jrc.security.Realm.add(sharedpasswordrealm);
                    }
                }

                // Returning here skips the failure message once every subdirectory has loaded.
                return;
            }catch(Exception exception)
            {
                ServiceLogger.logError(exception);
                JDebug.WARNING(exception);
            }
        JDebug.INFO("Loading property files failed!  Using default...");
    }
    
}
