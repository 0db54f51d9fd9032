package jet.server.rc;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.Member;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.http.HttpUtil;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.userman.GroupImpl;
import jet.server.userman.Realm;
import jet.server.userman.SharedPasswordRealm;
import jet.server.userman.UserDataToolkit;
import jet.server.userman.UserImpl;
import jet.server.userman.ldap.LdapConnection;
import jet.server.userman.ldap.LdapEnvironments;
import jet.server.userman.ldap.LdapToolkit;

public class ConfigProcessor extends ActionProcessor
{
	public	static	String	IDS_CONFIG_LOG = "ConfigLog";
	public	static	String	IDS_CONFIG_MAIL = "ConfigMail";
	public	static	String	IDS_CONFIG_LDAP_TESTCONNECTION = "ConfigLdapTestConnection";
	public	static	String	IDS_CONFIG_LDAP_USERQUERY = "ConfigLdapUserQuery";
	public	static	String	IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION = "LdapSynchronizationCheck";

	private	static	LdapEnvironments	DefaultFormat = new LdapEnvironments();
	private	static	LdapEnvironments	IDS_LIST_ACL = new LdapEnvironments();

	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private void IDS_CONFIG_LDAP_TESTCONNECTION() throws IOException
	{
		// check if the LDAP integration is enable
		if (LdapToolkit.isLdapEnable())
		{
			try
			{
				// Remove group members that no longer exist as users or groups
				SharedPasswordRealm SharedPasswordRealm = (SharedPasswordRealm)Realm.get(ServerEnv.getActiveRealm());

				Enumeration eGroups = SharedPasswordRealm.getGroups();				
				while (eGroups.hasMoreElements())
				{
					GroupImpl group = (GroupImpl)eGroups.nextElement();
					Enumeration eEntries = group.listDisappearedPrincipal();
					while (eEntries.hasMoreElements())
					{
						String pName = (String)eEntries.nextElement();
						if (!SharedPasswordRealm.isUserExist(pName))
							group.removeMember(new UserImpl(pName));
						else if (!SharedPasswordRealm.isGroupExist(pName))
							group.removeMember(new GroupImpl(pName));
					}
					try
					{
						// don't save if the group from LDAP
						if (!group.getLdapFlag())
							UserDataToolkit.saveGroupProperties(group);
					}
					catch (IOException e) { ServiceLogger.logError(e); }
				}

			}
			catch(Exception e) { ServiceLogger.logError(e); }

			LdapToolkit.runAtServerRestart(ServerEnv.getActiveRealm());
		}
		else
		{
			printMessage("LDAP support is disabled.", HomeProcessor.IDS_REQUEST_HOME);
			return;
		}

		Enumeration eUser = null;
		String response = "";
		String msg = "";
		try
		{
			eUser = LdapToolkit.checkSynchronization(Realm.get(ServerEnv.getActiveRealm()), false);
		}
		catch (BadRealmException e)
		{
			msg = msg + "<p> " + e + "</p>";
		}
		catch (NoSuchRealmException e)
		{
			msg = msg + "<p> " + e + "</p>";
		}

		response = response + "<script>";
		response = response + "    function doBack() {";
		response = response + "        window.location = \"javascript:history.back(1)\"";
		response = response + "    }";
		response = response + "</script>";
		response = response + "<p>&nbsp;<font face=\"Arial\"><b> Synchronization Check</b></font></p>";
		response = response + "&nbsp;<font face=\"Arial\"><small>The following users or/and ACLs are no longer in use, delete?</small></font>";
		response = response + "<form method=\"POST\" >";
		response = response + "<p>&nbsp;<input style = \"width = 80\" type=\"submit\" value=\"Delete All\" name=\"button" 
							+ IDS_CONFIG_LDAP_CHECKSYNCHRONIZATION + "\">";
		response = response + "     &nbsp;<input style = \"width = 80\" type=\"button\" value=\"Back\" name=\"button1\" onclick = \"doBack()\"></p>";
		response = response + "</form>";
		response = response + "<hr>";
		
		response = response + "<table align=center border=0 width=\"418\">";
		response = response + "  <tr>";
		response = response + "    <td width=187 bgcolor=#5095ba>";
		response = response + "      <p align=center><font face=\"Arial\"><font color=#FFFFFF><b>ACL</b></font></td>";
		response = response + "    <td width=219 bgcolor=#5095ba>";
		response = response + "      <p align=center><font face=\"Arial\"><font color=#FFFFFF><b>Principal</b></font></td>";
		response = response + "  </tr>";

		while (eUser != null && eUser.hasMoreElements())
		{
			String Entry = (String)eUser.nextElement();
			StringTokenizer st = new StringTokenizer(Entry, ";");
			response = response + "  <tr>";
			response = response + "    <td align=center width=187><font face=\"Arial\"><small>" + st.nextElement() + "</td>";
			response = response + "    <td align=center width=219><font face=\"Arial\"><small>" + st.nextElement() + "</td>";
			response = response + "  </tr>";
		}
		
		response = response + "</table>";
		writeResponse(response);
	}

