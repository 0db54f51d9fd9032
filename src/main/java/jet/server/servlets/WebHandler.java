/*
 * Routes browser commands for the report servlet, mostly by redirecting to JSP pages named in a
 * redirect properties table. The constructor reads the server properties to find a properties
 * file, loads it into redirectProps and hands that table to a WebOperation. updateRedirectProps
 * later sets the JSP base path from the request's context path, once per servlet context, and
 * writes the table back to the same file. doCommand answers a command that has a mapped page by
 * redirecting to the web app URL plus that page plus the forwarded query. Other known commands go
 * to the servlet's operation object or to WebOperation, and special paths are passed straight to
 * WebOperation.
 */
package jet.server.servlets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.util.AsciiProperties;

/**
 * This class handle some http operation.
 * 
 * The servlet is responsible for the http request.
 * 
 * The operation is used to exec specific report operation.
 * The WebHandler is than operations for Web Browser.
 * It redirect to jsp page.
 */
public class WebHandler {
	/* reference of servlet */
	private JRServlet servlet = null;
	
	/* reference of specific operation */
	private WebOperation webOperation = null;
	
	/* Server properties */
	private ExProperties serverProps;
	
	/* property file path */
	private String propFilePath;
	
	/* properties to store some config */
	protected Properties redirectProps = new AsciiProperties();

	/* constants */
	public final static String JSP_PATH = "jsp_path";
	/**
	 * Parameter key holding the query string that is forwarded on a redirect; readers add a
	 * leading "?" when it lacks one, so "a=1" and "?a=1" give the same URL.
	 */
	public final static String HANDLER_QUERY = "web_handler_query";
	/**
	 * Parameter key holding the request path that doCommand splits into catalog and report names
	 * when those parameters are missing.
	 */
	public final static String HANDLER_PATH = "web_handler_path";
	
