package jet.server.util.nls;

import javax.servlet.http.HttpServletRequest;

/**
 * The language the client resources are shown in: the last one a client asked for with its
 * "jrs.language" request parameter.
 */
public class NlsClientResource
{
    /**
     * Shared by all requests and sessions, so the last client to set it wins.
     */
    private static String currentLanguage = null;

    public static void setCurrentLanguage(HttpServletRequest request)
    {
        String lang = request.getParameter("jrs.language");
        // A missing or blank parameter keeps the language set before.
        if (lang != null && lang.trim().length() > 0)
            currentLanguage = lang.trim();
    }
}
