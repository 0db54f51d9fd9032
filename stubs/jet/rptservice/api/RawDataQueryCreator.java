/* Stand-in for the maker's raw data query factory (not in this tree): minimal placeholder, completed by its owner part. */
package jet.rptservice.api;

public interface RawDataQueryCreator
{
}
