package jet.server.jrc;

import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;

/**
 * Picks members as JRLoadBalancer does, but weighs each member's running reports by its
 * performance priority: a member of priority 2 counts as half as loaded as one of priority 1 with
 * as many reports (a priority of 0 or less counts as 1).
 */
public class JRWeightLoadBalancer extends JRLoadBalancer {
	protected float[] make(Member[] members) {
		float[] loads = new float[members.length];
		for (int i = 0; i < members.length; i++) {
			ReportMember member = (ReportMember) members[i];
			int weight = member.getPerformancePriority();
			loads[i] = (float) member.getConcurrentReports() / (weight > 0 ? weight : 1);
		}
		return loads;
	}
}
