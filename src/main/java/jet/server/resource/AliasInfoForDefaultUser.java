/*
 * Builds the default user's alias tree from a property set that maps alias full paths to resource
 * full paths, and writes the tree back out in the same form. load sorts the alias names and walks
 * them in order. It attaches each alias under the deepest node already built whose path prefixes
 * it. Aliases that cannot be placed, or whose resource fails a check, are recorded in
 * invalidAliases. Hidden flags come from a second property set keyed by getHiddenPropName, and
 * export fills both sets again in preorder.
 */
package jet.server.resource;

import guitools.toolkit.StringSorter;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.ExProperties;

/**
  Alias table of the default user. The alias tables of normal users
  are built on top of it.
*/
public class AliasInfoForDefaultUser extends GenericAliasInfo{

  public AliasInfoForDefaultUser(
    ResourceInfo rscInfo,
    String realm,
    String user,
    ResourceTreeMan rsctreeMan,
    ExProperties aliases, 
    ExProperties xInvisibleRscs) 
    throws AliasTableError
  {
    this.realm = realm;
    this.user = user;
    this.rscInfo = rscInfo;
    this.rsctreeMan = rsctreeMan;

    // load needs rsctreeMan, realm and user set first, since it resolves resource names through
    // rsctreeMan and builds hidden-flag names from realm and user.
    load(aliases, xInvisibleRscs);
  }

  /**
    @param aliases prop name: alias full name  prop value: resource full name
   */
  private void load(ExProperties aliases, ExProperties xInvisibleRscs)
    throws AliasTableError
  {
    String rscName = null;
    RptResourceNode rscNode = null;
    RptResourceNode parentRscNode = null;
    AliasNode lastNode = null;
    if (invalidAliases != null){
      invalidAliases.clear();
      invalidAliases = null;
    }

    // create default alias
    if (aliases == null || aliases.size() == 0){
      // Tokenizing "/" yields no parts, so this only creates an empty root with no resource and no
      // hidden flag.
      appendPath(null, "/");
    }else{
      int count = aliases.size();
      String[] propNames = new String[count];
      Enumeration propNameEnum = aliases.propertyNames();
      for (int index = 0; index < count; index++){
        propNames[index] = (String)propNameEnum.nextElement();
      }
      
      // The loop below places each alias under the last placed node or one of its ancestors, so
      // aliases are taken in sorted order.
      StringSorter.sortString(propNames);

      // for invalid alias, keep the error code, initialize it as -1
      short errCode = -1;
      String alias;
      for (int i = 0; i<count; i++){
        alias = propNames[i];

        if (lastNode != null){
          AliasNode anotherNode = lastNode;
          // anotherNode: either last alias node or it's parent
          String fnPath = lastNode.getFullName();
          if (!fnPath.equals("/"))
            fnPath = fnPath + "/";
          // Climbs from the last placed node until a node's path plus "/" prefixes the alias.
          // Example: last node /a/b and alias /a/c fail at "/a/b/" and match at "/a/", so c is
          // appended under /a. The root's "/" prefixes any alias starting with "/", so only
          // aliases without a leading slash run out of ancestors and get error 1.
          while (!alias.startsWith(fnPath)){
            anotherNode = (AliasNode)anotherNode.getParent();
            if (anotherNode != null){
              fnPath = anotherNode.getFullName();
              if (!fnPath.equals("/"))
                fnPath = fnPath + "/";
            }
            else
              break;
          }
          // Error 4 when the matched node's parent refers to a category node according to
          // JRptUtil.refersToCatNode; no node is created for the alias then.
          if (anotherNode != null){
            // covered
            AliasNode anotherNodesParent = (AliasNode)anotherNode.getParent();
            // refer to an category node
            if (anotherNodesParent != null && JRptUtil.refersToCatNode(rsctreeMan, anotherNodesParent))
              errCode = 4;
            else{
              lastNode = 
                appendPath(anotherNode, alias.substring(fnPath.length()));
            }
          }else{
            // error
            errCode = 1;
          }
        }else{
          // For the first alias, appendPath with no node creates the root. An alias without a
          // leading slash gets error 1 and leaves lastNode null, so the next alias also comes
          // here.
          if (alias.startsWith("/")){
            // create fullname path
            lastNode = appendPath(null, alias);
          }else{
            // error
            errCode = 1;
          } 
        }
        // Codes 1 and 4 skip all resource handling; errCode is reset so the next alias starts
        // clean.
        if (errCode != -1){
          if (invalidAliases == null)
            invalidAliases = new InvalidAliases(); 
          invalidAliases.add(propNames[i], errCode);
          errCode = -1;
        }else{
          rscName = aliases.getProperty(propNames[i]);
          // An empty value means the alias has no resource, the same form export writes for such
          // nodes.
          if (rscName!= null && rscName.length() == 0)
            rscName = null;
          if (rscName != null){
            rscNode = rsctreeMan.getResourceNode(rscName);
            AliasNode parentNode = (AliasNode)lastNode.getParent();
            // Only when the parent alias points to a category resource must this resource be its
            // direct child in the resource tree, otherwise error 2.
            if (parentNode != null && parentNode.getResourceName() != null){
              String parentName =  parentNode.getResourceName();
              parentRscNode = rsctreeMan.getResourceNode(parentName);
              if (parentRscNode != null && 
                  parentRscNode.isCatNode()){
                // the resource has to be a child of the parent's category
                if (rscNode == null ||
                  parentRscNode != rscNode.getParent())
                  errCode = 2;
              }
            }
            // A resource name rsctreeMan cannot find gives error 3; the node stays, but without a
            // resource.
            if (rscNode == null && errCode == -1) {
              if (invalidAliases == null)
                invalidAliases = new InvalidAliases();
              invalidAliases.add(propNames[i], (short) 3);
              lastNode.setResourceName(null);
              rscName = null;
            }
          }
          // Error 2 is recorded here and also leaves the node without a resource.
          if (errCode != -1){
            if (invalidAliases == null)
              invalidAliases = new InvalidAliases();
            invalidAliases.add(propNames[i], errCode);
            lastNode.setResourceName(null);
            errCode = -1;
          }else
            lastNode.setResourceName(rscName);

          // An absent property means not hidden; xInvisibleRscs must be non-null whenever aliases
          // is non-empty.
          boolean ih = xInvisibleRscs.getProperty(getHiddenPropName(lastNode.getFullName()),false);    

          if (ih)
            lastNode.hide(true);  

        }
      }
    }
    // root stays null when no alias could be placed, and an empty table is then an error naming
    // the user.
    if (root == null)
        throw new AliasTableError(620004, new Object[]{user}, null);
  }

