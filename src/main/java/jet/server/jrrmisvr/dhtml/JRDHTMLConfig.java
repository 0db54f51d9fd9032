/*
 * Adapts a remote DHTML configuration service to the local DHTMLConfig interface, so callers can
 * use it like an in-process object. Each method passes its arguments unchanged to the single
 * stored RemoteDHTMLConfig and returns that call's result as is. Nothing is cached, so every
 * getter and setter makes a fresh remote call. Only RemoteException is caught. A JDException
 * declared by a method, or any runtime exception, reaches the caller unchanged. The only order of
 * calls required is construction with a non-null remote reference before any other call.
 */
package jet.server.jrrmisvr.dhtml;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.JDException;
import jet.server.intf.dhtml.RemoteDHTMLConfig;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.DHTMLConfig;
import jet.web.dhtml.Menu;
import jet.web.dhtml.ShortCutMenu;

/**
 * Forwards every DHTMLConfig call to a remote config; a RemoteException is
 * logged and a default value is returned instead.
 */
public class JRDHTMLConfig implements DHTMLConfig {
	
	/**
	 * The one remote endpoint that every method delegates to. Only the constructor assigns it, so
	 * all calls on one instance go to the same remote config. The null initializer is overwritten
	 * at once by the constructor.
	 */
	private RemoteDHTMLConfig remoteConfig = null;
	
	/**
	 * Stores the given reference without checking it. The caller must pass a non-null config,
	 * because each method dereferences it and catches only RemoteException, so a null would
	 * surface as a NullPointerException on the first call.
	 */
	public JRDHTMLConfig(RemoteDHTMLConfig config) {
		super();
		this.remoteConfig = config;
	}
	
