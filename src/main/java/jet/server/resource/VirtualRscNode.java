/*
 * Represents a file-system entry shown in the report resource tree that is not itself a resource
 * node. Its children are built on demand from a directory listing or, for a catalog file, from the
 * report files the catalog names. Parent links climb through further virtual nodes to an
 * RptResourceNode, which decides reachability and overlap. The MIME table comes from the nearest
 * RptResourceRoot ancestor. addToResource turns this node and its virtual ancestors into
 * RptResourceNodes, outermost first. Sorting puts catalogs first, then directories, then other
 * files, comparing names case-insensitively within a rank.
 */
package jet.server.resource;

import guitools.GuiUtil;
import guitools.UIResource;
import guitools.tree.TreeNode;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.util.MIMETypeTable;

public class VirtualRscNode implements RscNodeInterface {
  /**
   * Shared by all instances and loaded on first use in getImage.
   */
  private static Image dirImage = null;
  private static Image catImage = null;
  private static Image jrptImage = null;
  private static Image fileImage = null;

  private String realPath = null;
  private String name = null;
  private TreeNode parent = null;
  private Vector subNodes = null;
  private File file = null;
  /**
   * Makes getSubNodes refresh only once; later changes on disk show up only after refreshSubNodes
   * is called directly.
   */
  private boolean subNodesLoaded = false;

  public VirtualRscNode(String path, String nm) {
    file = new File(path);
    realPath = path;

    name = nm;
  }

  public String getRealPath() {
    return realPath;
  }

  public File getFile() {
    return file;
  }

  public String getName() {
    return name;
  }

  /**
   * 返回从Resource树（不包含）到此节点的路径
   */
  public String getFullName() {
    StringBuffer fullName = new StringBuffer(name);
    TreeNode node = parent;
    // Each ancestor's text is prepended; a slash goes before it only when that ancestor has a
    // parent of its own.
    for (; node != null; node = node.getParent()) {
      if (node.getParent() != null) {
        fullName.insert(0, '/');
      }
      fullName.insert(0, node.getText());
    }
    return fullName.toString();
  }

  /**
   * 得到node和此节点（包含）之间的相对名
   * 如果node不是此节点的父节点，或者是父节点但是没有从node到此节点的路径则返回null
   */
  public String getRelativeName(RscNodeInterface node) {
    // Walks up from the parent and stops at node, which is excluded. With node P above "a" above
    // this "x", the loop gives "a/x". If node is never met, the walk ends at null and the result
    // is null.
    if (node == this) {
      return "";
    }
    StringBuffer fullName = new StringBuffer(name);

    TreeNode tn = parent;
    for (; tn != null; tn = tn.getParent()) {
      if (tn == node) {
        break;
      }
      if (tn.getParent() != null && tn != node) {
        fullName.insert(0, '/');
      }
      fullName.insert(0, tn.getText());
    }
    if (tn == null) {
      return null;
    }
    return fullName.toString();
  }

  public RscNodeInterface getSubNodeByName(String name) {
    // Searches only children already loaded; before getSubNodes or refreshSubNodes runs this
    // returns null.
    if(subNodes != null) {
      int n= subNodes.size();
      for(int i=0; i<n; i++) {
        VirtualRscNode sn= (VirtualRscNode)subNodes.elementAt(i);
        if(sn.getText().equals(name)) return sn;
      }
      return null;
    }
    else {
      return null;
    }
  }

  public RptResourceNode addToResource(boolean now) {
    //找到它上面的RptResourceNode
    RptResourceNode rscNode = null;
    if (parent instanceof VirtualRscNode) {
      // Recursion converts the ancestors first, so this node goes under the resource node made for
      // its parent. The first non-virtual ancestor must be an RptResourceNode for the cast to
      // hold.
      rscNode = ((VirtualRscNode)parent).addToResource(now);
    } else {
      rscNode = (RptResourceNode)parent;
    }
    return insertedToBeRscNode(rscNode, now);
  }

  public RptResourceNode insertedToBeRscNode(RptResourceNode rscNode, boolean now) {
    String newText = name;
    //把它转换成RptResourceNode
    if (rscNode.getRscByName(name) != null) {
      // On a name clash the counter is appended to the running text, so "rpt" becomes "rpt0", then
      // "rpt01", until a free name is found.
      for (int i = 0; rscNode.getRscByName(newText) != null; i++) {
        newText = newText + i;
      }
    }
    RptResourceNode newRscNode = new RptResourceNode(newText, realPath, file, now);
    rscNode.insert(newRscNode, -1);
    return newRscNode;
  }

