package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.reportset.JetRptReportSet;
import jet.rptengine.JCommunicator;
import jet.rptservice.api.design.DesignService;
import jet.server.api.RptServerException;
import jet.server.jrc.param.ParameterFileManager;

public class DHTMLServiceBase
{
    public DesignService ds = null;
    protected DHTMLProperty dProperty = null;
    private boolean URI_COMPONENT = false;

	public boolean isModified( String sessionID, String rs_id ) {
		DHTMLRptSet rptSet = getDHTMLRptSet( sessionID, rs_id );
		boolean rtnValue = false;
		if ( rptSet != null ) {
			Object values = null;
			// The undo-stack top is checked first and the set's own flag only when that says
			// unmodified. A saved set always reports false.
			rtnValue = rptSet.undoRedoStack.peekFromUndoStack().isModified;
			if ( !rtnValue ) {
				rtnValue = rptSet.getIsModified();
			}
			if( rptSet.getSaved( ) )
				rtnValue = false;
		}
		return rtnValue;
	}

	public boolean isRestrictAction( int action ) {
		return dProperty.isRestrictAction( action );
	}

    public void setReportScroll( String sessionID, int scroll )
    {
        // The session must exist; unlike the open-report parameter methods, there is no null check
        // here.
        DHTMLSession dsession = getDHTMLSession( sessionID );
        dsession.setReportScroll( scroll );
    }

    public int getReportScroll( String sessionID )
    {
        DHTMLSession dsession = getDHTMLSession( sessionID );
        return dsession.getReportScroll( );
    }

    public void setIgnoreServerSetting( boolean ignore )
    {
        URI_COMPONENT = ignore;
    }

    public boolean isIgnoreServerSetting( )
    {
        return URI_COMPONENT;
    }

    public String[][] getOpenedRptsNames( String rsid )
    {
	    String[][] result = new String[2][];
	    JetRptReportSet effectiveJRS = ds.getReportSetById( rsid );
        String[] rptsNames = effectiveJRS.getOpenedRptNames( );
	    // Falls back to all reports when none are opened, and to the names when there are no
	    // display names.
	    if( rptsNames.length == 0 ) {
		    rptsNames = effectiveJRS.getAllReportsName();
	    }
	    result[0] = rptsNames;
        String[] rptsDisplayNames = effectiveJRS.getOpenedRptDisplayNames( );
	    if( rptsDisplayNames.length == 0 ) {
		    rptsDisplayNames = rptsNames;
	    }
	    result[1] = rptsDisplayNames;
	    return result;
    }

