/* Stand-in for the maker's report action manager (not in this tree): TODO. */
package jet.reportLogic.service;

public class ActionManager
{
}
