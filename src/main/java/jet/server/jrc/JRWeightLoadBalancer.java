package jet.server.jrc;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.log.ServiceLogger;

/**
 * Picks members as JRLoadBalancer does, but weighs each member's running reports by the weight
 * the cluster weights file (ServerEnv.getClusterWeightPropName(), server name to weight) gives
 * it: a member of weight 2 counts as half as loaded as one of weight 1 with as many reports. A
 * member without a weight, or with one of 0 or less, weighs 1.
 */
public class JRWeightLoadBalancer extends JRLoadBalancer {
	/** Writes the weights to the cluster weights file. */
	public static void save(ExProperties weights) {
		try {
			// A failed write is only logged; the caller is not told.
			weights.save(ServerEnv.getClusterWeightPropName(), null);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}

	protected float[] make(Member[] members) {
		Properties weights = new Properties();
		String file = ServerEnv.getClusterWeightPropName();
		// With no file, or one that cannot be read, every member weighs 1.
		if (new File(file).exists()) {
			ExProperties props = new ExProperties();
			try {
				props.load(file);
				weights = props;
			} catch (IOException e) {
				ServiceLogger.logError(e, 3);
			}
		}
		float[] loads = new float[members.length];
		for (int i = 0; i < members.length; i++) {
			int weight = 1;
			try {
				// A weight that is not a whole number is ignored, and the member weighs 1.
				weight = Integer.parseInt(weights.getProperty(members[i].getServerName(), "1").trim());
			} catch (NumberFormatException e) {
			}
			// Every member must be a ReportMember. Six reports at weight 3 give a load of 2.0; at
			// weight 0 the load is 6.0.
			loads[i] = (float) ((ReportMember) members[i]).getConcurrentReports() / (weight > 0 ? weight : 1);
		}
		return loads;
	}
}
