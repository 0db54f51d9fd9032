/* Stand-in for the maker's catalog tree node (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

public class JetUDBTreeNode extends jet.controls.JetObject implements jet.controls.JetContainable
{
}
