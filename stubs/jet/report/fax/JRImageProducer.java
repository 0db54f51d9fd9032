/* Stand-in for the maker's fax page image source (not in this tree): marks an object that renders the pages of a fax as images. */
package jet.report.fax;

public interface JRImageProducer
{
}
