/*
 * Handles the same security callbacks as the queue-posting listener, but applies them at once to
 * the cached security data passed to the constructor. Each method builds a SecurityEvent only for
 * its topic, then wraps that topic, the same integer code (0 to 6) and the same property keys in a
 * TopicEventImpl. It hands that event to process on the caller's thread. The event's level is not
 * used, and nothing is caught, so any exception from process reaches the caller.
 */
package jet.server.jrc.security.custom;

import java.util.Properties;

import jet.server.api.custom.security.SecurityListener;
import jet.server.event.TopicEventImpl;
import jet.server.jrc.security.ExCachedSecurityDataImpl;
import jet.server.jrc.security.event.AddPrincipalEvent;
import jet.server.jrc.security.event.AddRelationEvent;
import jet.server.jrc.security.event.RemovePrincipalEvent;
import jet.server.jrc.security.event.RemoveRelationEvent;
import jet.server.jrc.security.event.UpdateAllEvent;
import jet.server.jrc.security.event.UpdatePermissionsEvent;
import jet.server.jrc.security.event.UpdatePrivilegesEvent;
import jet.server.jrc.security.event.intf.SecurityEvent;

public class SecurityListenerSynImpl implements SecurityListener {

	/**
	 * Receives every event built below; set once in the constructor and never replaced, so a null
	 * here fails on the first callback.
	 */
	private ExCachedSecurityDataImpl cachedSecurityData;

	public SecurityListenerSynImpl(ExCachedSecurityDataImpl cachedSecurityData){
		this.cachedSecurityData = cachedSecurityData;
	}

	/**
	 * Code 0 with empty props; the realm name is carried only through the event's topic.
	 */
	public void updateAll(String realmName){
		Properties props = new Properties();
		SecurityEvent event = new UpdateAllEvent(realmName);
		TopicEventImpl evt2 = new TopicEventImpl(event.getTopic(),0,props);
		cachedSecurityData.process(evt2);
	}

	/**
	 * Principal name and decimal type string go under the same keys the queue listener uses, with
	 * code 1.
	 */
	public void addPrincipal(String realmName,String principal,int type){
		Properties props = new Properties();
		SecurityEvent event = new AddPrincipalEvent(realmName);
		props.setProperty("security_event_para_principal",principal);
		props.setProperty("security_event_para_principal_type", String.valueOf(type));
		TopicEventImpl evt2 = new TopicEventImpl(event.getTopic(),1,props);
		cachedSecurityData.process(evt2);
	}

	public void removePrincipal(String realmName,String principal,int type){
		Properties props = new Properties();
		SecurityEvent event = new RemovePrincipalEvent(realmName);
		props.setProperty("security_event_para_principal",principal);
		props.setProperty("security_event_para_principal_type", String.valueOf(type));
		TopicEventImpl evt2 = new TopicEventImpl(event.getTopic(),2,props);
		cachedSecurityData.process(evt2);
	}

	/**
	 * Four properties, name and type for parent and sub principal, processed as code 3.
	 */
	public void addRelation(String realmName,
							String parentPrincipal,
							int parentType,
							String subPrincipal,
							int subType){
		Properties props = new Properties();
		SecurityEvent event = new AddRelationEvent(realmName);
		props.setProperty("security_event_para_parent_principal",parentPrincipal);
		props.setProperty("security_event_para_parent_principal_type", String.valueOf(parentType));
		props.setProperty("security_event_para_sub_principal",subPrincipal);
		props.setProperty("security_event_para_sub_principal_type", String.valueOf(subType));
		TopicEventImpl evt2 = new TopicEventImpl(event.getTopic(),3,props);
		cachedSecurityData.process(evt2);
	}

	/**
	 * Same keys as addRelation, processed as code 4.
	 */
	public void removeRelation(String realmName,
							   String parentPrincipal,
							   int parentType,
							   String subPrincipal,
							   int subType){
		Properties props = new Properties();
		SecurityEvent event = new RemoveRelationEvent(realmName);
		props.setProperty("security_event_para_parent_principal",parentPrincipal);
		props.setProperty("security_event_para_parent_principal_type", String.valueOf(parentType));
		props.setProperty("security_event_para_sub_principal",subPrincipal);
		props.setProperty("security_event_para_sub_principal_type", String.valueOf(subType));
		TopicEventImpl evt2 = new TopicEventImpl(event.getTopic(),4,props);
		cachedSecurityData.process(evt2);
	}

	/**
	 * Resource path and decimal version string, processed as code 5.
	 */
	public void updatePermissons(String realmName,String resourcePath,int version){
		Properties props = new Properties();
		SecurityEvent event = new UpdatePermissionsEvent(realmName);
		props.setProperty("security_event_para_resource_path",resourcePath);
		props.setProperty("security_event_para_version_number",String.valueOf(version));
		TopicEventImpl evt2 = new TopicEventImpl(event.getTopic(),5,props);
		cachedSecurityData.process(evt2);
	}

	/**
	 * Principal name and type, processed as code 6.
	 */
	public void updatePrivileges(String realmName,String principal,int type){
		Properties props = new Properties();
		SecurityEvent event = new UpdatePrivilegesEvent(realmName);
		props.setProperty("security_event_para_principal",principal);
		props.setProperty("security_event_para_principal_type",String.valueOf(type));
		TopicEventImpl evt2 = new TopicEventImpl(event.getTopic(),6,props);
		cachedSecurityData.process(evt2);
	}
}
