/*
 * Routes named viewer and admin commands to one of four operation objects or to the servlet's
 * shared operation object, and accepts multipart uploads that either create a temporary upload
 * folder or unzip a request body into a folder. All four operation objects are built once around
 * the same JRServlet. doCommand first copies the external queryable id into the request
 * properties, then walks a fixed chain of command names and passes the same request, response and
 * properties on; any name it does not match gets a not-acceptable error. responseUploadFile picks
 * its mode from the DeployUploadCmd header. CreateFolder makes a timestamped folder under the
 * resource manager's temp directory, registers it under a fresh hex key and writes the key and the
 * folder back; ReadFile unzips the body into a path that must lie inside one of two temp
 * directories.
 */
package jet.server.servlets;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.server.jrserver.http.JRStringBufferPrintWriter;
import jet.server.util.ZipTools;

/**
 * Holds no per-request state of its own, only the servlet and the four operation objects it
 * dispatches to.
 */
public class ViewerHandler {

	/**
	 * Shared with every operation object, and used directly for logout, restart, stop, the deploy
	 * tests, user lookup, the response writer and the temp directories.
	 */
	private JRServlet servlet = null;
	private ViewerOperation1 operation1 = null;
	private ViewerOperation2 operation2 = null;
	private ViewerOperation3 operation3 = null;
	private ViewerOperation4 operation4 = null;

	/**
	 * Builds all four operation objects up front with the same servlet, so each dispatch only has
	 * to choose a field.
	 */
	public ViewerHandler( JRServlet servlet )
	{
		this.servlet = servlet;
		operation1 = new ViewerOperation1( servlet );
		operation2 = new ViewerOperation2( servlet );
		operation3 = new ViewerOperation3( servlet );
		operation4 = new ViewerOperation4( servlet );
	}

