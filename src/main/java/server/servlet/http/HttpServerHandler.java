/*
 * Serves each HTTP request for HttpServer. service resolves the request path and answers 404 when
 * no valid path exists and 403 for admin paths. It then walks the mapping properties: keys
 * starting with a dot match file suffixes, and other keys match path prefixes and set the servlet
 * path and path info. When nothing matches, serveResource streams a static file, with a
 * not-modified check and access logging. The mappings are a Properties table enumerated in hash
 * order, so when several keys match, which one wins does not follow the file's order.
 */
package server.servlet.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.util.HtmlEncoder;
import jet.server.util.ServerUtil;

public class HttpServerHandler extends HttpServerHandlerBase {
    
    private String jspPath = null;
    private String dhtmlJspPath = null;
    protected HttpServerHandler(HttpServer server){
        super(server);
        // The JSP path comes from the server's JRServlet, and the DHTML JSP path from the
        // web.dhtml_jsp_path property; both are used by the prefix checks in service.
        jspPath = server.getJrServlet().getJspPath();
        dhtmlJspPath = server.getServerPorps().getProperty("web.dhtml_jsp_path");
    }


	protected void service(HttpRequest request, HttpResponse response)
	    throws ServletException, IOException {
	
	    MessageBytes uri = request.getRequestPath();
	    String path = parsePath(uri, request);
	    ServiceLogger.logDebug(6680040, path, 6);
	
	    // Locate request handler
	    String servletPath = getValidPath(path);
	    if (servletPath == null){
	        response.sendError(HttpResponse.SC_NOT_FOUND,
		    "The requested resource (" + HtmlEncoder.encode(uri.toString ()) + ") is not available.");
	        return;
	    }
	    request.setServletPath(servletPath);
	
        // Admin paths are refused on this port, and the reply names the admin port to use instead.
        if (servletPath.startsWith("/jradmin") || servletPath.startsWith("/admin")){
            response.sendError(HttpResponse.SC_FORBIDDEN,
		    "Please use http admin server port " + ((HttpServer)server).adminport + " to access it!");
            return;
        }
        boolean found = false;
        int index = 0;
        Properties mapProps = ((HttpServer)server).getMappings();
        Enumeration propsEnum = mapProps.keys();
        Servlet servlet = null;
        while (propsEnum.hasMoreElements()) {
            String key = (String)propsEnum.nextElement();
            String value = (String)mapProps.get(key);
            // Suffix keys compare case-insensitively, for example ".jsp" matches "/a/B.JSP". The
            // file must exist under the real path before its servlet is called.
            if (key.startsWith(".")){
                if (servletPath.toLowerCase().endsWith(key.toLowerCase())) {
                    if(!new File(((HttpServer)server).getRealPath(servletPath)).exists()) {
                        response.sendError(HttpResponse.SC_NOT_FOUND, "File not found: " + HtmlEncoder.encode(servletPath));
                        return;
                    }
                    servlet = ((HttpServer)server).getServlet(value);
                    if(servlet == null) {
                        response.sendError(HttpResponse.SC_NOT_FOUND,
                            "Cannot load servlet " + value + " for serving request");
                        return;
                    } else {
                        try {
                            servlet.service(request,response);
                        } catch(ServletException e) {
                            String msg = e.getMessage();
                            // errors without a message or about mixed text and binary input are ignored
                            if(msg != null && msg.indexOf("can't mix text and binary input") < 0) {
                                throw e;
                            }
                        }
                    }
                    found = true;
                    break;
                } else {
                    continue;
                }
            }

            // Prefix keys skip the DHTML JSP path. For key "/servlet" and path "/servlet/x", the
            // servlet path becomes "/servlet" and the path info "/x".
            if (servletPath.startsWith(key) && !servletPath.startsWith(dhtmlJspPath)){
                servlet = null;
                String pathinfo = servletPath.substring(key.length());
                // A match must end at a segment boundary. "/servletX" against "/servlet" leaves
                // servlet null, and the request ends with 404 instead of trying further keys.
                if (pathinfo.length() == 0 || pathinfo.charAt(0) == '/' || pathinfo.charAt(0) == '\\') {
                    servlet = ((HttpServer)server).getServlet(value);
                }

                if(servlet == null) {

                    response.sendError(HttpResponse.SC_NOT_FOUND,
                        "Cannot load servlet " + value + " for serving request");
                    return;
                }
                request.setServletPath(key);
                pathinfo = servletPath.substring(key.length());

                // An empty remainder or a lone "/" becomes null path info.
                if (pathinfo.equals("") || pathinfo.equals("/")){
                    pathinfo = null;
                } 
                request.setPathInfo(pathinfo);

                servlet.service(request,response);
                found = true;
                break;
            }else if (servletPath != null && (servletPath.startsWith(jspPath) || servletPath.startsWith(dhtmlJspPath))){
                index = 1;
            }
        }

        if (!found){
           serveResource(request, response, servletPath);
        }
    }

