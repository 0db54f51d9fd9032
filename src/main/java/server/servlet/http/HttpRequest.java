/*
 * Holds one HTTP request on a reused server connection and presents it through the servlet request
 * interface. init(ServletConnection) binds the connection's input stream. Each later call to
 * next() parses the request line and headers, clears per-request state, and settles the body
 * length and keep-alive; finish() and reset() pass through to the input stream and request line.
 * Protocol, version, content type, parameters and session id are computed lazily on first use and
 * cached until the next reset. Parameters merge the query string with a form-encoded POST body,
 * sessions are found or created through a cookie and the session context, and attributes live in
 * an ordered list of dictionaries that listeners may join.
 */
package server.servlet.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.security.Principal;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jet.JSRuntimeException;
import jet.cs.CSUtil;
import jet.server.log.ServiceLogger;

import server.servlet.ServletConnection;

/**
     An HTTP request.
 */
public class HttpRequest implements HttpServletRequest, Cloneable
{
    /**
     * Returned unchanged by getScheme; stays "http" unless setScheme is called, and init does not
     * reset it.
     */
    private String scheme = "http";
    /**
     * Name of the cookie that carries the session id, used both when reading the id and when
     * creating a new session cookie.
     */
    private String sessionCookieName = "session";
    /**
     * Request line parser; init() leaves it untouched, so only reset() or the next parse replaces
     * its content, and setRequest can swap in another request's instance.
     */
    protected HttpRequestLine line = new HttpRequestLine();
    protected final MessageString servletPath = new MessageString();
    protected final MessageString pathInfo = new MessageString();
    /**
     * Paired with isRequestURIAssigned so that setRequestURI can override the request line's URI
     * even with a null value.
     */
    protected String assignedRequestURI;
    protected boolean isRequestURIAssigned;
    /**
     * Non-null only after setRequestPath; it then shadows the path parsed from the request line
     * until init clears it.
     */
    protected MessageBytes requestPath;
    protected final MessageString remoteUser = new MessageString();
    protected final MessageString authType = new MessageString();
    protected MimeHeaders headers = new MimeHeaders();
    protected HttpInputStream in = new HttpInputStream();
    protected ServletConnection con;

    /**
     * Body length for the current request, set by next(): -1 for GET, HEAD and simple requests,
     * otherwise whatever the Content-Length lookup gives.
     */
    protected int length;
    /**
     * next() only ever turns this off, never on, so once it is false it stays false until
     * init(ServletConnection) or setKeepAlive sets it again.
     */
    private boolean keepAlive;

    private String protocol;
    private MessageBytes protocolBytes;
    private String version;
    /**
     * -1 means "not yet computed"; getMajorVersion and getMinorVersion fill these lazily and init
     * puts them back to -1.
     */
    private int majorVersion = -1;
    private int minorVersion = -1;

    /**
     * Null until the first parameter lookup, which fills it from parseParameters; it may also be
     * set directly with setParametersDictionary.
     */
    protected Dictionary params;
    protected HttpSessionImpl session;
    protected String requestedSessionID;

    protected SessionContextImpl sessionContext;
    protected HttpResponse response;

    /**
        属性字典列表；其中的 HttpRequestListener 在请求重置时会被通知。
     */
    private Vector attributeDictionaries = new Vector();


    /**
        缓存空参数，以避免重复创建
     */
    private Hashtable emptyParameters = new Hashtable();

    /**
     * Cache for the Content-Type header, cleared by init so each request looks it up again.
     */
    private String contentType;

    private BufferedReader reader;
    /**
     * These two flags make getReader and getInputStream mutually exclusive for one request body;
     * the body-reading in parseParameters counts as a getInputStream call.
     */
    private boolean readerUsed;
    private boolean inputStreamUsed;

    /**
     ServletFilter中，用于判断是请求还是响应，为true时表示请求,初始模式为false 表示响应
     */
    private boolean filterRequest = false;

    /** 处理这个请求的处理程序，即 HttpServerHandlerBase。 */
    private HttpServerHandlerBase handler;

    /**
     * Cached charset for getCharacterEncoding; null means derive it from Content-Type on next use.
     */
    private String characterEncoding = null;
    /**
        构造一个空请求.
     */
    public HttpRequest(){}

