package jet.server.db.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import jet.server.db.Connector;

import org.junit.Test;

/**
 * Each test has a database of its own; the manager is not destroyed, as the server's pools made by
 * other tests in this JVM live in it too.
 */
public class ConnectorManagerTest
{
    private static Properties settings(String db, String max)
    {
        Properties p = new Properties();
        p.setProperty("driver", "org.hsqldb.jdbcDriver");
        p.setProperty("url", "jdbc:hsqldb:mem:" + db);
        p.setProperty("user", "sa");
        p.setProperty("password", "");
        if (max != null)
            p.setProperty("maxconnections", max);
        return p;
    }

    @Test
    public void oneSharedPoolPerDatabaseThatWaitsWhenFull() throws Exception
    {
        Connector c = ConnectorManager.newInstance().getConnector(settings("cmt1", "1"));
        assertSame(c, ConnectorManager.newInstance().getConnector("org.hsqldb.jdbcDriver", "jdbc:hsqldb:mem:cmt1", "sa", ""));

        Connection first = c.getConnection(1000);
        Statement st = first.createStatement();
        st.execute("CREATE TABLE T (ID INTEGER)");
        st.execute("INSERT INTO T VALUES (7)");
        st.close();

        // the only connection is taken: the next request times out
        long start = System.currentTimeMillis();
        try {
            c.getConnection(200);
            fail("a second connection was handed out beyond maxconnections");
        }
        catch (SQLException expected) {
        }
        assertTrue(System.currentTimeMillis() - start >= 150);

        first.close();
        assertTrue(first.isClosed());
        try {
            first.createStatement();
            fail("a closed connection still worked");
        }
        catch (SQLException expected) {
        }

        Connection second = c.getConnection(200);
        ResultSet rs = second.createStatement().executeQuery("SELECT ID FROM T");
        assertTrue(rs.next());
        assertEquals(7, rs.getInt(1));
        rs.close();
        second.close();
    }

    @Test
    public void destroyedConnectorIsReplacedOnTheNextRequest() throws Exception
    {
        Connector c = ConnectorManager.newInstance().getConnector(settings("cmt2", null));
        c.getConnection().close();
        c.destroy();
        try {
            c.getConnection();
            fail("a destroyed connector handed out a connection");
        }
        catch (SQLException expected) {
        }
        Connector again = ConnectorManager.newInstance().getConnector(settings("cmt2", null));
        assertNotSame(c, again);
        again.getConnection().close();
    }

    @Test
    public void unknownDriverIsReportedAsSQLException()
    {
        Properties p = settings("cmt3", null);
        p.setProperty("driver", "no.such.Driver");
        try {
            ConnectorManager.newInstance().getConnector(p).getConnection();
            fail("a connection without its driver");
        }
        catch (SQLException expected) {
        }
    }
}
