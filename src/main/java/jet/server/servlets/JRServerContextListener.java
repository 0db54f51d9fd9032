/*
 * Ties the server environment to the web application's life cycle. On startup it stores the
 * ServletContext under "jreport.context" in the shared ServerEnvBuilder.servEnv properties, runs
 * prepare, loads WebXml and JRServerProperties from the context, then builds the environment. On
 * shutdown it stops the server through HttpUtil.
 */
package jet.server.servlets;

import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import jet.server.ServerEnvBuilder;
import jet.server.api.http.HttpUtil;
import jet.server.util.JRServerProperties;
import jet.server.util.webxml.WebXml;

public class JRServerContextListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent sce) {
        ServletContext rout = sce.getServletContext();

        Properties inServEnv = ServerEnvBuilder.servEnv;
        inServEnv.put("jreport.context", rout);
        ServerEnvBuilder.prepare(inServEnv);

        WebXml.getInstance(rout);
        JRServerProperties.getInstance(rout);
        try {
            // A build failure is printed and not rethrown, so the context still starts.
            ServerEnvBuilder.build(inServEnv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void contextDestroyed(ServletContextEvent sce) {
        try {
            // Catching Throwable keeps any shutdown failure from reaching the container.
            HttpUtil.shutdownServer();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }
}
