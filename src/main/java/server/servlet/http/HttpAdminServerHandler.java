/*
 * Routes each request arriving on the admin port by its path. Invalid paths get 404, and /jinfonet
 * and /adhoc get 403 naming the main port. /jradmin goes to the admin server's RcServlet, .jsp
 * goes to the main server's jspservlet, and paths containing /help/ go to its sendfile servlet.
 * Every other path is served by serveFile. serveFile rejects suspicious paths, answers conditional
 * requests, streams the file in chunks and logs each successful access.
 */
package server.servlet.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.servlets.RcServlet;
import jet.server.util.HtmlEncoder;
import jet.server.util.ServerUtil;

/**
 * This class receives the incomming Http request from the ServiceHandler thread,
 * and dispatches the request to the corresponding jsp/servlet worker.
 *
 */

public class HttpAdminServerHandler extends HttpServerHandlerBase {

  protected HttpAdminServerHandler(HttpAdminServer server) {
    super(server);
  }

  protected void service(HttpRequest request, HttpResponse response)
          throws ServletException, IOException {

    boolean dispatched = false;
    // parse the uri
    MessageBytes mb = request.getRequestPath();

    String path = parsePath(mb, request);

    // When getValidPath returns null, the 404 message uses the raw request path, HTML-encoded.
    path = getValidPath(path);

    if (path == null) {
      String path0 = mb.toString();
      response.sendError(HttpServletResponse.SC_NOT_FOUND,
              "The requested resource (" + HtmlEncoder.encode(String.valueOf(path0)) + ") is not available.");
      return;
    }
    String servletPath = path;
    request.setServletPath(servletPath);

    // handle jrservlet requests
    //

    //Disable access to url starts w/ jinfonet and adhoc
    if (path.startsWith("/jinfonet") || path.startsWith("/adhoc")) {
      // server.port is the main HTTP server's port, so the reply tells the client where these
      // paths are served.
      response.sendError(HttpServletResponse.SC_FORBIDDEN, "Please use http server port "
        + server.port + " to access it!");
      return;
    }
     if (path.startsWith("/jradmin")) {
       // note: for RcServlet, set servlet path!
       servletPath = "/jradmin";
       request.setServletPath(servletPath);
       // For example, /jradmin/status gives path info /status. Both /jradmin and /jradmin/ give
       // null path info.
       path = path.substring(servletPath.length());
       if (path.equals("") || path.equals("/")) {
         path = null;
       }
       request.setPathInfo(path);

       RcServlet rcservlet = ((HttpAdminServer) server).getRcServlet();

       if (rcservlet != null) {
         rcservlet.service((ServletRequest) request, (ServletResponse) response);
       } else {
         response.sendError(HttpServletResponse.SC_NOT_FOUND,
                 "Cannot load jrservlet for serving request");
       }
       dispatched = true;
     } else {
       if (path.toLowerCase().endsWith(".jsp")) {
         // The JSP file is checked against this server's real path before it is handed to the main
         // server's jspservlet, so a missing page gets a 404 here.
         if (!new File(server.getRealPath(path)).exists()) {
           response.sendError(HttpServletResponse.SC_NOT_FOUND,
                   "File not found: " + HtmlEncoder.encode(path));
           return;
         }

         HttpServer httpserver = ((HttpAdminServer) server).getServer();
         Servlet jspserv = httpserver.getServlet("jspservlet");

         if (jspserv != null) {
           try {
             jspserv.service(request, response);
           }
                   catch (javax.servlet.ServletException sex) {
             String msg = sex.getMessage();
             // A null message or the "can't mix text and binary input" message ends the request
             // quietly. Any other ServletException is rethrown.
             if (msg == null || msg.indexOf("can't mix text and binary input") >= 0) {
               // the "can't mix text and binary input" error is ignored
               return;
             }
             throw sex;
           }
         } else {
           response.sendError(HttpServletResponse.SC_NOT_FOUND,
                   "Cannot load servlet jspservlet for serving request");
         }
         dispatched = true;
       } else if (path.indexOf("/help/") != -1)
       {
         HttpServer httpserver = ((HttpAdminServer) server).getServer();
         Servlet sfobj = httpserver.
                 getServlet("sendfile");
         if (sfobj != null) {
           try {
             servletPath = "/servlet/sendfile";
             request.setServletPath(servletPath);
             // The /servlet/sendfile prefix is removed when present; otherwise the whole path
             // becomes the path info.
             if (path.startsWith(servletPath)) {
               // For example, /servlet/sendfile/help/a.htm gives /help/a.htm, while
               // /admin/help/a.htm stays whole.
               path = path.substring(servletPath.length());
             }
             if (path.equals("") || path.equals("/")) {
               path = null;
             }
             request.setPathInfo(path);
             sfobj.service(request, response);
           }
                   catch (javax.servlet.ServletException sex) {
             String msg = sex.getMessage();
             if (msg == null || msg.indexOf("can't mix text and binary input") >= 0) {
               return;
             }
             throw sex;
           }
         } else{
           response.sendError(HttpServletResponse.SC_NOT_FOUND,
                   "Cannot load sendfile jspservlet for serving request");
           return;
         }
         dispatched = true;
       }
     }

    // Only paths that matched none of the /jradmin, .jsp or /help/ branches reach serveFile.
    if (!dispatched)
      serveFile(request, response, path);
  }

