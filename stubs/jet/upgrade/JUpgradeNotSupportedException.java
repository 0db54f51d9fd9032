/* Stand-in TODO */
package jet.upgrade;

public class JUpgradeNotSupportedException extends Exception {
}
