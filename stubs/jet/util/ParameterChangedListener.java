/* Stand-in for the maker's ParameterChangedListener (not in this tree): keeps what it is given and answers from it. */
package jet.util;

public interface ParameterChangedListener
{
    java.util.Vector paramValueChanged(String paramName, String paramValue);
}
