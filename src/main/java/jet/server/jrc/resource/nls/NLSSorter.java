/*
 * Sorts arrays, lists and vectors with a stable top-down merge sort that uses either an
 * NLSComparator or, when it is null, the elements' own compareTo. The list and vector entry points
 * copy their elements into an array, sort it, and write the results back by index. The array sort
 * clones its input so the recursion can alternate between two arrays holding the same elements,
 * merging each pair of sorted halves from one into the other.
 */
package jet.server.jrc.resource.nls;

import java.util.List;
import java.util.Vector;

public class NLSSorter {

    /**
     * The list must support set; its size does not change, so each index from 0 is overwritten
     * with the sorted element.
     */
    public static void sort(List list, NLSComparator comparator) {
        Object[] array = list.toArray();
        NLSSorter.sort(array, comparator);

        for (int i = 0; i < array.length; i++) {
            list.set(i, array[i]);
        }
    }

    public static void sort(Vector vector, NLSComparator comparator) {
        Object[] array = vector.toArray();
        NLSSorter.sort(array, comparator);

        for (int i = 0; i < array.length; i++) {
            vector.setElementAt(array[i], i);
        }
    }

    public static void sort(Object a[], NLSComparator comparator) {
        // The clone gives both arrays the same elements, which the recursion needs because each
        // level sorts its halves into the other array before merging back.
        Object aux[] = a.clone();
        if (comparator == null) {
            // Without a comparator every element must implement Comparable, or the cast throws
            // ClassCastException.
            mergeSortNatural(aux, a, 0, a.length);
        } else {
            mergeSortWith(aux, a, 0, a.length, comparator);
        }
    }

    private static void mergeSortNatural(Object aux[], Object a[], int low, int high) {
        int length = high - low;
        // Ranges under seven elements are insertion sorted in place; a 10-element range splits at
        // mid 5 into two such runs.
        if (length < 7) {
            for (int i = low; i < high; i++) {
                for (int j = i; j > low && ((Comparable) a[j - 1]).compareTo((Comparable) a[j]) > 0; j--) {
                    swap(a, j, j - 1);
                }
            }

            return;
        }
        // Shift binds looser than addition, so this is (low + high) / 2.
        int mid = low + high >> 1;
        mergeSortNatural(a, aux, low, mid);
        mergeSortNatural(a, aux, mid, high);
        // If the last element of the left half is no greater than the first of the right, the
        // halves are already in order and are copied across without merging.
        if (((Comparable) aux[mid - 1]).compareTo((Comparable) aux[mid]) <= 0) {
            System.arraycopy(aux, low, a, low, length);
            return;
        }
        for (int p = low, q = mid, i = low; i < high; i++) {
            // Taking from the right half only when it is strictly smaller keeps equal elements in
            // their input order, which makes the sort stable.
            if (q < high && (p >= mid || ((Comparable) aux[p]).compareTo(aux[q]) > 0)) {
                a[i] = aux[q++];
            } else {
                a[i] = aux[p++];
            }
        }

    }

    private static void mergeSortWith(Object aux[], Object a[], int low, int high, NLSComparator c) {
        int length = high - low;
        if (length < 7) {
            for (int i = low; i < high; i++) {
                for (int j = i; j > low && c.compare(a[j - 1], a[j]) > 0; j--) {
                    swap(a, j, j - 1);
                }

            }

            return;
        }
        int mid = low + high >> 1;
        mergeSortWith(a, aux, low, mid, c);
        mergeSortWith(a, aux, mid, high, c);
        if (c.compare(aux[mid - 1], aux[mid]) <= 0) {
            System.arraycopy(aux, low, a, low, length);
            return;
        }
        for (int p = low, q = mid, i = low; i < high; i++) {
            if (q < high && (p >= mid || c.compare(aux[p], aux[q]) > 0)) {
                a[i] = aux[q++];
            } else {
                a[i] = aux[p++];
            }
        }

    }

    private static void swap(Object x[], int a, int b) {
        Object t = x[a];
        x[a] = x[b];
        x[b] = t;
    }

}
