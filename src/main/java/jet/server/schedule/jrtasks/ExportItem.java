/*
 * Identifies one export target by publish type, format and additive key, and carries a precision
 * value that ExportContext checks when matching. getKey builds the string under which
 * ExportAdvisor stores items, so two items with the same three values share one slot.
 */
package jet.server.schedule.jrtasks;

/**
 * An export target identified by publish type, format and additive key.
 * 
 */
class ExportItem {

    public static final int TO_VIEW = 1;
    public static final int TO_DISK = 2;
    public static final int TO_VERSION = 3;
    public static final int TO_FAX = 4;
    public static final int TO_PRINTER = 5;
    public static final int TO_FTP = 6;

    public static final String DEFAULT_ADDITIVE_KEY = "";

    /**
     * A null additive key is treated as the empty default, so getKey(6, 3, null) and getKey(6, 3,
     * "") both give "6:3:".
     */
    public static String getKey(int publishType, int format, String additiveKey) {
        if (additiveKey == null)
            additiveKey = DEFAULT_ADDITIVE_KEY;
        return String.valueOf(publishType) + ":" + String.valueOf(format) + ':' + additiveKey;
    }

    private int publishType;
    private int format;
    private String additiveKey;
    /**
     * Starts at 0, which ExportContext treats as matching either precision flag; 2 stands for the
     * true flag.
     */
    private int precision;

    public ExportItem(int publishType, int format) {
        this.publishType = publishType;
        this.format = format;
        this.additiveKey = DEFAULT_ADDITIVE_KEY;
        this.precision = 0;
    }

    /**
     * A null additiveKey keeps the empty default set by the other constructor.
     */
    public ExportItem(int publishType, int format, String additiveKey) {
        this(publishType, format);
        if (additiveKey != null)
            this.additiveKey = additiveKey;
    }

    public String toString() {
        return "{publishType=" + publishType + ", format=" + format + ", additiveKey="
                + additiveKey + ", precision=" + precision + "}";
    }

    public int getPublishType() {
        return publishType;
    }

    public int getFormat() {
        return format;
    }

    public String getAdditiveKey() {
        return additiveKey;
    }

    String toKey() {
        return getKey(publishType, format, additiveKey);
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
