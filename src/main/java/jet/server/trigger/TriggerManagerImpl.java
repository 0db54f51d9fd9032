/*
 * Keeps triggers in memory by name and mirrors each change into the TriggerTableImpl rows when
 * that table exists; with no table, changes are kept in memory only. Construction loads the stored
 * rows. Creating a trigger inserts its row before adding it to memory, enabling rolls the flag
 * back if the row update fails, and deletion is refused while the trigger is referenced. Firing
 * stamps the previous fire time, posts a TRIGGER_FIRE event to the server event queue, then writes
 * the times back. TriggerTableImpl.newInstance must run before the first getInstance here, or the
 * manager works without storage.
 */
package jet.server.trigger;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import jet.server.ServerEnv;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.trigger.Trigger;
import jet.server.api.trigger.TriggerManageException;
import jet.server.api.trigger.TriggerManager;
import jet.server.log.ServiceLogger;

/**
 * A singleton trigger manager.  
 */
public final class TriggerManagerImpl implements TriggerManager {
    /**
     * Reset to null by destroy, so the next getInstance builds a fresh manager that reloads from
     * the table.
     */
    static private TriggerManager instance = null;

    static synchronized public TriggerManager getInstance() {
        if (instance == null) {
            instance = new TriggerManagerImpl();
        }
        return instance;
    }

    /**
     * Pairs a map for lookup by name with a list that keeps insertion order for iteration; every
     * method that touches both runs under the HashList lock so they change together.
     */
    private class HashList {
        private HashMap map = null;
        private ArrayList list = null;

        public HashList() {
            map = new HashMap();
            list = new ArrayList();
        }

        synchronized public void clear() {
            map.clear();
            list.clear();
        }

        synchronized public int size() {
            return list.size();
        }

        /**
         * The iterator walks the internal list directly, in the order the triggers were added.
         */
        synchronized public Iterator iterator() {
            return list.iterator();
        }

        synchronized public boolean containsKey(String name) {
            return map.containsKey(name);
        }

        synchronized public Trigger get(String key) {
            return (Trigger) map.get(key);
        }

        /**
         * Callers only add names not yet present (createTrigger checks contains first), which
         * keeps the map and the list the same size.
         */
        synchronized public void put(String key, Trigger object) {
            map.put(key, object);
            list.add(object);
        }

        synchronized public void remove(String key) {
            Object o = map.remove(key);
            if (o != null) {
                // List removal matches by equals, which for these triggers is identity because
                // neither ExternTriggerImpl nor ReferencableObj overrides it.
                list.remove(o);
            }
        }

        protected void finalize() throws Throwable {
            clear();
            map = null;
            list = null;
            super.finalize();
        }
    }

    private HashList triggers = new HashList();
    private TriggerTableImpl table = null;

    private TriggerManagerImpl() {
        ServiceLogger.logEvent(4670015, 4);
        table = TriggerTableImpl.getInstance();
        // Stored triggers are loaded only when the table singleton already exists.
        if (table != null) {
            clear();
        }
    }

    /**
     * Closing the table also clears the TriggerTableImpl singleton, and nulling this instance lets
     * getInstance build and reload a new manager.
     */
    public void destroy() {
        triggers.clear();
        if (table != null)
            table.close();
        instance = null;
        ServiceLogger.logEvent(4670016, 4);
    }

    /**
     * Throws 670001 when the name is taken, returns null when the row insert fails with an
     * SQLException, and lets the IllegalArgumentException from ExternTriggerImpl through for a
     * null or invalid name.
     */
    synchronized public Trigger createTrigger(String name, String description)
            throws TriggerManageException {
        if (!contains(name)) {
            Trigger trigger = new ExternTriggerImpl(name, description);
            if (insertIntoTable(trigger)) {
                triggers.put(trigger.getName(), trigger);
                return trigger;
            }
            return null;
        } else {
            throw new TriggerManageException(670001, new Object[] { name }, null);
        }
    }

    /**
     * Unknown names are ignored. If the row update fails, the old flag is restored so memory
     * matches the stored row.
     */
    synchronized public void setEnable(String name, boolean enable) {
        Trigger trigger = getTrigger(name);
        if (trigger != null) {
            boolean oldstate = trigger.isEnable();
            ((ExternTriggerImpl) trigger).setEnable(enable);
            if (!_updateTrigger(trigger)) {
                ((ExternTriggerImpl) trigger).setEnable(oldstate);
            }
        }
    }

    public Trigger getTrigger(String name) {
        return triggers.get(name);
    }

    /**
     * Unknown names are ignored. A trigger with a count of 2 fails with 670002 carrying the name
     * and 2. If the row delete fails, the trigger stays in memory.
     */
    synchronized public void deleteTrigger(String name) throws TriggerManageException {
        Trigger trigger = getTrigger(name);
        if (trigger != null) {
            int intref = trigger.getReferenced();
            if (intref != 0) {
                throw new TriggerManageException(670002, new Object[] { name,
                        new Integer(intref) }, null);
            } else {
                if (deleteFromTable(trigger)) {
                    triggers.remove(trigger.getName());
                }
            }
        }
    }

    public boolean contains(String name) {
        return triggers.containsKey(name);
    }

    public Iterator iterator() {
        return triggers.iterator();
    }

