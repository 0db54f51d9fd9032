/*
 * Holds an ordered list of DrillPath groups for one component instance, plus a display name and an
 * integer type code. Groups are found by position or by a linear scan on group name. clear()
 * empties every group's nodes before emptying the list, and canShowLink() weighs the type code
 * against the first group's node count.
 */
package jet.web.dhtml.drillpath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述钻取组件内所有钻取组的信息
 *
 */
public class ComponentDrillPath implements Serializable {
	
	private static final long serialVersionUID = 2324922739120785718L;

	/**
	 * 钻取组件类型：未知
	 */
	public final static int TYPE_UNKNOWN = -1;
	
	/**
	 * 钻取组件类型：钻取至
	 */
	public final static int TYPE_GOTO_DRILL = 1;
	
	/**
	 * 钻取组件类型：主从
	 */
	public final static int TYPE_LINK_MASTERDETAIL = 2;
	
	/**
	 * 钻取组件类型：跳转至
	 */
	public final static int TYPE_GOTO_GOTO = 3;
	
	private String _instName;
	private String _disName;
	/**
	 * Stays TYPE_UNKNOWN under the one-argument constructor, which makes canShowLink() return
	 * false.
	 */
	private int _type = TYPE_UNKNOWN;
	private List _drillPathList = new ArrayList();
	
	public ComponentDrillPath(String instName) {
		_instName = instName;
	}
	
	public ComponentDrillPath(String instName, int type) {
		_instName = instName;
		_type = type;
	}
	
	public String getInstName() {
		return _instName;
	}
	
	public int getType() {
		return _type;
	}

	public void setType(int type) {
		_type = type;
	}

	public String getDisplay() {
		return _disName;
	}

	public void setDisplay(String disName) {
		_disName = disName;
	}
	
	public DrillPath getDrillPath(int index) {
		return (DrillPath) _drillPathList.get(index);
	}

	/**
	 * Returns null when no group carries this name.
	 */
	public DrillPath getDrillPath(String groupName) {
		DrillPath drillPath = null;
		int index = indexOf(groupName);
		if(index >= 0) {
			drillPath = getDrillPath(index);
		}
		return drillPath;
	}
	
	public void add(DrillPath drillPath) {
		_drillPathList.add(drillPath);
	}
	
	public void add(int index, DrillPath drillPath) {
		_drillPathList.add(index, drillPath);
	}

	public DrillPath remove(int index) {
		return (DrillPath) _drillPathList.remove(index);
	}

	public DrillPath setDrillPath(int index, DrillPath drillPath) {
		return (DrillPath) _drillPathList.set(index, drillPath);
	}

	public boolean contains(String groupName) {
		return indexOf(groupName) >= 0;
	}

	/**
	 * Returns the first position whose group name equals groupName, else -1; groupName must be
	 * non-null since equals is called on it, while a group with a null name never matches.
	 */
	public int indexOf(String groupName) {
		int index = -1;
		for(int i = 0; i < size(); i++) {
			DrillPath drillPath = getDrillPath(i);
			if(groupName.equals(drillPath.getGroupName())) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Matches by group name, not identity, so another object with the same name gives that name's
	 * first position.
	 */
	public int indexOf(DrillPath drillPath) {
		return indexOf(drillPath.getGroupName());
	}
	
	public void clear() {
		// Groups are emptied first, so a DrillPath still referenced elsewhere loses its nodes too.
		int size = size();
		for(int i  = 0; i < size; i++) {
			DrillPath drillPath = (DrillPath)_drillPathList.get(i);
			drillPath.clear();
		}
		_drillPathList.clear();
	}

	public int size() {
		return _drillPathList.size();
	}
	
	public boolean isEmpty() {
		return size() == 0;
	}
	
	/**
	 * True only for one of the three known type codes when the first group has at least one node;
	 * TYPE_UNKNOWN, no groups, or a first group with zero nodes all give false.
	 */
	public boolean canShowLink() {
		boolean canShowLink = false;
		
		if(!isEmpty()) {
			switch(_type) {
				case TYPE_GOTO_DRILL:
					canShowLink = !isEmpty() && getDrillPath(0).size() > 0;
					break;
				case TYPE_LINK_MASTERDETAIL:
					canShowLink = !isEmpty() && getDrillPath(0).size() > 0;
					break;
				case TYPE_GOTO_GOTO:
					canShowLink = !isEmpty() && getDrillPath(0).size() > 0;
					break;
			}
		}
		return canShowLink;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		sb.append(_instName).append("|").append(_disName).append("|").append(getType()).append(":\n");
		for(int i = 0; i < size(); i++) {
			DrillPath drillPath = getDrillPath(i);
			sb.append(drillPath.toString()).append("\n");
		}
		sb.append("}");
		return sb.toString();
	}
}