	private void IDS_CONFIG_LDAP_USERQUERY() throws IOException
	{
		String msg = null;

		try
		{
			LdapToolkit.checkSynchronization(Realm.get(ServerEnv.getActiveRealm()), true);
		}
		catch (BadRealmException e)
		{
			msg = (msg == null ? "" : msg) + "<p> " + e + "</p>";
		}
		catch (NoSuchRealmException e)
		{
			msg = (msg == null ? "" : msg) + "<p> " + e + "</p>";
		}

		msg = (msg == null) ? "Synchronization check OK!" : msg;
		printMessage(msg, HomeProcessor.IDS_REQUEST_HOME);
	}

	/*
	 * 
	 * LDAP Configurations
	 * 
	 */
	private void IDS_CONFIG_LOG() throws IOException
	{
		DefaultFormat();
		
		IDS_LIST_ACL = (LdapEnvironments)DefaultFormat.clone();
		String 	msg = null;
		String 	response = "";
		int		iPort = 0;
		int		iEncryptedPort = 0;
		boolean	bError = false;

		IDS_LIST_ACL.clear();
		IDS_LIST_ACL.setProperty("ldaprealm.url",getPropertyIgnoreCase("txLdapUrl"));
		IDS_LIST_ACL.setProperty("ldaprealm.port",getPropertyIgnoreCase("txPort"));
		IDS_LIST_ACL.setProperty("ldaprealm.root",getPropertyIgnoreCase("txRoot"));
		IDS_LIST_ACL.setProperty("ldaprealm.principal",getPropertyIgnoreCase("txManagerName"));
		IDS_LIST_ACL.setProperty("ldaprealm.credential",getPropertyIgnoreCase("txPassword"));
		IDS_LIST_ACL.setProperty("ldaprealm.authentication",getPropertyIgnoreCase("cbbEncryptionType"));

		if (getPropertyIgnoreCase("chbSSL") == null)
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","false");
		else if (getPropertyIgnoreCase("chbSSL").equalsIgnoreCase("ON"))
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","true");

		IDS_LIST_ACL.buildEnvironments();

		// Testing port
		iPort = APIUtil.parseInt(getPropertyIgnoreCase("txPort"));
		iEncryptedPort = APIUtil.parseInt(getPropertyIgnoreCase("txEncryptedPort"));

		// Checking all the environment variables without committing changes to disk
		LdapConnection conn = new LdapConnection();
		if (!conn.reconnect(IDS_LIST_ACL))
		{
			msg = "";
			msg = msg + "\n<p><font face=\"Arial\"><small>&nbsp;Connection to LDAP Server: <b>" + 
				escapeHtml(LdapEnvironments.getProperty("ldaprealm.url")) +
				"</b> failed!\n</p>";
			response = response + msg;
			response = response + "<p><font face=\"Arial\"><small>&nbsp;Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";
		}
		else
		{
			if (getPropertyIgnoreCase("txPort") == null || getPropertyIgnoreCase("txPort").trim().length() == 0)
			{
				msg = "";
				bError = true;
				msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should not be null.</p>";
			}
			else if (iPort < 1 || iPort > 65535)
			{
				msg = "";
				bError = true;
				msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should be integer between 1 and 65535.</p>";
			}
			if (getPropertyIgnoreCase("txEncryptedPort") != null && getPropertyIgnoreCase("txEncryptedPort").trim().length() != 0)
			{
				if (iEncryptedPort < 1 || iEncryptedPort > 65535)
				{
					bError = true;
					if (msg != null && msg.trim().length() != 0)
						msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
					else
						msg = "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
				}
			}
			if (getPropertyIgnoreCase("txPassword").equals("") && getPropertyIgnoreCase("cbbEncryptionType").equalsIgnoreCase("Simple"))
			{
				bError = true;
				if (msg != null && msg.trim().length() != 0)
					msg = msg + "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
				else
					msg = "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
			}

			response = response + msg;
			msg = "";
			response = response + "<p>&nbsp;<font face=\"Arial\"><small>Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";

			if (bError == false)
			{
				msg = "";
				msg = msg + "<p>&nbsp;<font face=\"Arial\">Connection to LDAP Server: <b>" + 
					escapeHtml(LdapEnvironments.getProperty("ldaprealm.url")) +
					"</b> succeed!</p>";
				response = msg;
				msg = "";
				response = response + "<p>&nbsp;<font face=\"Arial\"><small>Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";
			}
		}		
		writeResponse(response);
	}

