/*
 * Adapts the remote RemoteDHtmlAPI interface to the local SimpleDHtmlAPI interface by forwarding
 * each call, with its arguments unchanged, to the stub given to the constructor. A RemoteException
 * from the stub is logged through ServiceLogger and replaced by a fixed fallback: null for objects
 * and arrays, false for booleans, 0 for most ints, and -1 for getOpenedReports and
 * getReportTimeout. Any other exception reaches the caller. The only state besides the stub is a
 * cached DHTMLToolkit wrapper, which getDHTMLToolkit builds on its first successful fetch. The
 * wrapper enforces no call order of its own.
 */
package jet.server.jrrmisvr.dhtml;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.exception.InvalidParameterException;
import jet.server.api.RptServerException;
import jet.server.intf.dhtml.RemoteDHtmlAPI;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.DHTMLToolkit;
import jet.web.dhtml.SimpleDHtmlAPI;

/**
 * Apart from the constructor and getDHTMLToolkit, the methods share one shape: call the same-named
 * stub method inside a try block, log a caught RemoteException, then fall through to the fallback
 * return after the catch. A successful call returns from inside the try, so it never reaches that
 * fallback line. A new method added to match SimpleDHtmlAPI keeps the class consistent only if it
 * follows the same shape and picks a fallback of the same kind as its neighbours.
 */
public class JRSimpleDHtmlAPI implements SimpleDHtmlAPI
{
    /**
     * Assigned only in the constructor and read by each forwarding method. Nothing in this class
     * reassigns it, so one instance talks to the same stub for its whole life.
     */
    private RemoteDHtmlAPI remoteDHtmlAPI = null;
    /**
     * Lazily filled by getDHTMLToolkit. It stays null until a remote fetch succeeds; after that,
     * the same JRDHTMLToolkit instance is handed out on later calls without asking the stub again.
     */
    private DHTMLToolkit dhtmlToolkit = null;

    /**
     * The argument is stored without a null check. If it is null, the first forwarding call throws
     * NullPointerException, which the RemoteException handlers do not catch, so callers must pass
     * a live stub.
     */
    public JRSimpleDHtmlAPI(RemoteDHtmlAPI api)
    {
        remoteDHtmlAPI = api;
    }