  /* Appends the path to the given node (a new root if null) and returns the last node of the path. */
  private AliasNode appendPath(AliasNode node, String fullPath){
    String nodeName;
    AliasNode column;

    // StringTokenizer skips empty parts, so "/a//b/" and "/a/b" give the same nodes.
    StringTokenizer tokenizer = new StringTokenizer(fullPath, "/");
    if (node == null){
			// a root node was not provided, create one
			root = new AliasRoot(null);
			node = root;
    }
	
    // fill rest of
    while (tokenizer.hasMoreElements()){
	nodeName = (String)tokenizer.nextElement();
	// Existing subnodes are reused by name, so appending /a/c after /a/b shares node a.
	column = node.getSubNode(nodeName);
	if (column == null){
	    column = new AliasNode(nodeName, null);
	    node.insert(column, -1);
	}
      	node = column;
    }
    return node;
  }

  public void export(ExProperties aliases, ExProperties xInvisibleRscs) 
  {
     // Writes the root as "/" first, then every descendant in preorder; a node without a resource
     // is written as an empty string, which load reads back as no resource.
     exportNode(aliases, xInvisibleRscs, root);
     exportChildren(aliases,xInvisibleRscs, root);
  }
  
  private void exportChildren(ExProperties aliases, ExProperties xInvisibleRscs,AliasNode node) 
  {
    Vector v = node.getSubNodes();
    int size = v == null ? 0 : v.size();

    AliasNode child = null;

    for (int i = 0; i < size; i++) {
      child = (AliasNode) v.elementAt(i);
      this.exportNode(aliases, xInvisibleRscs,child);
      this.exportChildren(aliases,xInvisibleRscs, child);
    }
  }

  private void exportNode(ExProperties aliases, ExProperties xInvisibleRscs, AliasNode node)
  {
    String aliasFullName = node.getFullName();
    String rscFullName  = node.getResourceName();

    aliases.setProperty(aliasFullName, rscFullName == null? "" : rscFullName);
  
    boolean ih = node.isHidden();

    // Every node gets a hidden property, true or false.
    xInvisibleRscs.setProperty(getHiddenPropName(aliasFullName), ih);
  }

}
