/*
 * Node of an alias tree, holding a name, an optional resource full name, a hidden flag kept in the
 * status bits, and an optional link to the matching node of the default user's tree. Children are
 * kept twice: in subNodes for order and index access, and in subNodeHash keyed by name for lookup.
 * For this reason insert, remove and setText keep both in step. A node linked to a default node
 * counts as a default node, which cannot be renamed or removed, only hidden.
 */
package jet.server.resource;

import guitools.GuiUtil;
import guitools.UIResource;
import guitools.tree.TreeNode;

import java.awt.Color;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import jet.JSvrResource;

public class AliasNode implements TreeNode{

  protected AliasNode parent = null;
  protected Vector subNodes = null;
  protected Hashtable subNodeHash = null;
  protected String rscName = null;
  protected String name = null;
  /**
   * Bit value 1 is the hidden flag; hide changes only that bit.
   */
  protected int status =0;

  protected AliasNode dfltAlias = null;

  public AliasNode(String name, String resourceName)
  {
	  this.name = name;
    this.rscName = resourceName;
  }

	/**
	 Set the resource name that this node is pointing.

	 @param the name of the resource
	*/
	public void setResourceName(String name){
		rscName = name;
	}

	/**
    Get name of the resource
	*/
	public String getResourceName(){
		return rscName;
	}

  public boolean isHidden(){
     return (status & 1) != 0 ;
  }

  public void hide(boolean ih){
     if (ih)
        status |= 1 ;
     else
        status &= ~1;
  }

  /**
   * True when both nodes have resource names equal under GuiUtil.areEqual and the same hidden
   * flag; names and children are not compared.
   */
  public boolean contentEquals(AliasNode aNode){
    
    String rscName0 = aNode.getResourceName();
    boolean ih0 = aNode.isHidden();

    return 
        GuiUtil.areEqual(rscName0, this.rscName) &&
            (ih0 == this.isHidden());
  }

  public void setDefaultAlias(AliasNode dfltAlias){
    this.dfltAlias = dfltAlias;
  }

  public boolean isDefaultNode(){
    return dfltAlias != null;
  }

  public AliasNode getDefaultAliasNode(){
    return dfltAlias;
  }

  /**
   * A node already in subNodes is returned unchanged, and a position below zero or past the end
   * appends. A different child with the same text stays in subNodes but loses its hash entry, so
   * getSubNode then finds only the new one.
   */
  public AliasNode insert(AliasNode node, int position){
    if (subNodes != null && subNodes.contains(node))
      return node;
    if (subNodes == null){
      subNodes = new Vector(1);
      subNodeHash = new Hashtable(1);
    }
    if (position < 0 || position >= subNodes.size())
	  subNodes.addElement(node);
	else
	  subNodes.insertElementAt(node, position);
    node.parent = this;
    subNodeHash.put(node.getText(), node);
    return node;
  }

  /**
   * Returns false when the node is not a child; otherwise clears its parent link and its hash
   * entry.
   */
  public boolean remove(AliasNode node){
    if (subNodes == null)
      return false;
    if (!subNodes.contains(node))
      return false;
    subNodes.removeElement(node);
    node.parent = null;
    subNodeHash.remove(node.getText());
    return true;
  }

  public AliasNode getSubNode(String nodeText){
    if (subNodes == null)
       return null;
    return (AliasNode)subNodeHash.get(nodeText);
  }

	public boolean hasNode(String nodeText){
	  return getSubNode(nodeText) != null;
  }

  public boolean hasSubNodes(){
    return  
       (subNodes != null && subNodes.size() > 0);
  }

  // return full path name. For root, "/" will be returned.
  public String getFullName(){
	// Prefixes each ancestor's text; the root adds "/" and no separator goes directly below it.
	// Example: b under a under the root gives "b", "/b", "a/b", then "/a/b".
	StringBuffer buffer;
        AliasNode aNode = this;
        buffer = new StringBuffer(aNode.getText());
        aNode = (AliasNode)aNode.getParent();

        while (aNode != null){
            if (aNode.getParent() != null)
		buffer.insert(0, '/');
			buffer.insert(0, aNode.getText());
            aNode = (AliasNode)aNode.getParent();
        }
	    return buffer.toString();
    }
    
    public void refreshSubNodes(){
    }

    public Vector getSubNodes(){
      return subNodes;
    }

  /**
   * Called after a child's text changed; moves its hash entry from the old key to the current
   * text, and ignores keys that are not present.
   */
  public void rehash(String oldInfoKey){
     AliasNode node = 
        (AliasNode)subNodeHash.get(oldInfoKey);
     if (node != null){
        subNodeHash.remove(oldInfoKey);
        subNodeHash.put(node.getText(), node);
     }
  }

  public int numberOfSubNodes(){
    return  subNodes == null ? 0 : subNodes.size();
  }

  public int indexOfSubNode(TreeNode node){
      return subNodes == null ? -1 : subNodes.indexOf(node);
  }

  /**
   * Vector throws ArrayIndexOutOfBoundsException for an index outside the children.
   */
  public TreeNode getSubNode(int index){
      return subNodes == null ? null :(TreeNode) subNodes.elementAt(index);
  }

  public String getText(){
      return  name;
  }

  public Color getFontColor(){
    if (isHidden()) 
      return UIResource.getColor("Inactive Text");
    else
      return UIResource.getColor("Text Color");
  }

  /**
   * Picks one of four images: default or own node, each in a hidden and a visible form.
   */
  public Image getImage(){
    if (isDefaultNode()){
	    if (isHidden())
        return JSvrResource.getImage("DfltRptRsc_Disabled");
	    else
        return JSvrResource.getImage("DfltRptRsc");
    }else{
	    if (isHidden())
        return JSvrResource.getImage("RptRsc_Disabled");
	    else
        return JSvrResource.getImage("RptRsc");
    }
  }
  
  public TreeNode getParent(){
      return parent;
  }

  public boolean isVisible(){
      return true;
  }
  
  public boolean isSelectable(){
      return true;
  }

  public boolean isEditable(){
      return !isDefaultNode();
  }

  public boolean needSort(){
      return true;
  }

  /**
   * Orders children by text, ignoring case by upper-casing both.
   */
  public int compare(TreeNode node1, TreeNode node2){
      return node1.getText().toUpperCase().compareTo(node2.getText().toUpperCase());
  }

  // return true if text is acceptable for this node's text.
  public boolean isTextValid(String text){
    
    // Default nodes can never be renamed. Others accept any text no sibling has, so even the
    // node's own current text is rejected; parent must be non-null.
    if (!isDefaultNode()){
      return !parent.hasNode(text);
    }else
      return false;
  }

  public void setText(String text){
    // The old name is kept because the parent's hash is still keyed by it until rehash runs.
    String key = name;
    name = text;
    parent.rehash(key);
  }

  // DefaultNode can only be hidden. Normal nodes can only be deleted.
  public void deleted(){
    if (!isDefaultNode())
       parent.remove(this);
    else 
       hide(true);
  }

}
