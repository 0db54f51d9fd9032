package jet.server.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import jet.server.ServerTestEnv;
import jet.server.api.RptServer;
import jet.server.api.db.Recordset;
import jet.server.api.http.HttpUtil;
import jet.server.api.trigger.TriggerManageException;
import jet.server.api.trigger.TriggerManager;
import jet.server.jrserver.JRRptServer;
import jet.server.schedule.SchedulingTest.Recorder;
import jet.server.schedule.SchedulingTest;

/**
 * Triggers as the report server keeps them: a schedule that waits on a trigger runs each time the
 * trigger is fired; the fire goes through the server's event queue to the schedule controller.
 */
public class TriggerManagerImplTest
{
	private static RptServer server;
	private static TriggerManager triggers;

	@BeforeClass
	public static void startServer() throws Exception
	{
		ServerTestEnv.setUp();
		// A server already started in this JVM is reused, not initialized twice.
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		server = HttpUtil.getHttpRptServer();
		triggers = ((JRRptServer) server).getTriggerManager();
	}

	/** The rows of that trigger in the system table TRIGGERS_1. */
	private static int storedRows(String name) throws Exception
	{
		TriggerTableImpl table = TriggerTableImpl.getInstance();
		Recordset rs = table.query(table.fields().toArray(),
			"WHERE trigger_name=" + table.getDBAdapter().formatValue(name), false);
		int n = 0;
		while (rs.next())
			n++;
		rs.close();
		return n;
	}

	private static String waitOn(String trigger, String name) throws Exception
	{
		Properties p = SchedulingTest.task(name);
		p.put("jrs.launch_type", "0");
		p.put("jrs.triggers", trigger);
		p.put("jrs.triggers.logic", "ONLY");
		// Returns the task id that removeScheduledTask needs.
		return server.submitScheduledTask("admin", p);
	}

	@Test
	public void eachFireRunsTheTaskThatWaitsOnTheTrigger() throws Exception
	{
		triggers.createTrigger("dataLoaded", "the nightly load is done");
		assertEquals(1, storedRows("dataLoaded"));
		String id = waitOn("dataLoaded", "onLoad");
		// One schedule waits on it, so it is referenced once.
		assertEquals(1, triggers.getTrigger("dataLoaded").getReferenced());
		assertEquals(0, Recorder.runsOf("onLoad").length);

		// Taken before the fire, so the stored previous fire time can be no earlier.
		long before = System.currentTimeMillis();
		triggers.fire("dataLoaded", new Properties());
		// Fires reach the schedule through the event queue, so the run is awaited, for up to 10 s.
		assertEquals(1, Recorder.await("onLoad", 1, 10000).length);
		assertTrue(triggers.getTrigger("dataLoaded").getPrevFireTime() >= before);

		// Null properties are accepted too.
		triggers.fire("dataLoaded", null);
		assertEquals(2, Recorder.await("onLoad", 2, 10000).length);

		// still waited on: it cannot go
		try {
			triggers.deleteTrigger("dataLoaded");
			fail("a trigger a schedule waits on was deleted");
		} catch (TriggerManageException e) {
		}
		// The schedule must go before its trigger can be deleted.
		assertTrue(server.removeScheduledTask(id));
		triggers.deleteTrigger("dataLoaded");
		assertFalse(triggers.contains("dataLoaded"));
		assertEquals(0, storedRows("dataLoaded"));
	}

	@Test
	public void aDisabledOrUnknownTriggerCannotBeFired() throws Exception
	{
		triggers.createTrigger("paused", null);
		String id = waitOn("paused", "onPaused");
		triggers.setEnable("paused", false);
		assertFalse(triggers.getTrigger("paused").isEnable());
		try {
			triggers.fire("paused", null);
			fail("a disabled trigger was fired");
		} catch (TriggerManageException e) {
		}
		try {
			triggers.fire("noSuchTrigger", null);
			fail("an unknown trigger was fired");
		} catch (TriggerManageException e) {
		}
		try {
			triggers.createTrigger("paused", "again");
			fail("a second trigger of one name was made");
		} catch (TriggerManageException e) {
		}
		// Gives any run queued by mistake time to show before zero runs are asserted.
		Thread.sleep(300);
		assertEquals(0, Recorder.runsOf("onPaused").length);
		assertTrue(server.removeScheduledTask(id));
	}
}
