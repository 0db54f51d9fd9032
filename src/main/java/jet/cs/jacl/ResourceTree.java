/*
 * Keeps a tree of ResourceNode objects under one root, plus a Hashtable index from node id to
 * node, so any node is found by id without walking the tree. Adds and removes go through the
 * parent node first and then update the index, so the two stay in step only while changes pass
 * through this class. ACL lookups climb parent ids until a node that has an ACL is found.
 * Permission checks return false when no ACL is found.
 */
package jet.cs.jacl;

import java.security.Principal;
import java.security.acl.Permission;
import java.util.Hashtable;

public class ResourceTree {

     private ResourceNode root = null;

     private Hashtable nodes = new Hashtable();

     private String treeId = "";

     public static final String ROOT = "RESOURCE_TREE_ROOT";

     public ResourceTree(String treeId, ResourceNode root) {

          this.root = root;
          this.treeId = treeId;

          // Marking the root's parent with ROOT is what stops the upward climb in getJAcl.
          root.setParentNodeId(ROOT);

          String id = root.getNodeId();

          if (!nodes.containsValue(root)) {
              this.putNode(id, root);
          }

     }

     public ResourceNode addChild(ResourceNode child) {
         // The node returned by the parent is indexed, not the argument; a repeated id replaces
         // the earlier index entry.
         ResourceNode n = root.addChild(child);
         nodes.put(n.getNodeId(), n);
         return n;
     }

     public ResourceNode getRoot() {
         return root;
     }

     private void putNode(String nodeId, ResourceNode node) {
          nodes.put(nodeId, node);
     }

     public ResourceNode getNode(String nodeId) {

          if (nodes.containsKey(nodeId)) {

             return (ResourceNode)nodes.get(nodeId);

          } else {
             return null;
          }

     }

     public ResourceNode addChildToParentNode(String parentNodeId, ResourceNode newNode) {
          ResourceNode parentNode = getNode(parentNodeId);
          if (null == parentNode) {
              return null;
          } else {
             ResourceNode n = parentNode.addChild(newNode);
             nodes.put(n.getNodeId(), n);
             return n;
          }
     }

     public boolean removeNodeFromParent(String parentNodeId, String nodeId) {
         ResourceNode parentNode = getNode(parentNodeId);

         if (null == parentNode) {
             return false;
         } else {
             boolean result = parentNode.removeChild(nodeId);
             if (result) {
                 nodes.remove(nodeId);
             }
             return result;
         }
     }

     public boolean removeNode(String nodeId) {
          ResourceNode node = getNode(nodeId);
          boolean result = true;
          if (null == node) {
              return false;
          }

          // Only a node whose indexed parent removes it is dropped; for the root, an empty parent
          // id or a parent missing from the index, the method returns true and leaves the index
          // untouched.
          String parentNodeId = node.getNodeParentId();
          if (null != parentNodeId && 0 != parentNodeId.length() && !parentNodeId.equals(ROOT)) {

               ResourceNode prt = getNode(parentNodeId);
               if (null != prt) {
                    result = prt.removeChild(nodeId);
                    if (result) {
                        nodes.remove(nodeId);
                    }
               }
          }

          return result;

     }

     public boolean rename(String nodeId, String newName) {
         ResourceNode node = getNode(nodeId);
         if (null == node) {
             return false;
         } else {
             node.rename(newName);
             return true;
         }
     }

     public String getTreeId() {
         return treeId;
     }

     /**
      * The principal is only passed along and does not affect which ACL is picked. Example: if
      * node C has no ACL, its parent B has one and B sits under the root, the lookup for C
      * recurses to B and returns B's ACL.
      */
     public JAcl getJAcl(String nodeId, Principal principal) {

          ResourceNode node = getNode(nodeId);
          if (null == node) {
              return null;
          }

          JAcl acl = node.getJAcl();

          // no ACL on this node: inherit from the nearest ancestor that has one
          if (null == acl) {
              String pid = node.getNodeParentId();
              if (pid.equals(ROOT)) {
                  return null;
              } else {
                  return getJAcl(pid, principal);
              }
          }

          return acl;

     }

     public boolean checkPermission(String nodeId, Principal principal, Permission p) {
         JAcl acl = getJAcl(nodeId, principal);
         if (null == acl) {
             return false;
         } else {
             return acl.checkPermission(principal, p);
         }
     }

     public JPermission getPolicyPermission(String nodeId, Principal principal, String all, int mode) {
          JAcl acl = getJAcl(nodeId, principal);
          if (null == acl) {
              return null;
          }

          // Both link exceptions become null, so callers cannot tell a failed combination from a
          // node without an ACL.
          try {
              return acl.getPolicyPermission(principal, all, mode);
          } catch (JPermissionLinkException e) {
               return null;
          } catch (JPolicyLinkException e) {
               return null;
          }

     }

}
