/*
 * A named tree node that carries either one string value or a vector of choices; isChoice reports
 * whether a choice vector was ever assigned.
 */
package jet.server.util;

import java.util.Vector;

public class PropTreeNode extends TreeNode {
     private String value;  
     private boolean setValues = false; 
     private Vector values = null; 
     public PropTreeNode(String name){
         super(name); 
     }
     public PropTreeNode(String name, String value){
         super(name); 
         this.value = value; 
     }
     public PropTreeNode(String name, Vector values){
         super(name);
         setValues(values); 
     }
     
     public boolean isChoice(){
         return this.setValues; 
     }
     
     public void setValue(String value){
         this.value = value; 
     }
     
     public String getValue(){
         return value; 
     }
     
     public void setValues(Vector values){
         this.values = values; 
         // From here on the node counts as a choice, even when values is null; no method clears
         // this flag again.
         setValues = true; 
     }
     
     public Vector getValues(){
         return values; 
     }
}
