/* Stand-in for the maker's bursting settings of a report (not in this tree): holds the recipient settings; completed by its owner part. */
package jet.reportLogic.objectInfo.bursting;

import java.io.Serializable;

public class BurstingSchema implements Serializable
{
    protected BurstingRecipientSchema recipientSchema;

    public BurstingRecipientSchema getBurstingRecipientSchema()
    {
        return recipientSchema;
    }
}
