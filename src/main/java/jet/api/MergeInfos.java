package jet.api;

import java.util.Hashtable;

public class MergeInfos {

  int count;
  MergeInfo[] infos;
  /**
   * One table per type, so every MergeInfo.type must be in the range 0 to 8.
   */
  Hashtable[] tablesByType = new Hashtable[9];
  MultiUserDesigner designer;
  MultiUserDesigner otherDesigner;
  String firstName;
  String secondName;
  Resources[] resources;


  MergeInfos() {
    for (int i = 9; --i >= 0; ) {
      tablesByType[i] = new Hashtable();
    }
  }

  public MergeInfos(MultiUserDesigner designer, MultiUserDesigner otherDesigner, String firstName, String secondName) {
    this();
    this.designer = designer;
    this.otherDesigner = otherDesigner;
    this.firstName = firstName;
    this.secondName = secondName;
  }

  public MergeInfos(MergeInfo[] infos) {
    this();
    this.infos = infos;
    // The given array is adopted with its length as the count. tablesByType is not filled from it.
    this.count = infos.length;
  }

  /**
   * Add an MergeInfo to system.
   * @param  mergeInfo
   */
  public void add(MergeInfo mergeInfo) {
    insert(mergeInfo, count);
  }

  /**
  	insert a merge info.
  	@param pos position in mergeInfos
   */
  public boolean insert(MergeInfo mergeInfo, int pos) {
    if (pos < 0 || pos > count) {
      return false;
    }

    if (infos == null || infos.length == 0) {
      infos = new MergeInfo[4];
    }

    if (infos.length == count) {
      MergeInfo[] tmp = new MergeInfo[count + count];
      System.arraycopy(infos, 0, tmp, 0, count);
      infos = tmp;
    }

    if (pos == count) {
      infos[count++] = mergeInfo;
    } else {
      System.arraycopy(infos, pos, infos, pos + 1, count - pos);
      infos[pos] = mergeInfo;
      count++;
    }

    // Keyed by oldName within the type, so a later info with the same type and oldName replaces
    // the earlier key.
    tablesByType[mergeInfo.type].put(mergeInfo.oldName, infos);
    return true;

  }

  /**
  	remove a merge info.
  	@param mergeInfo object to remove
   */
  public MergeInfo remove(MergeInfo mergeInfo) {
    int index = indexOf(mergeInfo);
    return remove(index) ? mergeInfo : null;
  }

  /**
  	remove a merge info.
  	@param index of mergeInfos
   */
  public boolean remove(int index) {
    if (index < 0 || index >= count) return false;

    MergeInfo mergeInfo = infos[index];
    // Removes the key by oldName, even if another info with the same type and name is still
    // listed.
    tablesByType[mergeInfo.type].remove(mergeInfo.oldName);

    if (index < count - 1) {
      // The array is never shrunk; only the count goes down.
      System.arraycopy(infos, index + 1, infos, index, count - index - 1);
    }

    count--;

    return true;
  }

  /**
  	set a merge info.
  	@param index of mergeInfos
   */
  public boolean setInfo(MergeInfo mergeInfo, int index) {
    if (index < 0 || index >= count) {
      // add this object
      if(index == count) {
        add(mergeInfo);
        return true;
      }
      return false;
    }

    // The replaced info's key stays in its type table.
    infos[index] = mergeInfo;
    tablesByType[mergeInfo.type].put(mergeInfo.oldName, infos);
    return true;
  }

  /**
  	get a merge info.
  	@param index of mergeInfos
   */
  public MergeInfo getInfo(int index) {
    if (index < 0 || index >= count) {
      return null;
    }
    return infos[index];
  }

  /**
  	get MergeInfos length
   */
  public int getLength() {
    return count;
  }

  /** get index of the merge info
  	@param mergeInfo object for search
   */
  public int indexOf(MergeInfo mergeInfo) {
    int i = count;
    while (--i >= 0) {
      if (mergeInfo == infos[i]) {
        return i;
      }
    }
    return -1;
  }

  /** whether any merge info has a conflict
   */
  public boolean hasConflict() {
    boolean bConflict = false;
    int i = count;
    while (--i >= 0) {
      bConflict |= infos[i].conflict;
    }
    return bConflict;
  }

}