    /**
     构造一个由指定的处理程序handler处理的请求.
     */
    public HttpRequest(HttpServerHandlerBase handler)
    {
        // A request built with the no-arg constructor has no handler, and getRequestDispatcher
        // dereferences the handler, so that method needs this constructor.
        this.handler = handler;
    }
    /**
        方法 getCookies. 返回此请求所带的 cookies 数组. 如果没有 Cookie 首部，那么返回null.
     */
    public Cookie[] getCookies()
    {
        // Returns null only when there is no Cookie header; if headers exist but none yields a
        // valid cookie, an empty array comes back.
        String propName = null, propValue = null;
        MimeHeaders headers = getHeaders();
        String[] cookieHeaders = headers.getHeaders("Cookie");
        if (cookieHeaders == null) {
            return null;
        }
        Vector cvector = new Vector();
        for (int j = 0; j < cookieHeaders.length; j++)
        {
            int NV_VERSION = 0;
            // Both ',' and ';' separate pairs, so several cookies in one header, and several
            // Cookie headers, are all collected.
            StringTokenizer tok = new StringTokenizer(cookieHeaders[j], ",;");
            Cookie cookie = null;
            while ( tok.hasMoreElements() )
            {
                propValue = null;
                // Each pair is split on '='; a bare name such as "a" or "a=" has no second token
                // and is skipped, and "a=b=c" has a third token and is skipped too.
                StringTokenizer nevaluetok = new StringTokenizer( tok.nextToken(), "=" );

                if ( nevaluetok.hasMoreElements() == true )
                    propName = nevaluetok.nextToken().trim();
                else
                    continue;

                if ( nevaluetok.hasMoreElements() == true )
                    propValue = nevaluetok.nextToken().trim();
                else
                    continue;

                if ( nevaluetok.hasMoreElements() == true )
                    continue;

                // Names starting with '$' are attributes, not cookies. $Version applies to every
                // cookie created after it, while $Domain and $Path apply to the most recent
                // cookie. For example "$Version=\"1\"; sid=abc; $Path=/" gives one cookie sid=abc,
                // version 1, path "/".
                if ( propName.charAt(0) == '$' )
                {
                    if ( propName.equalsIgnoreCase("$Version") )
                    {
                        // Quotes are blanked out and trimmed before parsing, so "\"1\"" gives 1; a
                        // non-numeric value throws NumberFormatException out of this method.
                        NV_VERSION = Integer.parseInt( propValue.replace('"', ' ').trim() );
                    } else if ( propName.equalsIgnoreCase("$Domain") ) {
                        if ( cookie != null )
                            cookie.setDomain( propValue );
                    } else if ( propName.equalsIgnoreCase("$Path") ) {
                        if ( cookie != null )
                            cookie.setPath( propValue );
                    }
                    continue;
                }

                try
                {
                    // The Cookie constructor rejects some names with IllegalArgumentException;
                    // such pairs are dropped silently and parsing continues.
                    cookie = new Cookie( propName, propValue );
                    cookie.setVersion( NV_VERSION );
                    cvector.addElement(cookie);
                }
                catch (IllegalArgumentException ex) {
                    continue;
                }
            }
        }

        Cookie[] cookieArr= new Cookie[cvector.size()];
        cvector.copyInto(cookieArr);
        return cookieArr;
    }

    /**
     初始化此请求.
     */
    public void init(ServletConnection con) throws IOException
    {
        // keepAlive starts from the response's initial value for each new connection; next() may
        // then lower it per request.
        this.con = con;
        keepAlive = HttpResponse.KeepAliveInitValue;
        init();

        // Runs after init(), so listener dictionaries are first told to reset and then removed as
        // well, leaving the new connection with no attributes at all.
        attributeDictionaries.removeAllElements();
        // The input stream must be bound last, once the per-request state is clear, because next()
        // reads from it.
        in.init(con.getInputStream());
    }

    /**
     * Clears every per-request cache so lazily derived values are recomputed for the new request.
     * It does not touch the request line, length, keepAlive, authType, scheme, response or session
     * context; next() sets length and keepAlive itself.
     */
    private void init()
    {
        contentType = null;
        characterEncoding = null;
        reader = null;
        readerUsed = false;
        inputStreamUsed = false;
        protocol = null;
        protocolBytes = null;
        version = null;
        majorVersion = -1;
        minorVersion = -1;
        params = null;
        session = null;
        requestedSessionID = null;
        assignedRequestURI = null;
        isRequestURIAssigned = false;
        requestPath = null;
        servletPath.reset();
        remoteUser.reset();
        pathInfo.reset();
        headers.clear();
        int size = attributeDictionaries.size();
        // Listener dictionaries are told first, while they are still in the list, so they can
        // clear their own entries and stay for the next request.
        for(int i=0;i < size;i++){
            Object obj = attributeDictionaries.elementAt(i);
            if(obj instanceof HttpRequestListener){
                ((HttpRequestListener)obj).resetHttpRequest(this);
            }
        }
        // the attributes the last request on this connection set end with it (a listener
        // dictionary stays and has reset itself above)
        for (int i = attributeDictionaries.size() - 1; i >= 0; i--)
            if (!(attributeDictionaries.elementAt(i) instanceof HttpRequestListener))
                attributeDictionaries.removeElementAt(i);
    }