	/**
	 * The first matching name wins, and a few names share one handler. Most names match
	 * case-insensitively, but jrs.check_privilege, jrs.get_latest_version_number,
	 * jrs.admin_enable_dynamic_resource, jrs.get_mediatray and jrs.get_paperlist use equals, so
	 * they match only when spelled exactly as written. Anything a handler throws propagates to the
	 * caller as a Throwable.
	 */
	public void doCommand( String cmd, Properties property, boolean isGet,
			HttpServletRequest req, HttpServletResponse res ) throws Throwable {
		// The id is stored before dispatch so that every handler below sees it in property. A null
		// id is skipped because Properties, being a Hashtable, rejects null values with a
		// NullPointerException.
		if ( servlet.getExternalQueriable( ) != null )
		{
			String id = servlet.getExternalQueriable( ).getId( );
			if( id != null )
				property.put( "jrs.ext_qrybl_id", id );
		}

		// Only cmd is inspected for routing; req, res and property go through unchanged.
		if ( cmd.equalsIgnoreCase( "jrs.get_node_info" ) )
		{
			operation1.returnNodeInfo( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_node_refer_info" ) )
		{
			operation1.returnNodeReferInfo( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_subfiledirs" ) )
		{
			operation1.returnSubFileDirs( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_realpath" ) )
		{
			operation1.returnRealPath( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rpt_realpath" ) )
		{
			operation3.returnRptRealPath( req, res, property );

		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rpt_params" ) )
		{
			// Get parameters of the report
			operation1.returnRptParams( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_boolean_names" ) )
		{
			// Get Boolean parameters in it
			operation1.returnBooleanNames( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rpt_languages" ) )
		{
			operation1.returnAvailableLanguages( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rpt_style_groups" ) )
		{
			operation1.returnRptStyleGroups( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rpt_sheets" ) )
		{
			// Get the sheet Ids of the report
			operation1.returnRptSheets( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rpt_sheets_from_rst" ) )
		{
			// Get the sheet Ids of the report
			operation1.returnRptSheetsFromRst( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_cat_rpts" )
				|| cmd.equalsIgnoreCase( "jrs.get_subnodes" ) )
		{
			operation1.returnCatReportLstNew( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.remove_base" ) )
		{
			operation1.returnRemovedPath( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_servlet_path" ) )
		{
			operation1.returnServletPath( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_temp_result" ) )
		{
			operation1.responseGetTempResult( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.wait_temp_result" ) )
		{
			operation1.responseWaitTempResult( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.is_temp_result_ready" ) )
		{
			operation1.testTempResultReady( req, res, property );
		}

		else if ( cmd.equalsIgnoreCase( "jrs.remove_temp_result" ) )
		{
			operation1.responseRemoveTempResult( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_ver_rst" ) )
		{
			operation1.responseVerResult( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.run_vw" ) )
		{
			operation1.runAndView( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.exp_rst" ) )
		{
			// When jrs.viewer_export_local reads as true, this command writes nothing at all.
			// Otherwise, with false passed as the default, the export goes through operation1.
			if( !CSUtil.getBoolean( ( String )property.get( "jrs.viewer_export_local" ), false ) )
				operation1.responseExportResult( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_catalog_of_report" ) )
		{
			operation2.responseGetCatalogOfReport( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.refresh_folders" ) )
		{
			operation2.responseRefreshFolders( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rst_doc_vers" ) )
		{
			operation2.responseDocVersionList( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_cat_vers" ) )
		{
			operation2.responseCatVersionList( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_folder_files" ) )
		{
			operation1.returnFolderFiles( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rst_vers" ) )
		{
			operation2.responseVersionList( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_rpt_vers" ) )
		{
			operation2.responseRptVersionList( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.sub_maxversion" ) )
		{
			operation2.responseSubmitMaxVersion( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_schedules" ) )
		{
			operation2.responseGetSchds( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.enable_schedule" ) )
		{
			operation2.responseEnableSchd( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.disable_schedule" ) )
		{
			operation2.responseDisableSchd( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_report_any_result" ) )
		{
			operation2.responseGetRptResult( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_file_list_of_this_type" ) )
		{
			operation2.responseGetAllofFileNames( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_active" ) )
		{
			operation2.responseGetActive( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_completed" ) )
		{
			operation2.responseGetCompleted( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.del_schedule" ) )
		{
			operation2.responseDelSchd( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.import_resource" ) )
		{
			operation4.responseDeploy( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_node_prop" ) )
		{
			operation2.responseGetNodeProp( req, res, property, false );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_cat_ver_prop" )
				|| cmd.equalsIgnoreCase( "jrs.get_rpt_ver_prop" )
				|| cmd.equalsIgnoreCase( "jrs.get_rst_ver_prop" )
				|| cmd.equalsIgnoreCase( "jrs.get_rstdoc_ver_prop" ) )
		{
			operation2.responseVerionProp( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.save_node_prop" ) )
		{
			operation3.responseSaveNodeProp( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.delete_resource" ) )
		{
			operation3.responseDeleteRes( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_ver_param" ) )
		{
			operation3.responseGetVerParam( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_schd_param" ) )
		{
			operation3.responseGetSchdParam( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_active_param" ) )
		{
			operation3.responseGetActiveParam( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.del_completed" ) )
		{
			operation3.responseDelCompleted( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.del_all_completed" ) )
		{
			operation3.responseDelAllCompleted( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.login" ) )
		{
			operation4.responseLogin( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.logout" ) )
		{
			// Logout, restart, stop and the deploy checks are answered by the servlet's own
			// operation object rather than by one of the four held here.
			servlet.getServletOperation( ).responseLogout( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.restart" ) )
		{
			servlet.getServletOperation( ).responseRestart( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.stop" ) )
		{
			servlet.getServletOperation( ).responseStop( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.test_before_deploycat" ) )
		{
			servlet.getServletOperation( )
					.testBeforeDeployCat( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.test_before_deployfont" ) )
		{
			servlet.getServletOperation( )
					.testBeforeDeployFont( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.after_deployfiles" ) )
		{
			servlet.getServletOperation( )
					.responseAddDeployFilesToResource( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.test_before_deploystylegroup" ) )
		{
			servlet.getServletOperation( )
					.testBeforeDeployStyleGroup( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.submit_schedule" ) )
		{
			operation3.responseSubmitSchd( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.run_task" ) )
		{
			operation1.responseRunTask( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.stop_task" ) )
		{
			operation1.responseStopTask( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.del_rst_ver" )
				|| cmd.equalsIgnoreCase( "jrs.del_rpt_ver" )
				|| cmd.equalsIgnoreCase( "jrs.del_cat_ver" )
				|| cmd.equalsIgnoreCase( "jrs.del_rstdoc_ver" ) )
		{
			operation3.responseDelVersion( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.change_password" ) )
		{
			operation3.changePassword( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_printers" ) )
		{
			operation3.responseGetPrinters( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.has_page_security" ) )
		{
			operation3.responseHasPageSecurity( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.set_jdbc_connection" ) )
		{
			operation3.responseSetJDBCConnection( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_schedule_files" ) )
		{
			operation3.responseGetSchdFiles( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.export_permission_is" ) )
		{
			operation3.responseExportPermissionIs( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_maxversion" ) )
		{
			operation3.returnMaxVersion( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_all_users" ) )
		{
			operation3.responseGetAllUsers( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_all_roles" ) )
		{
			operation3.responseGetAllRoles( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_refer_users" ) )
		{
			operation3.responseGetReferUsers( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_refer_roles" ) )
		{
			operation3.responseGetReferRoles( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_refer_groups" ) )
		{
			operation3.responseGetReferGroups( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.check_permission" ) )
		{
			operation3.responseCheckPermission( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.is_admin_user" ) )
		{
			operation3.responseIsAdminUser( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.save_rpt_ver_prop" )
				|| cmd.equalsIgnoreCase( "jrs.save_cat_ver_prop" )
				|| cmd.equalsIgnoreCase( "jrs.save_rst_ver_prop" )
				|| cmd.equalsIgnoreCase( "jrs.save_rstdoc_ver_prop" ) )
		{
			operation3.responseSaveVerionProp( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get.securityInfo" ) )
		{
			operation3.responseGetSecurityInfo( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_current_user" ) )
		{
			// Answered inline: the stream is obtained but never read, the status is set to 200,
			// and the user comes back only in the jrs.currentuser header, with no body written.
			req.getInputStream( );
			res.setStatus( HttpServletResponse.SC_OK );
			res.setHeader( "jrs.currentuser", servlet.getUser( req ) );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_real_path" ) )
		{
			operation4.responseGetRealPath( req, res, property );
		}
		else if ( cmd.equals( "jrs.check_privilege" ) )
		{
			operation4.responseCheckPrivilege( req, res, property );
		}
		else if ( cmd.equals( "jrs.get_latest_version_number" ) )
		{
			operation4.responseGetLatestVersion( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_all_rpt_params" ) )
		{
			operation1.returnAllRptParams( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.remove_param_engine" ) )
		{
			// This handler and the JDK version lookup below are the only ones called without
			// property.
			operation1.responseDeleteParamEngine( req, res );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.can_export_dhtml_result" ) )
		{
			operation4.responseCanExportDhtmlResult( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_jdkverion" ) )
		{
			operation1.returnJDKVerion( req, res );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_succ_info" ) )
		{
			operation4.responseGetCompletedDetailInfo( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.enable_display_permissions" ) )
		{
			operation4.responseGetEnableDisplayPermissions( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.adaptor_edit_permissions" ) )
		{
			operation4.responseSecurityAdaptor( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_inherit_permission" ) )
		{
			operation4.responseGetInheritPermissions( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_permission" ) )
		{
			operation4.responseGetPermissions( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.export_schedule_to_script_file" ) )
		{
			// export scheduled tasks to script file
			operation4.responseExportScripts( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.import_schedule_from_script_file" ) )
		{
			operation4.responseGetParseImportScripts( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.import_schedule_from_script_file_submit" ) )
		{
			operation4.responseSubmitTasks( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.get_all_conditon_triggers_name" ) )
		{
			operation4.responseGetAllConditionTriggersName( req, res, property );
		}
		else if ( cmd.equalsIgnoreCase( "jrs.create_condition_trigger" ) )
		{
			operation4.responseCreateConditionTrigger( req, res, property );
		}
		else if( cmd.equals( "jrs.admin_enable_dynamic_resource" ) ) 
		{
			operation4.responseIsEnableDynamicResource( req, res, property );
		}else if( cmd.equals( "jrs.get_mediatray" ) )
		{
			operation4.responseGetMediaTray( req, res, property );
		}else if( cmd.equals( "jrs.get_paperlist" ) )
		{
			operation4.responseGetPaperList( req, res, property );
		}else if( cmd.equalsIgnoreCase( "jrs.is_enable_duration" ) )
		{
			operation4.responseIsEnableDuration( req, res, property );
		}
		else
		{
			// This is the fallback for any unmatched name; the SLT_ERR_17 message is formatted
			// with the unmatched cmd.
			servlet.getServletOperation( ).sendError( req,
					res,
					HttpServletResponse.SC_NOT_ACCEPTABLE,
					JSvrResource.getMessage( "SLT_ERR_17", ( Object )cmd ), property );
		}
	}

	/**
	 * Requires a non-null content type that contains multipart/form-data; if that text is missing,
	 * indexOf gives -1 and substring(-1) throws StringIndexOutOfBoundsException. The response is
	 * written only in the CreateFolder mode.
	 */
	public void responseUploadFile( HttpServletRequest req,
			HttpServletResponse res, Hashtable ht ) throws java.lang.Exception
	{
		String contentType = req.getContentType( );
		String uploadPart = "multipart/form-data";
		int idxContentType = contentType.indexOf( uploadPart );

		// Example: "multipart/form-data; boundary=AbC" is first cut to start at "multipart", then
		// cut after "boundary=", which leaves "AbC".
		uploadPart = contentType.substring( idxContentType );
		String lessMarker = "boundary=";
		int idxMarker = uploadPart.indexOf( lessMarker );

		// Without a boundary= marker, nothing is read from the request and nothing is written to
		// the response.
		if ( idxMarker >= 0 )
		{

			uploadPart = uploadPart.substring( idxMarker
					+ lessMarker.length( ) );
			InputStream input = req.getInputStream( );
			BufferedReader bufferRelader = new BufferedReader( new InputStreamReader( input ) );

			// The header is required, since trim on a missing header throws NullPointerException.
			// It selects the mode by prefix, and any other value only closes the input.
			String path = req.getHeader( "DeployUploadCmd" ).trim( );
			
			if( path.startsWith( "CreateFolder" ) )
			{
				String tempDir = servlet.getHttpRptServer( ).getResourceManager( ).getTempDir( );
				// The separator is added so that "upload" plus the millisecond count becomes a
				// child of the temp directory. For example, "/tmp" gives "/tmp/upload12345" rather
				// than the sibling "/tmpupload12345".
				if( tempDir != null && !tempDir.endsWith( File.separator ) )
					tempDir += File.separator;
				
				String folder = tempDir + "upload" + System.currentTimeMillis( );
				
				File file = new File( folder );
				// mkdir creates only the last level, so the temp directory must already exist; its
				// boolean result is not checked.
				if( !file.exists( ) )
					file.mkdir( );
				
				// The trailing separator lets later users of the registered path append file names
				// directly.
				folder += File.separator;
				
				// pick a key that is not yet in use for the upload folder
				String key = Long.toHexString( System.currentTimeMillis( ) );
				// The key is the current millisecond count in hex, for example 255 ms gives "ff".
				// If that key is already taken, the loop spins until the clock reaches an unused
				// value.
				while( APIUtil.getTempValueFromHt( key ) != null )
				{
					key = Long.toHexString( System.currentTimeMillis( ) );
				}
					// The folder is registered in the APIUtil temp table under the key, and the
					// client receives the key on the first line and the folder on the second.
					APIUtil.putTempValueToHt( key, folder );
				
				JRStringBufferPrintWriter out = servlet.getWriter( res );
				out.println( key );
				out.println( folder );
				out.close( );
			}
			else if( path.startsWith( "ReadFile" ) )
			{
				// Whatever follows the prefix is the target folder, for example
				// "ReadFile/tmp/upload12345/" gives "/tmp/upload12345/".
				String fullPath = path.substring( "ReadFile".length( ) );
				if( fullPath == null || fullPath.trim( ).length( ) == 0 )
				{
					// An empty or blank remainder unzips into the servlet's temp directory, and
					// the containment check below is not applied.
					fullPath = servlet.getTempDir( );
				}
				else if( !isWithinDir( fullPath, servlet.getHttpRptServer( ).getResourceManager( ).getTempDir( ) )
						&& !isWithinDir( fullPath, servlet.getTempDir( ) ) )
				{
					input.close( );
					throw new IOException( "Upload folder is outside the temporary directory: " + fullPath );
				}
				// The zip entries are read straight from the request body; this mode writes no
				// response body.
				ZipInputStream zis = new ZipInputStream( input );
				ZipTools.unzipZIP( zis, fullPath, true );
				zis.close( );
			}
			// Reached after either mode, and also when the header matches neither prefix.
			input.close( );
		}
	}

	/**
	 * Both paths are canonicalized first, which resolves ".." segments and symbolic links, so
	 * "/tmp/x/../../etc" is compared as "/etc" and fails against "/tmp". A null base yields false,
	 * and an IOException from canonicalization propagates to the caller.
	 */
	private static boolean isWithinDir( String path, String baseDir ) throws IOException
	{
		if( baseDir == null )
			return false;
		String base = new File( baseDir ).getCanonicalPath( );
		String target = new File( path ).getCanonicalPath( );
		// Comparing against the base plus a separator keeps "/tmp/ab" from counting as inside
		// "/tmp/a". A base that already ends in a separator, such as "/", is not doubled.
		String prefix = base.endsWith( File.separator ) ? base : base + File.separator;
		// The base directory itself also counts as inside.
		return target.equals( base ) || target.startsWith( prefix );
	}

}
