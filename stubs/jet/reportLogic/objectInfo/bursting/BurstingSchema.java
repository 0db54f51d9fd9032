/* Stand-in for the maker's bursting settings of a report (not in this tree): the shared and the bursting data sets and the recipient settings. */
package jet.reportLogic.objectInfo.bursting;

import java.io.Serializable;

public class BurstingSchema implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected BurstingRecipientSchema recipientSchema;
    private String[] sharedDataSetNames;
    private String[] burstingDataSetNames;

    /**
     * @param sharedDataSetNames the data sets every recipient gets whole
     * @param burstingDataSetNames the data sets split by the bursting key
     */
    public BurstingSchema(String[] sharedDataSetNames, String[] burstingDataSetNames,
        BurstingRecipientSchema recipientSchema)
    {
        this.sharedDataSetNames = sharedDataSetNames;
        this.burstingDataSetNames = burstingDataSetNames;
        this.recipientSchema = recipientSchema;
    }

    public BurstingRecipientSchema getBurstingRecipientSchema()
    {
        return recipientSchema;
    }

    public String[] getSharedDataSetNames()
    {
        return sharedDataSetNames;
    }

    public String[] getBurstingDataSetNames()
    {
        return burstingDataSetNames;
    }
}
