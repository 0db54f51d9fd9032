/*
 * Provides one lazily created shared locker whose lock, release and destory calls do nothing and
 * whose tryLock always succeeds. newInstance first turns the reporthome system property into a
 * canonical path ending in a separator, then builds the instance.
 */
package server.servlet.http;

import java.io.File;
import java.io.IOException;

import jet.server.log.ServiceLogger;

public class PreviewServerLocker
{
	private static PreviewServerLocker instance = null;
	
    public static PreviewServerLocker newInstance()
    {
        if(instance != null) return instance;
        String reportHome = System.getProperty("reporthome");
        if(reportHome != null && reportHome.length() != 0)
        {
            try
            {
                // If canonicalization fails, the error is logged and the path is kept as given.
                reportHome = (new File(reportHome)).getCanonicalPath();
            }
            catch(IOException ex)
            {
                ServiceLogger.logError(ex, 7);
            }
            if(!reportHome.endsWith(File.separator))
                reportHome = (new StringBuffer()).append(reportHome).append(File.separator).toString();
        }
        instance = new PreviewServerLocker(reportHome);
        return instance;
    }

    public static void releaseInstance()
    {
        // The next newInstance call builds a fresh instance.
        instance = null;
    }

    public boolean tryLock()
    {
        return true;
    }
    
    public void lock()
    {
    	
    }

    public void release()
    {    	
    }

    public void destory()
    {
    	
    }

    private PreviewServerLocker(String s)
    {
    }
}
