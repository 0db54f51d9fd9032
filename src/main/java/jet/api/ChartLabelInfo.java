package jet.api;

/**
 * Fields are package-private so that ChartHandler can read the names. A non-empty name renames the
 * label's instance. A null text skips setting the label's text and bounds.
 */
public class ChartLabelInfo {
    String headName;

    String titleText;

    String leftName;

    String leftText;

    String bottomName;

    String bottomText;

    /**
     * 构造函数
     */
    public ChartLabelInfo() {
    }

    /**
     * 构造函数
     * @param sHeadName - 头区别名
     * @param sTitleText - 头文字
     * @param sLeftName - 左区别名
     * @param sLeftText - 左文字
     * @param sBottomName - 底区别名
     * @param sBottomText - 底文字
     */
    public ChartLabelInfo(String sHeadName, String sTitleText, String sLeftName,
            String sLeftText, String sBottomName, String sBottomText) {
        headName = sHeadName;
        titleText = sTitleText;
        leftName = sLeftName;
        leftText = sLeftText;
        bottomName = sBottomName;
        bottomText = sBottomText;
    }

    /**
     * 取得头文字
     * @return String
     */
    public String getTitleText() {
        return titleText;
    }

    /**
     * 取得左文字
     * @return String
     */
    public String getLeftText() {
        return leftText;
    }

    /**
     * 取得底文字
     * @return String
     */
    public String getBottomText() {
        return bottomText;
    }

    /**
     * 转换当前对象为字符串
     * @return String
     */
    public String toString() {
        return "ChartLabelInfo[(" + headName + ',' + titleText + "), ("
                + leftName + ',' + leftText + "), (" + bottomName + ','
                + bottomText + ")]";
    }

}
