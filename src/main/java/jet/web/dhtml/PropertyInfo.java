package jet.web.dhtml;

/**
 * The properties of a component of a DHTML report.
 */
public interface PropertyInfo {
	String getName();

	void setValue(String value);

	void setValueIndex(int idx);

	String getValue();

	int getValueIndex();

	/**
	 * The flag that isBy reads back; the setter's parameter is named changed.
	 */
	void setIsBy(boolean changed);

	boolean isBy();

	void setValueList(String[] list);

	String[] getValueList();

	String build();

	String buildCombo(boolean isPureText);

	String buildTextCombo();

	String buildSelectCombo();

	String buildColorCombo();

	String buildSelect();

	String buildText();
}
