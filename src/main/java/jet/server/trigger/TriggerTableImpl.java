/*
 * Defines the six-column trigger table, creates it in the database if it is absent, and registers
 * it with the DatabaseImpl. newInstance must be called first, because getInstance returns null
 * before that and after close. A failed construction is logged and leaves the instance null, so a
 * later newInstance tries again.
 */
package jet.server.trigger;

import java.sql.SQLException;

import jet.server.api.db.Database;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

/**
 * Singleton table holding the stored triggers.
 */
public final class TriggerTableImpl extends TableImpl implements Table {
    public final static int version = 1;
    /**
     * With version 1, the table name is "TRIGGERS_1".
     */
    private static String tableName = "TRIGGERS_"+version;
    
    private static TriggerTableImpl instance = null;

    static synchronized public TriggerTableImpl getInstance() {
        return instance;
    }

    static synchronized public TriggerTableImpl newInstance(Database adapter) {
        if (instance == null) {
            try {
                instance = new TriggerTableImpl(adapter);
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return instance;
    }

    private TriggerTableImpl(Database database) throws InstantiationException, SQLException {
        super(database, tableName);

        // TriggerManagerImpl.insertIntoTable fills values by index, so this append order is part
        // of its contract.
        super.append(new FieldImpl(getName(), "trigger_name", JDBCType.VARCHAR, 80, 9, 0));
        super.append(new FieldImpl(getName(), "description", JDBCType.VARCHAR, 255, 0, 0));
        super.append(new FieldImpl(getName(), "trigger_type", JDBCType.TINYINT, 0, 1, 0));
        super.append(new FieldImpl(getName(), "trigger_state", JDBCType.BIT, 0, 1, 0));
        super.append(new FieldImpl(getName(), "prev_fire_time", JDBCType.BIGINT, 0, 0, 0));
        super.append(new FieldImpl(getName(), "next_fire_time", JDBCType.BIGINT, 0, 0, 0));

        // The table is created only when the database does not already list it, so existing rows
        // survive a restart.
        if (!database.tables().contains(getName())) {
            adapter.createTable(this);
        }
        ((DatabaseImpl) database).append(this);
    }

    /**
     * Clearing the singleton lets a later newInstance build a new table object.
     */
    public void close() {
        super.close();
        instance = null;
    }
}
