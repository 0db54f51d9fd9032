package jet.server.api.db;

/**
 * A table of a Database.
 */
public interface Table extends DBObject {
}
