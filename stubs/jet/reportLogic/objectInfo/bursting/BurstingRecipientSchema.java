/* Stand-in for the maker's bursting recipient settings (not in this tree): minimal placeholder, completed by its owner part. */
package jet.reportLogic.objectInfo.bursting;

public class BurstingRecipientSchema implements java.io.Serializable
{
}
