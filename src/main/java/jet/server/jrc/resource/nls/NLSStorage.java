/*
 * Keeps the NLSContent of one id keyed by locale, and remembers contents removed by locale so they
 * can be fetched later until that locale is set again.
 */
package jet.server.jrc.resource.nls;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class NLSStorage
{
	String id;
	//store locale -> NLSContent of the locale
	Map contents = new HashMap();
	Map removed = new HashMap();
	
	protected NLSStorage(String id)
	{
		this.id = id;
	}
	protected void setContent(NLSContent content)
	{
		contents.put(content.getLocale(), content);
		//remove it from the removed list
		removed.remove(content.getLocale());
	}
	
	protected NLSContent getContent(Locale locale)
	{
		return (NLSContent)contents.get(locale);
	}
	
	protected Set getLocales()
	{
		// Returns the map's live key view, so later sets and removals show through it.
		return contents.keySet();
	}
	
	protected String getID()
	{
		return id;
	}
	
	protected void removeLocale(Locale locale)
	{
		NLSContent content = (NLSContent)contents.remove(locale);
		if(content != null)
		{
			removed.put(content.getLocale(), content);
		}
	}
	
	protected Collection getRemovedContents()
	{
		return removed.values();
	}
}
