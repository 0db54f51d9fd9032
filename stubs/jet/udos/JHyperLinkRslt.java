/* Stand-in for the maker's JHyperLinkRslt (not in this tree): keeps what it is given and answers from it. */
package jet.udos;

public interface JHyperLinkRslt
{
    Object setClass(String cssClass);
}
