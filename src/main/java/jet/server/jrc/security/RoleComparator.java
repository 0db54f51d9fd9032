package jet.server.jrc.security;

import jet.server.intf.security.Comparator;
import jet.server.intf.security.Role;

/** 
 * Role Comparator class, compares roles by name ignoring case
 */
public class RoleComparator implements Comparator
{

   public int compare(Object o1, Object o2)
   {
      Role r1 = (Role)o1;
      Role r2 = (Role)o2;
      
      // The casts throw ClassCastException for anything that is not a Role, and a null name
      // throws.
      return r1.getName().compareToIgnoreCase(r2.getName());
   }
}