    /**
     获取下一个请求.
     */
    public boolean next() throws IOException,InvalidRequestException
    {
        boolean result=false;
        // The loop body sets result to true before its only normal exit, so it runs once: a
        // request line is either parsed or the method returns early.
        for(;result==false;)
        {
            in.next();
            try {
                // A false result means no request line could be read, which ends processing on
                // this connection without an error.
                if (!line.parse(in)) {
                    return false;
                }
            }
            catch (IllegalArgumentException ex)
            {
                // A parse failure becomes InvalidRequestException; only when the captured line
                // text is empty does the exception carry the line's description.
                if (line.line != null && line.line.length() == 0) {
                    throw new InvalidRequestException("Bad request:"+line.toString());
                } else {
                    throw new InvalidRequestException();
                }
            }
            catch (SocketException se)
            {
                String msg = se.getMessage();
                String clientReq = line.line.toString();
                // Socket errors are logged, with the remote address and host, only when some
                // request text had already arrived; either way the method reports that there is no
                // request.
                if(clientReq!=null && clientReq.length()>0)
                {
                    StringBuffer temp=new StringBuffer();
                    temp.append(con.getRemoteAddr()).append("(");
                    temp.append(con.getRemoteHost()).append(")");
                    String strRemote=temp.toString();
                    ServiceLogger.logError(6680039,new Object[]{msg,line.line,strRemote},6);
                }
                return false;
            }
            result=true;
        }

        // State is cleared only after the new request line has parsed, so caches from the previous
        // request survive a failed or empty read.
        init();

        if (line.isFullRequest()) {
            try {
                // Only full requests, as the request line reports them, have headers; malformed
                // headers surface as InvalidRequestException.
                headers.read(in);
            }
            catch (IllegalArgumentException ex) {
                throw new InvalidRequestException();
            }

            MessageBytes method = line.getMethod();
            // GET and HEAD are treated as bodiless whatever Content-Length says; other methods
            // take the header value.
            if (method.equals("GET") || method.equals("HEAD")){
                length = -1;
            } else {
                length = headers.getIntHeader("Content-Length");
            }

            if(length!=-1){
                // Limiting the stream to the declared length keeps body reads from running into
                // the next request on a kept-alive connection.
                in.setLimit(length);
            }

            if(keepAlive==true){

                String connectionHeader = getHeader("Connection");

                // HTTP/1.0 stays alive only with an explicit "Connection: Keep-Alive"; any other
                // protocol stays alive unless it sends "Connection: Close". With no Connection
                // header, only HTTP/1.0 closes. For example, HTTP/1.1 with no header keeps the
                // connection, while HTTP/1.0 with "Connection: close" drops it.
                if(connectionHeader!=null){
                    if(getProtocolBytes().equals("HTTP/1.0")) {
                        if(!connectionHeader.equalsIgnoreCase("Keep-Alive")){
                            keepAlive = false;
                        }
                    }else
                    {
                        if(connectionHeader.equalsIgnoreCase("Close")){
                            keepAlive=false;
                        }
                    }
                }else
                {
                    if(getProtocolBytes().equals("HTTP/1.0")) {
                        keepAlive = false;
                    }
                }
            }
        }else{
            // A request without the full form gets no headers, no body and no persistent
            // connection.
            keepAlive=false;
            length = -1;
        }

        return true;
    }

    public void finish() throws IOException{
        in.finish();
    }

    /**
        标志请求行为未知, 重新解析请求。
     */
    public void reset() throws IOException
    {
        // Unlike next(), this also resets the stream and the request line, so the same bytes can
        // be parsed again from the start.
        init();
        in.resets();
        line.reset();
    }

    public boolean isFullRequest(){
        return line.isFullRequest();
    }

    public boolean isProxyRequest(){
        return line.isProxyRequest();
    }

    public MimeHeaders getHeaders(){
        return headers;
    }

