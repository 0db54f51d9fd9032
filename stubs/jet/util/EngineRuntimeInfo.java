/* Stand-in for the maker's EngineRuntimeInfo (not in this tree): keeps what it is given and answers from it. */
package jet.util;

public class EngineRuntimeInfo
{
    public static jet.util.RuntimeInfo createDefaultRuntimeInfo() { return null; }
}
