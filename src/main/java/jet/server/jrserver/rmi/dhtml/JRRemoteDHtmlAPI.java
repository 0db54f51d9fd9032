package jet.server.jrserver.rmi.dhtml;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.exception.InvalidParameterException;
import jet.server.api.RptServerException;
import jet.server.intf.dhtml.RemoteDHTMLToolkit;
import jet.server.intf.dhtml.RemoteDHtmlAPI;
import jet.web.dhtml.SimpleDHtmlAPI;

/**
 * This class describes a remote DHTML api.
 * This DHTML api can be used to set the detail propertieis to control the
 * dhtml report behavior, such as show/hide some control, can export the report
 * , also can set the skins or style to the report. It can also process some
 * actions etc.
 *
 */
public class JRRemoteDHtmlAPI 	extends UnicastRemoteObject
							  	implements RemoteDHtmlAPI{

	/**
	 * Every remote call is forwarded to this one local instance, so all RMI clients of this object
	 * share its global and per-report settings. It is fixed at construction and never replaced.
	 */
	private SimpleDHtmlAPI delegate = null;
	/**
	 * Created lazily by getDHTMLToolkit and then reused, so every caller gets the same remote stub
	 * for the life of this object.
	 */
	private RemoteDHTMLToolkit dhtmlToolkit = null;
	
	/**
	 * Creates the DHtmlAPI by using the <code>SimpleDHtmlAPI</code>.
	 * @param api a <code>SimpleDHtmlAPI</code>
	 * @throws RemoteException
	 */
	public JRRemoteDHtmlAPI(SimpleDHtmlAPI api) throws RemoteException{
		// The api argument is stored without a null check. A null api only fails later, on the
		// first forwarded call, as a NullPointerException. Export by UnicastRemoteObject happens
		// in the super constructor, before this assignment runs.
		delegate = api;

	}
	
	public void setPath( String path ) throws RemoteException{
		delegate.setPath( path );
	}
	
	public String getPath( ) throws RemoteException{
		return delegate.getPath();
	}
	
	public void setURI( String uri ) throws IOException, RemoteException{
		delegate.setURI( uri );
	}
	
	public String getURI( ) throws RemoteException{
		return delegate.getURI();
	}
	
	public String getRscUri( ) throws RemoteException{
		return delegate.getRscUri();
	}
	
	public String getRscPath( ) throws RemoteException{
		return delegate.getRscPath();
	}
	
	public void setSkins( String skin, String baseUrl )
												  throws IOException,
												  		 RemoteException{
		delegate.setSkins( skin, baseUrl );
	}
	
	public void setTitle( String title ) throws RemoteException{
		delegate.setTitle( title );
	}
	
	public String getTitle( ) throws RemoteException{
		return delegate.getTitle();
	}
	
	/**
	 * This overload scopes the title to one report, while setTitle(String) takes no report name.
	 */
	public void setTitle ( String rptName,  String title ) 
			throws RemoteException{
		delegate.setTitle( rptName, title );
	}
	
	public String getTitle ( String rptName ) throws RemoteException{
		return delegate.getTitle( rptName );
	}
	public void setStyle( String[] style ) throws RemoteException{
		delegate.setStyle( style );
	}
	
	public String[] getStyle( ) throws RemoteException{
		return delegate.getStyle();
	}
	
	public void setHostName( String host ) throws RemoteException{
		delegate.setHostName( host );
		
	}
	
	public String getHostName( ) throws RemoteException{
		return delegate.getHostName();
	}
	
	/**
	 * The int result is passed through unchanged. Its meaning is decided by the delegate.
	 */
	public int checkUser ( String reportName, String userName )
						throws RptServerException, IOException, RemoteException{
		return delegate.checkUser( reportName, userName );
	}
	
	/**
	 * This overload reports only a boolean and declares no checked exception besides
	 * RemoteException, unlike the two-argument form.
	 */
	public boolean checkUser ( String reportName ) 
								throws RemoteException{	
		return delegate.checkUser( reportName );
	}
	
	public void expire( String reportName ) throws RemoteException{
		delegate.expire( reportName );
	}

    public void setJS_CSSPath( String path ) throws RemoteException{
    	delegate.setJS_CSSPath( path );
    }
    public String getJS_CSSPath () throws RemoteException{
    	return delegate.getJS_CSSPath();
    }

    public void setImagePath( String path ) throws RemoteException{
    	delegate.setImagePath( path );
    }
    public String getImagePath() throws RemoteException{
    	return delegate.getImagePath();
    }

    public void setHelpImagePath( String path ) throws RemoteException{
    	delegate.setHelpImagePath( path );
    }
    public String getHelpImagePath() throws RemoteException{
    	return delegate.getHelpImagePath();
    }
	
	/**
	 * The whole file comes back as one char array in a single RMI reply, so memory use on both
	 * ends grows with the file size.
	 */
	public char[] copyText (String filename, String encoding)
 						    throws IOException, RemoteException{
		return delegate.copyText( filename, encoding );
 	}
	
	/**
	 * Same as copyText, except the content is returned as raw bytes.
	 */
	public byte[] copyOctet( String filename, String encoding ) 
							throws IOException, RemoteException{
		return delegate.copyOctet( filename, encoding );
	}
	
	public char[] publishRptCss (String reportName) 
							throws IOException, RemoteException{
		return delegate.publishRptCss( reportName );
	}
	
	public char[] mainPage (String reportName)
			throws IOException, RptServerException, RemoteException{
		return delegate.mainPage( reportName );
	}
	
	/**
	 * Gets the dhtml viewer's main page when the dhtml engine running in
	 * remote mode.
	 * @param reportName report's file name.
	 * @param viewerParams parameters which used for the dhtml viewer.
	 * @return The content of the page.
	 * @throws IOException
	 * @throws RptServerException
	 */
	public char[] welcomePage(String reportName, Hashtable viewerParams )
		throws IOException, RptServerException, RemoteException{
		return delegate.welcomePage(reportName, viewerParams);
	}

	
	/**
	 * The Hashtable and the returned Vector cross the RMI boundary by serialization. Their
	 * contents must therefore be Serializable, or the call fails with a marshalling error.
	 */
	public Vector dispatch (String reportName, Hashtable params)
			throws InvalidParameterException, RptServerException,
				   IOException, RemoteException{
		return delegate.dispatch( reportName, params );
	}

	/**
	 * Releases a session
	 * @throws RemoteException
	 */
	public void destroy( ) throws RemoteException{
		delegate.destroy();
	}

	/**
     * Enables or disables the log for aj.
     * @param isEnabled true if the log is enabled for aj, otherwise false.
     * @throws RemoteException
     */
	public void setDebug( boolean isEnabled ) throws RemoteException{
		delegate.setDebug( isEnabled );
	}
	
	/**
	 * Enables or disables the userbar.
	 * @param isEnabled true if the userbar is enabled, otherwise false.
	 * @throws RemoteException
	 */
	public void setUserbarEnabled( boolean isEnabled ) 
												   throws RemoteException{
		delegate.setUserbarEnabled( isEnabled );
	}
	
	/**
	 * Checks whether the userbar is enabled, if it is, the userbar will show
	 * in the report page.
	 * @return true if the userbar is enabled. Otherwise, false.
	 * @throws RemoteException
	 */
	public boolean isUserbarEnabled( ) throws RemoteException{
		return delegate.isUserbarEnabled();
	}
	
	/**
	 * Enables or disables the userbar with the specified report.
	 * @param reportName file name of the report.
	 * @param isEnabled true if the userbar is enabled. Otherwise, false.
	 * @throws RemoteException
	 */
	public void setUserbarEnabled ( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setUserbarEnabled( reportName, isEnabled );
	}
	
	/**
	 * Checks whether the specified report's userbar is enabled.
	 * @param reportName file name of the report.
	 * @return true if the userbar is enabled
	 * @throws RemoteException
	 */
	public boolean isUserbarEnabled ( String reportName ) throws RemoteException{
		return delegate.isUserbarEnabled( reportName );
	}
	
	/**
	 * Enables or disables the report's TOC page.
	 * @param isEnabled true if the report's TOC page is enabled, otherwise false.
	 * @throws RemoteException
	 */
	public void setTocEnabled( boolean isEnabled )
							throws RemoteException{
		delegate.setTocEnabled( isEnabled );
	}
	
	/**
	 * Checks whether the report's TOC page is enabled, if it is, the TOC will show
	 * in the report page.
	 * @return true if the report's TOC page is enabled.
	 * @throws RemoteException
	 */
	public boolean isTocEnabled( ) throws RemoteException{
		return delegate.isTocEnabled();
	}
	
	/**
	 * Enables or disables the specified report's TOC page.
	 * @param reportName file name of the report.
	 * @param isEnabled true if the report's TOC is enabled.
	 * @throws RemoteException 
	 */
	public void setTocEnabled ( String reportName, boolean isEnabled ) 
				throws RemoteException{
		delegate.setTocEnabled( reportName, isEnabled );
	}
	
	/**
	 * Checks whether the report's TOC page is enabled, if it is, the TOC will show
	 * in the report page.
	 * @param reportName file name of the report.
	 * @return true if the report's TOC is enabled.
	 * @throws RemoteException 
	 */
	public boolean isTocEnabled ( String reportName ) throws RemoteException{
		return delegate.isTocEnabled( reportName );
	}

	/**
     * Enables to disables filter for all reports in this server. 
     * If disable is specified, filter button in this server be disabled.
     * @param isEnabled true if filter is enabled.
     * @throws RemoteException
     */
	public void setFilterEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setFilterEnabled( isEnabled );
	}
	
	/**
     * Enables to disables filter for the specific report in this server.
     * @param reportName the report file name.
     * @param isEnabled true if filter is enabled.
     * @throws RemoteException
     */
	public void setFilterEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setFilterEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether filter is enabled. If it's disabled, the filter will disabled in the report page.
     * @return true if filter is enabled. 
     * @throws RemoteException
     */
	public boolean isFilterEnabled( ) throws RemoteException{
		return delegate.isFilterEnabled();
	}
	
	/**
     * Checks whether filter is enabled for the specific report. If it's disabled, the filter will disabled in the report page.
     * @param reportName the report file name. 
     * @return true if the filter is enabled. 
     * @throws RemoteException
     */
	public boolean isFilterEnabled( String reportName ) throws RemoteException{
		return delegate.isFilterEnabled( reportName );
	}
	
	/**
     * Enables to disables sort for all reports in this server. 
     * If disable sort, sort button in this server be disabled.
     * @param isEnabled true if sort is enabled.
     * @throws RemoteException
     */
	public void setSortEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setSortEnabled( isEnabled );
	}
	
	/**
     * Enables to disables sort for the specific report in this server. 
     * @param reportName the report file name.
     * @param isEnabled true if sort is enabled.
     * @throws RemoteException
     */
	public void setSortEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setSortEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether sort is enabled. If it's disabled, the sort will disabled in the report page.
     * @return true if sort is enabled. 
     * @throws RemoteException
     */
	public boolean isSortEnabled( ) throws RemoteException{
		return delegate.isSortEnabled();
	}
	
	/**
     * Checks whether sort is enabled for the specific report. If it's disabled, the sort will disabled in the report page.
     * @return true if sort is enabled. 
     * @throws RemoteException
     */
	public boolean isSortEnabled( String reportName ) throws RemoteException{
		return delegate.isSortEnabled( reportName );
	}
	
	/**
     * Enables to disables save for all reports in this server. 
     * If disabled, save button in this server be disabled.
     * @param isEnabled true if save is enabled.
     * @throws RemoteException
     */
	public void setSaveEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setSaveEnabled( isEnabled );
	}
	
	/**
     * Enables to disables save for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled true if save is enabled.
     * @throws RemoteException
     */
	public void setSaveEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setSaveEnabled( reportName, isEnabled );
	}
	
	/**
     * Checks whether report is saved. If it's not saved, the save will disabled in the report page.
     * @return true if save is enabled. 
     * @throws RemoteException
     */
	public boolean isSaveEnabled( ) throws RemoteException{
		return delegate.isSaveEnabled( );
	}
	
	/**
     * Checks whether specified report is saved. If it's not saved, the save will disabled in the report page.
     * @param reportName the report file name.
     * @return true if save is enabled. 
     * @throws RemoteException
     */
	public boolean isSaveEnabled( String reportName ) throws RemoteException{
		return delegate.isSaveEnabled( reportName );
	}
	
    /**
     * Enables or disables saving reports to server in result mode.
     *
     * @param isEnabled true if saving report is enabled
     * @throws RemoteException 
     */
    public void setSaveResultEnabled( boolean isEnabled ) throws RemoteException{
    	delegate.setSaveResultEnabled( isEnabled );
    }
    
    /**
     * Enables or disables saving reports to server in result mode. 
     *
     * @param path the path to save the report.
     * @param isEnabled true if saving report is enabled
     * @throws RemoteException 
     */
    public void setSaveResultEnabled( String path, boolean isEnabled ) throws RemoteException{
    	delegate.setSaveResultEnabled( path, isEnabled );
    }
    
    /**
     * Checks whether saving to server in result mode is enabled globally. 
     * 
     * @return return true if saving reports is enabled
     * @throws RemoteException 
     */
    public boolean isSaveResultEnabled( ) throws RemoteException{
    	return delegate.isSaveResultEnabled();
    }
    
    /**
     * Check whether saving a report is enabled
     * @param reportName Report name.
     * @return return true if saving reports is enabled
     * @throws RemoteException 
     */
    public boolean isSaveResultEnabled( String reportName ) throws RemoteException{
        return delegate.isSaveResultEnabled( reportName );
    }

	/**
     * Checks whether export is enabled for the specific report. If it's disabled, the export will disabled in the report page.
     * @param reportName the report file name.
     * @return true if export is enabled. 
     * @throws RemoteException
     */
	public boolean isExportEnabled( String reportName ) throws RemoteException{
		return delegate.isExportEnabled( reportName );
	}
	
	/**
     * Enables to disables export for all reports of this server. 
     * If disabled, export button in this server be disabled.
     * @param isEnabled true if export is enabled.
     * @throws RemoteException
     */
	public void setExportEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setExportEnabled( isEnabled );
	}
	
	/**
     * Enables to disables export for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled true if export is enabled.
     * @throws RemoteException
     */
	public void setExportEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setExportEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether export is enabled. If it's disabled, the export will disabled in the report page.
     * @return true if export is enabled. 
     * @throws RemoteException
     */
	public boolean isExportEnabled( ) throws RemoteException{
		return delegate.isExportEnabled();
	}
	
	/**
     * Enables to disables print for all reports of this server. 
     * If disabled, print button in this server be disabled.
     * @param isEnabled true if print is enabled.
     * @throws RemoteException
     */
	public void setPrintEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setPrintEnabled( isEnabled );
	}
	
	/**
     * Enables to disables print for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled true if print is enabled.
     * @throws RemoteException
     */
	public void setPrintEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setPrintEnabled( reportName, isEnabled );
	}
	

	/**
     * Checks whether print is enabled. If it's disabled, the print will disabled in the report page.
     * @return true if print is enabled. 
     * @throws RemoteException
     */
	public boolean isPrintEnabled( ) throws RemoteException{
		return delegate.isPrintEnabled();
	}
	
	/**
     * Checks whether print is enabled for the specific report. If it's disabled, the print will disabled in the report page.
     * @param reportName the report file name.
     * @return true if print is enabled. 
     * @throws RemoteException
     */
	public boolean isPrintEnabled( String reportName ) throws RemoteException{
		return delegate.isPrintEnabled( reportName );
	}
	
	/**
     * Enables to disables search(find toolbar) for all reports of this server.
     * If disable, search button in this server be disabled.
     * @param isEnabled if search is enabled.
     * @throws RemoteException
     */
	public void setSearchEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setSearchEnabled( isEnabled );
	}

	/**
     * Enables to disables search (find toolbar) for the specific report of this server.
     * @param reportName the report file name.
     * @param isEnabled true if search is enabled. 
     * @throws RemoteException
     */
	public void setSearchEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setSearchEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether search(find toolbar) is enabled. If it's disabled, the search will disabled in the report page.
     * @return true if search is enabled. 
     * @throws RemoteException
     */
	public boolean isSearchEnabled( ) throws RemoteException{
		return delegate.isSearchEnabled();
	}

	/**
     * Checks whether search(find toolbar) is enabled. If it's disabled, the search will disabled in the report page.
     * @return true if search is enabled. 
     * @throws RemoteException
     */
	public boolean isSearchEnabled( String reportName ) throws RemoteException{
		return delegate.isSearchEnabled( reportName );
	}
	
	/**
     * Enables to disables style for all reports of this server. 
     * If disabled, style button in this server be disabled.
     * @param isEnabled if style is enabled.
     * @throws RemoteException
     */
	public void setStyleEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setStyleEnabled( isEnabled );
	}
	
	/**
     * Enables to disables style for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled true if style is enabled.
     * @throws RemoteException
     */
	public void setStyleEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setStyleEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether style is enabled. If it's disabled, the style will disabled in the report page.
     * @return true if style is enabled. 
     * @throws RemoteException
     */
	public boolean isStyleEnabled( ) throws RemoteException{
		return delegate.isStyleEnabled();
	}
	
	/**
     * Checks whether style is enabled. If it's disabled, the style will disabled in the report page.
     * @param reportName the report file name.
     * @return true if style is enabled. 
     * @throws RemoteException
     */
	public boolean isStyleEnabled( String reportName ) throws RemoteException{
		return delegate.isStyleEnabled( reportName );
	}
	
	/**
     * Enables to disables zoom for all reports of this server. 
     * If disabled, zoom button in this server be disabled.
     * @param isEnabled if zoom is enabled.
     * @throws RemoteException
     */
	public void setZoomEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setZoomEnabled( isEnabled );
	}

	/**
     * Enables to disables zoom for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled zoom is enabled.
     * @throws RemoteException
     */
	public void setZoomEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setZoomEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether zoom is enabled. If it's disabled, the zoom will disabled in the report page.
     * @return true if zoom is enabled. 
     * @throws RemoteException
     */
	public boolean isZoomEnabled( ) throws RemoteException{
		return delegate.isZoomEnabled();
	}
	
	/**
     * Checks whether zoom is enabled. If it's disabled, the zoom will disabled in the report page.
     * @return true if zoom is enabled. 
     * @throws RemoteException
     */
	public boolean isZoomEnabled( String reportName ) throws RemoteException{
		return delegate.isZoomEnabled( reportName );
	}
	
	/**
     * Enables to disables skin for all reports of this server. 
     * If disabled, skin button in this server be disabled.
     * @param isEnabled boolean if skin is enabled.
     * @throws RemoteException
     */
	public void setSkinEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setSkinEnabled( isEnabled );
	}

	/**
     * Enables to disables skin(scheme) for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled boolean true if skin is enabled. 
     * @throws RemoteException
     */
	public void setSkinEnabled( String  reportName, boolean isEnabled ) throws RemoteException{
		delegate.setSkinEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether skin is enabled. If it's disabled, the skin will disabled in the report page.
     * @return true if skin is enabled. 
     * @throws RemoteException
     */
	public boolean isSkinEnabled( ) throws RemoteException{
		return delegate.isSkinEnabled();
	}
	
	/**
     * Checks whether skin is enabled. If it's disabled, the skin will disabled in the report page.
     * @return true if skin is enabled. 
     * @throws RemoteException
     */
	public boolean isSkinEnabled( String reportName ) throws RemoteException{
		return delegate.isSkinEnabled( reportName );
	}
	
	/**
     * Enables to disables popup menu for all reports of this server. 
     * If disabled, popup menu in this server will be disabled.
     * @param isEnabled true if popup menu is enabled.
     * @throws RemoteException
     */
	public void setPopupMenuEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setPopupMenuEnabled( isEnabled );
	}

	/**
     * Enables to disables popup menu with the specific report of the server. 
     * @param reportName the report file name.
     * @param isEnabled boolean true if popup menu is enabled. 
     * @throws RemoteException
     */
	public void setPopupMenuEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setPopupMenuEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether popup menu is enabled. If it's disabled, popup menu in report page will be disabled.
     * @return true if popup menu is enabled. 
     * @throws RemoteException
     */
	public boolean isPopupMenuEnabled( ) throws RemoteException{
		return delegate.isPopupMenuEnabled();
	}
	
	/**
     * Checks whether popup menu is enabled. If it's disabled, popup menu in report page will be disabled.
     * @return true if popup menu is enabled. 
     * @throws RemoteException
     */
	public boolean isPopupMenuEnabled( String reportName ) throws RemoteException{
		return delegate.isPopupMenuEnabled(reportName);
	}

	/**
     * Enables to disables drill for all reports of this server. 
     * If disabled, drill button in this server be disabled.
     * @param isEnabled if drill is enabled.
     * @throws RemoteException
     */
	public void setDrillEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setDrillEnabled( isEnabled );
	}
	
	/**
     * Enables to disables drill for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled true if drill is enabled.
     * @throws RemoteException
     */
	public void setDrillEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setDrillEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether drill button is enabled. If it's disabled, drill button in report page will be disabled.
     * @return true if drill is enabled. 
     * @throws RemoteException
     */
	public boolean isDrillEnabled( ) throws RemoteException{
		return delegate.isDrillEnabled();
	}
	
	/**
     * Checks whether drill button of specific report is enabled. If it's disabled, drill button in report page will be disabled.
     * @return true if drill is enabled. 
     * @throws RemoteException
     */
	public boolean isDrillEnabled( String reportName ) throws RemoteException{
		return delegate.isDrillEnabled(reportName);
	}
	
	/**
     * Enables to disables refresh for all reports of this server. 
     * If disabled, refresh button in this server be disabled.
     * @param isEnabled boolean if refresh is enabled.
     * @throws RemoteException
     */
	public void setRefreshEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setRefreshEnabled( isEnabled );
	}
    
	/**
     * Enables to disables refresh for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled boolean if refresh is enabled.
     * @throws RemoteException
     */
	public void setRefreshEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setRefreshEnabled( reportName, isEnabled );
	}
	
	/**
     * Checks whether refresh is enabled. If it's disabled, the refresh will disabled in the report page.
     * @return true if refresh is enabled. 
     * @throws RemoteException
     */
	public boolean isRefreshEnabled( ) throws RemoteException{
		return delegate.isRefreshEnabled();
	}

	/**
     * Checks whether refresh is enabled. If it's disabled, the refresh will disabled in the report page.
     * @return true if refresh is enabled. 
     * @throws RemoteException
     */
	public boolean isRefreshEnabled( String reportName ) throws RemoteException{
		return delegate.isRefreshEnabled( reportName );
	}
	
	/** Enables to disables reset for all reports of this server. 
     * If disabled, reset button in this server be disabled.
     * @param isEnabled boolean if reset is enabled.
	 * @throws RemoteException */
	public void setResetEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setResetEnabled( isEnabled );
	}

	/**
     * Enables to disables reset for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled boolean if reset is enabled.
     * @throws RemoteException
     */
	public void setResetEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setResetEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether reset is enabled. If it's disabled, reset will disabled in the report page.
     * @return true if reset is enabled. 
     * @throws RemoteException
     */
	public boolean isResetEnabled( ) throws RemoteException{
		return delegate.isResetEnabled();
	}

	/**
     * Checks whether reset is enabled for the specific report. If it's disabled, reset will disabled in the report page.
     * @return true if reset is enabled. 
     * @throws RemoteException
     */
	public boolean isResetEnabled( String reportName ) throws RemoteException{
		return delegate.isResetEnabled( reportName );
	}

	/**
     * Enables to disables undo/redo for all reports of this server. 
     * If disabled, undo/redo button in this server be disabled.
     * @param isEnabled boolean if undo/redo is enabled.
     * @throws RemoteException
     */
	public void setUnredoEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setUnredoEnabled( isEnabled );
	}
	
	/**
     * Enables to disables undo/redo for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled boolean if undo/redo is enabled.
     * @throws RemoteException
     */
	public void setUnredoEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setUnredoEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether undo/redo is enabled. If it's disabled, undo/redo will disabled in the report page.
     * @return true if undo/redo is enabled. 
     * @throws RemoteException
     */
	public boolean isUnredoEnabled( ) throws RemoteException{
		return delegate.isUnredoEnabled();
	}
	
	/**
     * Checks whether  undo/redo is enabled. If it's disabled, undo/redo button will disabled in the report page.
     * @return true if undo/redo is enabled. 
     * @throws RemoteException
     */
	public boolean isUnredoEnabled( String reportName ) throws RemoteException{
		return delegate.isUnredoEnabled( reportName );
	}
	
	/**
     * Enables to disables nav bar link for all reports of this server. 
     * If disabled, navigator button in this server be disabled.
     * @param isEnabled boolean if nav bar link is enabled.
     * @throws RemoteException
     */

	public void setNavEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setNavEnabled( isEnabled );
	}
	
	 /**
     * Enables to disables nav popup link in the report page.
     * @param reportName the report file name.
     * @param isEnabled true if nav link is enabled. 
     * @throws RemoteException
     */
	public void setNavEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setNavEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether nav link is enabled. If it's disabled, nav link in the report page will disabled.
     * @return true if nav link is enabled. 
     * @throws RemoteException
     */
	public boolean isNavEnabled( ) throws RemoteException{
		return delegate.isNavEnabled();
	}
    
	/**
     * Enables to disables creating report for all reports of this server. 
     * If disabled, the button of create report in this server will be disabled.
     * @param isEnabled true if create report is enabled.
     * @throws RemoteException
     */

	public void setCreateEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setCreateEnabled( isEnabled );	
	}
 
    /**
     * Enables to disables the link which creates a report in the report page.
     * @param reportName the report file name.
     * @param isEnabled true if create report link is enabled. 
     * @throws RemoteException
     */
	public void setCreateEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setCreateEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether create report link is enabled. If it's disabled, the the report page will not
     * contain the create report link.
     * @return true if the report page contains the create report link. 
     * @throws RemoteException
     */
	public boolean isCreateEnabled( ) throws RemoteException{
		return delegate.isCreateEnabled();
	}
	
	/**
     * Checks whether create report link is enabled. If it's disabled, the the report page will not
     * contain the create report link.
     * @return true if the report page contains the create report link. 
     * @throws RemoteException
     */
	public boolean isCreateEnabled( String reportName ) throws RemoteException{
		return delegate.isCreateEnabled( reportName );
	}
	
	/**
     * Enables or disables menu bar for all reports in this server. 
     * If disabled, menu bar button in this server will be disabled.
     * @param isEnabled true if menubar is enabled.
     * @throws RemoteException
     */

	public void setMenuEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setMenuEnabled( isEnabled );
	}

	/**
     * Enables or disables menu bar for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled true if menubar is enabled.
     * @throws RemoteException
     */
	public void setMenuEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setMenuEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether menu bar is enabled. If it's disabled, the menu bar will disabled in the report page.
     * @return true if menu bar is enabled. 
     * @throws RemoteException
     */
	public boolean isMenuEnabled( ) throws RemoteException{
		return delegate.isMenuEnabled();
	}
	
	/**
     * Checks whether menu bar is enabled. If it's disabled, the menu bar will disabled in the report page.
     * @return true if menu bar is enabled. 
     * @throws RemoteException
     */
	public boolean isMenuEnabled( String reportName ) throws RemoteException{
		return delegate.isMenuEnabled( reportName );
	}

	/**
     * Enables or disables tool bar for all reports in this server. 
     * If disable function is called, tool bar button in this server will be disabled.
     * @param isEnabled true if tool bar is enabled.
     * @throws RemoteException
     */

	public void setToolbarEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setToolbarEnabled( isEnabled );
	}
	
	/**
     * Enables or disables tool bar for the specific report of this server. 
     * @param reportName the report file name.
     * @param isEnabled true if tool bar is enabled.
     * @throws RemoteException
     */
	public void setToolbarEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setToolbarEnabled( reportName, isEnabled );
	}

	/**
     * Checks whether tool bar is enabled. If it's disabled, the tool bar will disabled in the report page.
     * @return true if tool bar is enabled. 
     * @throws RemoteException
     */
	public boolean isToolbarEnabled( ) throws RemoteException{
		return delegate.isToolbarEnabled();
	}
	
	/**
     * Checks whether tool bar is enabled. If it's disabled, the tool bar will disabled in the report page.
     * @return true if tool bar is enabled. 
     * @throws RemoteException
     */
	public boolean isToolbarEnabled( String reportName ) throws RemoteException{
		return delegate.isToolbarEnabled( reportName );
	}
	
	/**
	 * Set the report main menu status too visible or invisible. 
	 * @param rptName the report file name. 
	 * @param isVisible  true will visible, false will invisible. 
	 * @throws RemoteException
	 */
	public void setMainMenuVisible( String rptName, boolean isVisible ) throws RemoteException{
		delegate.setMainMenuVisible( rptName, isVisible );
	}
	
	/**
	 * Checks whether the main menu is visible or invisible. 
	 * @param rptName the report file name.
	 * @return true if the main menu is visible, otherwise, will return false.
	 * @throws RemoteException
	 */
	public boolean isMainMenuVisible( String rptName ) throws RemoteException{
		return delegate.isMainMenuVisible( rptName );
	}
	



	/**
     * Enables or disables advance user for all reports in this server. 
     * @param isEnabled true if advance user is enabled.
     * @throws RemoteException
     */
	public void setAdvanceUserEnabled( boolean isEnabled ) throws RemoteException{
		delegate.setAdvanceUserEnabled( isEnabled );
	}
	
	/**
     * Enables or disables advance user for the specified report. 
     * @param reportName  report name
     * @param isEnabled  true if advance user is enabled
     * @throws RemoteException
     */
	public void setAdvanceUserEnabled( String reportName, boolean isEnabled ) throws RemoteException{
		delegate.setAdvanceUserEnabled( reportName,isEnabled );
	}

	/**
     * Check is advance user property is enabled.
     * @return true if advance user is enabled
     * @throws RemoteException
     */
	public boolean isAdvanceUserEnabled( ) throws RemoteException{
		return delegate.isAdvanceUserEnabled();
	}
	
	/**
     * Check is advance user property is enabled for the specified report. 
     * @param reportName  report name.
     * @return true if advance user is enabled
     * @throws RemoteException
     */
	public boolean isAdvanceUserEnabled( String reportName ) throws RemoteException{
		return delegate.isAdvanceUserEnabled( reportName );
	}
	
	/**
     * Checks whether nav link is enabled. If it's disabled, nav link in the report page will disabled.
     * @return true if nav link is enabled. 
     * @throws RemoteException
     */
	public boolean isNavEnabled( String reportName ) throws RemoteException{
		return delegate.isNavEnabled( reportName );
	}
	
	/**
	 * Set whether displays the button that groups the TOC tree by name of detail report.
	 * @param isVisible
	 * @throws RemoteException
	 */
	public void setTocGroupbyNameVisible( boolean isVisible ) throws RemoteException{
		delegate.setTocGroupbyNameVisible( isVisible );
	}
	
	/**
	 * Set whether displays the button that groups the TOC tree by name of detail report.
	 * @param rptName
	 * @param isVisible
	 * @throws RemoteException
	 */
	public void setTocGroupbyNameVisible( String rptName, boolean isVisible ) throws RemoteException{
		delegate.setTocGroupbyNameVisible( rptName, isVisible );
	}

	/**
	 * Get whether displays the button that groups the TOC tree by name of detail report.
	 * @throws RemoteException
	 */
	public boolean isTocGroupbyNameVisible() throws RemoteException{
		return delegate.isTocGroupbyNameVisible();
	}
	
	/**
	 * Get whether displays the button that groups the TOC tree by name of detail report.
	 * @param rptName
	 * @throws RemoteException
	 */
	public boolean isTocGroupbyNameVisible( String rptName )throws RemoteException{
		return delegate.isTocGroupbyNameVisible( rptName );
	}
	/**
	 * Sets the toc page visible to the specified report.
	 * @param reportName  report's file name.
	 * @param isVisible  true if the toc page is showing on screen. Otherwise, false.
	 * @throws RemoteException
	 */
	public void setTocVisible( String reportName, boolean isVisible ) throws RemoteException{
		delegate.setTocVisible( reportName, isVisible );
	}
	
	/**
	 * Checks whether the TOC page of specified report is visible.
	 * @param reportName  reports's file name.
	 * @return true if the TOC page is visible. Otherwise, false.
	 * @throws RemoteException
	 */
	public boolean isTocVisible( String reportName ) throws RemoteException{
		return delegate.isTocVisible( reportName );
	}
	
	/**
	 * Sets the toolbar visible to the specified report.
	 * @param reportName  report's file name.
	 * @param isVisible  true if the toolbar is showing on screen. Otherwise, false.
	 * @throws RemoteException
	 */
	public void setToolbarVisible( String reportName, boolean isVisible ) throws RemoteException{
		delegate.setToolbarVisible( reportName, isVisible );
	}
	
	/**
	 * Checks if the toolbar is visible.
	 * @param reportName  report's file name.
	 * @return  true if the toolbar is shown on screen. Otherwise, false.
	 * @throws RemoteException
	 */
	public boolean isToolbarVisible( String reportName ) throws RemoteException{
		return delegate.isToolbarVisible( reportName );
	}
	
	/**
	 * Sets the userbar visible to the specified report.
	 * @param reportName  report's file name.
	 * @param isVisible  true if the userbar is showing on screen. Otherwise, false.
	 * @throws RemoteException
	 */
	public void setUserbarVisible( String reportName, boolean isVisible ) throws RemoteException{
		delegate.setUserbarVisible( reportName, isVisible );
	}
	
	/**
	 * Checks if the userbar is visible.
	 * @param reportName  report's file name.
	 * @return  true if the userbar is shown on screen. Otherwise, false.
	 * @throws RemoteException
	 */
	public boolean isUserbarVisible( String reportName ) throws RemoteException{
		return delegate.isUserbarVisible( reportName );
	}
	
	/**
	 * Sets the naviborbar visible to the specified report.
	 * @param reportName  report's file name.
	 * @param isVisible  true if the naviborbar is showing on screen. Otherwise, false.
	 * @throws RemoteException
	 */
	public void setNavibarVisible( String reportName, boolean isVisible ) throws RemoteException{
		delegate.setNavibarVisible( reportName, isVisible );
	}
	
	/**
	 * Checks if the naviborbar is visible.
	 * @param reportName  report's file name.
	 * @return  true if the naviborbar is shown on screen. Otherwise, false.
	 * @throws RemoteException
	 */
	public boolean isNavibarVisible( String reportName ) throws RemoteException{
		return delegate.isNavibarVisible( reportName );
	}

	/**
     * Set the report refresh interval, in seconds.
     *
     *  @param rstFileName  report result set name
     *  @param interval  the refresh interval, in seconds
     */
    public void setRefreshInterval(String rstFileName, int interval) throws IOException,RemoteException{
    	delegate.setRefreshInterval( rstFileName, interval );
    }

    /**
     * Get the interval between every refresh, in seconds.
     *
     * @param rstFileName  report result set name.
     * @return the interval between every refresh, in seconds
     */
    public int getRefreshInterval(String rstFileName) throws RemoteException{
    	return delegate.getRefreshInterval( rstFileName );
    }

    /**
     * Checks if the report is saved to local mode.
     *
     * @param reportName report file name
     * @return if the report is saved to local mode.
     */
    public boolean isLocalSave(String reportName) throws RemoteException{
    	return delegate.isLocalSave( reportName );
    }

    /**
     * Gets the rst file name.
     *
     * @param viewerName current viewer report's file name
     * @return The RST file name.
     */
    public String getRstFileName(String viewerName) throws RemoteException{
    	return delegate.getRstFileName( viewerName );
    }

    /**
     * Copies the RST file from the remote server to local.
     *
     * @param rstFileName file name of the remote rst file.
     * @return The byte array of the rst file
     */
    public byte[] copyRstFile(String rstFileName) throws IOException, RemoteException{
    	return delegate.copyRstFile( rstFileName );
    }

    /**
     * Whether support some objects or features
     * @param feature the capacity to check.
     * @return true if it supports
     * @throws RemoteException
     */
    public boolean isSupport( String feature ) throws RemoteException{
    	return delegate.isSupport( feature );
    }

    /**
     * Sets the user agent to viewer, viewer can adjust output result based on the agent
     * @param userAgent
     * @throws RemoteException
     */
    public void setUserAgent( String userAgent ) throws RemoteException{
    	delegate.setUserAgent( userAgent );
    }

    /**
     * Indicate that notify the session expiry of viewerId, so viewer can release resources for the
     * specified viewer.
     * @param viewerId the viewerId to notify
     * @throws RemoteException
     */
    public void addExpiryListener( String viewerId ) throws RemoteException{
    	delegate.addExpiryListener( viewerId );
    }

	public void setMainPage(String uri) throws RemoteException {
		delegate.setMainPage( uri );

	}
	public String getMainPage() throws RemoteException{
		return delegate.getMainPage();
	}
	
	public void setReportScroll(String rptName, int scrollType) throws RemoteException{
		delegate.setReportScroll( rptName, scrollType );
	}
	
	public int getReportScroll(String rptName) throws RemoteException{
		return delegate.getReportScroll( rptName );
	}

	public void setIgnoreServerSetting( boolean ignore ) throws RemoteException{
		delegate.setIgnoreServerSetting( ignore );
	}

	public boolean isIgnoreServerSetting() throws RemoteException{
		return delegate.isIgnoreServerSetting();
	}
	
	public String getUserEncoding( String userName ) throws RemoteException{
		return delegate.getUserEncoding( userName );
	}
	
	/**
	 * Wraps the delegate's toolkit in its own remote object once. Later calls return that cached
	 * wrapper even if the delegate would now hand back a different toolkit.
	 */
	public RemoteDHTMLToolkit getDHTMLToolkit() throws RemoteException{
		// The check and the assignment are not synchronized. RMI can serve concurrent calls on
		// separate threads, so two first calls racing here may each build a wrapper, and each
		// caller then keeps the one it got.
		if ( dhtmlToolkit == null )
			dhtmlToolkit = new JRRemoteDHTMLToolkit( delegate.getDHTMLToolkit() );
		return dhtmlToolkit;
	}
	
	public int getOpenedReports( String reportName ) throws RemoteException{
		return delegate.getOpenedReports( reportName );
	}
	
	public String getReportName( String reportName, int rptIndex ) throws RemoteException{
		return delegate.getReportName( reportName, rptIndex );	
	}
	
	public boolean isFirstDetail( String runtimeId ) throws RemoteException{
		return delegate.isFirstDetail( runtimeId );
	}
	
	public boolean isLastDetail( String runtimeId ) throws RemoteException{
		return delegate.isLastDetail( runtimeId );
	}
	
	public boolean isDetailReport( String runtimeId ) throws RemoteException{
		return delegate.isDetailReport( runtimeId );
	}

	public void setJsFolder(String folder) throws RemoteException {
		delegate.setJsFolder( folder );		
	}

	/**
	 * The JS, CSS and image folder setters have no matching getters here.
	 */
	public void setCssFolder(String folder) throws RemoteException {
		delegate.setCssFolder( folder );
	}

	public void setImageFolder(String folder) throws RemoteException {
		delegate.setImageFolder( folder );
	}

	public void setDHTMLJSPPath(String path) throws RemoteException {
		delegate.setDHTMLJSPPath( path );
		
	}
	
	/**
     * Set auto refresh for current viewer.
     * @param reportName The name of the report.
     * @param autofresh true if auto refresh is enabled. 
     * @throws RemoteException  
     */
	public void setUserAutoRefresh(String reportName, boolean autofresh) throws RemoteException {
		delegate.setUserAutoRefresh( reportName, autofresh );		
	}

	/**
     * Get auto refresh for current viewer.
     * @param reportName The name of the report
     * @return true if auto refresh is enabled. 
     */
	public boolean getUserAutoRefresh(String reportName) throws RemoteException {
		return delegate.getUserAutoRefresh( reportName );		
	}

	/**
     * Set auto refresh globally.
     * @param autofresh true if auto refresh is enabled. 
     */
	public void setAutoRefresh(boolean autofresh) throws RemoteException {
		delegate.setAutoRefresh( autofresh );		
	}

	/**
     * Get auto refresh globally.
     * @return true if auto refresh is enabled. 
     */
	public boolean getAutoRefresh() throws RemoteException {
		return delegate.getAutoRefresh();
	}
	
	/**
     * Set context path for function use
     * @param contextPath context path need to set
     * @throws RemoteException
     */
	public void setContextPath(String contextPath) throws RemoteException{
		delegate.setContextPath( contextPath );
	}
	
	/**
     * Init report. 
	 * @param params 
     * @return return content of main page. 
     * @throws RemoteException
     */
	public String initMainPage(String rptName, Hashtable params)
			throws IOException, RptServerException, RemoteException {
		return delegate.initMainPage( rptName, params );
	}

	public String getRSTRemoteFullPath(String rstFileName)
			throws RemoteException {
		
		return delegate.getRSTRemoteFullPath( rstFileName );
	}
	
	public void setFrameEnabled(boolean isEnabled) throws RemoteException{
		delegate.setFrameEnabled( isEnabled );
	}
	
	public void setFrameEnabled(String reportName, boolean isEnabled) throws RemoteException{
		delegate.setFrameEnabled( reportName, isEnabled );
	}
	
	public boolean isFrameEnabled() throws RemoteException{
		return delegate.isFrameEnabled();
	}
	
	public boolean isFrameEnabled(String reportName) throws RemoteException{
		return delegate.isFrameEnabled( reportName );
	}
	
	/**
	 * Sets the error page.
	 * @param page
	 * @throws RemoteException
	 */
	public void setErrorPage(String page) throws RemoteException{
		delegate.setErrorPage( page );
	}
	
	/**
	 * Customizes the toolbar.
	 * @param reportName
	 * @param group
	 * @param visible
	 * @throws RemoteException
	 */
	public void customizeToolbar(String reportName, int group, boolean visible) throws RemoteException{
		delegate.customizeToolbar( reportName, group, visible );
	}
	
	/**
	 * Customizes the toolbar.
	 * @param reportName
	 * @param group
	 * @param visible
	 * @param hideItems
	 * @throws RemoteException
	 */
	public void customizeToolbar(String reportName, int group, boolean visible, String hideItems) throws RemoteException{
		delegate.customizeToolbar( reportName, group, visible, hideItems );
	}
	
	/**
	 * Sets the number of reports that can be opened in one session.
	 * @param reportName file name of report.
	 * @param num the number of opened reports
	 * @throws RemoteException
	 */
	public void setReportNum( String reportName, int num )throws RemoteException{
		delegate.setReportNum( reportName, num );
	}
	
	/**
	 * Closes the specified DHTML report with the specified runtimeIndex 
	 * @param runtimeIndex 
	 */
	public void closeDHTMLReport( String reportName, String runtimeIndex ) throws RptServerException, IOException,RemoteException{
		delegate.closeDHTMLReport( reportName, runtimeIndex );
	}

	public void setReportTimeout(String reportName, int timeout) throws RemoteException{
		delegate.setReportTimeout( reportName, timeout );
	}
	
	public int getReportTimeout(String reportName) throws RemoteException{
		return delegate.getReportTimeout( reportName );
	}

	/**
	 * Gets the report's runtime id.
	 * @param runtimeIndex  report's runtime index.
	 * @return report's runtime id.
	 * @throws RemoteException
	 */
	public List getReportsId(String runtimeIndex) throws RemoteException {
		return delegate.getReportsId( runtimeIndex );
	}
	
	/**
	 * Gets report's run time ids.
	 * @param runtimeIndex  report's runtime index.
	 * @return  the list of report's run time id, which every element in list is a string.
	 * @throws RemoteException
	 */
	public List getRuntimesId( String runtimeIndex ) throws RemoteException{
		return delegate.getRuntimesId( runtimeIndex );
	}
	
	/**
	 * Gets all report's run time id in specified user and session id.
	 * @param userName  user's name.
	 * @param sessionId  sessionId of  current session.
	 * @return  the list of report's run time id, which every element in list is a string.
	 * @throws RemoteException
	 */
	public List getRuntimesId( String reportName, String userName, String sessionId ) throws RemoteException{
		return delegate.getRuntimesId( reportName, userName, sessionId );
	}
	
	/**
	 * Sets the apply to drill report to report.
	 * @param reportName
	 * @param isApply
	 * @throws RemoteException
	 */
	public void setApplyToOpenedReports( String reportName, boolean isApply ) throws RemoteException{
		delegate.setApplyToOpenedReports( reportName, isApply );
	}
	
	/**
	 * Gets the new opened run time id. If current
	 * report has not been opened, it will return one new run time, and clear the cached
	 * reports.
	 * @param reportName report's file name.
	 * @return  report's run time index. 
	 * @throws RemoteException
	 */
	public String getNewOpenedRuntimeId( String reportName ) throws RemoteException{
		return delegate.getNewOpenedRuntimeId( reportName );
	}
	
	public void setDisplayNameSortEnabled(String reportName, boolean isEnabled)
			throws RemoteException {
		delegate.setDisplayNameSortEnabled( reportName, isEnabled );
	}

	public boolean isDisplayNameSortEnabled(String reportName)
			throws RemoteException {
		return delegate.isDisplayNameSortEnabled( reportName );
	}

	/**
	 * set the default sort type of sort list on the sort dialog to enable.
	 * @param runtimeIndex report's runtime index
	 * @param enabled value of sort sort type
	 * @throws RemoteException
	 */
	public void setSortDisplayNameSortType(String runtimeIndex, int enabled)
			throws RemoteException {
		delegate.setSortDisplayNameSortType( runtimeIndex, enabled );
	}

	/**
	 * get the default sort type of sort list on the sort dialog to enable.
	 * @param runtimeIndex report's file name
	 * @return value of sort sort type
	 * @throws RemoteException
	 */
	public int getSortDisplayNameSortType(String runtimeIndex)
			throws RemoteException {
		return delegate.getSortDisplayNameSortType( runtimeIndex );
	}

	/**
	 * set the default sort type of filter list on the filter dialog to enable.
	 * @param runtimeIndex report's runtime index
	 * @param enabled value of sort sort type
	 * @throws RemoteException
	 */
	public void setFilterDisplayNameSortType(String runtimeIndex, int enabled)
			throws RemoteException {
		delegate.setFilterDisplayNameSortType( runtimeIndex, enabled );
	}

	/**
	 * get the default sort type of filter list on the filter dialog to enable.
	 * @param runtimeIndex report's file name
	 * @return value of filter sort type
	 * @throws RemoteException
	 */
	public int getFilterDisplayNameSortType(String runtimeIndex)
			throws RemoteException {
		return delegate.getFilterDisplayNameSortType( runtimeIndex );
	}

	/**
	 * set the default sort type of search list on the search dialog to enable.
	 * @param runtimeIndex report's runtime index
	 * @param enabled value of sort sort type
	 * @throws RemoteException
	 */
	public void setSearchDisplayNameSortType(String runtimeIndex, int enabled)
			throws RemoteException {
		delegate.setSearchDisplayNameSortType( runtimeIndex, enabled );
	}

	/**
	 * get the default sort type of search list on the search dialog to enable.
	 * @param runtimeIndex report's file name
	 * @return value of search sort type
	 * @throws RemoteException
	 */
	public int getSearchDisplayNameSortType(String runtimeIndex)
			throws RemoteException {
		return delegate.getSearchDisplayNameSortType( runtimeIndex );
	}

	/**
	 * get the request queue size
	 * @return queue size
	 * @throws RemoteException
	 */
	public int getQueueSize() throws RemoteException {
		return delegate.getQueueSize();
	}

	/**
	 * get the concurrent requests number
	 * @return max concurrent requests
	 * @throws RemoteException
	 */
	public int getMaxConcurrent() throws RemoteException {
		return delegate.getMaxConcurrent();
	}

	/**
	 * 判断指定报表操作请求是否已被限制.
	 * @param reportAction
	 * @return
	 * @throws RemoteException
	 */
	public boolean isRestrictAction(int reportAction) throws RemoteException {
		return delegate.isRestrictAction( reportAction );
	}

}
