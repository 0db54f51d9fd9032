/*
 * Collects export items in a map keyed by publish type, format and additive key, so each
 * combination is stored at most once, and orders them for export against an ExportContext.
 * getSortedExportItems works on a copy of the caller's context: it takes out every item the copy
 * matches, then shifts the copy to fit the first leftover item and repeats, so items that share
 * precision and style group come out together. initContext instead tunes the caller's own context
 * to one stored item.
 */
package jet.server.schedule.jrtasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ExportAdvisor {
    /**
     * Keyed by ExportItem.toKey(); Hashtable iteration order is not insertion order, so which item
     * counts as first or last below follows the table's own order.
     */
    private Map items = new Hashtable();

    public ExportAdvisor() {
    }

    public ExportItem addExportItem(int publishType, int format) {
        return addExportItem(publishType, format, ExportItem.DEFAULT_ADDITIVE_KEY);
    }

    /**
     * Returns the stored item when the key is already present, so repeated calls with the same
     * arguments yield the same instance; only a miss creates and stores a new item.
     */
    public ExportItem addExportItem(int publishType, int format, String additiveKey) {
        ExportItem item = getExportItem(publishType, format, additiveKey);
        if (item == null) {
            item = new ExportItem(publishType, format, additiveKey);
            addExportItem(item);
        }
        return item;
    }

    /**
     * Replaces any item already stored under the same key; a null item is ignored.
     */
    public void addExportItem(ExportItem item) {
        if (item != null) {
            String key = item.toKey();
            items.put(key, item);
        }
    }

    public ExportItem getExportItem(int publishType, int format) {
        return getExportItem(publishType, format, ExportItem.DEFAULT_ADDITIVE_KEY);
    }

    public ExportItem getExportItem(int publishType, int format, String additiveKey) {
        String key = ExportItem.getKey(publishType, format, additiveKey);
        return (ExportItem) items.get(key);
    }

    public List getSortedExportItems(ExportContext context) {
        // The copy is shifted while sorting, so the caller's context is left unchanged.
        ExportContext ctx = new ExportContext(context);
        List snapshot = new ArrayList(items.values());
        List sorted = new ArrayList();
        // Each round ends with the context shifted to the first leftover item, which matchToExport
        // makes match, so every round removes at least one item and the loop ends.
        while (snapshot.size() > 0) {
            for (Iterator it = snapshot.iterator(); it.hasNext();) {
                ExportItem item = (ExportItem) it.next();
                if (ctx.isMatchExport(item)) {
                    sorted.add(item);
                    it.remove();
                }
            }
            matchFirstItem(ctx, snapshot);
        }
        return sorted;
    }

    public void initContext(ExportContext context) {
        ExportItem item = null;
        // Stops at the first matching item; if none matches, item is left as the last one visited
        // and the context is shifted to fit it.
        for (Iterator it = items.values().iterator(); it.hasNext();) {
            item = (ExportItem) it.next();
            if (context.isMatchExport(item))
                break;
        }
        if (item != null) {
            context.matchToExport(item);
            // Precision becomes true only when the item's precision is 2, and false for any other
            // value.
            context.setPrecision(item.getPrecision());
        }
    }

    public void initContext(ExportContext context, ExportContext fallback) {
        new ExportContext(fallback);
        // With no stored items the context simply takes over all of fallback's state.
        if (items.size() > 0) {
            context.setPrecision(!fallback.getPrecision());
            initContext(context);
        } else
            ExportContext.copyFrom(context, fallback);
    }

    private static void matchFirstItem(ExportContext context, Collection items) {
        if (items == null || items.size() == 0)
            return;
        ExportItem item = (ExportItem) items.iterator().next();
        context.matchToExport(item);
    }


}
