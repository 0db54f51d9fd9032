/* Stand-in for the maker's DSContainable (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public interface DSContainable
{
    java.util.Vector getChildren();
}