    public void setPath(String path)
    {
        try
        {
            // A failure here is swallowed after logging: the caller sees a normal return and
            // cannot tell that the path was not set on the server.
            remoteDHtmlAPI.setPath(path);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getPath()
    {
        try
        {
            // The String comes straight from the stub. The fallback after the catch is also null,
            // so a null result means either that the server holds no path or that the call failed;
            // only the log tells them apart.
            return remoteDHtmlAPI.getPath();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    /**
     * RemoteException is a subclass of IOException, yet the catch below handles it, so a transport
     * failure is logged instead of thrown despite this throws clause. Only exceptions from the
     * stub that are not RemoteException reach the caller.
     */
    public void setURI(String path) throws IOException
    {
        try
        {
            remoteDHtmlAPI.setURI(path);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getURI()
    {
        try
        {
            // Read back through the same stub as setURI. If setURI failed silently, this may
            // return the server's earlier value, and if this call fails too the result is null.
            return remoteDHtmlAPI.getURI();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public String getRscUri()
    {
        try
        {
            // Uses the same forwarding and null fallback as getURI, against the stub's getRscUri.
            // No value is cached here, so each call makes a fresh remote request.
            return remoteDHtmlAPI.getRscUri();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public String getRscPath()
    {
        try
        {
            // Mirrors getRscUri for the path form. A caller that combines the two results must
            // check both for null, since either call can fail on its own.
            return remoteDHtmlAPI.getRscPath();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setSkins(String skinName, String basePath) throws IOException
    {
        try
        {
            // Both strings go to the stub in the order received, skinName first. As with setURI, a
            // RemoteException is logged here rather than thrown under the IOException clause.
            remoteDHtmlAPI.setSkins(skinName, basePath);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setTitle(String title)
    {
        try
        {
            // This one-argument form reaches the stub's one-argument setTitle. The rptId overload
            // below is a separate remote method, and this class does not call one from the other.
            remoteDHtmlAPI.setTitle(title);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getTitle()
    {
        try
        {
            // Returns the stub's global title, or null on failure; titles set through the rptId
            // overload are read by getTitle(String) instead.
            return remoteDHtmlAPI.getTitle();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setTitle(String title, String rptId)
    {
        try
        {
            // This class does no checking of rptId, so a null or empty id reaches the stub as it
            // is.
            remoteDHtmlAPI.setTitle(title, rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getTitle(String rptId)
    {
        try
        {
            // Forwards rptId to the stub's one-argument getTitle; null comes back both for a
            // failed call and for a null title from the server.
            return remoteDHtmlAPI.getTitle(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setStyle(String[] styleNames)
    {
        try
        {
            // The styleNames array is passed to the stub without checks for null, for emptiness or
            // for null entries.
            remoteDHtmlAPI.setStyle(styleNames);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String[] getStyle()
    {
        try
        {
            // On failure the result is null rather than an empty array, so code that loops over it
            // must test for null first.
            return remoteDHtmlAPI.getStyle();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setHostName(String hostName)
    {
        try
        {
            remoteDHtmlAPI.setHostName(hostName);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getHostName()
    {
        try
        {
            // The host name lives only on the remote side; this class keeps no copy, so each call
            // is a round trip that falls back to null on failure.
            return remoteDHtmlAPI.getHostName();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public int checkUser(String userName, String pwd) throws RptServerException, IOException
    {
        try
        {
            // The stub's int is returned unchanged. A RemoteException yields 0, so a 0 result can
            // be either the server's verdict or a failed call, and the log distinguishes them.
            // RptServerException and other IOExceptions from the stub are not caught and reach the
            // caller.
            return remoteDHtmlAPI.checkUser(userName, pwd);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }

    public boolean checkUser(String userName)
    {
        try
        {
            // Returns false when the call fails, which is the same value as a negative answer from
            // the server.
            return remoteDHtmlAPI.checkUser(userName);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void expire(String userName)
    {
        try
        {
            // If the remote call fails, expire has no effect and the caller is not told; the
            // user's state on the server stays as it was.
            remoteDHtmlAPI.expire(userName);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setJS_CSSPath(String jsCssPath)
    {
        try
        {
            // The JS/CSS path, the image path and the help image path are three separate remote
            // settings, and each setter forwards only its own value.
            remoteDHtmlAPI.setJS_CSSPath(jsCssPath);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getJS_CSSPath()
    {
        try
        {
            return remoteDHtmlAPI.getJS_CSSPath();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setImagePath(String jsCssPath)
    {
        try
        {
            // The parameter is named jsCssPath, like the one in setJS_CSSPath, but its value goes
            // to the stub's setImagePath, not to the JS/CSS path.
            remoteDHtmlAPI.setImagePath(jsCssPath);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getImagePath()
    {
        try
        {
            return remoteDHtmlAPI.getImagePath();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setHelpImagePath(String helpImagePath)
    {
        try
        {
            remoteDHtmlAPI.setHelpImagePath(helpImagePath);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getHelpImagePath()
    {
        try
        {
            // Returns null on failure, matching getImagePath and getJS_CSSPath, so a caller that
            // builds a resource location from it must handle null.
            return remoteDHtmlAPI.getHelpImagePath();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public char[] copyText(String jetHome, String file) throws IOException
    {
        try
        {
            // Both arguments go to the stub untouched, and the char array comes back as the stub
            // produced it. A null result marks a failed remote call, while other IOExceptions from
            // the stub propagate.
            return remoteDHtmlAPI.copyText(jetHome, file);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    /**
     * The stub's array is returned unchanged. On RemoteException the result is null.
     */
    public byte[] copyOctet(String jetHome, String file) throws IOException
    {
        try
        {

            return remoteDHtmlAPI.copyOctet(jetHome, file);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public char[] publishRptCss(String rptID) throws IOException
    {
        try
        {
            // rptID is forwarded as given. Null comes back when the remote call fails, so callers
            // writing the CSS out must check for it first.
            return remoteDHtmlAPI.publishRptCss(rptID);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public char[] mainPage(String rptID) throws IOException, RptServerException
    {
        try
        {
            // The page content is built by the stub and returned as a char array. Only a
            // RemoteException becomes null; RptServerException and other IOExceptions pass through
            // to the caller.
            return remoteDHtmlAPI.mainPage(rptID);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public char[] welcomePage(String welcomeStr, Hashtable requestParams) throws IOException, RptServerException
    {
        try
        {
            // requestParams is handed to the stub as the Hashtable the caller passed; this class
            // neither reads, filters nor copies it before the call.
            return remoteDHtmlAPI.welcomePage(welcomeStr, requestParams);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public Vector dispatch(String action, Hashtable requestParams) throws InvalidParameterException,
            RptServerException, IOException
    {
        try
        {
            // The action name and the request parameters go to the stub unchanged, and its Vector
            // result is returned without inspection. InvalidParameterException, RptServerException
            // and other IOExceptions reach the caller, but a RemoteException yields null, so
            // callers must null-check the Vector before reading it.
            return remoteDHtmlAPI.dispatch(action, requestParams);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void destroy()
    {
        try
        {
            // A failed destroy is only logged. The stub reference and the cached toolkit are kept,
            // so nothing here stops later calls on this instance after destroy.
            remoteDHtmlAPI.destroy();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setDebug(boolean isDebug)
    {
        try
        {
            // The debug flag is applied only on the remote side; if the call fails, the server
            // keeps its previous setting.
            remoteDHtmlAPI.setDebug(isDebug);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);

        }
    }

    public void setUserbarEnabled(boolean enable)
    {
        try
        {
            // From here on, feature flags come as a global setter and getter plus overloads taking
            // rptId, each forwarded to the matching stub overload. This class stores none of the
            // flags, so each getter is a remote call.
            remoteDHtmlAPI.setUserbarEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isUserbarEnabled()
    {
        try
        {
            // false is returned both when the flag is off and when the call fails. With a broken
            // connection, each boolean getter in this class reports false.
            return remoteDHtmlAPI.isUserbarEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setUserbarEnabled(String rptId, boolean enable)
    {
        try
        {
            // The per-report overload sends rptId along with the flag. This class does not fall
            // back to the global setter when rptId is null; it forwards the null.
            remoteDHtmlAPI.setUserbarEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isUserbarEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isUserbarEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setTocEnabled(boolean enable)
    {
        try
        {
            // The global and per-rptId Toc flags are independent remote calls, and nothing here
            // copies a global value onto report ids that were already set.
            remoteDHtmlAPI.setTocEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isTocEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isTocEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setTocEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setTocEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isTocEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isTocEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setFilterEnabled(boolean enable)
    {
        try
        {
            // The filter methods are laid out as the setter pair followed by the getter pair, but
            // they forward and fall back exactly like the other flag families.
            remoteDHtmlAPI.setFilterEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setFilterEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setFilterEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isFilterEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isFilterEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isFilterEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isFilterEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setSortEnabled(boolean enable)
    {
        try
        {
            // The sort flag is separate from the display-name sort types near the end of the
            // class; neither setter changes the other here.
            remoteDHtmlAPI.setSortEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setSortEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setSortEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isSortEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isSortEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isSortEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isSortEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setSaveEnabled(boolean enable)
    {
        try
        {
            // The save flag and the save-result flag below are distinct remote settings, each with
            // its own global and per-report forms.
            remoteDHtmlAPI.setSaveEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setSaveEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setSaveEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isSaveEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isSaveEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setSaveResultEnabled(boolean enable)
    {
        try
        {
            // Controls the save-result flag only; isSaveEnabled(String), placed after this group,
            // reads the plain save flag for a report.
            remoteDHtmlAPI.setSaveResultEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setSaveResultEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setSaveResultEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isSaveResultEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isSaveResultEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isSaveResultEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isSaveResultEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isSaveEnabled(String rptId)
    {
        try
        {
            // Forwards to the stub's per-report isSaveEnabled, with the same false fallback as
            // isSaveEnabled().
            return remoteDHtmlAPI.isSaveEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setExportEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setExportEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setExportEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setExportEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isExportEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isExportEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isExportEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isExportEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setPrintEnabled(boolean enable)
    {
        try
        {
            // The global print flag is forwarded as is; per-report print settings go through the
            // rptId overload below.
            remoteDHtmlAPI.setPrintEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setPrintEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setPrintEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isPrintEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isPrintEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isPrintEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isPrintEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setSearchEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setSearchEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setSearchEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setSearchEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isSearchEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isSearchEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isSearchEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isSearchEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setStyleEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setStyleEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setStyleEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setStyleEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isStyleEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isStyleEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isStyleEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isStyleEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setZoomEnabled(boolean enable)
    {
        try
        {
            // A failed call leaves the server's zoom flag unchanged, and isZoomEnabled then
            // reports the old value, or false if the read fails too.
            remoteDHtmlAPI.setZoomEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setZoomEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setZoomEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isZoomEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isZoomEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isZoomEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isZoomEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setSkinEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setSkinEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setSkinEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setSkinEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isSkinEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isSkinEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isSkinEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isSkinEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setPopupMenuEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setPopupMenuEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setPopupMenuEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setPopupMenuEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isPopupMenuEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isPopupMenuEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isPopupMenuEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isPopupMenuEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setDrillEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setDrillEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setDrillEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setDrillEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isDrillEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isDrillEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isDrillEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isDrillEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setRefreshEnabled(boolean enable)
    {
        try
        {
            // The refresh feature flag is separate from setRefreshInterval and from the
            // auto-refresh setters further down; each is its own remote call.
            remoteDHtmlAPI.setRefreshEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setRefreshEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setRefreshEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isRefreshEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isRefreshEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isRefreshEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isRefreshEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setResetEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setResetEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setResetEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setResetEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isResetEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isResetEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isResetEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isResetEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setUnredoEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setUnredoEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setUnredoEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setUnredoEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isUnredoEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isUnredoEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isUnredoEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isUnredoEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setNavEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setNavEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setNavEnabled(String rptId, boolean enble)
    {
        try
        {
            // The parameter is spelled enble; it is forwarded as the flag value, like enable in
            // the other per-report setters.
            remoteDHtmlAPI.setNavEnabled(rptId, enble);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isNavEnabled()
    {
        try
        {
            // The per-report isNavEnabled overload is defined later, after the advance-user
            // methods; both forms go to the stub.
            return remoteDHtmlAPI.isNavEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setCreateEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setCreateEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setCreateEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setCreateEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isCreateEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isCreateEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isCreateEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isCreateEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setMenuEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setMenuEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setMenuEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setMenuEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isMenuEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isMenuEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isMenuEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isMenuEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setToolbarEnabled(boolean enable)
    {
        try
        {
            // Toolbar enabled and toolbar visible are separate remote settings; setToolbarVisible
            // and customizeToolbar further down are not called by these methods.
            remoteDHtmlAPI.setToolbarEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setToolbarEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setToolbarEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isToolbarEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isToolbarEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isToolbarEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isToolbarEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setMainMenuVisible(String rptId, boolean visible)
    {
        try
        {
            // Main-menu visibility has only a per-report form; this class offers no global
            // overload for it.
            remoteDHtmlAPI.setMainMenuVisible(rptId, visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isMainMenuVisible(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isMainMenuVisible(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setAdvanceUserEnabled(boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setAdvanceUserEnabled(enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setAdvanceUserEnabled(String rptId, boolean enable)
    {
        try
        {
            remoteDHtmlAPI.setAdvanceUserEnabled(rptId, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isAdvanceUserEnabled()
    {
        try
        {
            return remoteDHtmlAPI.isAdvanceUserEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isAdvanceUserEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isAdvanceUserEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isNavEnabled(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isNavEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setTocGroupbyNameVisible(boolean visible)
    {
        try
        {
            // Unlike setTocVisible below, Toc group-by-name visibility has both a global form and
            // a per-report form.
            remoteDHtmlAPI.setTocGroupbyNameVisible(visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setTocGroupbyNameVisible(String rptId, boolean visible)
    {
        try
        {
            remoteDHtmlAPI.setTocGroupbyNameVisible(rptId, visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isTocGroupbyNameVisible()
    {
        try
        {
            return remoteDHtmlAPI.isTocGroupbyNameVisible();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isTocGroupbyNameVisible(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isTocGroupbyNameVisible(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setTocVisible(String rptId, boolean visible)
    {
        try
        {
            // Toc visibility is set per report only, and it is a different remote setting from the
            // Toc enabled flags above.
            remoteDHtmlAPI.setTocVisible(rptId, visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isTocVisible(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isTocVisible(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setToolbarVisible(String rptId, boolean visible)
    {
        try
        {
            remoteDHtmlAPI.setToolbarVisible(rptId, visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isToolbarVisible(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isToolbarVisible(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setUserbarVisible(String rptId, boolean visible)
    {
        try
        {
            remoteDHtmlAPI.setUserbarVisible(rptId, visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isUserbarVisible(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isUserbarVisible(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setNavibarVisible(String rptId, boolean visible)
    {
        try
        {
            // Navibar visibility is per report only, apart from the Nav enabled flags, which also
            // have a global form.
            remoteDHtmlAPI.setNavibarVisible(rptId, visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isNavibarVisible(String rptId)
    {
        try
        {
            return remoteDHtmlAPI.isNavibarVisible(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setRefreshInterval(String rptId, int interval) throws IOException
    {
        try
        {
            // The interval is forwarded with no range check here, so zero or negative values reach
            // the stub unchanged. As with the other IOException methods, a RemoteException is
            // logged rather than thrown.
            remoteDHtmlAPI.setRefreshInterval(rptId, interval);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public int getRefreshInterval(String rptId)
    {
        try
        {
            // Returns 0 on failure, which a caller cannot tell apart from an interval of 0 sent
            // back by the server.
            return remoteDHtmlAPI.getRefreshInterval(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }

    public boolean isLocalSave(String rptId)
    {
        try
        {
            // Returns false on failure, the same value as a report that the server says is not
            // saved locally.
            return remoteDHtmlAPI.isLocalSave(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public String getRstFileName(String rptId)
    {
        try
        {
            // Forwards rptId and returns the stub's name, or null on failure; copyRstFile below is
            // a separate remote call, so the two can fail independently.
            return remoteDHtmlAPI.getRstFileName(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public byte[] copyRstFile(String rptId) throws IOException
    {
        try
        {
            // The stub's bytes are returned as given. Null marks a RemoteException, while other
            // IOExceptions propagate.
            return remoteDHtmlAPI.copyRstFile(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public boolean isSupport(String act)
    {
        try
        {
            // Returns false on a failed call, so with a broken connection any act looks
            // unsupported.
            return remoteDHtmlAPI.isSupport(act);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setUserAgent(String userAgent)
    {
        try
        {
            // The user agent string is stored remotely only; this class has no getter for it and
            // keeps no copy.
            remoteDHtmlAPI.setUserAgent(userAgent);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void addExpiryListener(String sessionId)
    {
        try
        {
            // Registration happens with the given sessionId on the remote side. If it fails, no
            // listener is added and only the log shows it.
            remoteDHtmlAPI.addExpiryListener(sessionId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setMainPage(String mainPage)
    {
        try
        {
            remoteDHtmlAPI.setMainPage(mainPage);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getMainPage()
    {
        try
        {
            // Null on failure. setMainPage above goes through the same stub, so this reads back
            // whatever the server last accepted.
            return remoteDHtmlAPI.getMainPage();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setReportScroll(String rptToken, int percent)
    {
        try
        {
            // percent is not range-checked here: a value such as 150 or -5 reaches the stub as
            // given.
            remoteDHtmlAPI.setReportScroll(rptToken, percent);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public int getReportScroll(String rptToken)
    {
        try
        {
            // Returns 0 on failure, the same as a scroll position of 0 reported by the server.
            return remoteDHtmlAPI.getReportScroll(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }

    public void setIgnoreServerSetting(boolean ignore)
    {
        try
        {
            remoteDHtmlAPI.setIgnoreServerSetting(ignore);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean isIgnoreServerSetting()
    {
        try
        {
            // Returns false on failure, which reads the same as the server not ignoring its
            // settings.
            return remoteDHtmlAPI.isIgnoreServerSetting();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public String getUserEncoding(String rptToken)
    {
        try
        {
            // The encoding is looked up by rptToken on each call; null means either no value on
            // the server or a failed call.
            return remoteDHtmlAPI.getUserEncoding(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public DHTMLToolkit getDHTMLToolkit()
    {
        try
        {
            // On the first call the cache is null, so the stub's toolkit is fetched and wrapped in
            // a JRDHTMLToolkit. Later calls skip the remote fetch. If the fetch throws
            // RemoteException, the assignment does not happen, the cache stays null, and the next
            // call tries again.
            if (dhtmlToolkit == null)
            {
                dhtmlToolkit = new JRDHTMLToolkit(remoteDHtmlAPI.getDHTMLToolkit());
            }
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        // Returns the cache in both outcomes: the wrapper after a success, or null after a failed
        // first fetch.
        return dhtmlToolkit;
    }

    public int getOpenedReports(String rptToken)
    {
        try
        {
            return remoteDHtmlAPI.getOpenedReports(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        // Falls back to -1 rather than 0, so a failure stays distinguishable from a token with no
        // opened reports: a server answer of 0 returns 0, while a RemoteException returns -1.
        return -1;
    }

    public String getReportName(String rptToken, int i)
    {
        try
        {
            // The index i is forwarded without bounds checks. A loop from 0 to
            // getOpenedReports(rptToken) minus one makes no calls when that count is -1 after a
            // failure.
            return remoteDHtmlAPI.getReportName(rptToken, i);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public boolean isFirstDetail(String rptToken)
    {
        try
        {
            // isFirstDetail, isLastDetail and isDetailReport are three separate remote calls, so
            // one can fail and report false while the others succeed.
            return remoteDHtmlAPI.isFirstDetail(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isLastDetail(String rptToken)
    {
        try
        {
            return remoteDHtmlAPI.isLastDetail(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public boolean isDetailReport(String rptToken)
    {
        try
        {
            return remoteDHtmlAPI.isDetailReport(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setJsFolder(String jsFolder)
    {
        try
        {
            // The JS, CSS and image folders and the DHTML JSP path are set by four independent
            // remote calls; a failure in one leaves the others as sent.
            remoteDHtmlAPI.setJsFolder(jsFolder);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setCssFolder(String cssFolder)
    {
        try
        {
            remoteDHtmlAPI.setCssFolder(cssFolder);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setImageFolder(String imageFolder)
    {
        try
        {
            remoteDHtmlAPI.setImageFolder(imageFolder);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setDHTMLJSPPath(String dhtmljspPath)
    {
        try
        {
            remoteDHtmlAPI.setDHTMLJSPPath(dhtmljspPath);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setUserAutoRefresh(String userId,boolean autoRefresh)
    {
        try
        {
            // userId and the flag go to the stub's per-user setting. getUserAutoRefresh reads it
            // back and returns false both for an off setting and for a failed call.
            remoteDHtmlAPI.setUserAutoRefresh(userId,autoRefresh);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean getUserAutoRefresh(String userId)
    {
        try
        {
           return remoteDHtmlAPI.getUserAutoRefresh(userId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setAutoRefresh(boolean autoRefresh)
    {
        try
        {
            // This is the global auto-refresh setting, kept as a separate remote call from the
            // per-user form above; its getter also falls back to false.
            remoteDHtmlAPI.setAutoRefresh(autoRefresh);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public boolean getAutoRefresh()
    {
        try
        {
           return remoteDHtmlAPI.getAutoRefresh();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }
    
    public void setContextPath(String contextPath)
    {
    	try
        {
           // The context path is forwarded unchecked; a failure leaves the server's previous value
           // in place.
           remoteDHtmlAPI.setContextPath(contextPath);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }
    
    public String initMainPage(String rptId, Hashtable options) throws IOException, RptServerException{
    	try
        {
    		// Unlike mainPage, which returns a char array, this returns a String that the stub
    		// builds from rptId and options. Null means a RemoteException, while
    		// RptServerException and other IOExceptions propagate.
    		return remoteDHtmlAPI.initMainPage(rptId, options);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }
    
    public String getRSTRemoteFullPath(String rstName){
    	try
        {
    		// rstName is passed as given; null comes back on failure, so the result must be
    		// checked before it is used as a path.
    		return remoteDHtmlAPI.getRSTRemoteFullPath(rstName);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }
    
    public void setFrameEnabled(boolean flag){
    	try
        {
    		// The frame flag follows the same global and per-report pattern as the other feature
    		// flags, with false as the getter fallback.
    		remoteDHtmlAPI.setFrameEnabled(flag);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }
    
    public void setFrameEnabled(String rptId, boolean flag){
    	try
        {
    		remoteDHtmlAPI.setFrameEnabled(rptId,flag);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }
    
    public boolean isFrameEnabled(){
    	try
        {
    		return remoteDHtmlAPI.isFrameEnabled();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }
    
    public boolean isFrameEnabled(String rptId){
    	try
        {
    		return remoteDHtmlAPI.isFrameEnabled(rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }

    public void setErrorPage(String errorPage)
    {
        try
        {
            // The error page is set only on the remote side; this class has no getter for it.
            remoteDHtmlAPI.setErrorPage(errorPage);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void customizeToolbar(String rptId, int toolbarItem, boolean visible)
    {
        try
        {
            // toolbarItem is an int code passed through unchanged; this class does not check it
            // against any list of items. The four-argument overload below, which adds text, is a
            // separate remote method.
            remoteDHtmlAPI.customizeToolbar(rptId, toolbarItem, visible);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void customizeToolbar(String rptId, int toolbarItem, boolean visible, String text)
    {
        try
        {
            // text is forwarded as given, including null; the visibility and item code travel with
            // it in the same call.
            remoteDHtmlAPI.customizeToolbar(rptId, toolbarItem, visible, text);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setReportNum(String rptId, int num)
    {
        try
        {
            // num is forwarded without a range check, so zero or negative values reach the stub.
            remoteDHtmlAPI.setReportNum(rptId, num);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void closeDHTMLReport(String rptToken, String rptId) throws RptServerException, IOException
    {
        try
        {
            // A RemoteException is logged and the method returns normally, so the caller gets no
            // sign that the close failed. RptServerException and other IOExceptions still
            // propagate.
            remoteDHtmlAPI.closeDHTMLReport(rptToken, rptId);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public void setReportTimeout(String rptToken, int duration)
    {
        try
        {
            // duration is forwarded without a range check; getReportTimeout reads the server's
            // value back.
            remoteDHtmlAPI.setReportTimeout(rptToken, duration);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public int getReportTimeout(String rptToken)
    {
        try
        {
            return remoteDHtmlAPI.getReportTimeout(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        // Falls back to -1, like getOpenedReports, so a timeout of 0 from the server stays
        // distinguishable from a failed call.
        return -1;
    }

    public List getReportsId(String rptToken)
    {
        try
        {
            // The List is returned as the stub gave it. It is null on failure, so callers must
            // check it before calling size or iterating.
            return remoteDHtmlAPI.getReportsId(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public List getRuntimesId(String rptToken)
    {
        try
        {
            // The one-argument form reaches the stub's getRuntimesId(rptToken); the three-argument
            // overload below is a different remote method.
            return remoteDHtmlAPI.getRuntimesId(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public List getRuntimesId(String rptToken, String instId, String bookmark)
    {
        try
        {
            // instId and bookmark are forwarded in this order after rptToken. The null fallback
            // matches the other List getters.
            return remoteDHtmlAPI.getRuntimesId(rptToken,instId,bookmark);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }

    public void setApplyToOpenedReports(String rptToken, boolean apply)
    {
        try
        {
            // Only the flag is sent; whether it changes reports that are already open is decided
            // by the stub, not here.
            remoteDHtmlAPI.setApplyToOpenedReports(rptToken,apply);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }

    public String getNewOpenedRuntimeId(String rptToken)
    {
        try
        {
            // Returns the stub's id, or null on failure, so a null result cannot be read as "no
            // new runtime" without checking the log.
            return remoteDHtmlAPI.getNewOpenedRuntimeId(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return null;
    }
    
    public void setDisplayNameSortEnabled(String rptToken, boolean enable){
    	try
        {
            // Sort, filter and search each have their own display-name sort type, and this flag is
            // set separately from all three.
            remoteDHtmlAPI.setDisplayNameSortEnabled(rptToken, enable);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }
    
    public boolean isDisplayNameSortEnabled(String rptToken){
    	try
        {
            return remoteDHtmlAPI.isDisplayNameSortEnabled(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }
    
    public void setSortDisplayNameSortType(String rptToken, int sortType){
    	try
        {
            remoteDHtmlAPI.setSortDisplayNameSortType(rptToken, sortType);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }
    
    public int getSortDisplayNameSortType(String rptToken){
    	try
        {
            // Returns 0 on failure, so a 0 result alone does not show whether the call succeeded;
            // the filter and search getters below behave the same way.
            return remoteDHtmlAPI.getSortDisplayNameSortType(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }
    
    public void setFilterDisplayNameSortType(String rptToken, int sortType){
    	try
        {
            remoteDHtmlAPI.setFilterDisplayNameSortType(rptToken, sortType);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }
    
    public int getFilterDisplayNameSortType(String rptToken){
    	try
        {
            return remoteDHtmlAPI.getFilterDisplayNameSortType(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }
    
    public void setSearchDisplayNameSortType(String rptToken, int sortType){
    	try
        {
            remoteDHtmlAPI.setSearchDisplayNameSortType(rptToken, sortType);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
    }
    
    public int getSearchDisplayNameSortType(String rptToken){
    	try
        {
            return remoteDHtmlAPI.getSearchDisplayNameSortType(rptToken);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }

    public int getQueueSize()
    {
        try
        {
            // getQueueSize and getMaxConcurrent both return 0 on failure, so a pair of zeros may
            // come from two failed calls rather than from the server.
            return remoteDHtmlAPI.getQueueSize();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }

    public int getMaxConcurrent()
    {
        try
        {
            return remoteDHtmlAPI.getMaxConcurrent();
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return 0;
    }

    public boolean isRestrictAction(int act)
    {
        try
        {
            // act is forwarded as an int. A failed call returns false, the same as a negative
            // answer from the server.
            return remoteDHtmlAPI.isRestrictAction(act);
        }
        catch (RemoteException e)
        {
            ServiceLogger.logError(e);
        }
        return false;
    }
    
}
