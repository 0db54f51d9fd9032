/*
 * Holds a tree of menu items and writes it out as script statements, one per item. The addMenuItem
 * overloads build a child with the eight-argument constructor, which escapes its strings, and
 * append it to subMenu. toDhtml walks the tree depth-first, emitting each item as an assignment to
 * a level-numbered variable that takes its parent's variable as first argument, so the output
 * order matters to the script that runs it.
 */
package jet.web.dhtml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jet.ReportEnv;
import jet.server.util.nls.PropertyMessageResourcesFactory;

/**
 * A general menu can be constructed by itself(and its sub-menu items).
 * 
 */

public class Menu implements Serializable {

    public static final long serialVersionUID = 1000221L;
    /**
     * Item type codes, written into the output as quoted strings.
     */
    public static final int TYPE_HAS_SUBMENU = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CAN_CHECKED = 2;
    public static final int TYPE_SPLITLINE = 3;

    private String id, text, tip, icon, action;
    private int type;
    private boolean enabled, checked;
    private List subMenu;
    private String language;
    /**
     * Not serialized; rebuilt on demand by getResources.
     */
    private transient PropertyMessageResourcesFactory resources = null;

    public Menu() {
        this("EN");
    }

    /**
     * Only this constructor sets language; items made by the eight-argument constructor, including
     * every addMenuItem child, keep it null.
     */
    public Menu(String language) {
        this.language = language;

        // Empty defaults keep the text null out of the generated script.
        this.id = "";
        this.text = "";
        this.tip = "";
        this.icon = "";
        this.action = "";
        this.type = Menu.TYPE_NORMAL;
        this.enabled = true;
        this.checked = false;

        subMenu = new ArrayList();
    }

    public Menu(String id, String text, String tip, String action, String icon, int type, boolean enabled, boolean checked) {
        // Backslashes and double quotes in all values, and single quotes in id, text and tip, are
        // prefixed with a backslash so they can sit inside quoted script strings.
        this.id = id != null ? escapeScript(id).replaceAll("'", "\\\\'") : "";
        this.text = text != null ? escapeScript(text).replaceAll("'", "\\\\'") : "";
        this.tip = tip != null ? escapeScript(tip).replaceAll("'", "\\\\'") : "";
        this.action = action != null ? escapeScript(action) : "";
        this.icon = icon != null ? escapeScript(icon) : "";
        this.type = type;
        this.enabled = enabled;
        this.checked = checked;

        subMenu = new ArrayList();
    }
    
    private static String escapeScript(String s) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again; input a"b becomes a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The item is added as built, without passing through the escaping constructor again.
     */
    public void addMenuItem(Menu item) {
        this.subMenu.add(item);
    }

    public Menu addMenuItem(String id, String text, String tip, String action, int type) {
    	return addMenuItem(id, text, tip, action, type, true);
    }

    public Menu addMenuItem(int id, String text, String tip, String action, int type) {
    	return addMenuItem(String.valueOf(id), text, tip, action, type, true);
    }
    
    public Menu addMenuItem(String id, String text, String tip, String action, int type, boolean enabled) {
        return addMenuItem(id, text, tip, action, type, enabled, false);
    }

    public Menu addMenuItem(String id, String text, String tip, String action, String icon, int type, boolean enabled) {
        return addMenuItem(id, text, tip, action, icon, type, enabled, false);
    }

    public Menu addMenuItem(String id, String text, String tip, String action, int type, boolean enabled, boolean checked) {
        return addMenuItem(id, text, tip, action, "", type, enabled, checked);
    }

    public Menu addMenuItem(String id, String text, String tip, String action, String icon, int type, boolean enabled, boolean checked) {
        Menu item = new Menu(id, text, tip, action, icon, type, enabled, checked);
        this.subMenu.add(item);

        return item;
    }

    public void addSplitLine() {
        // The split line copies this menu's enabled and checked flags.
        this.subMenu.add(new Menu("", "", "", "", "", Menu.TYPE_SPLITLINE, enabled, checked));
    }

    /**
     * Later items shift down by one index.
     */
    public void removeMenuItem(int index) {
        this.subMenu.remove(index);
    }

    public int size() {
        return subMenu.size();
    }

    public List getSubMenu() {
        return subMenu;
    }

    public Menu getSubMenu(int index) {
        return (Menu) subMenu.get(index);
    }

    /**
     * level is the suffix of the parent's variable; with varName m and level 0, top items are
     * assigned to m1 with m0 as parent, their children to m2 with m1.
     */
    public String toDhtml(String varName, String itemFuncName, int level) {
        StringBuffer aBuffer = new StringBuffer(4096);
        appendItems(this, aBuffer, varName, itemFuncName, level);
        return aBuffer.toString();
    }

    /**
     * Determines whether browser ad hoc is on server side.
     * 
     * @return Returns true if there is the web-based ad-hoc feature.
     */
	public boolean isWebAdHoc() {
		return ReportEnv.isWebAdHoc();
    }
    
    PropertyMessageResourcesFactory getResources() {
    	if (resources == null) {
    		// language may be null here for items not made by the one-argument constructor.
    		resources = DHTMLToolkitImpl.getResourceFactory(language);
    	}
    	return resources;
    }

	// 递归生成menu数据
	private void appendItems(Menu menu, StringBuffer aBuffer, String varName, String itemFuncName, int level) {
		for (int i = 0; i < menu.size(); i++) {
			Menu item = menu.getSubMenu(i);
			// Each item yields one line such as
			// m1=f(m0,"id","text","tip","act","1",false,true,""); checked comes before enabled.
			aBuffer.append(varName).append(level + 1).append("=").append(itemFuncName).append("(").
			 	append(varName).append(level).append(",\"").append(item.id).append("\",\"").append(item.text).
			 	append("\",\"").append(item.tip).append("\",\"").append(item.action).append("\",\"").
			 	append(item.type).append("\",").append(item.checked).append(",").append(item.enabled).
				append(",\"").append(item.icon).append("\");\n");
			// A child's statements follow its own line immediately, so a variable like m1 refers
			// to the latest item of that level when its children are written.
			if (item.size() > 0) {
				this.appendItems(item, aBuffer, varName, itemFuncName, level + 1);
			}
		}
	}

}
