/* Stand-in for the maker's bursting recipients that are server users, groups or roles (not in this tree): the recipient column naming them and whether they get mail or a result in their private folder. */
package jet.reportLogic.objectInfo.bursting;

public class BurstingRecipientServerInformation implements java.io.Serializable
{
    protected String recipientMapping;
    protected boolean userMail;
    protected boolean usePrivateFolder;

    public BurstingRecipientServerInformation(String recipientMapping, boolean userMail, boolean usePrivateFolder)
    {
        this.recipientMapping = recipientMapping;
        this.userMail = userMail;
        this.usePrivateFolder = usePrivateFolder;
    }

    public String getRecipientMapping()
    {
        return recipientMapping;
    }

    public boolean isUserMail()
    {
        return userMail;
    }

    public boolean isUsePrivateFolder()
    {
        return usePrivateFolder;
    }
}
