/*
 * Holds one user's alias tree and the state shared by the alias-table subclasses: the root, the
 * rejected aliases, and hidden-flag property names built from realm and user. It resolves alias
 * paths against the tree and checks the children of aliases that point at a category resource. To
 * save, it has the subclass export the tree into two fresh property sets, which rscInfo stores for
 * the realm and user.
 */
package jet.server.resource;

import guitools.tree.TreePreorderTraversal;

import java.util.Vector;

import jet.cs.ExProperties;
import jet.server.api.exception.ResourceInfoException;

/**
  GenericAliasInfo storing everything of the aliases a user has.
 */
public abstract class GenericAliasInfo {
  protected AliasRoot root = null;
  protected String user = null;
  protected InvalidAliases invalidAliases = null;
  // Resource tree manager used to validate the aliases
  protected ResourceTreeMan rsctreeMan = null;
  protected String realm;
  protected ResourceInfo rscInfo;

  protected String getPropPrefix(){
    return realm + '.' + user;
  }

  protected String getHiddenPropName(String nodeFullPath){
    // Example: realm "r", user "u" and path "/a/b" give "r.u/a/b.hidden"; the root gives
    // "r.u/.hidden".
    return realm + '.' + user + nodeFullPath + ".hidden";
  }
  /**
    It will return the resource name and store the rest partial path.
  */
  public String getResourceName(String alias, StringBuffer partialPath){
    // Descends from the root through the alias parts, stopping at the first missing or hidden
    // node, and returns the resource of the deepest node reached, the root's when nothing matched.
    // Example: tree /a with resource R and parts a, x, y: a matches, x does not, so R is returned
    // and "/x/y" appended to partialPath.
    String resourceName = null;
    if (!alias.startsWith("/")) return null;
    Vector aliasParts = ResourceUtil.getTokenSkippingDots(alias);
    int count = aliasParts.size();
    AliasNode node = this.root;
    AliasNode parent = node;
    int i;
    for (i = 0; i < count; i++){
        String aliasPart = (String)aliasParts.elementAt(i);
        AliasNode nodeFound = parent.getSubNode(aliasPart);
        if (nodeFound == null || nodeFound.isHidden())
            break;
        else
            parent = nodeFound;
    }
    // parent is null only when root is null; null is then returned and partialPath is left
    // untouched.
    if (parent != null){
        resourceName = parent.getResourceName();
        if (partialPath != null){
            for (;i < count; i ++){
                partialPath.append("/"+(String)aliasParts.elementAt(i));
            }
        }
    }
    return resourceName;
  }

  public AliasNode getAliasNode(String alias){
    if (!alias.startsWith("/")) return null;
    Vector aliasParts = ResourceUtil.getTokenSkippingDots(alias);
    int count = aliasParts.size();
    AliasNode node = this.root;
    AliasNode parent = node;
    int i;
    // Unlike getResourceName this needs an exact match, ignores hidden flags and returns null if
    // any part is missing; no parts yields the root.
    for (i = 0; i < count; i++){
        AliasNode nodeFound = parent.getSubNode((String)aliasParts.elementAt(i));
        if (nodeFound == null){
            parent = null;
            break;
        }
        parent = nodeFound;
    }
    return parent;
  }

    /**
      Checks the sub aliases of every alias referring to the category resource
      <code>rscNodeFullName</code>. Returns null when they are all valid, otherwise
      {code, category alias path, sub alias path, resource name, user}. Code "0":
      in strict mode the sub alias has sub aliases itself. Code "1": the sub alias
      refers to a resource outside the category or to one in neither of the lists.
    */
    public String[] checkCatAlias(String rscNodeFullName, 
        Vector inUserAliasList, Vector invisibleRL, boolean strict){
      String _tgt = rscNodeFullName;
      String tgt  = null;
      AliasNode _visitNode = null;
      TreePreorderTraversal ptr = 
        new TreePreorderTraversal(root);
      Vector list;
      // Every node, in preorder, whose resource equals the category name is checked, and the first
      // failing child ends the search.
      while (ptr.hasMoreNodes()){
          _visitNode = (AliasNode)ptr.nextTreeNode();
          String rn = _visitNode.getResourceName();
          if (rn != null && rn.equals(_tgt)){
              list = _visitNode.getSubNodes();
              int lsize = list == null ? 0 : list.size();
              for (int j=0; j<lsize; j++){
                  AliasNode ch = (AliasNode)list.elementAt(j);
                  tgt = ch.getResourceName();
                  // In strict mode a child with children of its own fails with code 0 before its
                  // resource is examined.
                  if (strict && ch.numberOfSubNodes() > 0){
                      return new String[]{
                          "0",
                          _visitNode.getFullName(),
                          ch.getFullName(),
                          tgt,
                          user
                      };
                  }
                  // Children without a resource pass.
                  if (tgt == null || tgt.trim().length() == 0)
                      continue;
                  tgt = tgt.trim();
                  String pResName = null;
                  int sIdx = -1;
                  // Splits the resource into parent path and last part after dropping one trailing
                  // slash. Example: "/cat/r1/" becomes "/cat/r1", sIdx 4, pResName "/cat", subPath
                  // "r1"; "/r1" gives pResName "/". A resource of "/" leaves pResName null and
                  // fails with code 1.
                  if (!tgt.equals("/")){
                      if (tgt.endsWith("/"))
                          tgt = tgt.substring(0, tgt.length() - 1);
                      sIdx = tgt.lastIndexOf("/");
                      if (sIdx == 0)
                          pResName = "/";
                      else
                          pResName = tgt.substring(0, sIdx);
                  }
                  if (pResName == null || !pResName.equals(_tgt)){
                      return new String[]{
                          "1",
                          _visitNode.getFullName(),
                          ch.getFullName(),
                          tgt,
                          user
                      };
                  }
                  String subPath = tgt.substring(sIdx+1);
                  // The last part must be in at least one of the two lists; a null list counts as
                  // not containing it.
                  if ((inUserAliasList == null || !inUserAliasList.contains(subPath)) &&
                      (invisibleRL == null || !invisibleRL.contains(subPath))){
                      return new String[]{
                          "1",
                          _visitNode.getFullName(),
                          ch.getFullName(),
                          tgt,
                          user
                      };
                  }
              }
          }
      }
      // null means every checked child passed, or no alias referred to the category.
      return null;
   }


    public AliasRoot getAliasRoot(){
	    return this.root;
    }


   public InvalidAliases getInvalidAliases(){
      return  invalidAliases;
   }


   public boolean save() throws ResourceInfoException{

      // Without rscInfo nothing is written and false is returned; exceptions from saveAlias
      // propagate.
      if (rscInfo != null){
          ExProperties expProps = new ExProperties();
          ExProperties inProps = new ExProperties();
          // The subclass export decides which nodes and flags go into the two sets.
          export(expProps, inProps);

          rscInfo.saveAlias(expProps, inProps , this.realm, user);
          return true;
      }
      return false;
    }

    public String getUserName(){
      return user;
    }

  public abstract void export(ExProperties aliases, ExProperties xInvisibleRscs);

}
