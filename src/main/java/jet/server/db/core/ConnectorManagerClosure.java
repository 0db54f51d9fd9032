/*
 * Declares an empty package-private class with no members.
 */
package jet.server.db.core;

class ConnectorManagerClosure {
}
