/* Stand-in for the maker's xml schema reader (not in this tree): TODO. */
package jet.xml.model;

public class FetchXMLStruct
{
}