    private void serveResource(HttpServletRequest httpreq, HttpServletResponse response, String serveresource) throws IOException {
        ServiceLogger.logDebug(6680041, serveresource, 6);

        // An empty path or the root is served as /index.htm. The extension is taken from the last
        // dot, and only when that dot is not the first character.
        if (serveresource == null || serveresource.equals("") || serveresource.equals("/")) {
            serveresource = "/index.htm";
        }

        String tmpres = serveresource;
        String extension = "";
        int dotindex = tmpres.lastIndexOf('.');
        if (dotindex > 0) {
            extension = tmpres.substring(dotindex);
        }

        String contentType = ServerEnv.getMimeTypeTable().getMimeType(extension);
        response.setContentType(contentType);
        try {
            //isFileNotModified determines if the response code is set to not modified, so we only
            //signal error on read if isFileNotModified returns false
            if (serveresource.endsWith("/") || serveresource.endsWith(File.separator) || hasParentSegment(serveresource) || serveresource.endsWith(".jsp.bak")) {
                response.sendError(HttpResponse.SC_NOT_FOUND, "File " + HtmlEncoder.encode(serveresource) + " not found!");
                return;
            } else if (serveresource.indexOf("<script>") > 0 || serveresource.indexOf("javascript:") > 0) {
                response.sendError(HttpResponse.SC_NOT_FOUND, "File not found!");
                return;
            }
            File res = new File (server.getRealPath(serveresource));
            if (res.isDirectory()) {
                response.sendError(HttpResponse.SC_NOT_FOUND, "File " + HtmlEncoder.encode(serveresource) + " not found!");
                return;
            }
            // When the file is unchanged, isFileNotModified has already set the reply. Only the
            // access is logged, and no body is sent.
            if (ServerUtil.isFileNotModified(res, httpreq, response)) {
                //Though the file is not modified since its last request, we still log the handshake.
                HttpSession session = httpreq.getSession(false);
                String ssnID;
                if (session == null) {
                    ssnID = null;
                } else {
                    ssnID = session.getId();    
                }
                ServiceLogger.logAccessSuccessEvent(ServerEnv.getActiveRealm(), httpreq.getRemoteUser(), ssnID, 5680042, serveresource, 5);
                return;
            }
        } catch(Throwable e) {
            ServiceLogger.logError(e);
        }
        response.setStatus(HttpResponse.SC_OK);
        OutputStream os = response.getOutputStream();
        InputStream input = server.getResourceAsStream(serveresource);
        if(input == null) {
            response.sendError(HttpResponse.SC_NOT_FOUND, "File " + HtmlEncoder.encode(serveresource) + " not found!");
            return;
        }
        // The content length is the size of the file the resource stream reads.
        response.setContentLength((int) new File(server.getRealPath(serveresource)).length());
        byte[] buf = new byte[8192];
        try{
            int rd = input.read(buf);
            while(rd > 0) {
                os.write(buf,0,rd);
                rd = input.read(buf);
            }
        } catch(Throwable e) {
            ServiceLogger.logError(e);
        }
        input.close();
        os.close();
        HttpSession session = httpreq.getSession(false);
        String ssnID;
        if (session == null) {
            ssnID = null;
        } else {
            ssnID = session.getId();    
        }
        ServiceLogger.logAccessSuccessEvent(ServerEnv.getActiveRealm(), httpreq.getRemoteUser(), ssnID, 5680043, serveresource, 6);
    }

    private static boolean hasParentSegment(String resource) {
        // Splits on both slash kinds and trims each part. "/a/../b" and "/a/ ../b" are caught,
        // while "/a..b" is not.
        StringTokenizer st = new StringTokenizer(resource, "/\\");
        while (st.hasMoreTokens()) {
            if (st.nextToken().trim().equals("..")) {
                return true;
            }
        }
        return false;
    }
}
