package jet.server.userman;

import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.UserMailList;
import jet.server.intf.security.SecurityService;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;

/**
 * The default mail list: the e-mail addresses the users have in the realm's security data. A group
 * or role gives the addresses of all its users, through sub groups and sub roles too.
 */
public class UserMailListImpl implements UserMailList
{
    /**
     * @return the user's address, null if the user or the realm is unknown or has none
     */
    public String getMailAddress(String realm, String user)
    {
        SecurityService service = UserDataToolkit.getSecurityService(realm);
        if (service == null)
            return null;
        try
        {
            // Any failure here, including a user the service returns as null, is logged and gives
            // null.
            String email = service.getUser(user).getEmail();
            // An empty address counts as none, so callers get either null or a non-empty address.
            return (email == null || email.length() == 0) ? null : email;
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e, 6);
            return null;
        }
    }

    public Enumeration getGroupMailAddresses(String realm, String group)
    {
        SecurityService service = UserDataToolkit.getSecurityService(realm);
        try
        {
            // An unknown realm lists no users and so gives no addresses, not an error.
            return addresses(realm, service == null ? new Vector() : service.getAllContainedUserNamesByGroup(group));
        }
        catch (Exception e)
        {
            // Failures are logged and give an empty enumeration, never null.
            ServiceLogger.logError(e, 6);
            return new Vector().elements();
        }
    }

    public Enumeration getRoleMailAddresses(String realm, String role)
    {
        SecurityService service = UserDataToolkit.getSecurityService(realm);
        try
        {
            return addresses(realm, service == null ? new Vector() : service.getAllUserNamesByReferedRole(role));
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e, 6);
            return new Vector().elements();
        }
    }

    /**
     * Looks up each user's address. Users without one are skipped, and an address shared by
     * several users is listed once, in the order first seen.
     */
    private Enumeration addresses(String realm, Vector userNames)
    {
        Vector addresses = new Vector();
        for (int i = 0; i < userNames.size(); i++)
        {
            String address = getMailAddress(realm, (String) userNames.elementAt(i));
            if (address != null && !addresses.contains(address))
                addresses.addElement(address);
        }
        return addresses.elements();
    }
}
