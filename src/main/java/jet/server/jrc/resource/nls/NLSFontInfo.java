/*
 * Holds one font-mapping entry: a source face and size, whether the source size is ignored, a
 * target face and size, and a relative flag. Setters store sizes unchanged. Each size getter snaps
 * its value to a whole or half point and also writes a one-decimal rounding back into its field.
 * getInstance copies the stored fields as they are into a new entry.
 */
package jet.server.jrc.resource.nls;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 字体映射表中每个映射字体信息 找到字库中的匹配范围时，设置相关的映射信息
 */
public class NLSFontInfo implements Serializable {
    /** 原字体名称：映射字库的原字体名称 */
    private String originalFontFace = "";

    /** 原字体大小：映射字库的原字体大小 */
    private double originalFontSize = 7;

    /** 是否忽略原字体大小 */
    private boolean isIgnoreSize = false;

    /** 目标字体名称：需要转换的目标字库字体名称 */
    private String targetFontFace = "";

    /** 目标字体大小：需要转换的目标字体大小 */
    private double targetFontSize = 7;

    /** 是否进行增幅 */
    private boolean isRelative = false;

    public NLSFontInfo() {
    }

    public String getOriginalFontFace() {
        return originalFontFace;
    }

    public void setOriginalFontFace(String originalFontFace) {
        this.originalFontFace = originalFontFace;
    }

    /**
     * 返回计算后的大小
     */
    public double getOriginalFontSize() {
        // Rounds to one decimal with HALF_UP and keeps that in the field, then splits the decimal
        // string at the point; a tenths digit below 5 drops to the integer, exactly 5 keeps .5,
        // above 5 goes up one. Traces: 10.24 -> 10.2 -> 10.0; 10.26 -> 10.3 -> 10.0; 10.46 -> 10.5
        // -> 10.5; 10.66 -> 10.7 -> 11.0.
        originalFontSize = new BigDecimal(String.valueOf(originalFontSize))
                .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        String strOriginSize = String.valueOf(originalFontSize);
        String strDecimals = strOriginSize.substring(strOriginSize
                .indexOf(".") + 1);
        String strIntegers = strOriginSize.substring(0, strOriginSize
                .indexOf("."));
        int iDecimals = Integer.parseInt(strDecimals);
        int iIntegers = Integer.parseInt(strIntegers);
        double resultSize = 0;
        if (iDecimals < 5) {
            resultSize = Double.parseDouble(strIntegers);
        }
        if (iDecimals == 5) {
            resultSize = Double.parseDouble(new StringBuffer().append(
                    strIntegers).append(".").append("5").toString());
        }
        if (iDecimals > 5) {
            resultSize = Double.parseDouble(String.valueOf(iIntegers + 1));
        }
        return resultSize;
    }

    /**
     * 不需要计算直接设置
     */
    public void setOriginalFontSize(double originalFontSize) {
        this.originalFontSize = originalFontSize;
    }

    public boolean isIgnoreSize() {
        return isIgnoreSize;
    }

    public void setIgnoreSize(boolean isIgnoreSize) {
        this.isIgnoreSize = isIgnoreSize;
    }

    public String getTargetFontFace() {
        return targetFontFace;
    }

    public void setTargetFontFace(String targetFontFace) {
        this.targetFontFace = targetFontFace;
    }

    /**
     * 返回计算后的大小
     */
    public double getTargetFontSize() {
        // Same snapping as getOriginalFontSize, applied to the target size; for example 8.74 ->
        // 8.7 -> 9.0, and 8.55 -> 8.6 -> 9.0.
        targetFontSize = new BigDecimal(String.valueOf(targetFontSize))
                .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        String strOriginSize = String.valueOf(targetFontSize);
        String strDecimals = strOriginSize.substring(strOriginSize
                .indexOf(".") + 1);
        String strIntegers = strOriginSize.substring(0, strOriginSize
                .indexOf("."));
        int iDecimals = Integer.parseInt(strDecimals);
        int iIntegers = Integer.parseInt(strIntegers);
        double resultSize = 0;
        if (iDecimals < 5) {
            resultSize = Double.parseDouble(strIntegers);
        }
        if (iDecimals == 5) {
            resultSize = Double.parseDouble(new StringBuffer().append(
                    strIntegers).append(".").append("5").toString());
        }
        if (iDecimals > 5) {
            resultSize = Double.parseDouble(String.valueOf(iIntegers + 1));
        }
        return resultSize;
    }

    /**
     * 不需要计算直接设置
     */
    public void setTargetFontSize(double targetFontSize) {
        this.targetFontSize = targetFontSize;
    }

    public boolean isRelative() {
        return this.isRelative;
    }

    public void setRelative(boolean isRelative) {
        this.isRelative = isRelative;
    }

    /**
     * 复制当前的字体映射信息
     */
    public NLSFontInfo getInstance() {
        // Reads the fields directly rather than through the getters, so the copy gets unsnapped
        // sizes; they are one-decimal rounded only if a size getter already ran on this entry.
        NLSFontInfo fontInfo = new NLSFontInfo();
        fontInfo.setOriginalFontFace(originalFontFace);
        fontInfo.setIgnoreSize(isIgnoreSize);
        fontInfo.setOriginalFontSize(originalFontSize);
        fontInfo.setTargetFontFace(targetFontFace);
        fontInfo.setTargetFontSize(targetFontSize);
        fontInfo.setRelative(isRelative);
        return fontInfo;
    }

}