	/**
	 * Construct WebHandler
	 *
	 * @param jrServlet reference of servlet
	 */
	public WebHandler(JRServlet jrServlet) {
		this.servlet = jrServlet;
		webOperation = new WebOperation(jrServlet);
		try {
			this.serverProps = ServerEnv.getServerProps();
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
		
		// The path is read once here, and loading and saving both use this same file.
		propFilePath = serverProps.getProperty("httpserver.redirect.propfile", "");
		
		// Loading comes before the hand-off, so the table given to WebOperation already holds the
		// file's entries.
		this.loadRedirectProps();
		webOperation.setRedirectProps(redirectProps);
	}
	
	/**
	 * load Redirect listener's properties.
	 */
	private void loadRedirectProps() {
		try {
			// A missing or unreadable file is not an error; redirectProps simply stays empty.
			File redirectProps = new File(propFilePath);
			if ((redirectProps != null) && redirectProps.exists()) {
				if (redirectProps.canRead()) {
					FileInputStream fin = new FileInputStream(redirectProps);
					try {
						// A parse failure is only reported on standard error, and the stream is
						// still closed below.
						this.redirectProps.load(fin);
					} catch (IOException e) {
						System.err.println("Could not load redirect properites file");
					}
					fin.close();
				}
			}
		} catch (IOException e) {
			// Only failures in opening or closing the stream reach this handler.
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * update redirect listener's properties.
	 * 
	 * @param servletContext 
	 * @param request
	 */
	public void updateRedirectProps(ServletContext servletContext, HttpServletRequest request) {
		// The context attribute is a once-per-application flag, so only the first request's
		// context path is stored and saved. For example, context path "/reports" gives JSP_PATH
		// "/reports/jinfonet/".
		Object marker = servletContext.getAttribute("jreport_redirect_props_updated");
		if (marker == null) {
			StringBuffer contextSb = new StringBuffer();
			contextSb.append(request.getContextPath());
			contextSb.append("/jinfonet/");
			this.redirectProps.put(JSP_PATH, contextSb.toString());
			// The changed table is handed to WebOperation again after JSP_PATH is set.
			webOperation.setRedirectProps(redirectProps);
			// Saving happens before the marker is set, so a save that throws leaves the update to
			// be retried on a later request.
			this.saveRedirectProps();
			servletContext.setAttribute("jreport_redirect_props_updated", "true");
		}
	}
	
	/**
	 * save redirect properties.
	 */
	private void saveRedirectProps() {
		try {
			File redirectProps = new File(propFilePath);	
			// Only an existing, writable file is overwritten; no file is ever created here.
			if ((redirectProps != null) && redirectProps.exists()) {
				if (redirectProps.canWrite()) {
					FileOutputStream fous = new FileOutputStream(redirectProps);
					try {				
						// Entries are copied into a plain Properties, so the file is written by
						// java.util.Properties.store rather than by the redirectProps object.
						Properties savePros = new Properties();
						Object key = null;
						for (Enumeration e = this.redirectProps.keys(); e.hasMoreElements();) {
							key = e.nextElement();
							savePros.put(key, this.redirectProps.get(key));
						}
						savePros.store(fous,null);
					} catch (IOException e) {
						System.err.println("Could not save redirect properites file");
					}
					fous.close();
				}
			}
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}		
	}
	
	/**
	 * This operation is basic, and used to do special operation at first.
	 * 
	 * @param cmd request command
	 * @param pros request parameters
	 * @param isServeFile if serve file
	 * @param req request
	 * @param resp response
	 * @throws Throwable
	 */
    public void doCommand(String cmd, Properties pros, boolean isServeFile, 
    				HttpServletRequest req,	HttpServletResponse resp)
								throws Throwable { 
	    
	    // The external queriable id is added to the parameters so later handlers find it in pros.
	    if (servlet.getExternalQueriable() != null) {
	    	String qa_id = servlet.getExternalQueriable().getId();
	        if (qa_id != null)
	        	pros.put("jrs.ext_qrybl_id", qa_id);
	    }
	
	    // The base URL is derived from the request and the JSP path, and both redirect branches
	    // below use it.
	    String appUrl = HttpUtil.getWebAppUrl(req, redirectProps.getProperty(JSP_PATH));
	    // With no command, a file request is served directly; anything else is rejected with 406.
	    if ((cmd == null) || (cmd.length() == 0)) {
	    	if (isServeFile) {
	    	    webOperation.responseNormalFile(req, resp, pros);
	    	} else {
	    		servlet.getServletOperation().sendError(req, resp, HttpServletResponse.SC_NOT_ACCEPTABLE, 
						JSvrResource.getMessage("SLT_ERR_16"), pros);
	    	}
	    	return;
	    }
	    if (cmd.equalsIgnoreCase("jrs.view_ondemand")) {
	    	String handle_query = (String) pros.get(HANDLER_QUERY);
	    	if (!handle_query.startsWith("?")) {
	    		handle_query = "?" + handle_query;
	        }
	    	String redirectURL = appUrl + (appUrl.endsWith("/") ? "" : "/") + redirectProps.getProperty(cmd) + handle_query + "&" + "jrs.temp_file" + "=" + pros.get("jrs.result");
	    	resp.sendRedirect(redirectURL);
	    	return;
	    } else if ((redirectProps.getProperty(cmd) != null) && (redirectProps.getProperty(cmd).length() != 0)) {
	    	// Any command mapped to a non-empty page is answered by a redirect to that page.
	    	String processedQueryStr = null;
	    	String reportName = (String) pros.get("jrs.report");
	    	String catalogName = (String) pros.get("jrs.catalog");
	    	// If either name is missing, the names are recovered from the handler path.
	    	if (reportName == null || catalogName == null) {
	    		// try to handle old clx name
				String path = (String) pros.get(HANDLER_PATH);
				if(path != null) {
					StringBuffer reportNameSb = new StringBuffer();
					StringBuffer catalogNameSb = new StringBuffer();
					ServletUtil._getCatAndRptNames(path,catalogNameSb,reportNameSb);
					String processedRep = null;
					String processedCat = null;
					boolean hasCorrectedQuery = false;
					// A path ending in ".clx" with no ".cat" and exactly one ".clx" is used as
					// both report and catalog. For example, "/sales.clx" fills both.
					if (path.endsWith(".clx") && 
							path.indexOf(".cat") == -1 &&
							path.indexOf(".clx")== path.lastIndexOf(".clx")) {
				    	processedRep = path;
				    	processedCat = path;
					} else {
						// Otherwise only split names that are not blank are used.
						if (catalogNameSb != null && catalogNameSb.toString().trim().length() > 0) {
							processedCat = catalogNameSb.toString();
						}
						if (reportNameSb != null && reportNameSb.toString().trim().length() > 0) {
							processedRep = reportNameSb.toString();
						}
					}
					// Only missing names are filled; names the client supplied are kept.
					if (reportName == null && processedRep!= null) {
						pros.put("jrs.report", processedRep);
						hasCorrectedQuery = true;
					}
					if (catalogName == null && processedCat != null) {
						pros.put("jrs.catalog", processedCat);
						hasCorrectedQuery = true;
					}
					// The forwarded query is rebuilt from all parameters so the redirect carries
					// the recovered names.
					if (hasCorrectedQuery) {
						pros.remove(HANDLER_QUERY);
				    	pros.put(HANDLER_QUERY,CSUtil.makeQuery(pros));					
					}
				}
	    	}
	    	String hander_query = (String) pros.get(HANDLER_QUERY);
	        if (!hander_query.startsWith("?")) {
	        	hander_query = "?" + hander_query;
	        }
			// Joins the URL and page with exactly one slash.
			if(appUrl.endsWith("/")) {
	            processedQueryStr = appUrl + redirectProps.getProperty(cmd) + hander_query;
			} else {
	        	processedQueryStr =
                    	appUrl  + "/" + redirectProps.getProperty(cmd) + hander_query;
			}
	        resp.sendRedirect(processedQueryStr);
	        return;
	    } else {	    	
	    	// Commands with no page mapping are handled in-process, and an unknown command gets
	    	// 406 with SLT_ERR_17.
	    	if (cmd.equalsIgnoreCase("jrs.restart")) {
	    		servlet.getServletOperation().responseRestart(req, resp, pros);
	    	} else if (cmd.equalsIgnoreCase("jrs.stop")) {
	    		servlet.getServletOperation().responseStop(req, resp, pros);
	    	} else if (cmd.equalsIgnoreCase("jrs.test_before_deploycat")) {
	    		servlet.getServletOperation().testBeforeDeployCat(req, resp, pros);
	    	} else if (cmd.equalsIgnoreCase("jrs.test_before_deployfont")) {
	    		servlet.getServletOperation().testBeforeDeployFont(req, resp, pros);
	    	} else if (cmd.equalsIgnoreCase("jrs.after_deployfiles")) {
	    		servlet.getServletOperation().responseAddDeployFilesToResource(req, resp, pros);
	    	} else if (cmd.equalsIgnoreCase("jrs.test_before_deploystylegroup")) {
	    		servlet.getServletOperation().testBeforeDeployStyleGroup(req, resp, pros);
	    	} else if (cmd.equalsIgnoreCase("jrs.open_pipeline_html")) {
	    		webOperation.responseOpenPipeLineHtml(req, resp, pros);
	    	} else if (cmd.equalsIgnoreCase("jrs.get_ver_rst")){
	    		webOperation.responseViewOnClient(req, resp, pros);
	    	} else {
	    		servlet.getServletOperation().sendError(req, resp, HttpServletResponse.SC_NOT_ACCEPTABLE, JSvrResource.getMessage("SLT_ERR_17", cmd), pros);
	    	}
	    }
	    return;
	}
    
    /**
     * Unlike doCommand, no web app URL is prepended and no slash is inserted, so JSP_PATH must end
     * with "/", as updateRedirectProps sets it. For example, "/app/jinfonet/" + "main.jsp".
     */
    public void responseMainFrame(HttpServletRequest req, HttpServletResponse resp) 
                                                               throws Exception {
      String mainFrame = redirectProps.getProperty(JSP_PATH)
          + redirectProps.getProperty("jrs.main_frame");
      resp.sendRedirect(mainFrame);
    }

    /**
     * Builds the same kind of URL as responseMainFrame, but for the dhtml page, with the forwarded
     * query appended.
     */
    public void responseGetDhtmlPage(HttpServletRequest req, HttpServletResponse resp, Hashtable pstHT)
        throws Exception {
      // make the url
      String handle_query = (String) pstHT.get(HANDLER_QUERY);
      if (!handle_query.startsWith("?")) {
        handle_query = "?" + handle_query;
      }
      String dhtmlPage = redirectProps.getProperty(JSP_PATH)
          + redirectProps.getProperty("jrs.get_dhtml_page")
          + handle_query;
      // redirect
      resp.sendRedirect(dhtmlPage);
    }
    
    // response the operation except that need authenticate
    public boolean responseUnauthSpecialPaths(String path, Properties pros, HttpServletRequest req, HttpServletResponse resp) 
                                                               throws Throwable {
    	// Returns WebOperation's result unchanged.
    	return webOperation.responseUnauthSpecialPaths(path, pros, req, resp);
    }
    
    public boolean responseSpecialPaths(String path, Properties pros, HttpServletRequest req, HttpServletResponse resp) 
    														throws Throwable {
    	return webOperation.responseSpecialPaths(path, pros, req, resp);
    }
    
}