	private void IDS_CONFIG_MAIL() throws IOException
	{
		DefaultFormat();
		
		IDS_LIST_ACL = (LdapEnvironments)DefaultFormat.clone();
		String 	msg = null;
		int		iEnableSupport = 0;
		int		iPort = 0;
		int		iEncryptedPort = 0;
		boolean	bError = false;

		IDS_LIST_ACL.clear();
		IDS_LIST_ACL.setProperty("ldaprealm.url",getPropertyIgnoreCase("txLdapUrl"));
		IDS_LIST_ACL.setProperty("ldaprealm.port",getPropertyIgnoreCase("txPort"));
		IDS_LIST_ACL.setProperty("ldaprealm.root",getPropertyIgnoreCase("txRoot"));
		IDS_LIST_ACL.setProperty("ldaprealm.principal",getPropertyIgnoreCase("txManagerName"));
		IDS_LIST_ACL.setProperty("ldaprealm.credential",getPropertyIgnoreCase("txPassword"));
		IDS_LIST_ACL.setProperty("ldaprealm.authentication",getPropertyIgnoreCase("cbbEncryptionType"));

		if (getPropertyIgnoreCase("chbSSL") == null)
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","false");
		else if (getPropertyIgnoreCase("chbSSL").equalsIgnoreCase("ON"))
			IDS_LIST_ACL.setProperty("ldaprealm.ssl","true");

		if (getPropertyIgnoreCase("chbEnableSupport") == null)
		{
			IDS_LIST_ACL.setProperty("ldaprealm.enable_ldap_support","false");
			iEnableSupport = 0;
		}
		else if (getPropertyIgnoreCase("chbEnableSupport").equalsIgnoreCase("ON"))
		{
			IDS_LIST_ACL.setProperty("ldaprealm.enable_ldap_support","true");
			iEnableSupport = 1;
		}

		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.user_id",getPropertyIgnoreCase("txUserID"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.common_name",getPropertyIgnoreCase("txUserCN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.password",getPropertyIgnoreCase("txUserPassword"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.distinguish_name",getPropertyIgnoreCase("txUserDN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.user.search_filter",getPropertyIgnoreCase("txUserFilter"));

		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.common_name",getPropertyIgnoreCase("txGroupCN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.member_type",getPropertyIgnoreCase("txGroupMemberType"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.distinguish_name",getPropertyIgnoreCase("txGroupDN"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.search_filter",getPropertyIgnoreCase("txGroupFilter"));
		IDS_LIST_ACL.setProperty("ldaprealm.scheme.group.admin_group",getPropertyIgnoreCase("txAdminGroup"));

		IDS_LIST_ACL.setComments("");
		IDS_LIST_ACL.buildProperties();

		// Testing port
		iPort = APIUtil.parseInt(getPropertyIgnoreCase("txPort"));
		iEncryptedPort = APIUtil.parseInt(getPropertyIgnoreCase("txEncryptedPort"));

		if (getPropertyIgnoreCase("txPort") == null || getPropertyIgnoreCase("txPort").trim().length() == 0)
		{
			msg = "";
			bError = true;
			msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should not be null.</p>";
		}
		else if (iPort < 1 || iPort > 65535)
		{
			msg = "";
			bError = true;
			msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Server Port should be integer between 1 and 65535.</p>";
		}
		if (getPropertyIgnoreCase("txEncryptedPort") != null && getPropertyIgnoreCase("txEncryptedPort").trim().length() != 0)
		{
			if (iEncryptedPort < 1 || iEncryptedPort > 65535)
			{
				bError = true;
				if (msg != null && msg.trim().length() != 0)
					msg = msg + "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
				else
					msg = "<p><font face=\"Arial\">&nbsp;LDAP Encrypted Port should be integer between 1 and 65535.</p>";
			}
		}
		if (getPropertyIgnoreCase("txPassword").equals("") && getPropertyIgnoreCase("cbbEncryptionType").equalsIgnoreCase("Simple"))
		{
			bError = true;
			if (msg != null && msg.trim().length() != 0)
				msg = msg + "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
			else
				msg = "<p><font face=\"Arial\">&nbsp;If your encryption type is simple, password can't be null.</p>";
		}
			
		if (bError)
		{
			// Some error occurs!
			msg = msg + "<p>&nbsp;<font face=\"Arial\"><small>Click <a href=\"RequestConfigLdap\">Back</a> to try again</p>";
		}
		if (msg == null)
		{
			IDS_LIST_ACL.saveProperties();
			LdapToolkit.refreshLdapSettings();
			LdapToolkit.runAtServerRestart(ServerEnv.getActiveRealm());
			
			// sync change to cluster members
			ClusterService cluster = HttpUtil.getHttpRptServer().getClusterService();
			if (cluster != null)
			{
				Member [] members = null;
				try
				{
					members = cluster.getAllMembers();
				}
				catch (ClusterException e)
				{
					ServiceLogger.logError(e, 3);
				}
				for (int i = 0; members != null && i < members.length; i++)
				{
					if (members[i].isBackupAdmin())
					{   //sync backup admin only
						try
						{
							MemberMonitor mm = (MemberMonitor) RemoteObjectFactory.
										getRemoteObject(members[i].getHost(), 
											  Integer.parseInt(members[i].getPort()),
											  "MemberMonitor");
							mm.setLdapConfig(ServerEnv.getLdapConfig());
						}
						catch (Exception e)
						{
							ServiceLogger.logError(e, 3);
						}
					}
				}
			}
			printMessage("Configuration has been changed!", HomeProcessor.IDS_REQUEST_HOME);
		}
		else
			writeResponse(msg);
	}

}
