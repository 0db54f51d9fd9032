/* Stand-in for the maker's bursting recipient settings (not in this tree): the recipient query of a bursting report and which of its columns give the mail, FTP, disk and version targets and the users, groups and roles. */
package jet.reportLogic.objectInfo.bursting;

public class BurstingRecipientSchema implements java.io.Serializable
{
    protected String datasourceName;
    protected String queryName;
    protected RecipientMappingIdentifier[] recipientMappingIdentifiers;
    protected String recipientMappingMail;
    protected String recipientMappingFTP;
    protected String recipientMappingDisk;
    protected String recipientMappingServerVersionSystem;
    protected BurstingRecipientServerInformation recipientServerInformationUser;
    protected BurstingRecipientServerInformation recipientServerInformationGroup;
    protected BurstingRecipientServerInformation recipientServerInformationRole;

    public BurstingRecipientSchema(String datasourceName, String queryName,
            RecipientMappingIdentifier[] recipientMappingIdentifiers, String recipientMappingMail,
            String recipientMappingFTP, String recipientMappingDisk, String recipientMappingServerVersionSystem,
            BurstingRecipientServerInformation recipientServerInformationUser,
            BurstingRecipientServerInformation recipientServerInformationGroup,
            BurstingRecipientServerInformation recipientServerInformationRole)
    {
        this.datasourceName = datasourceName;
        this.queryName = queryName;
        this.recipientMappingIdentifiers = recipientMappingIdentifiers;
        this.recipientMappingMail = recipientMappingMail;
        this.recipientMappingFTP = recipientMappingFTP;
        this.recipientMappingDisk = recipientMappingDisk;
        this.recipientMappingServerVersionSystem = recipientMappingServerVersionSystem;
        this.recipientServerInformationUser = recipientServerInformationUser;
        this.recipientServerInformationGroup = recipientServerInformationGroup;
        this.recipientServerInformationRole = recipientServerInformationRole;
    }

    public String getDatasourceName()
    {
        return datasourceName;
    }

    public String getQueryName()
    {
        return queryName;
    }

    public RecipientMappingIdentifier[] getRecipientMappingIdentifiers()
    {
        return recipientMappingIdentifiers;
    }

    public String getRecipientMappingMail()
    {
        return recipientMappingMail;
    }

    public String getRecipientMappingFTP()
    {
        return recipientMappingFTP;
    }

    public String getRecipientMappingDisk()
    {
        return recipientMappingDisk;
    }

    public String getRecipientMappingServerVersionSystem()
    {
        return recipientMappingServerVersionSystem;
    }

    public BurstingRecipientServerInformation getRecipientServerInformationUser()
    {
        return recipientServerInformationUser;
    }

    public BurstingRecipientServerInformation getRecipientServerInformationGroup()
    {
        return recipientServerInformationGroup;
    }

    public BurstingRecipientServerInformation getRecipientServerInformationRole()
    {
        return recipientServerInformationRole;
    }
}
