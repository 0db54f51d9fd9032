package jet.server.schedule.jrtasks;

import java.util.Hashtable;

import jet.datasource.JRExternalQueryRunner;

/**
 * If the data source can provide the fill data by itself, put it's runner to
 * this class, so that the viewer runner can refer to the data source and get
 * the fill data from it.
 * 
 */
public class ExternalQueriableManager {

    public static final String TAG_EXT_QRYBL_ID = "jrs.ext_qrybl_id";

    // Runners keyed by their id
    private static Hashtable runners = new Hashtable(8);

    /**
     * Runners whose id is null are not stored; a runner whose id is already registered replaces
     * the earlier one.
     */
    public static void put(JRExternalQueryRunner runner) {
        if (runner != null) {
            String id = runner.getId();
            if (id != null)
                runners.put(id, runner);
        }
    }

    public static JRExternalQueryRunner get(String id) {
        JRExternalQueryRunner runner = null;
        if (id != null)
            runner = (JRExternalQueryRunner) runners.get(id);
        // Returns null for a null id or for an id that was never registered.
        return runner;
    }
    
}