    public String[][] getGotoList( String sessionId, String rptSetId ) {
		DHTMLSession session = getDHTMLSession( sessionId );
	    DHTMLRptSet goToSet = session.getDHTMLRptSet( rptSetId );
	    String rsId = goToSet.getMainRptSetId();
	    String rIdCur = getCurReportId( rptSetId );
	    DHTMLRptSheet goToSheet = goToSet.getDHTMLRptSheet( rIdCur );
	    boolean bGoTo = goToSheet.isGoToDetailMode( );
	    if ( !bGoTo ) {
		    return null;
	    }else{
		    // Walks outward until a sheet is not in go-to-detail mode. rsId and rIdCur end on that
		    // sheet.
		    while ( bGoTo ) {
			    rsId = goToSheet.G().getMainRptSetId();
			    rIdCur = getCurReportId( rsId );
			    goToSheet = session.getDHTMLRptSet( rsId ).getDHTMLRptSheet( rIdCur );
			    bGoTo = goToSheet.isGoToDetailMode();
		    }
	    }
        JetRptReportSet origin = ds.getReportSetById( rsId );
	    if( origin == null )
		    return null;
	    boolean switchReportWithTab = getDHTMLConfig().isFeatureEnabled( sessionId, rptSetId, "feature_switchreportwithtab" );
	    String[] rptsNames = origin.getOpenedRptNames();
	    String[] rptsDisplayNames = origin.getOpenedRptDisplayNames();
	    final int originNum = rptsNames.length;
	    Vector goToListNames = new Vector();
	    Vector goToListValues = new Vector();
	    session.getDHTMLRptSet( rsId );
	    for ( int i = 0; i < originNum; i++ ) {
		    // With tab switching only the current report gets an entry; otherwise every opened
		    // report does.
		    if ( !switchReportWithTab || rIdCur.equals( rptsNames[ i ] ) ) {
			    goToListNames.add( rptsDisplayNames[i] );
			    // Values take the form "rsId,reportName", for example "rs1,Sales".
			    goToListValues.add(  rsId + "," + rptsNames[i] );
		    }
		    // The current report's go-to chain is appended right after its own entry. With opened
		    // A, B and current A, the list reads A, A's go-to hops, B.
		    if ( rIdCur.equals( rptsNames[ i ] ) ) {
			    closeReport( session, session.getDHTMLRptSet( rsId ).getDHTMLRptSheet( rptsNames[i] ), goToListNames, goToListValues );
		    }
	    }
	    // Rows 0 and 1 are list labels and values. With tab switching, rows 2 to 4 add all display
	    // names, all names, and {rsId, rIdCur}.
	    String[][] rtnValue = new String[switchReportWithTab? 5 : 2][];
	    int num = goToListNames.size();
	    rtnValue[0] = new String[num];
	    rtnValue[1] = new String[num];
	    for ( int i = 0; i < num; i++ ) {
		    rtnValue[0][ i ] = goToListNames.elementAt( i ).toString();
		    rtnValue[1][ i ] = goToListValues.elementAt( i ).toString();
	    }
	    if( switchReportWithTab ) {
			rtnValue[2] = rptsDisplayNames;
			rtnValue[3] = rptsNames;
			rtnValue[4] = new String[] {rsId, rIdCur};
	    }
	    return rtnValue;
    }

	/**
	 * Adds one entry per go-to hop, recursing until the sheet is null or has no go-to report.
	 */
	private void closeReport( DHTMLSession session, DHTMLRptSheet goToSheet, Vector goToListNames, Vector goToListValues ) {
		if ( goToSheet != null ) {
			if ( goToSheet.hasGotoReport( ) ) {
				goToListNames.add( goToSheet.getGotoValue( ) );
				goToListValues.add( goToSheet.getGotoRptSetId( ) + "," + goToSheet.getGotoRptId( ) );
				closeReport( session, session.getDHTMLRptSet( goToSheet.getGotoRptSetId( ) ).getDHTMLRptSheet( goToSheet.getGotoRptId( ) ), goToListNames, goToListValues );
			}
		}
	}

	public void setParsedOpenreport( String sessionId, String rsId, Hashtable params ) {
		DHTMLSession session = getDHTMLSession( sessionId );
		if ( session != null ) {
			session.setOpenRPTParams( rsId, params );
		}
	}

	public Hashtable getParsedOpenreport( String sessionId, String rsId ) {
		DHTMLSession session = getDHTMLSession( sessionId );
		if ( session != null ) {
			return session.getOpenRPTParams( rsId );
		}
		return null;
	}

	public void removeParsedOpenreportParameter( String sessionId, String rsId ) {
		DHTMLSession session = getDHTMLSession( sessionId );
		if ( session != null ) {
			session.removeOpenRPTParams( rsId );
		}
	}

	public void deleteParameterFile( String sessionId, String rsId )
			throws JDException
	{
		DHTMLRptSet rptset = getDHTMLRptSet( sessionId, rsId );
		if( rptset == null )
			return;

		String fullurl = rptset.getRptSetParameterFile( );
		if( fullurl == null )
			return;
		// Keeps the text after the last separator, or the whole string when there is none. For
		// example "/a/b/p.xml" becomes "p.xml" when the separator is "/".
		fullurl = fullurl.substring( fullurl.lastIndexOf( File.separator )+1 );
		if( fullurl == null )
			return;

		ParameterFileManager pfm = ParameterFileManager.getInstance();
		if( pfm == null )
			return;
		
		try
		{
			pfm.delete( fullurl );
		}
		catch ( RptServerException e )
		{
			if ( JDLog.isError( 2 ) )
				JDLog.error( 2, e );
			// Delete failures are logged and rethrown wrapped in JDException.
			throw new JDException( e );
		}
	}

