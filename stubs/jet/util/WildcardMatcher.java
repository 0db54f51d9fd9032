/* Stand-in for the maker's file name filter (not in this tree): matches names against "*" and "?" patterns. */
package jet.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;
import java.util.Vector;

public class WildcardMatcher implements FilenameFilter
{
	/** Type flag: accept plain files. */
	public static final int FILES = 2;
	/** Type flag: accept folders. */
	public static final int DIRECTORIES = 4;

	/** The alternatives of the pattern; a name matches when it matches one of them. */
	private String[] patterns;
	private boolean ignoreCase;
	/** FILES, DIRECTORIES, both, or 0 for any entry. */
	private int type;

	/**
	 * A matcher for the given pattern: "*" stands for any run of characters, "?" for one;
	 * several patterns joined by the path separator (":" or ";") are alternatives, e.g.
	 * "*_stl.xsd:*.css". With ignoreCase, letters match in either case.
	 */
	public WildcardMatcher(String pattern, boolean ignoreCase)
	{
		this(pattern, ignoreCase, 0);
	}

	/** As the two-argument form, and only for the entries of the given type (FILES, DIRECTORIES). */
	public WildcardMatcher(String pattern, boolean ignoreCase, int type)
	{
		this.ignoreCase = ignoreCase;
		this.type = type;
		Vector v = new Vector();
		if (pattern != null) {
			StringTokenizer st = new StringTokenizer(pattern, File.pathSeparator);
			while (st.hasMoreTokens())
				v.addElement(ignoreCase ? st.nextToken().toLowerCase() : st.nextToken());
		}
		patterns = new String[v.size()];
		v.copyInto(patterns);
	}

	public boolean accept(File dir, String name)
	{
		if (name == null)
			return false;
		if (type != 0) {
			File f = new File(dir, name);
			boolean ok = ((type & FILES) != 0 && f.isFile())
				|| ((type & DIRECTORIES) != 0 && f.isDirectory());
			if (!ok)
				return false;
		}
		return matches(name);
	}

	/** Whether the name matches one of the pattern's alternatives. */
	public boolean matches(String name)
	{
		String n = ignoreCase ? name.toLowerCase() : name;
		for (int i = 0; i < patterns.length; i++)
			if (match(patterns[i], 0, n, 0))
				return true;
		return false;
	}

	private static boolean match(String p, int pi, String s, int si)
	{
		while (pi < p.length()) {
			char c = p.charAt(pi);
			if (c == '*') {
				// A run of stars is one star; then try every place the rest can start.
				while (pi < p.length() && p.charAt(pi) == '*')
					pi++;
				if (pi == p.length())
					return true;
				for (int k = si; k <= s.length(); k++)
					if (match(p, pi, s, k))
						return true;
				return false;
			}
			if (si >= s.length())
				return false;
			if (c != '?' && c != s.charAt(si))
				return false;
			pi++;
			si++;
		}
		return si == s.length();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < patterns.length; i++) {
			if (i > 0)
				sb.append(File.pathSeparator);
			sb.append(patterns[i]);
		}
		return sb.toString();
	}
}
