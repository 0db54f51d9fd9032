/*
 * Holds one entry of a resource merge: the old and new name, an int kind and flag, and whether it
 * conflicts or is locked.
 */
package jet.api;

public class MergeInfo {
  public static final int RENAME = 0;
  public static final int REPLACE = 1;
  public static final int SKIP = 2;

  String oldName;
  String newName;
  int type;
  int flag;
  boolean conflict;
  boolean locked;

  public MergeInfo(String oldName, String newName, int type, int flag, boolean conflict, boolean bLocked) {
    this.oldName = oldName;
    this.newName = newName;
    this.type = type;
    this.flag = flag;
    this.conflict = conflict;
    this.locked = bLocked;
  }

  public String getOldName() {
    return oldName;
  }

  public String getNewName() {
    return newName;
  }

  public void setNewName(String newName) {
    this.newName = newName;
  }

  public int getFlag() {
    return flag;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public int getType() {
    return type;
  }

  public String getTypeName() {
    // type is used as an index into MergeResourceTool.CLASSTYPE, so it must lie within that array
    // or this throws.
    return MergeResourceTool.CLASSTYPE[type];
  }

  public boolean getConflict() {
    return conflict;
  }

  public void setConflict(boolean conflict) {
    this.conflict = conflict;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public boolean getLocked() {
    return locked;
  }

  /**
   * The locked state is not included in this text.
   */
  public String toString() {
    return "MergeInfo[(" + oldName + ',' + newName + ',' + type + ',' + flag + ',' + conflict + ')' + "]\n";
  }

}
