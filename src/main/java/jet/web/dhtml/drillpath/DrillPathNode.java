/*
 * Describes one node of a drill path: a name and display name fixed at construction, plus an
 * optional value, full comparison value and link, each set only through its setter.
 */
package jet.web.dhtml.drillpath;

import java.io.Serializable;

import jet.util.DbValueComparer;

/**
 *
 * 描述一个钻取组中的一个节点信息
 *
 */
public class DrillPathNode implements Serializable {
	private static final long serialVersionUID = -90513706819035296L;
	private String _name;
	private String _displayName;
	private boolean _hasValue = false;
	private String _value = null;
	/**
	 * Declared transient, so it is not serialized and reads back as null after deserialization,
	 * unlike the string value and link.
	 */
	private transient DbValueComparer fullValue = null;
	private boolean _hasLink = false;
	private String _link = null;
	
	public DrillPathNode(String name, String displayName) {
		_name = name;
		_displayName = displayName;
	}
	
	public String getName() {
		return _name;
	}
	
	public String getDisplayName() {
		return _displayName;
	}
	
	public boolean hasValue() {
		return _hasValue;
	}
	
	public String getValue() {
		return _value;
	}
	
	/**
	 * A null argument is ignored, so once a value is set, hasValue() stays true and the value
	 * cannot be cleared through this method; setLink behaves the same way.
	 */
	public void setValue(String value) {
		if(value != null) {
			_hasValue = true;
			_value = value;
		}
	}
	
	public DbValueComparer getFullValue() {
		return fullValue;
	}
	
	public void setFullValue(DbValueComparer comparer) {
		if(comparer != null) {
			fullValue = comparer;
		}
	}
	
	public boolean hasLink() {
		return _hasLink;
	}
	
	public String getLink() {
		return _link;
	}
	
	public void setLink(String link) {
		if(link != null) {
			_hasLink = true;
			_link = link;
		}
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer("('");
		sb.append(_name).append("|").append(_displayName);
		sb.append("', '").append(_value).append("', '").append(_link).append("')");
		return sb.toString();
	}
}
