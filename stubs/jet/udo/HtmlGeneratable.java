/* Stand-in for the maker's HtmlGeneratable (not in this tree): keeps what it is given and answers from it. */
package jet.udo;

public interface HtmlGeneratable
{
    java.awt.Rectangle[] getHyperLinkAreas();
    String[] getHyperLinks();
    String getStyle();
    String toHTML();
}
