/*
 * Sorts a vector of items into the order of a parallel vector of keys, using an iterative
 * quicksort that moves items and keys together. The constructors clone the vectors with
 * Vector.clone before sorting. When no comparator is given, the object compares keys itself
 * through isExchangeSortOrder: dates by time, Files by name, and anything else by its string form
 * with optional case folding. The static sort methods build an instance and return getResult().
 */
package jet.cs;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import toolkit.db.SortCompareInterface;

public class QuickSort implements SortCompareInterface {
    private Vector items = null;
    private Vector keys = null;
    private SortCompareInterface cmp = null;
    private boolean ascending = false;
    private boolean ignoreCase = true;

    public QuickSort(Vector items, Vector keys, SortCompareInterface cmp, boolean ascending,
		     boolean ignoreCase) {
	this.items = (items == null ? items : (Vector) items.clone());
	// With a null keys argument, the keys are the caller's items vector, not the clone. Swaps
	// during sorting then reorder that vector too.
	this.keys = (keys == null ? items : (Vector) keys.clone());
	this.cmp = cmp;
	this.ascending = ascending;
	this.ignoreCase = ignoreCase;
	if (this.cmp == null) {
	    this.cmp = this;
	}
    }

    public QuickSort(Vector items, Vector keys, SortCompareInterface cmp, boolean ascending) {
	this(items, keys, cmp, ascending, true);
    }

    public QuickSort(Vector items, Vector keys, boolean ascending) {
	this(items, keys, null, ascending);
    }

    public QuickSort(Vector items, boolean ascending) {
	this(items, null, ascending);
    }

    /**
     * Sorts the items by their keys.
     * @return Vector
     */
    public Vector getResult() {
	// A null items vector is returned as is. Keys must have as many elements as items, since both
	// are indexed by the same positions.
	if ((items == null) || (cmp == null)) {
	    return items;
	}

	int max = keys.size();
	if (max < 2) return items;

	int lo0, lo, hi0, hi;

	// Each stack entry is a [low, high] range still to be partitioned. Popping one range and
	// pushing its two sub-ranges replaces recursion.
	int[][] stack = new int[max/2][2];

	int stack_pointer = 0;
	stack[0][0] = 0;
	stack[0][1] = max-1;

	Object t;
	while (stack_pointer >= 0) {
	    lo0 = stack[stack_pointer][0];
	    lo = lo0;
	    hi0 = stack[stack_pointer][1];
	    hi = hi0;
	    stack_pointer--;

	    if (lo0 < hi0) {
		// partition
		Object mid = keys.elementAt((lo0+hi0)/2);
		while (lo <= hi) {
		    // skip the elements that sort before mid
		    while ((lo < hi0) && (cmp.isExchangeSortOrder(keys.elementAt(lo), mid))) {
			lo++;
		    }
		    // skip the elements that sort after mid, from the end
		    while ((hi > lo0) && (cmp.isExchangeSortOrder(mid,keys.elementAt(hi)))) {
			hi--;
		    }
		    // Items are swapped along with keys, so each item stays paired with its key.
		    if (lo <= hi) {
			// swap lower and higher part
			t = items.elementAt(lo);
			items.setElementAt(items.elementAt(hi), lo);
			items.setElementAt(t, hi);
			t = keys.elementAt(lo);
			keys.setElementAt(keys.elementAt(hi), lo);
			keys.setElementAt(t, hi);
			lo++; hi--;
		    }
		}
		// recurse on the partitions 
		if (lo0 < hi) {
		    stack_pointer++;
		    stack[stack_pointer][0] = lo0;
		    stack[stack_pointer][1] = hi;
		}
		if (lo < hi0) {
		    stack_pointer++;
		    stack[stack_pointer][0] = lo;
		    stack[stack_pointer][1] = hi0;
		}
	    }
	}

	return items;
    }

    /**
     * The public interface.
     */
    public static Vector sort(Vector items, Vector keys, SortCompareInterface cmp,
			      boolean ascending, boolean ignoreCase) {
	return (new QuickSort(items, keys, cmp, ascending, ignoreCase)).getResult();
    }

    /**
     * The public interface.
     */
    public static Vector sort(Vector items, Vector keys, SortCompareInterface cmp,
			      boolean ascending) {
	return sort(items, keys, cmp, ascending, true);
    }

    /**
     * The public interface.
     */
    public static Vector sort(Vector items, Vector keys, boolean ascending) {
	return sort(items, keys, null, ascending);
    }

    /**
     * The public interface.
     */
    public static Vector sort(Vector items, boolean ascending) {
	return sort(items, null, ascending);
    }

    /**
     * Compares Dates directly, Files by name and other objects by their string form.
     * @return boolean
     */
    public boolean isExchangeSortOrder(Object obj1, Object obj2) {
	try {
	    if (obj1 == null || obj2 == null) return false;
            
            if (obj1 instanceof Date && obj2 instanceof Date)
            {
                Date d1 = (Date)obj1;
                Date d2 = (Date)obj2;
                
		if (ascending) {
		    if (d1.before(d2)) {
                        return true;
		    } else {
                        return false;
		    }
		} else {
		    if (d1.after(d2)) {
                        return true;
		    } else {
                        return false;
		    }
		}
                
            }

	    String string1 = null;
	    String string2 = null;

	    if (obj1 instanceof String) {
		string1 = (String) obj1;
		string2 = (String) obj2;
	    } else if ((obj1 instanceof File) && (obj2 instanceof File)) {
		string1 = ((File) obj1).getName();
		string2 = ((File) obj2).getName();
	    } else {
		string1 = obj1.toString();
		string2 = obj2.toString();
	    }
	    if (ignoreCase) {
		string1 = string1.toUpperCase();
		string2 = string2.toUpperCase();
	    }
	    if (ascending) {
		if (string1.compareTo(string2) < 0) {
		    return true;
		} else {
		    return false;
		}
	    } else {
		if (string1.compareTo(string2) > 0) {
		    return true;
		} else {
		    return false;
		}
	    }    
	} catch (Throwable t) {
	   
	    return false;
	}
    }

    /**
     * Always false. getResult calls only isExchangeSortOrder.
     */
    public boolean isLargerOrEqual(Object str1, Object str2) {
	return false;
    }

    public boolean isLessOrEqual(Object str1, Object str2) {
	return false;
    }
}
