/*
 * Accepts a file name only when the whole name matches the given regular expression.
 */
package jet.cs;

import java.io.File;
import java.io.FilenameFilter;

class OrdinalFileFilter implements FilenameFilter{
	private String pattern = null;
	public OrdinalFileFilter(String pattern){
		this.pattern = pattern;
	}
	public boolean accept(File dir, String name) {
		return name.matches(pattern);
	}
	
	
}
