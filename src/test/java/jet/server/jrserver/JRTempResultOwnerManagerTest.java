package jet.server.jrserver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Who owns a temporary result: an owner registered twice for a result stays its owner until it
 * is removed twice, and an owner not registered again within the timeout is dropped.
 */
public class JRTempResultOwnerManagerTest
{
    /**
     * The first part runs before setTimeout, so only the register and remove counts decide
     * ownership there.
     */
    @Test
    public void ownerIsCountedAndDroppedAfterTheTimeout() throws Exception
    {
        JRTempResultOwnerManager owners = new JRTempResultOwnerManager();
        owners.registerOwner("admin", "sales_1.rst");
        owners.registerOwner("admin", "sales_1.rst");
        owners.removeOwner("admin", "sales_1.rst");
        assertTrue(owners.isOwner("admin", "sales_1.rst"));
        owners.removeOwner("admin", "sales_1.rst");
        assertFalse(owners.isOwner("admin", "sales_1.rst"));

        owners.setTimeout(50);
        owners.registerOwner("admin", "sales_2.rst");
        owners.registerOwner("guest", "sales_3.rst");
        // The sleep is twice the 50 ms timeout, so sales_2 lapses, while sales_3 is registered
        // again afterwards and keeps its owner.
        Thread.sleep(100);
        owners.registerOwner("guest", "sales_3.rst");
        owners.removeOwnersIfTimeout();
        assertFalse(owners.isOwner("admin", "sales_2.rst"));
        assertTrue(owners.isOwner("guest", "sales_3.rst"));
    }
}
