package jet.server.api.admin.cfg;

/**
 * The number precision used per export format, where it is customized.
 */
public interface ConfigurationPrecisionMapping {
    /**
     * A global switch; each format also has its own switch through
     * enableFormatCustomizedPrecision.
     */
    public void enableCustomizedPrecision(boolean customized);
    public boolean isPrecisionCustomized();
    public void enableFormatCustomizedPrecision(int format, boolean customized);
    public boolean isFormatPrecisionCustomized(int format);
    public int getCustomizedPrecision(int format);
    public int getPrecision(int format);
    public void setPrecision(int format, int precision);
}
