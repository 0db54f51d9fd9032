/*
 * Keeps the current precision flag and style group against which export items are tested, and lets
 * them be moved to fit a given item. An item matches when its precision fits, which is checked
 * only in precision-sensitive mode, and the style group of its format equals the current one. The
 * style group of a format comes from formatStyleGroups when that is enabled, otherwise from the
 * default group. ExportAdvisor reads and shifts this state while sorting items.
 */
package jet.server.schedule.jrtasks;

import java.util.Arrays;

/**
 * Holds the precision and style group state used to match export items.
 */
class ExportContext {
    private boolean precisionSensitive;
    private boolean useFormatStyleGroup;
    private String[] formatStyleGroups;
    private String defaultStyleGroup;
    private String styleGroup;
    private boolean precision;

    /**
     * The current style group starts as the default group and precision starts false.
     */
    public ExportContext(boolean precisionSensitive, boolean useFormatStyleGroup, String[] formatStyleGroups,
            String defaultStyleGroup) {
        this.precisionSensitive = precisionSensitive;
        this.useFormatStyleGroup = useFormatStyleGroup;
        this.formatStyleGroups = formatStyleGroups;
        this.defaultStyleGroup = defaultStyleGroup;
        this.styleGroup = defaultStyleGroup;
    }

    /**
     * Copies all state of ctx; a null ctx leaves the defaults of the constructor above. The array
     * of format style groups is shared with ctx, not cloned.
     */
    public ExportContext(ExportContext ctx) {
        this(false, false, null, null);
        copyFrom(this, ctx);
    }

    private boolean precisionMatches(int value) {
        if (isPrecisionSensitive()) {
            // 0 matches any precision
            return value == 0 || ((value == 2) == precision);
        } else
            return true;
    }

    private boolean styleGroupMatches(String style) {
        return objectsEqual(style, getStyleGroup());
    }

    private boolean isPrecisionSensitive() {
        return precisionSensitive;
    }

    private boolean hasFormatStyleGroups() {
        return useFormatStyleGroup && formatStyleGroups != null;
    }

    public boolean isMatchExport(ExportItem item) {
        return precisionMatches(item.getPrecision())
                && styleGroupMatches(styleGroupFor(item.getFormat()));
    }

    /**
     * After this call the item matches: a misfitting precision is set from the item, true only for
     * 2, and a differing style group is replaced by the item's.
     */
    public void matchToExport(ExportItem item) {
        if (!precisionMatches(item.getPrecision()))
            setPrecision(item.getPrecision());
        String group = styleGroupFor(item.getFormat());
        if (!styleGroupMatches(group))
            setStyleGroup(group);
    }

    /**
     * Example: groups {"a", ""} with default "d" give "a" for format 0, "d" for format 1, and "d"
     * for format 5 or any negative format.
     */
    private String styleGroupFor(int format) {
        String group;
        if (hasFormatStyleGroups() && format >= 0 && format < formatStyleGroups.length) {
            group = formatStyleGroups[format];
            if (group == null || group.length() == 0)
                group = defaultStyleGroup;
        } else
            group = defaultStyleGroup;
        return group;
    }

    public boolean getPrecision() {
        return precision;
    }

    public void setPrecision(boolean precision) {
        this.precision = precision;
    }

    public void setPrecision(int precisionDegree) {
        this.precision = precisionDegree == 2;
    }

    public String getStyleGroup() {
        return styleGroup;
    }

    public void setStyleGroup(String styleGroup) {
        this.styleGroup = styleGroup;
    }

    public String toString() {
        String groups = null;
        if (formatStyleGroups != null)
            groups = Arrays.asList(formatStyleGroups).toString();
        return "{precision=" + precision + ", styleGroup=" + styleGroup
                + ", precisionSensitive=" + precisionSensitive + ", useFormatStyleGroup="
                + useFormatStyleGroup + ", formatStyleGroups=" + groups + "}";
    }

    /**
     * Does nothing when either side is null or both are the same object; otherwise copies every
     * field, sharing the style group array.
     */
    static void copyFrom(ExportContext dst, ExportContext src) {
        if (src == null || dst == null || src == dst)
            return;
        dst.precisionSensitive = src.precisionSensitive;
        dst.precisionSensitive = src.precisionSensitive;
        dst.useFormatStyleGroup = src.useFormatStyleGroup;
        dst.formatStyleGroups = src.formatStyleGroups;
        dst.precision = src.precision;
        dst.defaultStyleGroup = src.defaultStyleGroup;
        dst.styleGroup = src.styleGroup;
    }

    /**
     * Null-safe equality, under which two nulls are equal.
     */
    static boolean objectsEqual(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
