package jet.web.dhtml;

import java.util.Locale;
import java.util.Vector;

import jet.formula.ParamDesc;

/**
 * Reads what the parameter page of a DHTML report shows of a report parameter.
 */
public class ParamDescTool {
	/**
	 * The texts shown for the values to choose from: their own texts when the parameter has them
	 * (beColumn SHOW_VALUES), else the values as shown.
	 */
	public static String[] getDispalyValues(ParamDesc desc, Locale locale) {
		// The list must line up by index with getValues, because getDisplayAndRealValues pairs
		// them position by position.
		Vector v = desc.getBeColumn() == ParamDesc.SHOW_VALUES ? desc.getShowValues() : desc.getDisplayValues(locale);
		return (String[]) v.toArray(new String[v.size()]);
	}

	/**
	 * The value to show first: for a date, time or date-time parameter that uses the current
	 * date (always, or when it has no value), the given time; else its value ("" for none).
	 */
	public static String getValue(ParamDesc desc, Locale locale, long time) {
		// An empty value counts as none, the same as null.
		boolean blank = desc.value == null || desc.value.length() == 0;
		// isUseCurrentDate wins even over a value that is set; the "when blank" flag applies only
		// to a blank value.
		if (desc.isUseCurrentDate() || (blank && desc.isUseCurrentDateWhenBlank()))
			return desc.getDisplayValue(desc.getDynamicValue(time, locale), locale);
		return blank ? "" : desc.value;
	}

	public static String getFormat(ParamDesc desc) {
		return desc.getFormat();
	}

	public static String getType(ParamDesc desc) {
		return desc.type;
	}

	/**
	 * The prompt text; the name when there is none.
	 */
	public static String getPrompt(ParamDesc desc) {
		// An empty prompt also falls back to the name.
		return desc.promptText == null || desc.promptText.length() == 0 ? desc.getName() : desc.promptText;
	}

	public static boolean getIsRequired(ParamDesc desc) {
		return desc.isRequired();
	}

	public static boolean getIsReferedBy(ParamDesc desc) {
		return desc.isReferedBy();
	}

	/**
	 * The values to choose from, each as {display text, value}.
	 */
	public static String[][] getDisplayAndRealValues(ParamDesc desc, Locale locale) {
		// A parameter with no values gives an empty array.
		Vector real = desc.getValues() == null ? new Vector() : desc.getValues();
		String[] display = getDispalyValues(desc, locale);
		String[][] pairs = new String[real.size()][2];
		for (int i = 0; i < pairs.length; i++) {
			pairs[i][1] = String.valueOf(real.elementAt(i));
			// With 3 values and 2 display texts, the third pair shows its own value. Display texts
			// beyond the values are dropped.
			pairs[i][0] = i < display.length ? display[i] : pairs[i][1];
		}
		return pairs;
	}

	/**
	 * Whether the value must be one of the values to choose from: so for a parameter whose values
	 * come from a column.
	 */
	public static boolean getIsOnlySelect(ParamDesc desc) {
		return desc.isColumn();
	}
}
