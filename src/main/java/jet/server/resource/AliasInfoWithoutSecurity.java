package jet.server.resource;

import java.util.Vector;

import jet.cs.ExProperties;

/**
 * The aliases of every user when the realm needs no security: each path is its own alias, so a
 * path resolves to the deepest resource node on it and the rest of the path.
 */
public class AliasInfoWithoutSecurity extends GenericAliasInfo {
	public AliasInfoWithoutSecurity(ResourceTreeMan rsctreeMan) {
		this.rsctreeMan = rsctreeMan;
		this.root = new AliasRoot("/");
	}

	public String getResourceName(String alias, StringBuffer partialPath) {
		// A relative alias resolves to nothing: null.
		if (!alias.startsWith("/"))
			return null;
		Vector names = ResourceUtil.getTokenSkippingDots(alias);
		RptResourceNode node = rsctreeMan.getResourceRoot();
		int i = 0;
		// Walks down only as far as nodes exist, e.g. "/a/b/c" with only a/b present returns a/b's
		// full name and appends "/c" to partialPath.
		for (; i < names.size(); i++) {
			RptResourceNode sub = node.getRscByName((String) names.elementAt(i));
			if (sub == null)
				break;
			node = sub;
		}
		if (partialPath != null)
			for (; i < names.size(); i++)
				partialPath.append("/" + names.elementAt(i));
		// When not even the first name matches, this is the root's full name.
		return node.getFullName();
	}

	/** There is no alias table to save. */
	public void export(ExProperties aliases, ExProperties xInvisibleRscs) {
	}
}
