package jet.server.schedule.jrtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jet.cs.CSMail;
import jet.server.ServerTestEnv;
import jet.server.api.RptServer;
import jet.server.api.http.HttpUtil;
import jet.server.schedule.SchdTools;
import jet.server.schedule.SchedulingTest;
import jet.server.schedule.SchedulingTest.Recorder;

/**
 * The mails a task sends when it ends: the task manager has the task send its notification mails
 * (jrs.notification_emails) through the server's mail settings, here to an SMTP server on loopback.
 */
public class NotificationMailTest
{
	private static GreenMail smtp;
	private static RptServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		ServerTestEnv.setUp();
		// The server is shared by the test classes of this JVM, so its environment is set up only
		// once.
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		server = HttpUtil.getHttpRptServer();
		// Port 0 picks a free port; the real one is read back once the server has started.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// the mail settings as the admin pages save them
		Properties mailConfig = new Properties();
		mailConfig.setProperty("smtp.server", "127.0.0.1");
		mailConfig.setProperty("smtp.server.port", String.valueOf(smtp.getSmtp().getPort()));
		mailConfig.setProperty("mailbox", "reports@example.com");
		SchdTools.setMailConfig(SchdTools.saveMailConfig(mailConfig));
	}

	@AfterClass
	public static void stop()
	{
		if (smtp != null)
			smtp.stop();
	}

	/** Runs the recording task now with the notification settings; waits for its mails. */
	private static MimeMessage[] runNotified(String name, boolean fail, int mails) throws Exception
	{
		Vector to = new Vector();
		// ops gets the To copy and boss the Cc copy, as the failure test checks on the received
		// mail.
		to.addElement(new CSMail("ops@example.com", "boss@example.com", null, "Task " + name, "See the task.", false));
		Properties p = SchedulingTest.task(name);
		p.put("jrs.launch_type", "0");
		p.put("jrs.success_notify", "false");
		// Only a failure notifies, so the succeeding run must send nothing.
		p.put("jrs.fail_notify", "true");
		p.put("jrs.notification_emails", CSMail.toRawString(to));
		if (fail)
			p.put("jrs.user_task_prop", "fail=true");
		// Mails of earlier runs stay in the server; counting them first keeps only this run's
		// mails in the answer.
		int before = smtp.getReceivedMessages().length;
		server.submitScheduledTask("admin", p);
		// The task run is awaited first, then its mails; the mail wait's result is not checked,
		// the length assertions of the callers are.
		Recorder.await(name, 1, 10000);
		smtp.waitForIncomingEmail(3000, before + mails);
		MimeMessage[] all = smtp.getReceivedMessages();
		MimeMessage[] got = new MimeMessage[all.length - before];
		System.arraycopy(all, before, got, 0, got.length);
		return got;
	}

	@Test
	public void aFailedTaskMailsItsFailureToTheRecipients() throws Exception
	{
		MimeMessage[] got = runNotified("failing", true, 2);

		// one copy for To and one for Cc
		assertEquals(2, got.length);
		MimeMessage m = got[0];
		assertEquals("reports@example.com", m.getFrom()[0].toString());
		assertEquals("ops@example.com", m.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("boss@example.com", m.getRecipients(Message.RecipientType.CC)[0].toString());
		// The subject is expected to start with the one given and go on with the task ID.
		assertTrue(m.getSubject(), m.getSubject().startsWith("Task failing (Task ID:"));
		String body = GreenMailUtil.getBody(m);
		assertTrue(body, body.startsWith("See the task."));
		assertTrue(body, body.indexOf("planned failure") > 0);
	}

	@Test
	public void aTaskThatSucceedsSendsNoFailureMail() throws Exception
	{
		// One mail is waited for that must never come, so the full 3 s pass before the count is
		// taken and a late mail would still be seen.
		assertEquals(0, runNotified("succeeding", false, 1).length);
	}
}