	/**
	 * A failed write is only logged and the method still returns normally. The caller cannot tell
	 * whether the new error page was stored, and a later getErrorPage may still return the old
	 * value.
	 */
	public void setErrorPage(String page) {
		try {
			remoteConfig.setErrorPage(page);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns null when the remote call fails, which is also what a caller sees if the remote side
	 * itself returns null. A null result alone therefore does not prove the call failed.
	 */
	public String getErrorPage() {
		try {
			return remoteConfig.getErrorPage();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * A failed call yields false, the same answer as a remote false for this dsid and iid pair.
	 */
	public boolean isNoFrame(String dsid, String iid) {
		try {
			return remoteConfig.isNoFrame(dsid, iid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * Null on failure, so callers that put the title into a page must cope with null.
	 */
	public String getTitle(String dsid) {
		try {
			return remoteConfig.getTitle(dsid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * As with the other setters, the new title is lost without any signal to the caller when the
	 * remote call throws RemoteException.
	 */
	public void setTitle(String dsid, String title) {
		try {
			remoteConfig.setTitle(dsid, title);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	public void setSkinFilePath(String dsid, String path) {
		try {
			remoteConfig.setSkinFilePath(dsid, path);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * This and the next four path getters all return null on failure. Code that builds a URL or
	 * file path by concatenating their results should check for null first.
	 */
	public String getDHTMLSkinPath(String dsid, String skinFileName) {
		try {
			return remoteConfig.getDHTMLSkinPath(dsid, skinFileName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public String getDHTMLSkinImagePath(String dsid, String skinDir) {
		try {
			return remoteConfig.getDHTMLSkinImagePath(dsid, skinDir);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public String getDHTMLCssPath(String dsid, String ui) {
		try {
			return remoteConfig.getDHTMLCssPath(dsid, ui);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public String getDHTMLSkinCssPath(String dsid, String skinFileName) {
		try {
			return remoteConfig.getDHTMLSkinCssPath(dsid, skinFileName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public String getDHTMLJsPath(String dsid) {
		try {
			return remoteConfig.getDHTMLJsPath(dsid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * Only RemoteException is absorbed here. A JDException raised by the remote call passes
	 * straight through to the caller, while a transport failure turns into a null list rather than
	 * an empty one.
	 */
	public List getDHTMLSkins(String dsid, String name) throws JDException {
		try {
			return remoteConfig.getDHTMLSkins(dsid, name);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * On failure the result is null, not an empty array, so a caller that iterates over the styles
	 * must check for null first.
	 */
	public String[] getStyle() {
		try {
			return remoteConfig.getStyle();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * The array reference is handed to the remote call as is. A failure is logged and otherwise
	 * ignored.
	 */
	public void setStyle(String[] style) {
		try {
			remoteConfig.setStyle(style);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * The flag is forwarded with its dsid and viewMode key. Reading it back through isNoFrame
	 * makes a separate remote call.
	 */
	public void setIsNoFrame(String dsid, String viewMode, boolean isNoFrame) {
		try {
			remoteConfig.setIsNoFrame(dsid, viewMode, isNoFrame);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * The two customizeToolbar overloads map one-to-one onto the two remote overloads. This one
	 * omits the lock flag, and any default for it is decided by the remote call, not here.
	 */
	public void customizeToolbar(String dsid, String vid, String action,
			int[] array) {
		try {
			remoteConfig.customizeToolbar(dsid, vid, action, array);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Same as the four-argument form, but also forwards the lock flag.
	 */
	public void customizeToolbar(String dsid, String vid, String action,
			int[] array, boolean lock) {
		try {
			remoteConfig.customizeToolbar(dsid, vid, action, array, lock);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * A JDException propagates, while a RemoteException becomes a null Vector. The five-argument
	 * overload further down follows the same rule.
	 */
	public Vector getToolbar(String dsid, String vid, String viewMode,
			int separator) throws JDException {
		try {
			return remoteConfig.getToolbar(dsid, vid, viewMode, separator);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * Declares JDException like the other list readers. A transport failure gives null, not an
	 * empty list.
	 */
	public List getToolbarsDisplayName(String dsid, String vid, String viewMode)
			throws JDException {
		try {
			return remoteConfig.getToolbarsDisplayName(dsid, vid, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * Null on failure. Callers that look up keys in the returned table must check it first.
	 */
	public Hashtable getCurrentToolbarInfo(String dsid, String vid,
			String viewMode) {
		try {
			return remoteConfig.getCurrentToolbarInfo(dsid, vid, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * Null on failure, which cannot be told apart from a remote null skin name.
	 */
	public String getCurrentSkinName(String dsid, String iid) {
		try {
			return remoteConfig.getCurrentSkinName(dsid, iid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * The whole parameter table is passed through untouched. The result is null if the remote call
	 * fails.
	 */
	public ShortCutMenu getShortcutMenu(Hashtable params) {
		try {
			return remoteConfig.getShortcutMenu(params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * menuIndex is forwarded with no range check in this method.
	 */
	public void setPopupFilterItemEnabled(String dsid, int menuIndex,
			boolean enabled) {
		try {
			remoteConfig.setPopupFilterItemEnabled(dsid, menuIndex, enabled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Takes a vid in addition to dsid, unlike setPopupFilterItemEnabled. Both forward the index
	 * and flag unchanged.
	 */
	public void setShortcutMenu(String dsid, String vid, int menuIndex,
			boolean enabled) {
		try {
			remoteConfig.setShortcutMenu(dsid, vid, menuIndex, enabled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Same pattern as getShortcutMenu: parameters passed through, null on failure.
	 */
	public ShortCutMenu getChartTypeMenu(Hashtable params) {
		try {
			return remoteConfig.getChartTypeMenu(params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * False on failure, identical to a remote false.
	 */
	public boolean isCloseWindow(String dsid, String viewMode) {
		try {
			return remoteConfig.isCloseWindow(dsid, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * A failed call returns false, so a feature reads as disabled whenever the remote side cannot
	 * be reached.
	 */
	public boolean isFeatureEnabled(String dsid, String viewMode, String ui) {
		try {
			return remoteConfig.isFeatureEnabled(dsid, viewMode, ui);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * The change is lost, with only a log entry, if the remote call fails.
	 */
	public void setFeatureEnabled(String dsid, String viewMode, String fid,
			boolean enabled) {
		try {
			remoteConfig.setFeatureEnabled(dsid, viewMode, fid, enabled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * False on failure, so a component reads as hidden when the remote call fails.
	 */
	public boolean isComponentVisible(String dsid, String viewMode, String cid) {
		try {
			return remoteConfig.isComponentVisible(dsid, viewMode, cid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	public void setComponentVisible(String dsid, String viewMode, String cid,
			boolean isVisible) {
		try {
			remoteConfig.setComponentVisible(dsid, viewMode, cid, isVisible);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * The language is stored under dsid, vid and uid. getUILanguage reads by dsid and vid only.
	 */
	public void setCurrentUILanguage(String dsid, String vid, String uid,
			String lang) {
		try {
			remoteConfig.setCurrentUILanguage(dsid, vid, uid, lang);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns 0 on failure. For example, if the remote call throws, the caller gets 0,
	 * indistinguishable from a stored zoom of 0.
	 */
	public int getZoomValue(String dsid, String name) {
		try {
			return remoteConfig.getZoomValue(dsid, name);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * percent is forwarded as given, with no range check here.
	 */
	public void setZoomValue(String dsid, String cid, int percent) {
		try {
			remoteConfig.setZoomValue(dsid, cid, percent);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * This and the next two getters return null on failure, the same as a remote null.
	 */
	public String getUserEncoding(String dsid) {
		try {
			return remoteConfig.getUserEncoding(dsid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public String getUserScheme(String dsid) {
		try {
			return remoteConfig.getUserScheme(dsid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	public String getUILanguage(String dsid, String vid) {
		try {
			return remoteConfig.getUILanguage(dsid, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * False on failure, the same as a remote false.
	 */
	public boolean enableLinkCatalogMode(String dsid) {
		try {
			return remoteConfig.enableLinkCatalogMode(dsid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * Null on failure.
	 */
	public String getLinkCatalogMode(String dsid) {
		try {
			return remoteConfig.getLinkCatalogMode(dsid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * The width is forwarded unchecked. Reading it back calls the remote side again.
	 */
	public void setLeftPanelWidth(String dsid, String vid, int width) {
		try {
			remoteConfig.setLeftPanelWidth(dsid, vid, width);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns 0 on failure, so a caller that sizes the panel directly from this value would get a
	 * zero-width panel when the remote call fails.
	 */
	public int getLeftPanelWidth(String dsid, String vid) {
		try {
			return remoteConfig.getLeftPanelWidth(dsid, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * Forwarded unchecked. A failure is logged only.
	 */
	public void setTocPanelHeight(String dsid, String vid, int height) {
		try {
			remoteConfig.setTocPanelHeight(dsid, vid, height);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns 0 on failure, the same as the other panel-size getters.
	 */
	public int getTocPanelHeight(String dsid, String vid) {
		try {
			return remoteConfig.getTocPanelHeight(dsid, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * False on failure.
	 */
	public boolean isAdhoc(String dsid, String viewMode) {
		try {
			return remoteConfig.isAdhoc(dsid, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * Returns 0 on failure, which a caller cannot tell apart from a stored interval of 0.
	 */
	public int getAutoRefreshInterval(String dsid, String cid) {
		try {
			return remoteConfig.getAutoRefreshInterval(dsid, cid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * The interval is forwarded as given. A failure leaves the remote value unchanged, with only a
	 * log entry.
	 */
	public void setAutoRefreshInterval(String dsid, String cid, int interval) {
		try {
			remoteConfig.setAutoRefreshInterval(dsid, cid, interval);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns 0 on failure, the same default as the other int getters.
	 */
	public int getLockScreenTimeOut(String dsid, String vid) {
		try {
			return remoteConfig.getLockScreenTimeOut(dsid, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * Unlike the other object-returning readers, a failure here yields a new Menu from its
	 * no-argument constructor rather than null. Callers of this method always receive a non-null
	 * menu, and each failed call builds a new instance.
	 */
	public Menu getMainMenu(Hashtable params) {
		try {
			return remoteConfig.getMainMenu(params);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return new Menu();
	}
	/**
	 * A failure is logged only. The caller is not told that the timeout was not stored.
	 */
	public void setLockScreenTimeOut(String dsid, String vid, int interval) {
		try {
			remoteConfig.setLockScreenTimeOut(dsid, vid, interval);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * False on failure, the same as a remote false for this user.
	 */
	public boolean isAdvanceUser(String dsid, String uid) {
		try {
			return remoteConfig.isAdvanceUser(dsid, uid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * A JDException propagates. A RemoteException becomes a null list.
	 */
	public List getToolbarIndexArray(String dsid, String vid, String viewMode)
			throws JDException {
		try {
			return remoteConfig.getToolbarIndexArray(dsid, vid, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * Null on failure rather than an empty two-dimensional array.
	 */
	public String[][] getToolbarInfo(String dsid, String vid, String viewMode) {
		try {
			return remoteConfig.getToolbarInfo(dsid, vid, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * These sort settings are keyed by server alone, not by dsid and vid.
	 */
	public void setDisplayNameSortEnabled(String server,
			boolean isDisplayNameSortEnabled) {
		try {
			remoteConfig.setDisplayNameSortEnabled(server, isDisplayNameSortEnabled);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * False on failure.
	 */
	public boolean isDisplayNameSortEnabled(String server) {
		try {
			return remoteConfig.isDisplayNameSortEnabled(server);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * The sort type is forwarded unchanged. No validation of its value happens here.
	 */
	public void setSortDisplayNameSortType(String server, int sortDisplayNameSortType) {
		try {
			remoteConfig.setSortDisplayNameSortType(server, sortDisplayNameSortType);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * This and the other sort-type getters return 0 on failure, which cannot be told apart from a
	 * stored type of 0.
	 */
	public int getSortDisplayNameSortType(String server) {
		try {
			return remoteConfig.getSortDisplayNameSortType(server);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * Forwarded unchanged. A failure is logged only.
	 */
	public void setFilterDisplayNameSortType(String server, int filterDisplayNameSortType) {
		try {
			remoteConfig.setFilterDisplayNameSortType(server, filterDisplayNameSortType);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns 0 on failure.
	 */
	public int getFilterDisplayNameSortType(String server) {
		try {
			return remoteConfig.getFilterDisplayNameSortType(server);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * Returns 0 on failure, so a caller that divides by this grid size must guard against zero.
	 */
	public int getGridSize(String server, String viewMode) {
		try {
			return remoteConfig.getGridSize(server, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * This and isSnapGrid return false on failure.
	 */
	public boolean isShowGrid(String server, String viewMode) {
		try {
			return remoteConfig.isShowGrid(server, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	public boolean isSnapGrid(String server, String viewMode) {
		try {
			return remoteConfig.isSnapGrid(server, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * Null on failure.
	 */
	public String getGridImagePath(String server, String viewMode, String direction) {
		try {
			return remoteConfig.getGridImagePath(server, viewMode, direction);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/**
	 * Forwarded unchanged. A failure is logged only.
	 */
	public void setSearchDisplayNameSortType(String server, int searchDisplayNameSortType) {
		try {
			remoteConfig.setSearchDisplayNameSortType(server, searchDisplayNameSortType);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns 0 on failure.
	 */
	public int getSearchDisplayNameSortType(String server) {
		try {
			return remoteConfig.getSearchDisplayNameSortType(server);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * Forwarded unchanged. A failure is logged only.
	 */
	public void setReportScroll(String server, int reportScroll) {
		try {
			remoteConfig.setReportScroll(server, reportScroll);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns 0 on failure.
	 */
	public int getReportScroll(String server) {
		try {
			return remoteConfig.getReportScroll(server);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
	
	/**
	 * Stored under dsid and vid. A failure is logged only.
	 */
	public void setRecordNumber(String dsid, String vid, int recordNumber) {
		try {
			remoteConfig.setRecordNumber(dsid, vid, recordNumber);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Returns 0 on failure.
	 */
	public int getRecordNumber(String dsid, String vid) {
		try {
			return remoteConfig.getRecordNumber(dsid, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
	
	/**
	 * False on failure, the same answer as a remote "not locked".
	 */
	public boolean isLocked(String dsid, String userID, String vid) {
		try {
			return remoteConfig.isLocked(dsid, userID, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	/**
	 * False on failure.
	 */
	public boolean isCheckAllReportTimeOut(String dsid, String vid) {
		try {
			return remoteConfig.isCheckAllReportTimeOut(dsid, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	/**
	 * The flag is forwarded unchanged.
	 */
	public void setIsCheckAllReportTimeOut(String dsid, String vid, boolean setCheckAllSettingOnReportTimeOut) {
		try {
			remoteConfig.setIsCheckAllReportTimeOut(dsid, vid, setCheckAllSettingOnReportTimeOut);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Keyed by deviceID. Null on failure.
	 */
	public String getHostName(String deviceID) {
		try {
			return remoteConfig.getHostName(deviceID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * Both arguments are forwarded unchanged. A failure is logged only.
	 */
	public void setHostName(String deviceID, String hos) {
		try {
			remoteConfig.setHostName(deviceID, hos);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * The port travels as a String. The result is null on failure.
	 */
	public String getHostPort(String dsid) {
		try {
			return remoteConfig.getHostPort(dsid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * Forwarded unchanged. A failure is logged only.
	 */
	public void setHostPort(String dsid, String prot) {
		try {
			remoteConfig.setHostPort(dsid, prot);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Forwarded unchecked.
	 */
	public void setToolBoxPanelHeight(String dsid, String vid, int height) {
		try {
			remoteConfig.setToolBoxPanelHeight(dsid, vid, height);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Returns 0 on failure.
	 */
	public int getToolBoxPanelHeight(String dsid, String vid) {
		try {
			return remoteConfig.getToolBoxPanelHeight(dsid, vid);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
	
	/**
	 * All five values are forwarded unchanged. A failure is logged only.
	 */
	public void setUsedToolbar(String server, String viewMode, String category, String path, boolean isUsed) {
		try {
			remoteConfig.setUsedToolbar(server, viewMode, category, path, isUsed);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Forwarded unchecked.
	 */
	public void setDSOPanelHeight(String server, String viewMode, int height) {
		try {
			remoteConfig.setDSOPanelHeight(server, viewMode, height);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Returns 0 on failure.
	 */
	public int getDSOPanelHeight(String server, String viewMode) {
		try {
			return remoteConfig.getDSOPanelHeight(server, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
	
	/**
	 * Returns 0 on failure, the same default as getZoomValue.
	 */
	public int getCurrentZoom(String server, String viewMode, String baseID) {
		try {
			return remoteConfig.getCurrentZoom(server, viewMode, baseID);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}
	
	/**
	 * This and the next two URL getters return null on failure.
	 */
	public String getDHTMLContextPath(String server) {
		try {
			return remoteConfig.getDHTMLContextPath(server);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * Null on failure.
	 */
	public String getDHTMLJspUrl(String server) {
		try {
			return remoteConfig.getDHTMLJspUrl(server);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * Null on failure.
	 */
	public String getDHTMLServletUrl(String server, String name) {
		try {
			return remoteConfig.getDHTMLServletUrl(server, name);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * The new context path is lost, with only a log entry, if the remote call fails.
	 */
	public void setDHTMLContextPath(String server, String contextPath) {
		try {
			remoteConfig.setDHTMLContextPath(server, contextPath);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * A failure is logged only.
	 */
	public void setDHTMLJspUrl(String server, String dhtmlJspUrl) {
		try {
			remoteConfig.setDHTMLJspUrl(server, dhtmlJspUrl);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Forwarded with its name key. A failure is logged only.
	 */
	public void setDHTMLServletUrl(String server, String name, String dhtmlServletUrl) {
		try {
			remoteConfig.setDHTMLServletUrl(server, name, dhtmlServletUrl);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * The skins value is sent as a single String, while getDHTMLSkins returns a List.
	 */
	public void setDHTMLSkins(String server, String dhtmlSkins) {
		try {
			remoteConfig.setDHTMLSkins(server, dhtmlSkins);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * False on failure.
	 */
	public boolean isPipeLineMode(String server, String viewMode, String type) {
		try {
			return remoteConfig.isPipeLineMode(server, viewMode, type);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	
	/**
	 * Same as the four-argument getToolbar, but also forwards showPopulateButton. A JDException
	 * propagates, and a RemoteException gives null.
	 */
	public Vector getToolbar(String dsid, String vid, String viewMode,
			int separator, boolean showPopulateButton) throws JDException {
		try {
			return remoteConfig.getToolbar(dsid, vid, viewMode, separator,showPopulateButton);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}
	
	/**
	 * False on failure.
	 */
	public boolean isSimpleViewMode(String server, String viewMode, String ui) {
		try {
			return remoteConfig.isSimpleViewMode(server, viewMode, ui);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	/**
	 * False on failure, so a menu reads as hidden when the remote call fails.
	 */
	public boolean isVisibleMenu(String server, String viewMode, String category) {
		try {
			return remoteConfig.isVisibleMenu(server, viewMode, category);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	
	/**
	 * False on failure, so the button reads as enabled when the remote call fails.
	 */
	public boolean getCurrentToolbarButtonIsDisabled(String dsid, String vid, String viewMode, int action) {
		try {
			return remoteConfig.getCurrentToolbarButtonIsDisabled(dsid, vid, viewMode, action);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	
	/**
	 * Returns 0 on failure.
	 */
	public int getResolutionValue(String server, String viewMode) {
		try {
			return remoteConfig.getResolutionValue(server, viewMode);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

	/**
	 * Returns 0 on failure, which a caller cannot tell apart from a stored resolution of 0.
	 */
	public int getCurrentResolution(String server, String viewMode, String imgPath) {
		try {
			return remoteConfig.getCurrentResolution(server, viewMode, imgPath);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return 0;
	}

}
