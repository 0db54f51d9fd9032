package jet.server.jrserver;

import java.util.Locale;
import java.util.Vector;

import jet.connect.DbValue;
import jet.formula.ParamDesc;
import jet.server.api.ParamInfo;

/**
 * Exposes a formula parameter description through the server parameter API; setters write straight
 * through to the wrapped ParamDesc.
 */
public class JRParamInfo implements ParamInfo {
	private ParamDesc paramDesc = null;
    private Vector valueOptions = null;
	public JRParamInfo(ParamDesc paramDesc){
		this.paramDesc = paramDesc;
	}
	
	public String getName() {
		return  paramDesc.name;
	}

	public String getType() {
		return paramDesc.type;
	}

	public String getPrompt() {
		return paramDesc.promptText;
	}

	public String getDefaultValue() {
		// valueOptions is filled only by getValueOptions, so the option list and its default index
		// are used only after that call; before it, the plain stored value is returned.
		if (valueOptions != null && valueOptions.size() > 0) {
			int idx = paramDesc.getDefaultIndex();
			// A negative default index means no option is marked, and the last option is returned
			// instead; for example, options [a, b, c] with index -1 give "c".
			if (idx > -1) {
				return (String) valueOptions.elementAt(idx);
			} else {
				return (String) valueOptions.lastElement();
			}
		}
		return paramDesc.value;
	}

	public boolean isColumn() {
		return paramDesc.isColumn();
	}

	public boolean isDistinct() {
		return paramDesc.isDistinct();
	}

	public boolean isRequired() {
		return paramDesc.isRequired();
	}

	public Vector getDisplayValues(java.util.Locale locale) {
		// When getBeColumn returns 4 the stored show values are returned as they are, with no
		// locale applied.
		if (paramDesc.getBeColumn() == 4) {
			return paramDesc.getShowValues();
		} else {
			// A null locale falls back to the JVM default locale; getValueOptions does the same.
			return paramDesc.getDisplayValues(locale == null ? Locale.getDefault() : locale);
		}
	}
    
    public Vector getValueOptions(java.util.Locale locale){
        valueOptions = paramDesc.getDisplayValues(locale == null ? Locale.getDefault() : locale);
        return valueOptions;
    }

	/**
	 * Returns a string representation of the object. In general, the
	 * <code>toString</code> method returns a string that
	 * "textually represents" this object. The result should
	 * be a concise but informative representation that is easy for a
	 * person to read.
	 * It is recommended that all subclasses override this method.
	 * <p>
	 * The <code>toString</code> method for class <code>Object</code>
	 * returns a string consisting of the name of the class of which the
	 * object is an instance, the at-sign character `<code>@</code>', and
	 * the unsigned hexadecimal representation of the hash code of the
	 * object. In other words, this method returns a string equal to the
	 * value of:
	 * <blockquote>
	 * <pre>
	 * getClass().getName() + '@' + Integer.toHexString(hashCode())
	 * </pre></blockquote>
	 *
	 * @return  a string representation of the object.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		buffer.append("[").append(paramDesc.name).append(":").append(paramDesc.type).append(":").append(paramDesc.value).append("]");
		return buffer.toString();
	}

	public void setValue(String value) {
		paramDesc.value = value;
	}

	public ParamDesc getParamDesc() {
		return paramDesc;
	}

    public String getMaxLimit(Locale locale) {
        Vector vts = paramDesc.getDisplayLimit(locale);
        // The display limit vector holds the minimum at index 0 and the maximum at index 1, so the
        // maximum needs at least two entries and the minimum one.
        if (vts != null && vts.size() > 1) {
            return (String)vts.elementAt(1);
        }
        return null;
    }

    public String getMinLimit(Locale locale) {
        Vector vts = paramDesc.getDisplayLimit(locale);
        if (vts != null && vts.size() > 0) {
            return (String)vts.elementAt(0);
        }
        return null;
    }

    public String getUserFormat() {
        return paramDesc.getFormat();
    }

    public void setEncoding(String outputEncoding) {
        paramDesc.setEncoding(outputEncoding);
    }

	public boolean isParameters() {
		return paramDesc.IsParameters();
	}

	public boolean isReferedBy() {
		return paramDesc.isReferedBy();
	}

	public boolean isReferOther() {
		return paramDesc.isReferOther();
	}

	public String getBoundSQL() {
		return paramDesc.getImportSql();
	}
	
	public boolean isDynamicDateParameter() {
		return paramDesc.isUseCurrentDate() || paramDesc.isUseCurrentDateWhenBlank();
	}

	public String getDynamicDisplayValue(long date, Locale locale) {
		DbValue dbValue = paramDesc.getDynamicValue(date, locale);
		return paramDesc.getDisplayValue(dbValue, locale);
	}

	public boolean isHideParameterWhenSingleValueReturn() {
		return paramDesc.isHideParameterWhenSingleValueReturn();
	}
}
