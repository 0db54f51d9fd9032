package jet.web.dhtml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jet.server.util.nls.PropertyMessageResourcesFactory;

/**
 * The context (shortcut) menu of a report component: a tree of items, each with an id, a text, a
 * script action, a tip, a type, a disabled flag, a checked state and an icon. Every item keeps the
 * UI language of the menu it was added to, for its messages.
 */
public class ShortCutMenu implements Serializable {

    /**
     * Fixed, so menus serialized before a compatible change can still be read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A new root starts as TYPE_HAS_SUBMENU, the default of the type field.
     */
    public static final int TYPE_HAS_SUBMENU = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CAN_CHECKED = 2;
    public static final int TYPE_SPLITLINE = 3;

    private String id = "";
    private String text = "";
    private String action = "";
    private String tip = "";
    private String icon = "";
    private int type = TYPE_HAS_SUBMENU;
    private boolean disabled = false;
    /**
     * Kept as the text "true" or "false", not as a boolean.
     */
    private String checked = "false";
    private List subMenu = new ArrayList();
    private String language;
    /**
     * Transient: it is not serialized, so after deserializing it is null and getMessageFactory
     * fetches it again.
     */
    private transient PropertyMessageResourcesFactory resources = null;

    /**
     * The root of a menu, whose texts are in the given UI language.
     */
    public ShortCutMenu(String language) {
        this.language = language;
    }

    private ShortCutMenu(String language, String id, String text, String action, String tip, int type,
            boolean disabled, String checked, String icon) {
        this(language);
        // Null texts become "" and a null checked state becomes "false", so these getters never
        // return null.
        this.id = id != null ? id : "";
        this.text = text != null ? text : "";
        this.action = action != null ? action : "";
        this.tip = tip != null ? tip : "";
        this.type = type;
        this.disabled = disabled;
        this.checked = checked != null ? checked : "false";
        this.icon = icon != null ? icon : "";
    }

    public ShortCutMenu addMenuItem(String id, String text, String action, String tip, int type) {
        return addMenuItem(id, text, action, tip, type, false);
    }

    public ShortCutMenu addMenuItem(String id, String text, String action, String tip, int type, boolean disabled) {
        return addMenuItem(id, text, action, tip, type, disabled, "false");
    }

    /**
     * @param checked "true" or "false", the state of an item of type TYPE_CAN_CHECKED
     */
    public ShortCutMenu addMenuItem(String id, String text, String action, String tip, int type, boolean disabled,
            String checked) {
        return addMenuItem(id, text, action, tip, type, disabled, checked, "");
    }

    /**
     * Adds an item at the end and returns it, so that items of a submenu can be added to it.
     */
    public ShortCutMenu addMenuItem(String id, String text, String action, String tip, int type, boolean disabled,
            String checked, String icon) {
        // The item takes this menu's language, so a whole tree shares the root's language.
        ShortCutMenu item = new ShortCutMenu(language, id, text, action, tip, type, disabled, checked, icon);
        subMenu.add(item);
        return item;
    }

    public void addSplitLine() {
        // A split line has empty texts and an empty icon, and is neither disabled nor checked.
        subMenu.add(new ShortCutMenu(language, "", "", "", "", TYPE_SPLITLINE, false, "false", ""));
    }

    public void removeMenuItem(int index) {
        // Later items move down one place. An index out of range throws IndexOutOfBoundsException.
        subMenu.remove(index);
    }

    public int getSubmenuSize() {
        return subMenu.size();
    }

    public ShortCutMenu getSubMenu(int index) {
        return (ShortCutMenu) subMenu.get(index);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public String getTip() {
        return tip;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getChecked() {
        return checked;
    }

    /**
     * The messages of the menu's UI language.
     */
    public PropertyMessageResourcesFactory getMessageFactory() {
        // Fetched on first use and kept from then on, until the menu is serialized.
        if (resources == null) {
            resources = DHTMLToolkitImpl.getResourceFactory(language);
        }
        return resources;
    }
}
