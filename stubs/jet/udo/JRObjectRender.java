/* Stand-in for the maker's JRObjectRender (not in this tree): keeps what it is given and answers from it. */
package jet.udo;

public interface JRObjectRender
{
    void setProperty(jet.datastream.JRVisiableResult property);
}
