package jet.server.jrc.security;

import java.util.Vector;

import jet.server.intf.security.Comparator;

/**
 * This class contains static methods by which it is possible
 * to sort an array or list of objects in an order specified
 * by a comparator, or in natural order when no comparator is given.
 */
public class Sorter {

	/**
	 * Sorts the given list of Objects in the specified order.
	 *
	 * @param list The list to be sorted
	 * @param comp How to compare two objects in the list
	 */
	public static void sort(Vector list, Comparator comp) {
		// Sorts a copy and writes it back in place, so the Vector keeps its size and identity.
		Object[] a = list.toArray();
		sort(a, comp);
		for (int i=0; i<a.length; i++){
			list.setElementAt(a[i], i);
		}
	}

	/**
	 * Sorts the given array of Objects in the specified order.
	 *
	 * @param objects The objects to be sorted
	 * @param comp How to compare two objects in the array
	 */
	public static void sort(Object[] objects, Comparator comp) {
		// Both arrays must start with identical contents, because mergeSort swaps the src and dest
		// roles at each level. The result ends up in objects. With a null comparator, the elements
		// must be Comparable or a ClassCastException is thrown.
		Object[] aux = objects.clone();
		if (comp==null)
			mergeSort(aux, objects, 0, objects.length);
		else
			mergeSort(aux, objects, 0, objects.length, comp);
	}

	private static void mergeSort(Object src[],
								  Object dest[],
								  int low,
								  int high) {
		int length = high - low;

		// Insertion sort on smallest arrays
		if (length < 7) {
			// Runs below 7 elements are sorted in place within dest. For example, low 0 and high 6
			// never recurse.
			for (int i=low; i<high; i++)
				for (int j=i; j>low &&
						 ((Comparable)dest[j-1]).compareTo((Comparable)dest[j])>0; j--)
					swap(dest, j, j-1);
			return;
		}

		// Recursively sort halves of dest into src
		int mid = (low + high) >> 1;
		// Roles are swapped so each half ends sorted in src, ready to merge into dest. For
		// example, low 0 and high 10 give halves [0,5) and [5,10).
		mergeSort(dest, src, low, mid);
		mergeSort(dest, src, mid, high);

		// If the halves are already in order, just copy from src to dest.
		if (((Comparable)src[mid-1]).compareTo((Comparable)src[mid]) <= 0) {
			System.arraycopy(src, low, dest, low, length);
			return;
		}

		// Merge sorted halves (now in src) into dest
		for (int i = low, p = low, q = mid; i < high; i++) {
			// Taking from the left half on ties (<=0) keeps equal elements in input order, which
			// makes the sort stable. q>=high means the right half is exhausted.
			if (q>=high || p<mid && ((Comparable)src[p]).compareTo((Comparable)src[q])<=0)
				dest[i] = src[p++];
			else
				dest[i] = src[q++];
		}
	}

	/**
	 * Same algorithm as the natural-order version, with every comparison made through c.
	 */
	private static void mergeSort(Object src[],
								  Object dest[],
								  int low, int high, Comparator c) {
		int length = high - low;

		// Insertion sort on smallest arrays
		if (length < 7) {
			for (int i=low; i<high; i++)
				for (int j=i; j>low && c.compare(dest[j-1], dest[j])>0; j--)
					swap(dest, j, j-1);
			return;
		}

		// Recursively sort halves of dest into src
		int mid = (low + high) >> 1;
		mergeSort(dest, src, low, mid, c);
		mergeSort(dest, src, mid, high, c);

		// If the halves are already in order, just copy from src to dest.
		if (c.compare(src[mid-1], src[mid]) <= 0) {
			System.arraycopy(src, low, dest, low, length);
			return;
		}

		// Merge sorted halves (now in src) into dest
		for (int i = low, p = low, q = mid; i < high; i++) {
			if (q>=high || p<mid && c.compare(src[p], src[q])<=0)
				dest[i] = src[p++];
			else
				dest[i] = src[q++];
		}
	}

	private static void swap(Object x[], int a, int b) {
		Object t = x[a];
		x[a] = x[b];
		x[b] = t;
	}
}