  /**
   * Serves a static file of the admin web application.
   *
   * @param httpReq  the HTTP request
   * @param httpResp the HTTP response
   * @param path     the requested path
   */
  private void serveFile(HttpRequest httpReq, HttpResponse httpResp, String path)
          throws IOException {

    ServiceLogger.logDebug(6680029, path,
            6);

    if (path == null || path.equals("") || path.equals("/")) {
      // An empty path or a bare slash is served as the admin start page.
      path = "/admin/select.htm";
    }

    String p1 = path;
    String suffix = "";
    // The suffix keeps its dot. For example, /admin/x.css gives ".css", and a path without a dot
    // after the first character gives "", which is then looked up as the MIME key.
    int idx = p1.lastIndexOf('.');
    if (idx > 0)
      suffix = p1.substring(idx);
    String mimeType = ServerEnv.getMimeTypeTable().getMimeType(suffix);
    httpResp.setContentType(mimeType);
    try {
      // Paths ending in a separator, starting with /.., or ending in .jsp.bak are answered with
      // 404 before any file access.
      if (path.endsWith("/") || path.endsWith(File.separator) ||
              path.startsWith("/..") || path.endsWith(".jsp.bak")) {
        httpResp.sendError(HttpServletResponse.SC_NOT_FOUND,
                "File " + HtmlEncoder.encode(path) + " not found!");
        return;
      }
      // indexOf(...) > 0 matches these markers only after the first character.
      if ((path.indexOf("<script>") > 0) || (path.indexOf("javascript:") > 0)) {
        httpResp.sendError(HttpServletResponse.SC_NOT_FOUND,
                "File not found!");
        return;
      }

      File requestedFile = new File(server.getRealPath(path));
      if (requestedFile.isDirectory()) {
        httpResp.sendError(HttpServletResponse.SC_NOT_FOUND,
                "File " + HtmlEncoder.encode(path) + " not found!");
        return;
      }
      // A not-modified file is still logged as a successful access, and nothing is streamed.
      if (ServerUtil.isFileNotModified(requestedFile, httpReq, httpResp)) {
        //
        // NOTE: even though "Not Modified", still log the access, as
        // if successfully served it
        //
        HttpSession httpS = httpReq.getSession(false);
        String sessionId = (httpS == null) ? null : httpS.getId();
        ServiceLogger.logAccessSuccessEvent(ServerEnv.getActiveRealm(),
                httpReq.getRemoteUser(), sessionId,
                5680030,
                path,
                5);
        return;
      }

    }
            catch (Throwable ex) {
      // Any error in these checks is only logged, and serving continues to the stream step below.
      ServiceLogger.logError(ex);
    }

    httpResp.setStatus(HttpServletResponse.SC_OK);
    OutputStream out = httpResp.getOutputStream();

    InputStream song = null;

    song = server.getResourceAsStream(path);
    // A null stream from getResourceAsStream gives a 404. The status and content type set earlier
    // are then replaced by sendError.
    if (song == null) { // File not found
      httpResp.sendError(HttpServletResponse.SC_NOT_FOUND,
              "File " + HtmlEncoder.encode(path) + " not found!");
      return;
    } else {
      // The content length is the size of the file the resource stream reads.
      httpResp.setContentLength((int) new File(server.getRealPath(path)).length());
    }

    // The file is copied in 8 KB chunks until read returns zero or -1. An error mid-copy is logged
    // and the streams are still closed.
    byte[] buf = new byte[8192];
    try {
      int nread = song.read(buf);
      while (nread > 0) {
        out.write(buf, 0, nread);
        nread = song.read(buf);
      }
    }
            catch (Throwable ex) {
      ServiceLogger.logError(ex);
    }
    song.close();
    out.close();
    // Access is logged only after both streams are closed. The session lookup passes false, so no
    // session is created just for logging.
    HttpSession httpS = httpReq.getSession(false);
    String sessionId = (httpS == null) ? null : httpS.getId();
    ServiceLogger.logAccessSuccessEvent(ServerEnv.getActiveRealm(),
            httpReq.getRemoteUser(), sessionId,
            5680031,
            path,
            6);
  } // end serveFile()


} /* End of HttpAdminServerHandler */