  public boolean refersTo(String realPath) {
    return GuiUtil.areEqual(this.realPath, realPath);
  }

  /**
   * 如果父节点不在Resource树中，则向上检查
   * 否则，只检查在Resource树中的最后一个节点
   */
  public boolean isReachable() {
    if (parent instanceof RptResourceNode) {
      return ((RptResourceNode)parent).isVrtFileReachableAtLast(name);
    }
    // Any parent that is not an RptResourceNode is cast to VirtualRscNode, so a null parent fails
    // here.
    return ((VirtualRscNode)parent).isReachable();
  }

  protected void setParent(TreeNode node) {
    parent = node;
  }

  public boolean isOverlapped() {
    // Only direct children of a resource node can report overlap; deeper virtual nodes always
    // return false.
    return parent instanceof RptResourceNode && ((RptResourceNode)parent).isVrtFileOverlapped(name);
  }

  private void addSubNode(VirtualRscNode sub) {
    if(subNodes == null) subNodes= new Vector(1);
    subNodes.addElement(sub);
    sub.setParent(this);
  }

  private void clearSubNodes() {
    if (subNodes != null) {
      int n= subNodes.size();
      // Runs backwards because detachSubNode removes elements from the same vector.
      for(int i=n - 1; i>=0; i--) {
        detachSubNode((VirtualRscNode)subNodes.elementAt(i));
      }
    }
    subNodes= null;
  }

  private void detachSubNode(VirtualRscNode sub) {
    sub.setParent(null);
    subNodes.removeElement(sub);
  }

  /**
   * Reconciles children with a fresh list of names: children whose path matches a name are kept,
   * others are detached, and unmatched names become new children.
   */
  private void appendSubNodes(Vector names, String prefix, MIMETypeTable mimeTypeTable) {
    int n1= names.size();

    if(subNodes == null) {
      for(int i=0; i<n1; i++) {
        String name= (String)names.elementAt(i);
        VirtualRscNode node= new VirtualRscNode(prefix + name, name);
        addSubNode(node);
      }
      return;
    }

    int n0= subNodes.size();
    boolean exist;
    String[] prePaths= new String[n1];
    Vector outers= new Vector(n1);

    // 去掉不再对应任何文件的子节点，已有节点对应的文件名记入outers
    for(int i=n0 - 1; i>=0; i--) {
      VirtualRscNode node= (VirtualRscNode)subNodes.elementAt(i);
      exist= true;
      for(int k=0; k<n1; k++) {
        String name= (String)names.elementAt(k);
        // Each name can match at most one existing child.
        if(outers.contains(name)) continue;
        // Full paths are built lazily and reused by the outer loop.
        if(prePaths[k] == null) prePaths[k]= prefix + name;
        if(node.refersTo(prePaths[k])) {
          // A match sets exist to false, which means keep this child and mark the name as covered.
          exist= false;
          outers.addElement(name);
          break;
        }
      }
      if(exist) {
        detachSubNode(node);
      }
    }
    // New children are appended after the kept ones, in list order.
    for(int i=0; i<n1; i++) {
      String name= (String)names.elementAt(i);
      if(outers.contains(name)) continue;
      String path= prefix + name;
      VirtualRscNode node= new VirtualRscNode(path, name);
      addSubNode(node);
    }
  }

  private MIMETypeTable getMimeTypeTable() {
    TreeNode tn = this.getParent();
    // Stops at the nearest RptResourceRoot; if there is none, the result is null.
    while (tn != null) {
      if (tn instanceof RptResourceRoot) {
        break;
      } else {
        tn = tn.getParent();
      }
    }

    if (tn != null) {
      RptResourceRoot root = (RptResourceRoot) tn;
      return root.getMimeTypeTable();
    } else {
      return null;
    }
  }

  private int nodeTypeRank(TreeNode node) {
    // Catalogs rank 0, directories 1, other files 2; compare subtracts these ranks.
    if(((VirtualRscNode)node).isCatNode()) return 0;
    else if(((VirtualRscNode)node).isDirectory()) return 1;
    else return 2;
  }

  public boolean isCatNode() {
    if (file == null)
      return false;

    MIMETypeTable mimeTypeTable = getMimeTypeTable();

    try {
      return mimeTypeTable.mimeCheck("application/x-jrcatalog", file.getName());
    } catch (UnknownMIMEType ex) {
      return false;
    }
  }

