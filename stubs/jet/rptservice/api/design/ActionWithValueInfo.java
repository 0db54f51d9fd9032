/* Stand-in for the maker's ActionWithValueInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.design;

public interface ActionWithValueInfo
{

}
