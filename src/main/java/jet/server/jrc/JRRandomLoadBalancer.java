/*
 * Chooses a cluster member for a request by probing random indices it has not yet tried, until it
 * finds a member whose current concurrent report count is under that member's limit; if none
 * qualifies, any random member is returned. The randomness comes from its own 48-bit linear
 * congruential generator, seeded from the clock, which replaces Random's next and nextInt.
 */
package jet.server.jrc;

import java.util.Random;
import java.util.Vector;

import jet.server.api.cluster.LoadBalancer;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;

public class JRRandomLoadBalancer extends Random implements LoadBalancer{

	protected Member localMember = null;
	protected JRClusterService clusterServ = null;
	long seed = System.currentTimeMillis();
	
	public JRRandomLoadBalancer(JRClusterService serv)
	{
		this.clusterServ = serv;
	}
	
	public Member selectMember(Member localMember, Member[] members) {
		this.localMember = localMember;
		int memberCount = members.length;
		
		//只有1个服务
		if (memberCount == 1)
		{
			// A single-member array yields the caller's local member, not members[0].
			return localMember;
		}
		
		Member selected = null;
		Vector selectedList = new Vector();
		
		//向量表保存已经选择的序号，避免重复
		while (selectedList.size() < memberCount)
		{
			int index = nextInt(memberCount);
			if (selectedList.contains(new Integer(index)))
				continue;
			//获取一个服务，判断是否可以选择该服务
			selected = members[index];
			if (canSelectMember(selected))
				break;
			//构造备选序号表
			selectedList.addElement(new Integer(index));
			selected = null;			
		}
		// Reached when every index was tried and rejected, or with an empty array, where
		// nextInt(0) throws IllegalArgumentException.
		if (selected == null)
			selected = members[nextInt(memberCount)];
		
		return selected;
	}
	
	protected boolean canSelectMember(Member member)
	{
		int count = 0;
		try {
			count = clusterServ.getConcurrentReports(member);
		} catch (Exception e) 
		{
			// A failing count lookup makes the member ineligible rather than aborting selection.
			return false;
		}
		int maxCount = ((ReportMember)member).getMaxConcurrentReports();
		// A limit of 0 means the member has no cap.
		if (maxCount == 0)
			return true;
		if (count < maxCount)
			return true;
		return false;		
	}
	
	public int nextInt(int n)
	{
		if (n <= 0)
		    throw new IllegalArgumentException("n must be positive");
		    
		if ((n & -n) == n) // i.e., n is a power of 2
		 return (int) ((n * (long) next(31)) >> 31);
		 
		int bits, val;
		do {
		    bits = next(31);
		    val = bits % n;
		} while (bits - val + (n - 1) < 0);
		return val;    
	}
	
	protected synchronized int next(int bits)
	{
		seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
		return (int) (seed >>> (48 - bits));
	}
}
