package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import jet.JDException;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRInvalidActionException;
import jet.rptservice.design.ReportRst;
import jet.server.api.ProfileManager;
import jet.server.api.RptServerException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.UserSession;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUserSessionManager;

public class DHTMLServiceBase
{
	public DesignService ds = null;
	
	protected Hashtable dhtmlSessions = null;	
	protected DHTMLActLogic actLogic = null;
	protected DHTMLAction clientAction = null;
	protected DHTMLListener listener = null;
	
	protected String path = null;

	protected UserPreferenceManager dhtmlupm;
	protected ProfileManager profileMg;	
	protected Properties reservedPreference = null;
	
	public Hashtable doCloseReportSet( Hashtable params ) throws JDException
	{
		Hashtable result = new Hashtable();
		
		String isSaved = (String) params.remove("isSaved");
		String isModified = (String) params.remove("isModified");
		String isCreateNew = (String) params.remove("isCreateNew");
		
		boolean bModified = false;
		
		DHTMLSession dhtmlsession = (DHTMLSession) params.get("session");
		DHTMLRptSet dhtmlRptSet = (DHTMLRptSet) params.get("rptset");
		String sessionid = null;
		if ( dhtmlsession != null )
		{
			sessionid = dhtmlsession.getSessionId();
		}
		String rptsetid = (String) params.get("rptsetid");
		String rptname = (String) params.get("rptname");
		if ( dhtmlRptSet != null )
		{
			bModified = isModified( sessionid, rptsetid );
			if ( dhtmlRptSet.getSaved( ) )
			{
				bModified = false;
			}
		}
		if ( dhtmlRptSet.isNewReport( ) )
		{
			if ( isSaved != null && isSaved.equals( "false" ) )
			{
				result.put("targeturi","actionjsp/save_before_close.jsp?isnew=true");
			
				return result;
			}
		}
		if ( bModified )
		{
			if ( isSaved != null && isSaved.equals( "false" ) )
			{
				result.put( "targeturi", "actionjsp/save_before_close.jsp" );
				return result;
			}
		}
		
		if ( ( isSaved != null && isSaved.equals( "true" ) ) || !bModified )
		{
			try
			{
				closeReportSet( sessionid, rptsetid, rptname );
			}
			catch ( Exception ex )
			{
				throw new JDException( ex );
			}
			
			result.put("targeturi", "actionjsp/closereport.jsp");
		}			
		return  result;		
	}
	