    /**
        指示此请求是持续的。
     */
    public void setKeepAlive(boolean k) {
        keepAlive = k;
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public MessageBytes getRequestPath(){
        // A path set with setRequestPath takes precedence over the request line's path until init
        // clears it.
        if (requestPath != null) {
            return requestPath;
        }
        return line.getRequestPath();
    }

    public void setRequestPath(String path){
        byte[] requestPath = new byte[path.length()];
        // The deprecated String.getBytes(int, int, byte[], int) keeps only the low eight bits of
        // each char, so the path should hold only Latin-1 characters.
        path.getBytes(0, requestPath.length, requestPath, 0);
        this.requestPath = new MessageBytes(requestPath, 0, requestPath.length);
    }

    /**
        此方法返回请求行的引用。
     */
    public MessageBytes getRequestLine(){
        return line.getRequestLine();
    }

    public HttpRequestLine getReqLine(){
        return line;
    }

    public void setServletPath(String path){
        servletPath.setString(path);
    }

    public void setServletPath(byte[] buf, int offset, int len){
        servletPath.setBytes(buf, offset, len);
    }

    public void setPathInfo(String info){
        pathInfo.setString(info);
    }

    public void setPathInfo(byte[] buf, int offset, int len){
        pathInfo.setBytes(buf, offset, len);
    }



    /**
        返回Content Length. -1 指明不知道.
     */
    public int getContentLength() {
        // -1 means unknown: either a GET, HEAD or simple request, or whatever the Content-Length
        // lookup returned.
        return length;
    }

    /**
     获取 Content Type.
     */
    public String getContentType()
    {
        // Compute lazily, most HttpServlets
        // call this method
        if (contentType == null) {
            contentType = headers.getHeader("Content-Type");
        }
        return contentType;
    }

    /**
        获得协议（通过请求行）
     */
    public String getProtocol() {
        // The String form is cached separately from the byte form so repeated calls do not convert
        // again.
        if (protocol != null) {
            return protocol;
        } else {
            MessageBytes protocol = getProtocolBytes();
            this.protocol = protocol.toString();
            return this.protocol;
        }
    }

    public MessageBytes getProtocolBytes(){
        if (protocolBytes != null) {
            return protocolBytes;
        }
        // Cached until init, which also lets next() compare the protocol twice without going back
        // to the request line.
        this.protocolBytes = this.line.getProtocol();
        return this.protocolBytes;
    }

    /**
     http
     */
    public String getScheme() {
        return this.scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getVersion(){
        if (this.version != null) {
            return this.version;
        }
        String protocol = getProtocol();
        if (protocol == null) {
            return null;
        }
        // The version is everything after the first '/', e.g. "HTTP/1.1" gives "1.1"; a protocol
        // with no '/' gives null.
        int idx = protocol.indexOf('/');
        if (idx == -1) {
            return null;
        }else
        {
            this.version = protocol.substring(idx + 1);
            return this.version;
        }
    }

    public int getMajorVersion() {
        // For version "1.1" the part before the first '.' gives 1. A missing version or a version
        // with no '.' returns 0 without caching it, so later calls look again.
        if (this.majorVersion != -1) {
            return this.majorVersion;
        } else {
            getVersion();
            if (this.version == null) {
            	return 0;
            } else {

                // A non-numeric part makes Integer.parseInt throw NumberFormatException.
                int idx = this.version.indexOf('.');
                if (idx == -1) {
                	return 0;
                } else {
                	this.majorVersion = Integer.parseInt(this.version.substring(0, idx));
                }
            }
            return this.majorVersion;
        }
    }

    public int getMinorVersion() {
        // For version "1.0" the part after the first '.' gives 0. A missing version or a version
        // with no '.' returns 0 without caching, and a non-numeric part throws
        // NumberFormatException.
        if (this.minorVersion != -1) {
            return this.minorVersion;
        } else {
            getVersion();
            if (this.version == null) {
            	return 0;
            } else {

                int idx = this.version.indexOf('.');
                if (idx == -1) {
                	return 0;
                } else {
                	this.minorVersion = Integer.parseInt(this.version.substring(idx + 1));
                }
            }
            return this.minorVersion;
        }
    }

    /**
        получить имя сервера
     */
    public String getServerName() {
        // Host header first, with any port cut off, so "host:8080" gives "host"; without a Host
        // header the connection's server name is used.
        String name = getHeader("Host");
        if (name == null) {
            name = this.con.getServerName();
        } else {
            // strip port portion
            int colon = name.indexOf(':');
            if(colon != -1) {
               return name.substring(0, colon);
            }
        }
        return name;
    }

    /**
     返回服务器的端口号
     @return int 服务器的端口号
     */
    public int getServerPort() {
        return this.con.getServerPort();
    }

    /**
        远程地址
     */
    public String getRemoteAddr() {
        return this.con.getRemoteAddr();
    }

   /**
     返回远程主机的名字
     @return 从客户端发送请求的主机名
     */
    public String getRemoteHost() {
        return this.con.getRemoteHost();
    }

   /**
        获得此请求的输入流。
     */
   public ServletInputStream getInputStream() throws IOException {
        // The input stream may be fetched any number of times, but not once the reader has been
        // created for this request.
        if (this.readerUsed) {
            throw new IllegalStateException("can't mix text and binary input");
        }

        this.inputStreamUsed = true;
        return this.in;
    }

    /**
 获取此请求的文本输入流
     */
   public BufferedReader getReader() throws UnsupportedEncodingException {
        if (this.inputStreamUsed) {
            throw new IllegalStateException("can't mix text and binary input");
        }

        // The reader is built once per request, with its charset taken from the Content-Type
        // header; setCharacterEncoding has no effect on it.
        if (this.reader == null) {
            this.readerUsed = true;
            String contentCharset = HttpResponse.getContentCharset(getContentType());
            this.reader = new BufferedReader(new InputStreamReader(this.in, contentCharset));
        }

        return this.reader;
    }

    /**
        获得一个参数值通过名称。 如果使用 POST 提交，则读取数据。
     */
    public String getParameter(String name) {
        // The first lookup parses the parameters, which may consume a POST body, so getReader
        // fails afterwards for a form-encoded POST.
        if (this.params == null) {
            this.params = parseParameters();
        }
        String[] valArr = (String[])this.params.get(name);
        if (valArr == null) {
            return null;
        }else if (valArr.length == 1) {
                return valArr[0];
            } else {
                // Several values are joined with commas, so ["a", "b"] comes back as "a,b".
                String grpStr = valArr[0];
                for (int i = 1; i < valArr.length; i++) {
                    grpStr = grpStr + "," + valArr[i];
                }
                return grpStr;
            }
    }

   /**
     获得一个参数 values 通过名称。 如果使用 POST 提交，则读取数据。
     */
   public String[] getParameterValues(String name) {
        if (this.params == null) {
            this.params = parseParameters();
        }
        // Returns null for an unknown name and otherwise the stored array itself.
        return (String[])this.params.get(name);
    }

    /**
     获得参数名 Enumeration. 如果使用 POST 提交，则读取数据
     */
    public Enumeration getParameterNames() {
        if (this.params == null) {
            this.params = parseParameters();
        }
        // Keys come from the Hashtable in no particular order.
        return this.params.keys();
    }

    /**
 指定此请求的会话上下文
     */
    public void setSessionContext(SessionContextImpl ctx) {
        // Must be set before any session lookup, since getSession and isRequestedSessionIdValid
        // both use it when a session cookie is present.
        this.sessionContext = ctx;
    }

    /**
     指定此请求的响应实例。
     */
    public void setResponse(HttpResponse res) {
        // Must be set before getSession, which always reports the chosen session, even null, to
        // this response.
        this.response = res;
    }

    /**
        返回当前会话，如果没有则创建一个新会话。
     */
    public HttpSession getSession() {
        return getSession(true);
    }

    /**
     返回当前会话，如果没有则创建一个新会话。
     如果createit参数是 false, 那么不会创建新的session.
     @param createIt 如果没有存在创建新的session
     */
    public HttpSession getSession(boolean createIt) {

        // Finding a session goes in three steps: the cached session if still valid, then the id
        // from the session cookie through the session context, then, only if createIt is true, a
        // new session.
        if (this.session != null && this.session.isValid()) {
            return this.session;
        } else {
            // This call also replaces this.session with the looked-up session, or with null when
            // the id is unknown.
            if (true == isRequestedSessionIdValid()) {
                return this.session;
            }

            // 需要创建新session (create it)
            if (createIt) {
                // create a new cookie
                Cookie sessionCookie = createSessionCookie();
                // create a session object
                this.session = new HttpSessionImpl(this.sessionContext, sessionCookie);

                // A new session is marked as cookie-capable only when the client already sent some
                // Cookie header.
                if (cookiesSupported()) {
                    this.session.setCookieSupported(true);
                }

            } else {
                //如果没有 session指针，那么设置为null.
                this.session = null;
            }
            // add the session as HttpSessionProvider to the response.
            this.response.setHttpSession(this.session);

            return this.session;
        }
    }

    /**
        判断此连接会话客户端支持cookies
     */
    protected boolean cookiesSupported() {
        // Any Cookie header at all counts as support, whatever cookies it contains.
        MimeHeaders mimeHeaders = getHeaders();
        MimeHeader cookieHeader = mimeHeaders.find("Cookie");
        if (cookieHeader != null) {
            return true;
        } else {
            return false;
        }
    }

    protected Cookie createSessionCookie() {

        // The cookie carries a fixed value and root path; it is given to the new HttpSessionImpl
        // along with the session context.
        Cookie sessionCookie = new Cookie(this.sessionCookieName, "JRSERVERCOOKIE");
        String comment = "Session ID";
        sessionCookie.setComment(comment);
        sessionCookie.setPath("/");
        return sessionCookie;
    }

    public String getRequestedSessionId() {
        // Only a found id is cached; when there is no session cookie the headers are parsed again
        // on each call.
        if (this.requestedSessionID != null) {
            return this.requestedSessionID;
        } else {
            Cookie sesCookie = getCookie(this.sessionCookieName);
            if (sesCookie != null) {
                this.requestedSessionID = sesCookie.getValue();
            }
            return this.requestedSessionID;
        }
    }

    /**
     * Matching is exact and case-sensitive, and the first cookie with the name wins; a clone of it
     * is returned.
     */
    protected Cookie getCookie(String name) {
        Cookie[] cookies = getCookies();
        Cookie cookie = null;
        if (cookies == null) {
            return null;
        }
        for (int i = 0; i < cookies.length; i++) {
            if (cookies[i].getName().equals(name)) {
                cookie = (Cookie)cookies[i].clone();
                break;
            }
        }
        return cookie;
    }

    public boolean isRequestedSessionIdFromCookie() {

        // True whenever the session cookie is present, since the cookie is the only source of a
        // requested id here.
        if (getRequestedSessionId() == null) {
            return false;
        } else {
            return true;
        }
    }
    public boolean isRequestedSessionIdFromURL() {
        return isRequestedSessionIdFromUrl();
    }

    public boolean isRequestedSessionIdFromUrl() {
        // Always false: the session id is never read from the URL.
        return false;
    }

    /**
     * Besides answering, this has side effects: on success it marks the session as not new and
     * cookie-capable, updates its last access time and registers it with the response. On failure
     * this.session is left as the context's null answer.
     */
    public boolean isRequestedSessionIdValid() {
        // request carries a session id cookie
        if (isRequestedSessionIdFromCookie()) {
            this.session = (HttpSessionImpl)this.sessionContext.getSession(this.requestedSessionID);
            // server has an active session under this session ID
            if (this.session != null) {
                this.session.setNew(false);
                this.session.setCookieSupported(true);
                this.session.setLastAccessedTime();
                this.response.setHttpSession(this.session);
                return true;
            }
        }
        return false;
    }

    /**
        获得此请求的完整请求行
     */
    public String getLine(){
        return line.toString();
    }

    /**
        Ths method returns the request method
     */
    public String getMethod() {
        // Converts the method token from the request line to a String.
        MessageBytes mb = line.getMethod();
        if ("GET".equals(mb)) {
            return "GET";
        }
        if ("POST".equals(mb)) {
            return "POST";
        }
        return mb.toString();
    }

    /**
        这种方法返回请求资源的 URI.
     */
    public String getRequestURI() {
        String rstr = null;
        // The flag, not a null check, decides whether the override applies, so an assigned null is
        // returned as null.
        if (this.isRequestURIAssigned) {
            rstr = this.assignedRequestURI;
        } else {
            rstr = this.line.getURI().toString();
        }
        return rstr;
    }
    public void setRequestURI(String uri){
        this.isRequestURIAssigned = true;
        this.assignedRequestURI = uri;
    }
    /**
	 Ths method 返回请求的 servlet 路径
     */
    public String getServletPath() {
        return servletPath.toString();
    }

    /**
        Ths method 返回请求的附加路径信息
     */
    public String getPathInfo() {
        // Path info is percent-decoded on every call, while getServletPath returns its value
        // undecoded.
        String path = pathInfo.toString();
        return decodePath(path);
    }

    /**
     Ths方法返回请求附加路径信息对应的实际路径。
     */
    public String getPathTranslated() {
        // Maps the decoded path info to a file path through the connection; null path info gives
        // null.
        String rstr = getPathInfo();
        if (rstr!= null) {
            return this.con.getRealPath(rstr);
        } else {
            return null;
        }
    }

    /**
     ths方法返回指定的虚拟路径的真实路径。
     */
    public String getRealPath(String p) {
        return this.con.getRealPath(p);
    }

    /**
     ths方法返回此请求的查询字符串
     */
    public String getQueryString() {
        // Returns the request line's raw query string, undecoded.
        return this.line.getQueryString().toString();
    }


    public void setRemoteUser(String user){
        remoteUser.setString(user);
    }

    public void setRemoteUser(byte[] buf, int offset, int len){
        remoteUser.setBytes(buf, offset, len);
    }

    public String getRemoteUser(){
        return remoteUser.toString();
    }


    public void setAuthType(String auth){
        authType.setString(auth);
    }

    public void setAuthType(byte[] buf, int offset, int len){
        authType.setBytes(buf, offset, len);
    }

    public String getAuthType(){
        return authType.toString();
    }


    /**
 获得MIME 首部
     */
    public String getHeader(String name){
        // These header methods all delegate to the MimeHeaders filled by next(), so they see only
        // the current request's headers.
        return headers.getHeader(name);
    }

    /**
 设置 MIME 首部.
     */
    public void setHeader(String name, String value){
        headers.putHeader(name, value);
    }

    /**
 获得整型首部
     */
    public int getIntHeader(String name){
        return headers.getIntHeader(name);
    }

    /**
 获得日期首部
     */
    public long getDateHeader(String name){
        return headers.getDateHeader(name);
    }

    /**
        获得首部名称的列表
     */
    public Enumeration getHeaderNames()
    {
        return headers.names();
    }


    /**
 返回此请求的可用属性 enumeration object ，没有属性时返回 null。
     */
    public Enumeration getAttributeNames() {
        // A Hashtable merges the keys, so a name present in several dictionaries is listed once.
        // With no attributes the result is null, not an empty enumeration.
        Hashtable attrsHash = new Hashtable();
        for (int i = 0;i < this.attributeDictionaries.size();i++) {
            Dictionary attrsDic = (Dictionary)this.attributeDictionaries.elementAt(i);
            Enumeration enu = attrsDic.keys();
            while (enu.hasMoreElements()) {
                attrsHash.put(enu.nextElement(), enu);
            }
        }
        if (attrsHash.size() > 0) {
            return attrsHash.keys();
        }
        return null;
    }


    /**
 返回属性的值，按加入顺序搜索属性字典。
     */
    public Object getAttribute(String name) {
        // Dictionaries are searched in the order they were added, and the first non-null value
        // wins.
        for (int i = 0;i < this.attributeDictionaries.size();i++) {
            Dictionary attrsHash = (Dictionary)this.attributeDictionaries.elementAt(i);
            Object attrObj = attrsHash.get(name);
            if (attrObj != null) {
                return attrObj;
            }
        }
        return null;
    }

    /**
     删除第一个包含该属性的属性字典.
     */
    public void removeAttribute(String name) {
        // The whole first dictionary holding the name is removed, so other attributes in that
        // dictionary, such as a listener's, go with it.
        for (int i = 0;i < this.attributeDictionaries.size();i++) {
            Dictionary attrsHash = (Dictionary)this.attributeDictionaries.elementAt(i);
            Object attrObj = attrsHash.get(name);
            if (attrObj != null) {
                this.attributeDictionaries.remove(i);
                break;
            }
        }
    }

    /**
        set 一个名字-值在属性字典表属性名已经有值设置
        那么 IllegalStateException 会抛出.
     */
    public void setAttribute(String name, Object value)
    {
        // A name can be set only while it has no value anywhere; each set adds its own one-entry
        // Hashtable, which rejects a null value with NullPointerException.
        Object v = getAttribute(name);
        if (v == null) {
            Hashtable attributes = new Hashtable();
            attributes.put(name, value);
            addAttributeDictionary(attributes);
        } else {
            throw new IllegalStateException("Key " + name + " already has a value.");
        }
    }

    /**
     * Dictionaries added here that implement HttpRequestListener are told about each reset and
     * kept across requests; any other dictionary is dropped at the next reset.
     */
    public void addAttributeDictionary(Dictionary dictionary){
        this.attributeDictionaries.addElement(dictionary);
    }


    public void dump(PrintStream out){
        out.println(">> REQUEST LINE INFO");
        line.dump(out);
        out.println(">> HEADERS");
        headers.dump(out);
        out.println();
    }

    public Object clone(){
        try{
            // Object.clone gives a shallow copy, so the clone shares the headers, request line,
            // input stream, attribute list and parameter table with this request.
            return super.clone();
        }catch (CloneNotSupportedException e){
            throw new JSRuntimeException(670017);
        }
    }

    public void setParametersDictionary(Dictionary dic){
        // Replaces the parameters outright; later lookups use this dictionary and do not parse the
        // request.
        this.params = dic;
    }

    public void setRawInputStream(InputStream in) throws IOException{
        // Rebinding the stream clears both usage flags so the new body can be read either way.
        this.inputStreamUsed = false;
        this.readerUsed = false;
        this.in.init(in);
    }

   public ServletConnection getConnection(){
    return con;
   }


   /**
    *   ServletFilter中判断是请求还是响应，
    *   @return boolean   为true时为请求，为false时为响应
    */
    public boolean isFilterRequest()
    {
        return this.filterRequest;
    }
    /**
    *   设置filter标志
    *   @param filterFlag   为true时为请求，为false时为响应
    */
    public void setFilterRequest(boolean filterFlag)
    {
        this.filterRequest = filterFlag;
    }


    private String decodePath(String value) {
        if (value == null) {
            return null;
        }
        // Strings with no '%' are returned as they are; '+' is never turned into a space.
        if (value.indexOf('%') == -1) {
            return value;
        }

        int valuelen = value.length();
        byte[] bytevalue = new byte[valuelen];
        int bvpos = 0;
        for (int i = 0;i < valuelen;i++) {

            char c = value.charAt(i);
            // Each "%XX" becomes one byte from two hex digits, e.g. "/a%20b" gives the bytes of
            // "/a b". Other characters keep only their low byte. Non-hex digits throw
            // NumberFormatException, and a '%' near the end makes substring throw.
            if (c == '%') {
                byte b = (byte)Integer.parseInt(value.substring(i + 1, i + 3), 16);

                bytevalue[bvpos++] = b;

                i = i + 2;
            } else {
                bytevalue[bvpos++] = (byte)c;
            }

        }
        try {
            // The bytes are decoded with the configured URL encoding if there is one, else
            // ISO-8859-1; an unsupported name falls back to the platform default.
            if (CSUtil.getUrlEncoding() != null) {
                return new String(bytevalue, 0, bvpos, CSUtil.getUrlEncoding());
            }
            return new String(bytevalue, 0, bvpos, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // fall back to the platform default encoding
            return new String(bytevalue, 0, bvpos);
        }
    }

    private Hashtable parseParameters() {

        Hashtable tbl = null;
        // A malformed query string is dropped as a whole rather than failing the request.
        String qs = this.line.getQueryString().toString();
        if (qs != null) {
            try {
                tbl = CSUtil.parseQueryString(qs);
            } catch (IllegalArgumentException ex) {
                tbl = null;
            }
        }

        // The body is read only for POST with a content type exactly equal to the form type, so a
        // content type with a charset parameter is not read as a form.
        if ((this.line.getMethod().equals("POST")) &&
              (getContentType() != null)&&
              (getContentType().equals("application/x-www-form-urlencoded"))) {

            Hashtable postTbl = null;

            byte[] data = readPostBody(getContentLength());

            String content = null;
            try {
                if (CSUtil.getUrlEncoding() != null) {
                    content = new String(data, CSUtil.getUrlEncoding());
                } else {
                    content = new String(data, "ISO-8859-1");
                }
            } catch (UnsupportedEncodingException e) {
                content = new String(data);
            }
            try {
                postTbl = CSUtil.parseQueryString(content);
            } catch (IllegalArgumentException ie) {
                postTbl = null;
            }
            if (postTbl != null) {
                // Query-string values win: a body key is added only when the query string lacks
                // it.
                if (tbl != null) {
                    Enumeration en = postTbl.keys();
                    while (en.hasMoreElements()) {
                        String key = (String)en.nextElement();
                        if (!tbl.containsKey(key)) {
                            tbl.put(key, postTbl.get(key));
                        }
                    }
                } else {
                    tbl = postTbl;
                }
            }
        }
        if (tbl == null) {
            // Falls back to a single shared empty table, which refreshtoGetCurReqParameters
            // recognises by identity and never writes into.
            tbl = this.emptyParameters;
        }
        return tbl;
    }

    private byte[] readPostBody(int contentLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (contentLength <= 0) {
            return out.toByteArray();
        }
        // Reads in chunks of at most 4096 bytes until the declared length arrives or the stream
        // ends; 10000 bytes come as 4096, 4096 and 1808. A zero or negative length, including -1,
        // gives an empty array without touching the stream.
        byte[] buf = new byte[Math.min(contentLength, 4096)];
        try {
            // Going through getInputStream marks the stream as used, which blocks a later
            // getReader.
            InputStream is = getInputStream();
            int remaining = contentLength;
            while (remaining > 0) {
                int n = is.read(buf, 0, Math.min(buf.length, remaining));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                remaining -= n;
            }
        } catch (IOException ie) {
            // A read failure is printed and the bytes read so far are returned, so the parameters
            // are parsed from a partial body.
            ie.printStackTrace(System.out);
        }
        return out.toByteArray();
    }

    /**
     * 重新解析当前请求的参数，并把其中新的参数加入已有的参数集合
     */
    public void refreshtoGetCurReqParameters()
    {
        Hashtable params = parseParameters();

        // A private table replaces a missing or shared empty one, so the put calls below never
        // write into emptyParameters.
        if(this.params == null || this.params == this.emptyParameters) {

            this.params = new Hashtable();
        }

        Enumeration oldParamKeysEnum = this.params.keys();
        String paramKey = null;

        //去除旧的key
        while( oldParamKeysEnum.hasMoreElements() ) {

            paramKey = (String)oldParamKeysEnum.nextElement();
            params.remove(paramKey);
        }

        //将新的参数设置到旧的参数集合中
        Enumeration newParamKeysEnum = params.keys();
        while( newParamKeysEnum.hasMoreElements() ) {

            paramKey = (String)newParamKeysEnum.nextElement();
            this.params.put(paramKey,params.get(paramKey));
        }
    }

    /**
        使用指定请求的请求行。
     */
    protected void setRequest(HttpRequest newRequest){
        // The other request's line object is shared, not copied, so later parsing through either
        // request changes both.
        line = newRequest.line;
    }

    public HttpServerHandlerBase getHandler(){
        return handler;
    }

    public String getContextPath(){
        // Always the empty string, i.e. the root context.
        return "";
    }

    /**
 总是返回 null
     */
    public Enumeration getHeaders(String name){
        return null;
    }

    /**
 总是返回 <tt>false</tt>
     */
    public boolean isUserInRole(String role){
        return false;
    }

    /**
        getUserPrincipal
     */
    public Principal getUserPrincipal(){
        return null;
    }

    /**
        总是返回 null
     */
    public StringBuffer getRequestURL(){
        return null;
    }

    /**
       getCharacterEncoding
     */
    public String getCharacterEncoding(){
        // Derived from Content-Type on first call and cached until init; setCharacterEncoding
        // overrides the cached value without checking it.
        if(characterEncoding!=null){
            return characterEncoding;
        }
        characterEncoding = HttpResponse.getContentCharset(getContentType());
        return characterEncoding;
    }

    /**
        setCharacterEncoding
     */
    public void setCharacterEncoding(String env) throws UnsupportedEncodingException{
        characterEncoding = env;
    }

    /**
        getParameterMap
     */
    public Map getParameterMap(){
        return null;
    }

    /**
        getLocale
     */
    public Locale getLocale(){
        return null;
    }

    /**
        getLocales
     */
    public Enumeration getLocales(){
        return null;
    }

    /**
         返回一个布尔值指示是否这个请求被提交使用安全通道 (https)
     */
    public boolean isSecure(){
        return false;
    }
    
    /**
     返回指定路径的 RequestDispatcher；相对路径按当前请求路径解析。

     @param path
               RequestDispatcher路径
     */
    public RequestDispatcher getRequestDispatcher(String path)
    {
        // If the path is null, cannot do anything
        if (path == null) {
            return null;
        }
        // Interpret the path - check if already is rooted
        if (!path.startsWith("/")) {
            String servletPath = getServletPath();
            String pathInfo = getPathInfo();
            String requestPath = servletPath;
            if (pathInfo != null) {
                requestPath += pathInfo;
            }
            int pos = requestPath.lastIndexOf('/');
            if (pos >= 0) {
                path = normalizePath(requestPath.substring(0,pos + 1) + path);
            } else {
                path = normalizePath(requestPath + path);
            }
        }

        // 验证路径
        if (!path.startsWith("/")) {
            // After resolution every accepted path starts with '/'; anything else is rejected.
            throw new IllegalArgumentException("getRequestDispatcher, illeagal path: "+path);
        }

        String urlPath = normalizePath(path);

        // Needs a handler, which only the handler constructor supplies.
        return this.handler.server.getRequestDispatcher(urlPath);

    }


    /**
     * Cleans a path in three passes. "//" becomes "/", "/./" becomes "/", and each "/dir/../" is
     * dropped. For example "/a//b/./c/../d" becomes "/a/b/./c/../d", then "/a/b/c/../d", then
     * "/a/b/d".
     */
    private static String normalizePath(String path)
    {
        if (path == null) {
            return null;
        }
        String cleanPath = path;

        // "/." is handled on its own because the "/./" pass needs a trailing slash.
        if (cleanPath.equals("/.")) {
            return "/";
        }
        // make sure path starts with a '/'
        if (!cleanPath.startsWith("/")) {
            cleanPath = "/" + cleanPath;
        }
        //Change // to /
        for (;true;) {
            int pos = cleanPath.indexOf("//");
            if (pos < 0) {
                break;
            }
            cleanPath = cleanPath.substring(0,pos) + cleanPath.substring(pos + 1);
        }
        // eliminate /./
        for (;true;) {
            int pos = cleanPath.indexOf("/./");
            if (pos < 0) {
                break;
            }
            cleanPath = cleanPath.substring(0,pos) + cleanPath.substring(pos + 2);
        }

        for (;true;) {
            // convert /dir/../file to /file
            int pos = cleanPath.indexOf("/../");
            if (pos < 0) {
                break;
            }
            // A "/../" at the very start would climb above the root, so the method gives null
            // instead of a path.
            if (pos == 0) {
                return null;
            }
            // Delete the prev dir
            int prevpos = cleanPath.lastIndexOf('/',pos - 1);
            // Removes the segment before "/../" together with the "/.." itself, keeping the slash
            // that follows.
            cleanPath = cleanPath.substring(0,prevpos) + cleanPath.substring(pos + 3);
        }
        return cleanPath;
    }
}
