package jet.server.resource;

import guitools.GuiUtil;
import guitools.toolkit.StringSorter;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.ExProperties;

public class AliasInfoForNormalUser  extends GenericAliasInfo {

  public AliasInfoForNormalUser(
    ResourceInfo rscInfo,
    String realm,
    String user,
    ResourceTreeMan rsctreeMan,
    ExProperties aliases, 
    ExProperties xInvisibleRscs,
    AliasInfoForDefaultUser defaultAlias //? nullable
    )
    throws AliasTableError{

    this.rscInfo = rscInfo;
    this.realm = realm;
    this.user = user;
    this.rsctreeMan = rsctreeMan;

    load(aliases, xInvisibleRscs, defaultAlias);
  }

  /**
   * A deep copy of a default user's subtree. Each copy links back to its default node, which makes
   * it a default node that cannot be edited. The hidden flag comes from this user's property when
   * one is set, otherwise from the default node.
   */
  private AliasNode copyTree(AliasNode node, ExProperties xInvisibleRscs){
  
    AliasNode newNode;
    if (node instanceof AliasRoot){
        newNode = new AliasRoot(node.getResourceName());
    }else{
        newNode = new AliasNode(node.getText(), node.getResourceName());
    }
    newNode.setDefaultAlias(node);
     
    String hiddenPropertyName = 
        getHiddenPropName(node.getFullName());

    if (xInvisibleRscs.getProperty(hiddenPropertyName) == null)
        newNode.hide(node.isHidden());
    else{
        newNode.hide(xInvisibleRscs.getProperty(hiddenPropertyName, false));
    }

    Vector subNodes = node.getSubNodes();
    int size = subNodes == null ? 0 : subNodes.size();
    for (int i = 0; i < size; i ++){
       newNode.insert(copyTree((AliasNode)subNodes.elementAt(i), xInvisibleRscs), -1);
    }
    return newNode;
  }

  /**
    @param aliases prop name: alias full name  prop value: resource full name
   */
  private void load(
        ExProperties aliases, 
        ExProperties xInvisbleRscs,
        AliasInfoForDefaultUser defaultAlias //? nullable
                )
    throws AliasTableError{

    String rscName = null;
    RptResourceNode rscNode = null;
    RptResourceNode parentRscNode = null;
    AliasNode lastNode = null;

    //copy default alias tree first
    AliasNode tgtNode;
    if (defaultAlias != null){
        // The default table is copied first, so this user's aliases override or extend it.
        this.root = (AliasRoot)copyTree(defaultAlias.getAliasRoot(), xInvisbleRscs);
    }else{
        this.root = new AliasRoot(null);
    }

    int count = aliases == null ? 0 : aliases.size();
    // without own aliases the copied default tree is the whole table
    if (count == 0)
        return;
    String[] propNames = new String[count];
    Enumeration propNameEnum = aliases.propertyNames();
    for (int index = 0; index < count; index++){
        propNames[index] = (String)propNameEnum.nextElement();
    }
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
        if (anotherNode != null){
           // covered
           AliasNode anotherNodesParent = (AliasNode)anotherNode.getParent();
           // refer to an category node
           if (anotherNodesParent != null && 
               JRptUtil.refersToCatNode(rsctreeMan, anotherNodesParent))
              errCode = 4;
           else{
              // addPath creates every missing level, so the resource is set on the alias node
              // itself.
              lastNode = 
                 addPath(anotherNode, alias.substring(fnPath.length()));
           }
        }else{
           // error
           errCode = 1;
        }
      }else{
        // Unlike the default user's load, the first alias may match nodes already in the copied
        // tree. The walk follows existing nodes and addPath creates the missing ones.
        if (alias.startsWith("/")){
          // create fullname path
           StringTokenizer tokenizer = new StringTokenizer(alias, "/");
             // fill rest of
           AliasNode column = this.root;
           tgtNode = this.root;
           while (tokenizer.hasMoreElements()){
              column = tgtNode.getSubNode((String)tokenizer.nextElement());
              if (column == null){
                 AliasNode parentNode =
                    (AliasNode)tgtNode.getParent();
                 // Creating a node under an alias whose parent refers to a category is rejected
                 // with code 4.
                 if (parentNode != null && 
                       JRptUtil.refersToCatNode(rsctreeMan, parentNode))
                    errCode = 4;
                 else{
                    // The substring keeps a leading "/" except under the root. The tokenizer drops
                    // it anyway.
                    lastNode = 
                       addPath(tgtNode, alias.substring(tgtNode.getFullName().length()));
                 }
                 break;
              }else
                 tgtNode = column;
           }
           // The whole path already existed, so the alias overrides that node.
           if (column != null){
                // existed no need for create.
                lastNode = column;
           }
        }else{
           // error
           errCode = 1;
        } 
      }
            