	private Hashtable append(Hashtable params) throws JDException{
		Hashtable result = new Hashtable();
		
		String sessionid = (String)params.get("sessionid");
		String rptsetid = (String)params.get("rptsetid");
		String rptName = null;
		
		JetRptReportSet jRptSet = ds.getReportSetById(rptsetid);
		String currentId = jRptSet.getCurReportId();
		DHTMLRptSet dhtmlRptSet = getDHTMLRptSet( sessionid, rptsetid );
		DHTMLRptSheet dhtmlRptSheet = dhtmlRptSet.getDHTMLRptSheet( currentId );
		if ( dhtmlRptSheet.isGoToDetailMode( ) )
		{
			String mainRptSetId = dhtmlRptSet.getMainRptSetId();
			while ( dhtmlRptSheet.isGoToDetailMode( ) )
			{
				mainRptSetId = dhtmlRptSet.getMainRptSetId( );
				closeRptSheet( sessionid, rptsetid, currentId );
				dhtmlRptSet = getDHTMLRptSet( sessionid, mainRptSetId );
				dhtmlRptSheet = dhtmlRptSet.getDHTMLRptSheet( currentId );
				rptsetid = mainRptSetId;
			}
			rptName = getCurReportId( mainRptSetId );
			try
			{
				ds.activeReportSheet( mainRptSetId, currentId );
			}
			catch ( Exception e )
			{
				if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, e );
				}
				throw new JDException( e );
			}

		}
		else if( dhtmlRptSheet.hasMaster() )
		{
			DHTMLRptSheet  master = dhtmlRptSheet.master();
			dhtmlRptSheet.D();
			closeReportSet( sessionid, rptsetid );
			rptsetid = master.getRptSetId( );
			rptName = getCurReportId( rptsetid );
			try
			{
				ds.activeReportSheet( rptsetid, rptName );
			} 
			catch ( Exception e )
			{
				if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, e );
				}
				throw new JDException( e );
			}
			master.getMDTarget( ).setTarget( null );
			master.setHeightLight( false );
		}
		else
		{
			String[] names = jRptSet.getOpenedRptNames();
			try
			{
				if( names != null && names.length > 0)
				{
					for(int i = 0; i < names.length; i ++)
					{ 
						rptName = names[i];
						if( !rptName.equals(currentId) )
						{
							closeRptSheet(sessionid, rptsetid, currentId);
							dhtmlRptSet.addDHTMLRptSheet(rptName);
							jRptSet.setCurReportId(rptName);
							break;
						}
					}
					
				}
			}
			catch ( Exception e )
			{
				if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, e );
				}
				throw new JDException( e );
			}
		}
		
		result.put("sessionid", sessionid);
		result.put("rptsetid", rptsetid);
		result.put("rptname", rptName);
		
		result.put("newWindow", new Boolean(false));	
		result.put("targeturi", "actionjsp/changelocation.jsp");
		
		return result;
	}

	Hashtable activateReportSheet(Hashtable params,DHTMLSession currentSession,DHTMLRptSet rptset) throws JDException
	{
		Hashtable result = new Hashtable();
		String sessionid = (String)params.get("sessionid");
		String rptsetid;
		String rptname;
		if(params.get( "GotoRptSetId" )!= null)
		{
			rptsetid = (String)params.get( "GotoRptSetId" );
			rptname = (String)params.get( "GotoRptId" );
		}
		else
		{
			rptsetid = (String)params.get("rptsetid");
			rptname = (String)params.get("CurrentRrptSheetName");
		}
		try
		{
			JetRptReportSet jreportSet = ds.getReportSetById(rptsetid);
			jreportSet.setCurReportId(rptname );
			ds.activeReportSheet(rptsetid, rptname); 
			DHTMLRptSet dhtmlrptset = currentSession.getDHTMLRptSet(rptsetid);
			DHTMLRptSheet dhtmlRptSheet = dhtmlrptset.addDHTMLRptSheet(rptname);
			dhtmlRptSheet.B();
			if(dhtmlRptSheet.hasDetail()){
				dhtmlRptSheet.setHeightLight( true );
			}
		}catch(Exception e){
			if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, e );
			}
			throw new JDException( e );
		} 
       
		result.put("sessionid",sessionid);
		result.put("rptsetid",rptsetid);
		result.put("rptname",rptname);
        
		result.put("newWindow", new Boolean(false));	
		result.put("targeturi", "actionjsp/changelocation.jsp");
        this.closeReportSheets(sessionid, rptsetid, rptname);
		return result;
    
	}

	private Hashtable backupParams(DHTMLRptSet dhtmlRptSet,Hashtable params) throws JDException
	{
		Hashtable result = new Hashtable();
		String sessionid = (String)params.get("sessionid");
		String rptsetid = dhtmlRptSet.getRptSetId();
		
	
		ReportRst reportRst = null;
		String joinPath = (String)params.get( "joinPath" );
	
		try
		{	
			JDLog.indent( "send to DesignService" );
			if ( JDLog.isTrace( 5 ) )
			{
				JDLog.trace( 5, 5910291 );
			}
			if ( JDLog.isTrace( 5 ) )
			{
				JDLog.trace( 5, 34930337, "" + dhtmlRptSet.sceneId );
			}
			if ( JDLog.isTrace( 5 ) )
			{
				JDLog.trace( 5, 34930338, "" + joinPath );
			}
			JDLog.deIndent( "send to DesignService" );
			
			
			
			reportRst = ds.resumeRunReport( Integer.parseInt( dhtmlRptSet.sceneId ), joinPath );
		}
		catch( Throwable ex )
		{
			throw new JDException( ex );
		}
		try
		{
			actLogic.handleReportRst( dhtmlRptSet, 68, reportRst, result );
		}
		catch( JRInvalidActionException ex )
		{
			throw new JDException( ex );
		}
		String sceneId = (String)result.get("sceneId");
		dhtmlRptSet.sceneId = sceneId;
		if( sceneId == null )
		{
			String rptName = reportRst.getRptSheetName();
				
			dhtmlRptSet.addDHTMLRptSheet( rptName );
		
	        result.put("sessionid",sessionid);
	        result.put("rptsetid",rptsetid);
	        result.put("rptname",rptName);
	        result.put("targeturi","actionjsp/changelocation.jsp");
		}
		else
		{
			result.put("sessionid",sessionid);
	        result.put("rptsetid",rptsetid);
	        result.put("alertItem", "|hasJoinPath|" );
        	result.put("targeturi","temp_joinpath.jsp");
		}		
		return result;
	}
	
	private Hashtable booleanValue(DHTMLRptSet dhtmlRptSet,Hashtable params) throws JDException
	{
		Hashtable result = new Hashtable();
		Enumeration enu  = params.keys();
		String key;
		while( enu.hasMoreElements() )
		{
			key = (String)enu.nextElement();
			if ( key.startsWith( "jro_|PARAMETNAME|" ) )
			{
				result.put( key.substring( "jro_|PARAMETNAME|".length( ) ), DHTMLUtil.unescape( (String) params.get( key ) ) );
			}
		}
		
		JDLog.indent( "send to DesignService" );
		if ( JDLog.isTrace( 5 ) )
		{
			JDLog.trace( 5, 5910291 );
		}
		if ( JDLog.isTrace( 5 ) )
		{
			JDLog.trace( 5, 34930337, "" + dhtmlRptSet.sceneId );
		}
		if ( JDLog.isTrace( 5 ) )
		{
			JDLog.trace( 5, 34930340, "" + result );
		}
		JDLog.deIndent( "send to DesignService" );
		return result;
	}

	public String getUserName( String sessionId )
	{
		DHTMLSession dhtmlSession = getDHTMLSession( sessionId );
        return dhtmlSession.getUserName( );
    }
    
    public String createReportSetId( )
    {
    	return ds.getReportId( );
    }
    
    public DHTMLConfig getDHTMLConfig( )
    {
        DHTMLConfig config = DHTMLConfigImpl.getInstance( DHTMLService.getInstance( ) );
        return config;
    }

    public DHTMLDataInfo getDHTMLDataInfo( )
    {
        DHTMLDataInfo dataInfo = DHTMLDataInfoImpl.getInstance( DHTMLService.getInstance( ) );
        return dataInfo;
    }
    
    public DHTMLWriter getDHTMLWriter( String sessionId, String rptsetId )
    {
        DHTMLWriter writer;
        writer = DHTMLWriterImpl.getInstance( DHTMLService.getInstance( ), sessionId, rptsetId );
        return writer;
    }

    public DHTMLAction getDHTMLAction( )
    {
        return this.clientAction;
    }
    
	public DHTMLRptSheet getDHTMLRptSheet( String sessionId,
										   String rptsetId,
										   String rptName )
	{
        try
        {
        	DHTMLSession session = getDHTMLSession( sessionId );
            DHTMLRptSet rptSet = session.getDHTMLRptSet( rptsetId );
			DHTMLRptSheet rptSheet = rptSet.getDHTMLRptSheet( rptName );
			
			return rptSheet;
        }
        catch( Exception ex )
        {
			return null;
        }
    }	 

	public int getTotalPageNumnber( String sessionId, 
								    String rptsetId, 
		  						    String rptName )
	{
		DHTMLRptSheet rptSheet = getDHTMLRptSheet( sessionId,
												   rptsetId,
												   rptName );	
		if( rptSheet.isOnDemandMode( ) )		
		{
			return rptSheet.getTotalPageNum();
		}

		// pipeline mode  
		else if( rptSheet.isPipeLineMode( ) )
		{
			if( rptSheet.isFinishPipeline() )//pipeline result is available
			{
				int num = ds.getCommunicator( rptsetId, rptName ).getPageNum( );
				rptSheet.setTotalPageNum( num );
				return num;
			}
			else
			{
				return rptSheet.getTotalPageNum();
			}
		}
		else  //original mode 
		{
			int num  = rptSheet.getTotalPageNum( ds.getCommunicator( rptsetId, rptName ) );
			if ( num != -1 )
				rptSheet.setTotalPageNum( num );
			return num;
		}
    }	
    
    protected boolean checkSession(String sessionId)
    {
	    if( dhtmlSessions.containsKey(sessionId) )
	    {
	        return true;
	    }
	    return false;
    }
    
    protected synchronized int checkSession( String sessionId,String username ) throws RptServerException, IOException, JDException
	{
    	try
    	{
    		DHTMLSession dhtmlSession = null;
    		if ( !dhtmlSessions.containsKey( sessionId ) )
    		{
    			dhtmlSession = new DHTMLSession( path, sessionId, username );
    			dhtmlSession.setJspUrl( getJspPath( ) );
    			dhtmlSession.setServletUrl( getServletUrl( ) );
    			dhtmlSession.setContextPath( getContextPath( ) );
    			dhtmlSessions.put( sessionId, dhtmlSession );
    			addExpiryListener( sessionId );
    		}
    		else
    		{
    			dhtmlSession = getDHTMLSession( sessionId );
    		}
    		dhtmlSession.dhtmlupm = dhtmlupm;	
    		if ( profileMg == null )
    		{
    			profileMg = DHTMLHttpUtil.getHttpRptServer( null )
    					.getProfileManager( );
    		}
    		dhtmlSession.profileMg = profileMg;
    		
    		if ( isIgnoreServerSetting( ) || dhtmlupm == null )
    		{
    			dhtmlSession.setFeatures( reservedPreference );
    		}
    		else
    		{
    			Properties defaultFeatures = dhtmlupm.getDefaultUserPreference( );
    			Properties userPreference = dhtmlupm.getUserPreference( username );
    			
    			String defaultProfile = userPreference.getProperty("dhtml.currentprofile");
    			
    			Properties p = null;
    			if( defaultProfile != null && !"".equals(defaultProfile)){
    				p = profileMg.getProfile(defaultProfile);
    			}else{
    				p = profileMg.getDefaultProfile();
    			}
    			if(p != null){
    				Enumeration enumeration = p.keys();
    				String profileKey = null;
    				while(enumeration.hasMoreElements()){
    					profileKey = (String)enumeration.nextElement();
    					userPreference.setProperty(profileKey,p.getProperty(profileKey));
    				}
    			}
    			if ( userPreference != null && userPreference.size( ) > 0 )
    			{
    				dhtmlSession.setFeatures( userPreference );
    				HttpRptServer hrs = DHTMLHttpUtil.getHttpRptServer( null );
    				UserPreferenceManager upm = hrs.getUserPreferenceManager( );
    				Properties p1 = upm.getUserPreference( username );
    				String enable_setting_display_language = p1.getProperty("enable_setting_display_language");
    				if("true".equals(enable_setting_display_language)){
    					String locale_nls = p1.getProperty("locale_nls");
    					if( !locale_nls.equals( dhtmlSession.getCurrentLanguageInProp( ) ) )
    					{
        					dhtmlSession.setNlsLocaleStr( locale_nls );
        					dhtmlSession.setCurrentLanguageInProp( locale_nls );
    					}
    				}else{
    					if(dhtmlSession.getCurrentLanguageInProp( ) != null)
    					{
        					dhtmlSession.setNlsLocaleStr( null );
        					dhtmlSession.setCurrentLanguageInProp( null );
    					}
    				}
    			}
    			else
    			{
    				dhtmlSession.setFeatures( defaultFeatures );
    			}
    		}

    		return 1;
    	}
    	catch(Exception e)
    	{
    		if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, e );
			}
    		
    		return 2;
    	}	
	}
	
	public void initReservedPreference( )
	{
		reservedPreference.put("dhtml.userbar","true");
		reservedPreference.put("dhtml.toc","true");
		reservedPreference.put("dhtml.filter","true");
		reservedPreference.put("dhtml.sort","true");
		reservedPreference.put("dhtml.save","true");
		reservedPreference.put("dhtml.saveresult","true");
		reservedPreference.put("dhtml.exportto","true");
		reservedPreference.put("dhtml.print","true");
		reservedPreference.put("dhtml.search","true");
		reservedPreference.put("dhtml.style","true");
		reservedPreference.put("dhtml.zoom","true");
		reservedPreference.put("dhtml.recordnumber","true");
		reservedPreference.put("dhtml.skin","true");
		reservedPreference.put("dhtml.popup","true");
		reservedPreference.put("dhtml.drill","true");
		reservedPreference.put("dhtml.refresh","true");
		reservedPreference.put("dhtml.reset","true");
		reservedPreference.put("dhtml.unredo","true");
		reservedPreference.put("dhtml.nav","true");
		reservedPreference.put("dhtml.lock","false");
		reservedPreference.put("dhtml.create","true");
		reservedPreference.put("dhtml.toolbar","true");
		reservedPreference.put("dhtml.menu","true");
		reservedPreference.put("dhtml.dso","true");
		reservedPreference.put("dhtml.reportsetbar","true");
		reservedPreference.put("dhtml.pagesetup","true");
		reservedPreference.put("dhtml.group","true");
		reservedPreference.put("dhtml.tochart","true");
		reservedPreference.put("dhtml.tocrosstab","true");
		reservedPreference.put("dhtml.rotatecrosstab","true");
		reservedPreference.put("dhtml.split","true");
		reservedPreference.put("dhtml.merge","true");
		reservedPreference.put("dhtml.help","true");
		reservedPreference.put("dhtml.charttype","true");
		reservedPreference.put("dhtml.open","true");
		reservedPreference.put("dhtml.saveas","true");
		reservedPreference.put("dhtml.checkstaticresource","false");
		reservedPreference.put("dhtml.goto","true");
		reservedPreference.put("dhtml.toolbox","true"); 
		reservedPreference.put("dhtml.preview","true"); 
		reservedPreference.put("dhtml.userbar.default","false");
		reservedPreference.put("dhtml.menu.default","true");
		reservedPreference.put("dhtml.toc.default","false");
		reservedPreference.put("dhtml.toolbar.default","true");
		reservedPreference.put("dhtml.navibar.default","true");
		reservedPreference.put("dhtml.popup.default","true");
		reservedPreference.put("dhtml.master.default","true");
		reservedPreference.put("dhtml.reportsetbar.default","true");
		reservedPreference.put("dhtml.dso.default","false");
		reservedPreference.put("dhtml.reportpanel.default","true");
		reservedPreference.put("dhtml.linkpanel.default","true");
		reservedPreference.put("dhtml.zoom.default","100");
		reservedPreference.put("dhtml.recordnumber.default","-1");
		reservedPreference.put("dhtml.popup.link.detail.default","false");
		reservedPreference.put("dhtml.toolbox.default","false");
		reservedPreference.put("dhtml.privew.default","false");
		reservedPreference.put("dhtml.save.sort.criteria","true");
		reservedPreference.put("dhtml.save.filter.criteria","true");
		reservedPreference.put("dhtml.frame","false");
		reservedPreference.put("dhtml.adhoc","true"); 
		reservedPreference.put("dhtml.newpage","true");
		reservedPreference.put("dhtml.simpleedit","true");
		reservedPreference.put("dhtml.advanceuser","false");
		reservedPreference.put("dhtml.toc.groupbyname","false");                                                                 
		
		reservedPreference.put("dhtml.autorefresh","false"); 
		reservedPreference.put("dhtml.locktimeout","10800"); 
		reservedPreference.put("dhtml.locktimeout.edit","true"); 
		
		reservedPreference.put("dhtml.title","Powered by JReport");
		reservedPreference.put("dhtml.title.edit","true");
		
		reservedPreference.put("dhtml.report.timeout","10800");
		reservedPreference.put("dhtml.report.timeout.edit","true");
		reservedPreference.put("dhtml.report.max_reports","60");
		reservedPreference.put("dhtml.report.max_reports.edit","false");
		reservedPreference.put("dhtml.report.max_reports_per_session","1");
		reservedPreference.put("dhtml.report.max_reports_per_session.edit","false");
		reservedPreference.put("dhtml.report.run_engine_based_rsd_file","false");
		
		reservedPreference.put("dhtml.reportset.timeout","10800");
		reservedPreference.put("dhtml.reportset.timeout.edit","true");
		
		reservedPreference.put("dhtml.report.pipe_line","false");
		
		reservedPreference.put("dhtml.save.sort.criteria","true");
		reservedPreference.put("dhtml.save.filter.criteria","true");
		
		reservedPreference.put("dhtml.report.filter_menu_all","true"); 
		reservedPreference.put("dhtml.report.filter_menu_topn","true"); 
		reservedPreference.put("dhtml.report.filter_menu_bottomn","true"); 
		reservedPreference.put("dhtml.report.filter_menu_more","true"); 
		
		reservedPreference.put("dhtml.toolbar.info","Standard|View|Analysis|");
		StringBuffer sbuf = new StringBuffer( );
		sbuf.append( "16|17|18|19|20|22|0|7|8|0|,0|11|13|0|9|25|24|1|0|,0|28|29|33|0|23|," );
		reservedPreference.put("dhtml.toolbar.items", sbuf.toString( ));
		reservedPreference.put("dhtml.currentskin", "" );	
	}

	public void loadSkin(String sessionid, String device)
	{
		DHTMLSession session = getDHTMLSession(sessionid);
		if( session == null ) return;
		
		String skinName = session.getSkinName();
		
		if( skinName != null && !skinName.trim().equals("") )
		{
			return;
		}
		
		DHTMLConfig config = getDHTMLConfig(); 
		try
		{
			List clientSkins = config.getDHTMLSkins(sessionid, device);
			if( clientSkins == null || clientSkins.size() <= 0 )
			{
				return;
			}
			String[] defaultSkin = (String[])clientSkins.get(0);
			
			if( defaultSkin == null || defaultSkin.length != 2 )
			{
				return;
			}
			
			if( defaultSkin[0].equals(session.getSkinName()) )
			{
				return;
			}
			
			session.setSkinName(defaultSkin[1]);
		}
		catch (JDException e)
		{
			if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, e );
			}
		}
		
		return;
	}	
	
	public void addExpiryListener( String sessionId )
	{
		if ( sessionId == null )
			return ;
		HttpRptServer rptServer = DHTMLHttpUtil.getHttpRptServer( null );
		if ( rptServer == null )
			return;
		HttpUserSessionManager userSessionManager = rptServer.getHttpUserSessionManager( );
		if ( userSessionManager == null )
			return;
		UserSession userSession = userSessionManager.getUserSession( sessionId );
		if ( userSession == null )
			return;
		if ( listener == null )
			listener = new DHTMLListener( this );
		userSession.addExpiryListener( listener );
	}

	public char[] copyText( Hashtable params ) throws JDException
	{
    	try
    	{
	    	String translate = (String)params.get("translate");
	    	boolean fileNotTemp = false;
	    	if(params.get("tag_is_not_temp_file")!=null){
	    		fileNotTemp = (Boolean)params.get("tag_is_not_temp_file");
	    	}

	    	File file = null;
	    	if(fileNotTemp){
	    		file = new File(translate);
	    	}else{
	    		File candidate = new File( path, translate );
	    		if ( isInsideFolder( new File( path, "." ), candidate ) )
	    			file = DHTMLToolkitImpl.getExistingFile( params, candidate );
	    	}
	
	    	if ( file == null || !file.exists( ) )
	    	{
	    		if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, 2910228, new Object[] { translate } );
				}
	    		throw new JDException( 910063, new Object[] { translate } );
	    	}
	    	
	    	return DHTMLUtil.copyText( file );
	    
   		}
    	catch ( Exception ex )
    	{
    		if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, ex );
			}
    		
    		throw new JDException( ex );
    	}
	}

	private static boolean isInsideFolder( File base, File file ) throws IOException
	{
		String basePath = base.getCanonicalPath( );
		String filePath = file.getCanonicalPath( );
		String prefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
		return filePath.equals( basePath ) || filePath.startsWith( prefix );
	}
}
