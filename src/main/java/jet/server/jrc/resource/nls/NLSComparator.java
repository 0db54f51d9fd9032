/*
 * Declares a two-object ordering method plus equality, shaped like Comparator.
 */
package jet.server.jrc.resource.nls;

public interface NLSComparator {
    public int compare(Object o1, Object o2);
    
    public boolean equals(Object obj);
}
