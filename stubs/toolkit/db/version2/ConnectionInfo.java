/* Stand-in TODO */
package toolkit.db.version2;

public class ConnectionInfo {
}
