/*
 * Picks the cluster member to run a report on, based on each member's count of concurrent reports.
 * Members below their concurrent-report limit, or with a limit of 0 or less, are eligible; if none
 * are, all members are considered. Among the candidates only the lowest count is kept. Ties go to
 * the local member, then to the first non-admin member, then to the first member.
 */
package jet.server.jrc;

import java.util.Vector;

import jet.server.api.cluster.LoadBalancer;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.log.ServiceLogger;

public class JRLoadBalancer implements LoadBalancer {

   protected Member localMember = null;

   /**
    * @param members current report server's members
    */
   public Member selectMember(Member localMember, Member[] members){
      this.localMember = localMember;
      // A one-member cluster returns the local member without looking at the array's entry.
      if (members.length ==1){
         return localMember;
      }
      Member[] eligibleMembers = getEligibleMembers(members);

      if (eligibleMembers.length == 0) {
         // When every member is at its limit, the least-loaded member is still chosen instead of
         // none.
         return select(members);
      }
      else if (eligibleMembers.length == 1) {
         return eligibleMembers[0];
      }
      else {
         return select(eligibleMembers);
      }
   }


   /**
    * Returns each member's current concurrent-report count as a float, indexed like members. Every
    * member must be a ReportMember.
    */
   protected float[] make(Member[] members){
      float[] loads = new float[members.length];
      for (int i = 0; i < members.length; i++) {
         loads[i] = ((ReportMember)members[i]).getConcurrentReports();
         ServiceLogger.logDebug(6650028, new String[]{members[i].getServerName(),
                 ""+loads[i]}, 6);
      }
      return loads;
   }


   protected Member select(Member[] members) {
      return getBestMembers(getGoodMembers(members));
   }


   /**
    * Example: loads 3, 1, 1 keep the second and third members. A lower value clears the list and
    * an equal value is added to it.
    */
   protected Member[] getGoodMembers(Member[] members) {
      float[] loads = make(members);
      float min = loads[0];
      Vector result = new Vector();
      result.addElement(members[0]);
      for (int i = 1; i < loads.length; i++) {
         if (loads[i] < min) {
            result.removeAllElements();
            result.add(members[i]);
            min = loads[i];
         }
         else if (loads[i] == min) {
            result.addElement(members[i]);
         }
      }
      return getMembers(result.toArray());
   }


   protected Member getBestMembers(Member[] goods) {
      if (goods.length == 1) {
         return goods[0];
      }
      for (int i = 0; i < goods.length; i++) {
         // Matched by reference to the member passed to selectMember.
         if (goods[i] == this.localMember) {
            return this.localMember;
         }
      }
      for (int i = 0; i < goods.length; i++) {
         if (!goods[i].isAdmin()) {
            return goods[i];
         }
      }
      return goods[0];
   }


   protected Member[] getEligibleMembers(Member[] members) {
      Vector result = new Vector();
      for (int i = 0; i < members.length; i++) {
         if (canSelectMember(members[i]))
            result.addElement(members[i]);
      }
      return getMembers(result.toArray());
   }


   protected Member[] getMembers(Object[] objects) {
      if (objects != null) {
         Member[] members = new Member[objects.length];
         for (int i = 0; i < objects.length; i++) {
            members[i] = (Member) objects[i];
         }
         return members;
      }
      else {
         return new Member[0];
      }
   }


   protected boolean canSelectMember(Member member) {
      int curReports = ((ReportMember)member).getConcurrentReports();
      int maxReports = ((ReportMember)member).getMaxConcurrentReports();
      if (maxReports <= 0){
         return true;
      }
      else{
         if (curReports < maxReports) {
            return true;
         }
         else {
            ServiceLogger.logDebug(6650029, new String[]{
                    member.getServerName(), ""+curReports, ""+maxReports}, 6);
            return false;
         }
      }

   }

}
