package jet.server.jrc.security;

import jet.server.api.SecurityWebAdaptor;
import jet.server.intf.security.SecurityWebUIController;

/**
 * Implementation of <code>SecurityWebAdaptor</code> interface.
 *
 */
public class SecurityWebAdaptorImpl implements SecurityWebAdaptor
{
	private SecurityWebUIController controller ;
	
	public SecurityWebAdaptorImpl(SecurityWebUIController arg)
	{
		super() ;
		this.controller = arg ;
	}
	
	public boolean isEditing(int actionName)
	{
		// 이 method는 value를 구하는 것이 아니고, 해당 기능이 가능한지를 판단하기 위한 것.
		// ex)사용자가 만들수 있는지, 롤을 수정할수 있는지, 그룹을 만들수 있는지를 판단하기 위해서 사용됨.
		return this.controller.isEditing(actionName) ;
	}
}