  public boolean isJRptNode() {
    if (file == null)
      return false;

    MIMETypeTable mimeTypeTable = getMimeTypeTable();

    try {
      // A report file only counts when its parent is a catalog node.
      return mimeTypeTable.mimeCheck("application/x-jrreport", file.getName()) && ((RscNodeInterface)parent).isCatNode();
    } catch (UnknownMIMEType ex) {
      return false;
    }
  }

  public boolean isDirectory() {
    return file.isDirectory();
  }

  public void refreshSubNodes() {
    if (!file.exists()) { //文件不存在，就不能访问
      if (subNodes != null) {
        clearSubNodes();
      }
      return;
    }

    MIMETypeTable mimeTypeTable = getMimeTypeTable();
    if (file.isDirectory()) {
      // list() gives null when the directory cannot be read, which is handled like an empty
      // directory.
      String[] names = file.list();
      if(names == null || names.length == 0) {
        if(subNodes != null) clearSubNodes();
        return;
      }

      int n= names.length;
      Vector namesVector= new Vector(n);
      for(int i=0; i<n; i++) {
        namesVector.addElement(names[i]);
      }
      // Adds a separator only when realPath lacks one, so prefix plus name forms a valid path.
      appendSubNodes(namesVector, realPath.endsWith(File.separator) ? realPath
                            : realPath + File.separator, mimeTypeTable);
    } else {
      boolean clearPlease = false;

      try {
        if (mimeTypeTable.mimeCheck("application/x-jrcatalog", file.getName())) {
          Vector v = null;
          try {
            // Report files named by a catalog are resolved in the catalog's own directory.
            String parentPath = new File(realPath).getParent();
            v = JRptUtil.getRptFiles(file, mimeTypeTable);
            if (v.size() <= 0) {
              clearPlease = true;
            }
            else {
              appendSubNodes(v, parentPath.endsWith(File.separator) ? parentPath
                                    : parentPath + File.separator, mimeTypeTable);
            }
          } catch (IOException ex3) {
          }
        } else {
          clearPlease = true;
        }
      } catch (UnknownMIMEType ex) {
        clearPlease = true;
      }
      if (clearPlease && subNodes != null) {
        clearSubNodes();
      }
    }
  }

  public Vector getSubNodes() {
    if (!subNodesLoaded) {
      refreshSubNodes();
      subNodesLoaded = true;
    }
    return subNodes;
  }

  public int numberOfSubNodes() {
    return subNodes == null ? 0 : subNodes.size();
  }

  public int indexOfSubNode(TreeNode node) {
    return subNodes == null ? -1 : subNodes.indexOf(node);
  }

  public TreeNode getSubNode(int i) {
    return subNodes == null ? null : (TreeNode)subNodes.elementAt(i);
  }

  public String getText() {
    return name;
  }

  public Color getFontColor() {
    // Unreachable nodes are drawn in the inactive text color.
    return isReachable() ? UIResource.getColor("Text Color") : UIResource.getColor("Inactive Text");
  }

  public Image getImage() {
    if (isCatNode()) {
      if (catImage == null) {
        catImage = JSvrResource.getImage("cat");
      }
      return catImage;
    } else if (isJRptNode()) {
      if (jrptImage == null) {
        jrptImage = JSvrResource.getImage("RptPanel");
      }
      return jrptImage;
    } else if (isDirectory()) {
      if (dirImage == null) {
        dirImage = JSvrResource.getImage("dir");
      }
      return dirImage;
    } else {
      if (fileImage == null) {
        fileImage = JSvrResource.getImage("file");
      }
      return fileImage;
    }
  }

  public boolean isTextValid(String text) {
    // Names cannot be edited: validation always fails and setText ignores its input.
    return false;
  }

  public void setText(String text) {
  }

  public boolean isVisible() {
    return false;
  }

  public boolean isSelectable() {
    return true;
  }

  public boolean isEditable() {
    return false;
  }

  public boolean needSort() {
    return true;
  }

  public int compare(TreeNode node0, TreeNode node1) {
    int rank0 = nodeTypeRank(node0);
    int rank1 = nodeTypeRank(node1);
    if(rank0 == rank1) {
      // Within a rank, "b" and "A" compare as "B" and "A", so "A" sorts first.
      return node0.getText().toUpperCase().compareTo(node1.getText().toUpperCase());
    }
    else return rank0 - rank1;
  }

  public TreeNode getParent() {
    return parent;
  }
  public void deleted() {
  }
}
