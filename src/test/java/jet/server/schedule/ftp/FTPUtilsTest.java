package jet.server.schedule.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jet.server.ServerTestEnv;

/**
 * The error path of the FTP export of a publish task (the upload itself: PublishRptTaskTest): the
 * exporters are read from the task's jrs.ftp<n> entries and FTPUtils uploads the files of an
 * exporter's local folder with the standard handler, as PublishRptTask.exportToFtp does, to an FTP
 * server on loopback.
 */
public class FTPUtilsTest
{
	private static FtpServer server;
	private static int port;
	private static File ftpHome;

	@BeforeClass
	public static void startServer() throws Exception
	{
		ServerTestEnv.setUp();
		ftpHome = Files.createTempDirectory("ftphome").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, so no run depends on a fixed port being free.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		// Write permission lets the server create the remote folder that the valid check below is
		// expected to make.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
		// Read only after start: with port 0 the real port exists once the listener is bound.
		port = ((DefaultFtpServer) server).getListener("default").getPort();
	}

	@AfterClass
	public static void stopServer()
	{
		if (server != null)
			server.stop();
	}

	/** The task properties of one FTP site as the schedule pages write them. */
	private static Properties task(String user, String password, String remoteDir)
	{
		Hashtable site = new Hashtable();
		site.put("jrs.ftpHost", "127.0.0.1");
		site.put("jrs.ftpPort", String.valueOf(port));
		site.put("jrs.ftpUn", user);
		site.put("jrs.ftpPsd", password);
		site.put("jrs.ftpLoc", remoteDir);
		site.put("jrs.ftpProt", "0");
		Properties p = new Properties();
		p.put("jrs.to_FTP", "true");
		// The whole site goes in as one query string under jrs.ftp0, the key the exporter is
		// looked up by.
		p.put("jrs.ftp0", jet.cs.CSUtil.makeNoHeadQuery(site));
		return p;
	}

	private static FTPExporter exporterWithFile(Properties task, String name, String text) throws Exception
	{
		Hashtable exporters = FTPExporter.getFTPExporters(task);
		// Only jrs.ftp0 is set, so exactly one exporter is expected.
		assertEquals(1, exporters.size());
		FTPExporter exp = (FTPExporter) exporters.get("jrs.ftp0");
		String local = FTPUtils.getUniquePath();
		exp.setLocalPath(local);
		// The file is written straight into the unique path, so that path must already be a
		// folder; what it holds is what uploadFiles sends.
		FileWriter w = new FileWriter(new File(local, name));
		w.write(text);
		w.close();
		return exp;
	}

	@Test
	public void aRefusedLoginUploadsNothingAndChecksAs300() throws Exception
	{
		Properties bad = task("tester", "wrong", "refused");
		FTPExporter exp = exporterWithFile(bad, "a.txt", "x");

		assertFalse(FTPUtils.uploadFiles(exp));
		// A refused login must leave no trace on the server: not even the remote folder is made.
		assertFalse(new File(ftpHome, "refused").exists());

		Properties site = jet.cs.CSUtil.parseQuery((String) bad.get("jrs.ftp0"));
		// 300 answers a refused login and 200 a good one; only the good check makes the remote
		// folder, as the assertion after it shows.
		assertEquals(300, FTPUtils.checkValidation(site));
		assertEquals(200, FTPUtils.checkValidation(jet.cs.CSUtil.parseQuery(
			(String) task("tester", "secret", "checked").get("jrs.ftp0"))));
		assertTrue(new File(ftpHome, "checked").isDirectory());
	}
}