      if (errCode != -1){
         if (invalidAliases == null)
            invalidAliases = new InvalidAliases(); 
         invalidAliases.add(propNames[i], errCode);
         errCode = -1;

      }else {
         rscName = aliases.getProperty(propNames[i]);
         if (rscName!= null && rscName.length() == 0)
            rscName = null;

         if (rscName != null){
            rscNode = rsctreeMan.getResourceNode(rscName);
            AliasNode parentNode = (AliasNode)lastNode.getParent();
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
            if (rscNode == null && errCode == -1) {
               if (invalidAliases == null)
                  invalidAliases = new InvalidAliases();
               invalidAliases.add(propNames[i], (short) 3);
               lastNode.setResourceName(null);
               rscName = null;
               errCode = -1;
            }
         }
         if (errCode != -1){
            if (invalidAliases == null)
               invalidAliases = new InvalidAliases();
            invalidAliases.add(propNames[i], errCode);
            lastNode.setResourceName(null);
            errCode = -1;
         }else{
            lastNode.setResourceName(rscName);
         }

         boolean ih = xInvisbleRscs.getProperty(getHiddenPropName(lastNode.getFullName()),lastNode.isHidden());    
         // A missing property keeps the flag the node already has, so a copied node keeps
         // the default's flag.
         lastNode.hide(ih);  

      }
    }
        
    // The root is always set above, so this never throws here.
    if (root == null)
      throw new AliasTableError(620004, new Object[]{user}, null);
  }


  /* Appends the path to the given node (a new root if null). Creates every missing
     node and returns the last node of the path. */
   private AliasNode addPath(AliasNode node, String fullPath){
      String path = fullPath;
      StringTokenizer tokenizer = new StringTokenizer(path, "/");

      if (node == null){
         // a root node was not provided, create one
         root = new AliasRoot(null);
         node = root;
      }

      String nodeName;
      AliasNode column;
      // fill rest of
      while (tokenizer.hasMoreElements()){
         nodeName = (String)tokenizer.nextElement();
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
     exportNode(aliases, xInvisibleRscs, root);
     exportChildren(aliases,xInvisibleRscs, root);
  }

  private void exportChildren(ExProperties aliases, ExProperties xInvisibleRscs,AliasNode node) 
  {
    Vector v = node.getSubNodes();
    int size = v == null ? 0 : v.size();

    AliasNode child = null;

    for (int i = 0; i < size; i++) 
    {
      child = (AliasNode) v.elementAt(i);
      this.exportNode(aliases, xInvisibleRscs,child);
      this.exportChildren(aliases,xInvisibleRscs, child);
    }
  }

  private void exportNode(ExProperties aliases, ExProperties xInvisibleRscs, AliasNode node)
  {
    String resourceName = node.getResourceName(); //alias to resource name
    boolean hidden = node.isHidden();
    AliasNode dfltNode = node.getDefaultAliasNode();

    String dfltResourceName = null;
    boolean dfltHidden = false;

    if (dfltNode != null){
        dfltResourceName = dfltNode.getResourceName();
        dfltHidden = dfltNode.isHidden();
    }

    String aliasFullName = node.getFullName();

    // only what differs from the default alias is saved
    if (dfltNode == null){
        // Nodes without a default are always written.
        aliases.setProperty(aliasFullName, resourceName == null ? "" : resourceName);
    }else if (!GuiUtil.areEqual(resourceName, dfltResourceName)){
        aliases.setProperty(aliasFullName, resourceName == null ? "" : resourceName);
    }

    // The hidden flag is written only when it differs from the default, or when there is no
    // default.
    if (dfltNode == null || hidden != dfltHidden){
        xInvisibleRscs.setProperty(getHiddenPropName(aliasFullName), hidden);
    }
  }
}
