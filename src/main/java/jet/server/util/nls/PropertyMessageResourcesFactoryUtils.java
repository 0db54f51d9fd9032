package jet.server.util.nls;

import java.util.Hashtable;

/**
 * Hands out the message resources of the DHTML pages, one factory a language.
 */
public class PropertyMessageResourcesFactoryUtils
{
    private static final Hashtable dhtmlFactories = new Hashtable();

    public static synchronized PropertyMessageResourcesFactory getDhtmlResourceFactory(String language)
    {
        // A null language stands for "EN". Keys are case-sensitive, so "en" and "EN" get separate
        // factories, each kept for the life of the class.
        String lang = language == null ? "EN" : language;
        PropertyMessageResourcesFactory f = (PropertyMessageResourcesFactory) dhtmlFactories.get(lang);
        if (f == null)
        {
            f = new PropertyMessageResourcesFactory("dhtml", lang);
            dhtmlFactories.put(lang, f);
        }
        return f;
    }
}
