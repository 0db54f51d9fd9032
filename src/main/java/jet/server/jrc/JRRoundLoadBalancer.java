/*
 * Round-robin choice of a cluster member that skips members already at their concurrent-report
 * limit. selectMember scans from the cursor iCur, which persists between calls, and wraps it with
 * advance. For each member it asks canSelectMember, which compares the count from clusterServ with
 * the member's maximum.
 */
package jet.server.jrc;

import jet.server.api.cluster.LoadBalancer;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;

public class JRRoundLoadBalancer implements LoadBalancer
{
	protected int iCur = 0;
	protected int iCount = 1;
	protected Member localMember = null;
	protected JRClusterService clusterServ = null; 
	
	public JRRoundLoadBalancer(JRClusterService clusterServ)
	{
		this.clusterServ = clusterServ;
	}
	
	public Member selectMember(Member defaultMember, Member[] possibleMembers) {
		localMember = defaultMember;
		if(possibleMembers.length == 1) {
			return defaultMember;
		}
		
		iCount = possibleMembers.length;
		Member possibleServer = null;
		
		// The member list can differ between calls, so an out-of-range saved cursor restarts at 0.
		if(iCur >= iCount) {
			iCur = 0;
		}
		
		if(iCur < 0) {
			iCur = 0;
		}
		
		boolean bChosen = false;
		int iCounted = 1;
		
		while(!bChosen) {
			possibleServer = possibleMembers[iCur];
			if(canSelectMember(possibleServer)){
				bChosen = true;
			} else {
				advance();
				iCounted +=1;
				// With 3 members all at their limit, the third failure makes iCounted 4 and ends
				// the loop. After three advances the cursor is back where it started, and that
				// member becomes the fallback.
				if(iCounted > iCount) {
					possibleServer = null;
					bChosen = true;
				}
			}
		}
		if(possibleServer == null) {
			possibleServer = possibleMembers[iCur];
		}
		// Moves past the chosen member so the next call starts at the following one.
		advance();
		return possibleServer;
	}
	
	public boolean canSelectMember(Member possibleServer) {
		int iCur = 0;
		int iMax = 0;
		try {
			iCur = clusterServ.getConcurrentReports(possibleServer);
		} catch(Exception ex) {
			// A member whose count cannot be fetched is treated as unavailable.
			return false;
		}
		ReportMember member = (ReportMember) possibleServer;
		iMax = member.getMaxConcurrentReports();
		// A maximum of 0 means no limit.
		if(iMax == 0) {
			return true;
		}
		else if(iCur < iMax) {
			return true;
		}
		return false;
	}
	
	private int advance(){
		if(iCur < (iCount -1)){
			iCur += 1;
		} else {
			iCur = 0;
		}
		return iCur;
	}
}