	private Hashtable closeReportSet( String sessionId, String rsId, String rptId, Hashtable params )
	{
		Hashtable result = new Hashtable();
		DHTMLRptSheet rptSheet = getDHTMLRptSheet( sessionId, rsId, rptId );
		if ( rptSheet.isPipeLineMode() && !rptSheet.isFinishPipeline() )
		{
			// Stamps the sheet with this thread's hash so the wait loops below can tell when a
			// later request has claimed the sheet. In that case they return an empty result.
			rptSheet.setPipelineThreatId( Thread.currentThread().hashCode() );
			Communicator communicator = ds.getCommunicator( rsId, rptId );
			if ( communicator instanceof JCommunicator )
			{
				long start = System.currentTimeMillis();
				// wait up to 15 seconds for the engine; stop at once if another thread took over the sheet
				if ( rptSheet.isOnDemandMode() )
				{
					while ( !( (JCommunicator) communicator ).isTouchGroupsBreak()
							&& System.currentTimeMillis() - start < 15000L )
					{
						try
						{
							if ( rptSheet.getPipelineThreatId() != Thread.currentThread().hashCode() )
								return result;
							Thread.sleep( 100L );
						}
						catch ( Exception e )
						{
							if ( JDLog.isError( 2 ) )
								JDLog.error( 2, e );
						}
					}
					// Stays false when the 15-second limit ran out before the group break, so the
					// sheet remains unfinished for the next call.
					rptSheet.setFinishPipeline( ( (JCommunicator) communicator ).isTouchGroupsBreak() );
				}
				else
				{
					while ( !communicator.isEngineFinished() && System.currentTimeMillis() - start < 15000L )
					{
						try
						{
							if ( rptSheet.getPipelineThreatId() != Thread.currentThread().hashCode() )
								return result;
							Thread.sleep( 100L );
						}
						catch ( Exception e )
						{
							if ( JDLog.isError( 2 ) )
								JDLog.error( 2, e );
						}
					}
					rptSheet.setFinishPipeline( communicator.isEngineFinished() );
				}
				long end = System.currentTimeMillis();
				if ( JDLog.isTrace( 4 ) )
					JDLog.trace( 4, "[DHTML--Pipeline--time]=" + ( 500L + end - start ) );
				// Set only for a JCommunicator. With any other communicator the result stays empty
				// and the finish flag is left unchanged.
				result.put( "targeturi", "actionjsp/pipelinerefresh.jsp" );
			}
		}
		else
		{
			// Sheets not in pipeline mode, or whose pipeline already finished, are marked finished
			// without waiting.
			rptSheet.setFinishPipeline( true );
		}
		return result;
	}

	private void closeReportSheets( String sessionId, String rsId, String rptId )
	{
		// Refreshes the finish flag once without waiting. Sets not in pipeline mode are left as
		// they are.
		if ( getDHTMLRptSet( sessionId, rsId ).isPipeLineMode() )
		{
			DHTMLRptSheet rptSheet = getDHTMLRptSheet( sessionId, rsId, rptId );
			Communicator communicator = ds.getCommunicator( rsId, rptId );
			if ( communicator instanceof JCommunicator )
			{
				if ( rptSheet.isOnDemandMode() )
					rptSheet.setFinishPipeline( ( (JCommunicator) communicator ).isTouchGroupsBreak() );
				else
					rptSheet.setFinishPipeline( communicator.isEngineFinished() );
			}
			else
			{
				rptSheet.setFinishPipeline( true );
			}
		}
	}

    protected boolean isOldRptSetVersion( String sessionId, String rsId )
    {
        JetRptReportSet origin = ds.getReportSetById( rsId );
        DHTMLRptSet rptset = getDHTMLRptSet( sessionId, rsId );

        if ( rptset != null )
        {
            // Returns false when the session holds no DHTML report set with this id.
            return rptset.isOldRptVersion( origin );
        }
        return false;
    }
}
