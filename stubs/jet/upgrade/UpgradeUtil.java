/* Stand-in for the maker's report upgrader (not in this tree): TODO. */
package jet.upgrade;

public class UpgradeUtil
{
}