    public int size() {
        return triggers.size();
    }

    /**
     * Code 670003 is for unknown names and 670004 for disabled triggers. The previous fire time is
     * set before posting, and the results of fireEvent and _updateTrigger are not checked, so the
     * time is kept even if the post or the update fails.
     */
    public void fire(String name, Properties data) throws TriggerManageException {
        if (!contains(name)) {
            throw new TriggerManageException(670003, new Object[] { name }, null);
        }
        Trigger trigger = getTrigger(name);
        if (trigger.isEnable()) {
            ExternTriggerImpl etrigger = (ExternTriggerImpl) trigger;
            etrigger.setPrevFireTime(System.currentTimeMillis());
            fireEvent(trigger, data);
            _updateTrigger(trigger);
        } else {
            throw new TriggerManageException(670004, new Object[] { name }, null);
        }
    }

    /**
     * Values are filled by position, which must match the column order appended in
     * TriggerTableImpl: name, description, type, state, previous time, next time. With no table,
     * the insert counts as successful.
     */
    private boolean insertIntoTable(Trigger trigger) {
        if (table != null) {
            FieldValue fv[] = table.fields().values();
            fv[0].setValue(trigger.getName());
            fv[1].setValue(trigger.getDescription());
            fv[2].setValue(new Integer(((ExternTriggerImpl) trigger).getType()));
            fv[3].setValue(new Boolean(trigger.isEnable()));
            fv[4].setValue(new Long(trigger.getPrevFireTime()));
            fv[5].setValue(new Long(((ExternTriggerImpl) trigger).getNextFireTime()));

            try {
                table.insert(fv);
                return true;
            } catch (SQLException e) {
                ServiceLogger.logError(e);
            }
            return false;
        }
        return true;
    }

    private boolean deleteFromTable(Trigger trigger) {
        if (table != null) {
            FieldValue fv[] = new FieldValue[1];
            fv[0] = table.fields("trigger_name").createFieldValue();
            fv[0].setValue(trigger.getName());

            try {
                // The name goes through the adapter's formatValue so it is written as a literal
                // for that database.
                table.delete("WHERE " + fv[0].getName() + "=" + table.getDBAdapter().formatValue(trigger.getName()));
                return true;
            } catch (SQLException e) {
                ServiceLogger.logError(e);
            }
            return false;
        }
        return true;
    }

    /**
     * Writes only the state and the two times, because name, description and type never change
     * after creation. Returns true when there is no table.
     */
    public boolean _updateTrigger(Trigger trigger) {
        if (table != null) {
            FieldValue fv[] = new FieldValue[3];
            fv[0] = table.fields("trigger_state").createFieldValue();
            fv[0].setValue(new Boolean(trigger.isEnable()));
            fv[1] = table.fields("prev_fire_time").createFieldValue();
            fv[1].setValue(new Long(trigger.getPrevFireTime()));
            fv[2] = table.fields("next_fire_time").createFieldValue();
            fv[2].setValue(new Long(((ExternTriggerImpl) trigger).getNextFireTime()));

            try {
                table.update(
                        fv,
                        new StringBuffer().append("WHERE trigger_name=").append(
                                table.getDBAdapter().formatValue(trigger.getName())).toString());
                return true;
            } catch (SQLException e) {
                ServiceLogger.logError(e);
            }
            return false;
        }
        return true;
    }

    /**
     * Loads rather than empties: each stored row becomes a trigger in memory, replacing the
     * constructor defaults of enabled and -1 times with the stored values.
     */
    private void clear() {
        Recordset rs = null;
        try {
            // A null condition selects every row across all six columns.
            rs = table.query(table.fields().toArray(), null, true);
            while (rs.next()) {
                String name = rs.getString("trigger_name");
                String desc = rs.getString("description");
                int type = rs.getInt("trigger_type");
                boolean state = rs.getBoolean("trigger_state");
                long prev = rs.getLong("prev_fire_time");
                long next = rs.getLong("next_fire_time");

                Trigger trigger = null;
                switch (type) {
                case 2:
                    trigger = new ExternTriggerImpl(name, desc);
                    triggers.put(trigger.getName(), trigger);
                    break;
                default:
                    break;
                }
                ((ExternTriggerImpl) trigger).setEnable(state);
                ((ExternTriggerImpl) trigger).setPrevFireTime(prev);
                ((ExternTriggerImpl) trigger).setNextFireTime(next);
            }
        } catch (Exception _x) {
            ServiceLogger.logError(_x);
        } finally {
            try {
                rs.close();
            } catch (Exception _ex) {
                ServiceLogger.logError(_ex, 3);
            }
        }
    }

    /**
     * The data entry is added only when non-null, because Properties, being a Hashtable, rejects
     * null values. Returns false and logs the error when posting throws RemoteException.
     */
    private boolean fireEvent(Trigger trigger, Object data) {
        ServiceLogger.logEvent(6670017, trigger.getName(), 6);
        Properties prop = new Properties();
        prop.setProperty("trigger.name", trigger.getName());
        if (data != null)
            prop.put("trigger.data", data);
        try {
            ServerEnv.getEventQueue().postEvent("TRIGGER_FIRE", 0, prop, 1);
            return true;
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }
        return false;
    }
}
