/*
 * Serves a two-step web page for the server-wide default user preferences: one action renders an
 * HTML form filled from the stored defaults, and the other checks and stores what that form posts
 * back. processEvent takes an action name, runs the base class handling, then dispatches by
 * case-insensitive name to one of two private handlers that take no arguments and work through the
 * inherited request, response and referer members. The render handler turns each stored boolean
 * into a checkbox state and the view format into a selected option. The submit handler checks the
 * two numeric fields, rewrites every listed checkbox key to true or false, saves only when no
 * check failed, and answers with a message page whose button leads back to the form.
 */
package jet.server.rc;

import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.cs.util.APIUtil;
import jet.server.api.UserPreferenceManager;
import jet.server.api.http.HttpUtil;

/**
 * At construction each instance adds its two action names to the inherited actions collection; the
 * class declares no instance fields of its own, so all request data comes through inherited
 * members.
 */
public class PreferenceSettingProcessor extends ActionProcessor 
{
	/**
	 * These action names are matched case-insensitively in processEvent and registered in the
	 * constructor. They are also written into the generated pages: the submit name goes into a
	 * hidden field name and the set name is appended to the return link. Renaming one therefore
	 * changes all of these places together.
	 */
	public static String IDS_SET_DEFAULT_PREFERENCE 	= "SetDefaultPreference";
	public static String IDS_SUBMIT_DEFAULT_PREFERENCE 	= "SubmitDefaultPreference";

	public PreferenceSettingProcessor()
	{
		actions.addElement( IDS_SET_DEFAULT_PREFERENCE );
		actions.addElement( IDS_SUBMIT_DEFAULT_PREFERENCE );
	}
	
	/**
	 * The base call runs before the dispatch. The action name is then compared without regard to
	 * case, so setdefaultpreference also reaches the form handler. A name matching neither
	 * constant gets no output from this class, and a null action throws NullPointerException at
	 * the first comparison.
	 */
	public void processEvent( String action, Properties parameters, HttpServletRequest request, HttpServletResponse response ) throws IOException
	{
		super.processEvent( action, parameters, request, response );
		
		if( action.equalsIgnoreCase( IDS_SET_DEFAULT_PREFERENCE ) )
			IDS_SET_DEFAULT_PREFERENCE();
		else if( action.equalsIgnoreCase( IDS_SUBMIT_DEFAULT_PREFERENCE ) )
			IDS_SUBMIT_DEFAULT_PREFERENCE();
	}
	
	/**
	 * Builds the preference form from the stored defaults and writes it as the whole response.
	 * Each boolean preference becomes either the word checked or an empty string, which is spliced
	 * in after that checkbox's name. A stored true therefore adds the bare checked attribute to
	 * the input, and false leaves the box clear.
	 */
	private void IDS_SET_DEFAULT_PREFERENCE() throws IOException
	{
		// The manager is looked up from the shared server object on each call rather than kept in
		// a field.
		UserPreferenceManager userPreferenceManager = HttpUtil.getHttpRptServer( ).getUserPreferenceManager( );
	    // The property names read below must match the input names in the form and the keys in the
	    // submit handler exactly, or a saved value will not reappear when the form is rendered
	    // again.
	    Properties parameters = userPreferenceManager.getDefaultUserPreference( );
	    	    
	    String strContent = "";
	    		
		// Round-tripping through parseInt and Integer.toString leaves only an optional minus sign
		// and digits. That is why the value can sit unquoted in the input's value attribute
		// further down.
		String strDays_definition_for_completed = Integer.toString( APIUtil.parseInt( parameters.getProperty("days_definition_for_completed") ) );
		// The same mapping repeats for every column flag. A new flag needs a line here, a checkbox
		// in the matching page section below and a setBooleanParameter call in the submit handler.
		String strReports_description = (APIUtil.getBoolean( parameters.getProperty("reports_description")) ? "checked" : "") ;
		String strReports_last_modified = (APIUtil.getBoolean( parameters.getProperty("reports_last_modified")) ? "checked" : "") ;
		String strScheduled_task_id = (APIUtil.getBoolean( parameters.getProperty("scheduled_task_id")) ? "checked" : "") ;
		String strScheduled_catalog = (APIUtil.getBoolean( parameters.getProperty("scheduled_catalog")) ? "checked" : "") ;
		String strScheduled_report = (APIUtil.getBoolean( parameters.getProperty("scheduled_report")) ? "checked" : "") ;
		String strScheduled_submitter = (APIUtil.getBoolean( parameters.getProperty("scheduled_submitter")) ? "checked" : "") ;
		String strScheduled_launch_type = (APIUtil.getBoolean( parameters.getProperty("scheduled_launch_type")) ? "checked" : "") ;
		String strScheduled_next_run_at = (APIUtil.getBoolean( parameters.getProperty("scheduled_next_run_at")) ? "checked" : "") ;
		String strScheduled_last_run_at = (APIUtil.getBoolean( parameters.getProperty("scheduled_last_run_at")) ? "checked" : "") ;
		String strScheduled_is_successful = (APIUtil.getBoolean( parameters.getProperty("scheduled_is_successful")) ? "checked" : "") ;
		String strScheduled_task_type = (APIUtil.getBoolean( parameters.getProperty("scheduled_task_type")) ? "checked" : "") ;
		String strScheduled_is_enable = (APIUtil.getBoolean( parameters.getProperty("scheduled_is_enable")) ? "checked" : "") ;
		String strActive_task_id = (APIUtil.getBoolean( parameters.getProperty("active_task_id")) ? "checked" : "") ;
		String strActive_started_time = (APIUtil.getBoolean( parameters.getProperty("active_started_time")) ? "checked" : "") ;
		String strActive_engine_status = (APIUtil.getBoolean( parameters.getProperty("active_engine_status")) ? "checked" : "") ;
		String strActive_catalog = (APIUtil.getBoolean( parameters.getProperty("active_catalog")) ? "checked" : "") ;
		String strActive_report = (APIUtil.getBoolean( parameters.getProperty("active_report")) ? "checked" : "") ;
		String strActive_launch_type = (APIUtil.getBoolean( parameters.getProperty("active_launch_type")) ? "checked" : "") ;
		String strActive_task_type = (APIUtil.getBoolean( parameters.getProperty("active_task_type")) ? "checked" : "") ;
		String strActive_submitter = (APIUtil.getBoolean( parameters.getProperty("active_submitter")) ? "checked" : "") ;
		String strActive_parameters = (APIUtil.getBoolean( parameters.getProperty("active_parameters")) ? "checked" : "") ;
		String strCompleted_task_id = (APIUtil.getBoolean( parameters.getProperty("completed_task_id")) ? "checked" : "") ;
		String strCompleted_completed_time = (APIUtil.getBoolean( parameters.getProperty("completed_completed_time")) ? "checked" : "") ;
		String strCompleted_is_successful = (APIUtil.getBoolean( parameters.getProperty("completed_is_successful")) ? "checked" : "") ;
		String strCompleted_catalog = (APIUtil.getBoolean( parameters.getProperty("completed_catalog")) ? "checked" : "") ;
		String strCompleted_report = (APIUtil.getBoolean( parameters.getProperty("completed_report")) ? "checked" : "") ;
		String strCompleted_parameter_file = (APIUtil.getBoolean( parameters.getProperty("completed_parameter_file")) ? "checked" : "") ;
		String strCompleted_result_files = (APIUtil.getBoolean( parameters.getProperty("completed_result_files")) ? "checked" : "") ;
		String strCompleted_launch_type = (APIUtil.getBoolean( parameters.getProperty("completed_launch_type")) ? "checked" : "") ;
		String strCompleted_task_type = (APIUtil.getBoolean( parameters.getProperty("completed_task_type")) ? "checked" : "") ;
		String strCompleted_submitter = (APIUtil.getBoolean( parameters.getProperty("completed_submitter")) ? "checked" : "") ;
		String strCompleted_error_message = (APIUtil.getBoolean( parameters.getProperty("completed_error_message")) ? "checked" : "") ;
		String strCompleted_engine_status = (APIUtil.getBoolean( parameters.getProperty("completed_engine_status")) ? "checked" : "") ;
		String strLarge_reports_time = (APIUtil.getBoolean( parameters.getProperty("large_reports_time")) ? "checked" : "") ;
		String strLarge_reports_time_elapse = (APIUtil.getBoolean( parameters.getProperty("large_reports_time_elapse")) ? "checked" : "") ;
		String strLarge_reports_started_time = (APIUtil.getBoolean( parameters.getProperty("large_reports_started_time")) ? "checked" : "") ;
		String strVersion_output = (APIUtil.getBoolean( parameters.getProperty("version_output")) ? "checked" : "") ;
		String strVersion_parameters = (APIUtil.getBoolean( parameters.getProperty("version_parameters")) ? "checked" : "") ;
		// Decides which of the eight format options is marked selected. A stored value outside 0
		// to 7 marks none, so browsers show the first option, APPLET, and resubmitting the form
		// unchanged would then post 0.
		int iDefault_view_format = APIUtil.parseInt( parameters.getProperty( "default_view_format" ) );
		
	    // The page is built in memory by repeated concatenation, each line ending in CRLF, and is
	    // written in one piece at the end.
	    strContent += " <HTML> \r\n";
	    strContent += " <HEAD> \r\n";
	    strContent += " <meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\"> \r\n";
	    strContent += " <STYLE type=text/css> \r\n";
	    // This class hides every column section by default. The script below and the first
	    // section's inline style override it to show exactly one section at a time.
	    strContent += " .columnsTalbe { \r\n";
	    strContent += " \tdisplay: none; \r\n";
	    strContent += " } \r\n";
	    strContent += " table { \r\n";
	    strContent += " \tfont-family: Arial;\tfont-size: 12px; font-style: small; \r\n";
	    strContent += " } \r\n";
	    strContent += " </STYLE> \r\n";
	    strContent += "  \r\n";
	    // The script shows exactly one column section. It hides all six spans by id, then displays
	    // the one whose id equals the lowercased option text. Option text and span id must
	    // therefore stay identical apart from case; for example, On demand maps to the id on
	    // demand.
	    strContent += " <SCRIPT language=JAVASCRIPT type=TEXT/JAVASCRIPT> \r\n";
	    strContent += " <!-- Hide script from older browsers \r\n";
	    strContent += " function show_columns_on_page(pageName) { \r\n";
	    strContent += " \t \r\n";
	    strContent += " \tpageName = pageName.toLowerCase(); \r\n";
	    strContent += " \tdocument.getElementById('reports').style.display = \"none\"; \r\n";
	    strContent += " \tdocument.getElementById('scheduled').style.display = \"none\"; \r\n";
	    strContent += " \tdocument.getElementById('active').style.display = \"none\"; \r\n";
	    strContent += " \tdocument.getElementById('completed').style.display = \"none\"; \r\n";
	    strContent += " \tdocument.getElementById('on demand').style.display = \"none\"; \r\n";
	    strContent += " \tdocument.getElementById('versions').style.display = \"none\"; \r\n";
	    strContent += " \t \r\n";
	    strContent += " \tif(pageName == 'reports') \r\n";
	    strContent += " \t\tdocument.getElementById('reports').style.display = \"block\"; \r\n";
	    strContent += " \tif(pageName == 'scheduled') \r\n";
	    strContent += " \t\tdocument.getElementById('scheduled').style.display = \"block\"; \r\n";
	    strContent += " \tif(pageName == 'active') \r\n";
	    strContent += " \t\tdocument.getElementById('active').style.display = \"block\"; \r\n";
	    strContent += " \tif(pageName == 'completed') \r\n";
	    strContent += " \t\tdocument.getElementById('completed').style.display = \"block\"; \r\n";
	    strContent += " \tif(pageName == 'on demand') \r\n";
	    strContent += " \t\tdocument.getElementById('on demand').style.display = \"block\"; \r\n";
	    strContent += " \tif(pageName == 'versions') \r\n";
	    strContent += " \t\tdocument.getElementById('versions').style.display = \"block\"; \r\n";
	    strContent += " } \r\n";
	    strContent += " // End hiding script --> \r\n";
	    strContent += " \t</SCRIPT> \r\n";
	    strContent += " <title>Default Preference Page</title> \r\n";
	    strContent += " </HEAD> \r\n";
	    strContent += " <BODY> \r\n";
	    strContent += "   <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"5\"> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "        \r\n";
	    strContent += "     <td width=\"171\"><font face=\"Arial\"><strong style=\"font-size:16px\">Set Default  \r\n";
	    strContent += "       Preference </strong></font></td> \r\n";
	    strContent += "       <td>&nbsp;</td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "   </table> \r\n";
	    strContent += "   <hr> \r\n";
	    strContent += "  \r\n";
	    // The form has no action attribute, so the browser posts it back to the URL the page was
	    // loaded from. The hidden field near the end carries the submit action name.
	    strContent += " <form name=\"defaultPreferenceSetting_form\" method=\"post\"> \r\n";
	    strContent += "        \r\n";
	    strContent += "   <TABLE  \r\n";
	    strContent += "       height=275 cellSpacing=0 cellPadding=0 width=720 align=center  \r\n";
	    strContent += "       bgColor=eeeee9 valign=\"top\"> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td >&nbsp;</td> \r\n";
	    strContent += "       <td>&nbsp;</td> \r\n";
	    strContent += "       <td >&nbsp;</td> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td >&nbsp; </td> \r\n";
	    strContent += "       <td >&nbsp;</td> \r\n";
	    strContent += "       <td >&nbsp;</td> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td height=\"23\">&nbsp;</td> \r\n";
	    strContent += "       <td>&nbsp;</td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td height=\"25\"><div align=\"right\">Days  \r\n";
	    strContent += "          to Keep Completed Tasks</div></td> \r\n";
	    strContent += "       <td> &nbsp;&nbsp; \r\n";
	    // The field name must stay days_definition_for_completed, the key both handlers use for
	    // this setting.
	    strContent += "         <input name=" + "days_definition_for_completed" + " type=\"text\" value=" + strDays_definition_for_completed+" size=\"5\"> \r\n";
	    strContent += "         Day(s)</td> \r\n";
	    strContent += "       <td rowspan=\"2\" valign=\"top\" ><img src=\"images/en/guide.gif\" width=\"18\" height=\"18\">&nbsp;Specify  \r\n";
	    strContent += "         the number of days that JReport Enterprise Server should keep the completed tasks in the Completed page. Set 0 will keep  \r\n";
	    strContent += "         all.</td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td height=\"22\">&nbsp;</td> \r\n";
	    strContent += "       <td>&nbsp;</td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td width=\"26%\" height=\"24\"><div align=\"right\">Default  \r\n";
	    strContent += "           View Format</div></td> \r\n";
	    strContent += "       <td width=\"37%\">&nbsp;&nbsp; \r\n";
	    // Option values are the format numbers 0 to 7 that the submit handler accepts. Adding a
	    // format means extending both this list and that range check.
	    strContent += "         <select name=" + "default_view_format" + "> \r\n";
	    strContent += "           <option value=" + 0 + " " + (iDefault_view_format == 0 ? "selected" : "") + ">APPLET</option> \r\n";
	    strContent += "           <option value=" + 1 + " " + (iDefault_view_format == 1 ? "selected" : "") + ">HTML</option> \r\n";
	    strContent += "           <option value=" + 2 + " " + (iDefault_view_format == 2 ? "selected" : "") + ">PDF</option> \r\n";
	    strContent += "           <option value=" + 3 + " " + (iDefault_view_format == 3 ? "selected" : "") + ">TEXT</option> \r\n";
	    strContent += "           <option value=" + 4 + " " + (iDefault_view_format == 4 ? "selected" : "") + ">EXCEL</option> \r\n";
	    strContent += "           <option value=" + 5 + " " + (iDefault_view_format == 5 ? "selected" : "") + ">PS</option> \r\n";
	    strContent += "           <option value=" + 6 + " " + (iDefault_view_format == 6 ? "selected" : "") + ">RTF</option> \r\n";
	    strContent += "           <option value=" + 7 + " " + (iDefault_view_format == 7 ? "selected" : "") + ">XML</option> \r\n";
	    strContent += "         </select></td> \r\n";
	    strContent += "       <td width=\"37%\" rowspan=\"2\" valign=\"top\"><br><img src=\"images/en/guide.gif\" width=\"18\" height=\"18\">&nbsp;Set  \r\n";
	    strContent += "         default format for viewing report.</font></td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td height=\"21\">&nbsp;</td> \r\n";
	    strContent += "       <td>&nbsp;</td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td height=\"26\"><div align=\"right\">Show  \r\n";
	    strContent += "           Columns on the</div></td> \r\n";
	    strContent += "       <td>&nbsp;&nbsp; \r\n";
	    // This select only switches which section is visible. Its options have no value
	    // attributes, so the chosen option's text is posted under select_pageName along with the
	    // other fields and stays in the map the submit handler saves.
	    strContent += "         <select name=\"select_pageName\" onChange=\"show_columns_on_page(document.defaultPreferenceSetting_form.select_pageName.options[document.defaultPreferenceSetting_form.select_pageName.selectedIndex].text)\" > \r\n";
	    strContent += "           <option>Reports</option> \r\n";
	    strContent += "           <option>Scheduled</option> \r\n";
	    strContent += "           <option>Active</option> \r\n";
	    strContent += "           <option>Completed</option> \r\n";
	    strContent += "           <option>On demand</option> \r\n";
	    strContent += "           <option>Versions</option> \r\n";
	    strContent += "         </select> Page </td> \r\n";
	    strContent += "       <td rowspan=\"2\" valign=\"top\" ><img src=\"images/en/guide.gif\" width=\"18\" height=\"18\">&nbsp;Set  \r\n";
	    strContent += "         which columns will be shown when you log on to JReport Enterprise Server.</font></td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td height=\"24\" valign=\"top\">&nbsp;</td> \r\n";
	    strContent += "       <td>&nbsp;</td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr>  \r\n";
	    strContent += "       <td height=\"77\"><div align=\"right\"></div></td> \r\n";
	    // Only the reports section starts visible. Hidden sections still submit their checked
	    // boxes, because display has no effect on form submission, so one post carries the flags
	    // for all six pages.
	    strContent += "       <td colspan=\"2\"> <span id=\"reports\" class=\"columnsTalbe\" style=\"display: block\">  \r\n";
	    strContent += "         <table width=\"100%\" border=\"0\"> \r\n";
	    strContent += "           <tr>  \r\n";
	    // A checked box without a value attribute posts the text on, and an unchecked one posts
	    // nothing. The submit handler only tests whether the key is present.
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "reports_description" + " " + strReports_description +"> \r\n";
	    strContent += "               Description</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "reports_last_modified" + " " + strReports_last_modified +"> \r\n";
	    strContent += "               Last Modified </td> \r\n";
	    strContent += "             <td width=\"25%\">&nbsp;</td> \r\n";
	    strContent += "             <td width=\"25%\">&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td height=\"18\">&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "         </table> \r\n";
	    strContent += "         </span> <span id=\"scheduled\" class=\"columnsTalbe\">  \r\n";
	    strContent += "         <table width=\"100%\" border=\"0\"> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "scheduled_task_id" + " " + strScheduled_task_id +"> \r\n";
	    strContent += "               Task ID</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "scheduled_catalog" + " " + strScheduled_catalog +"> \r\n";
	    strContent += "               Catalog</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "scheduled_report" + " " + strScheduled_report +"> \r\n";
	    strContent += "               Report</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "scheduled_submitter" + " " + strScheduled_submitter +"> \r\n";
	    strContent += "               Submitter</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "scheduled_launch_type" + " " + strScheduled_launch_type+"> \r\n";
	    strContent += "               Launch Type</td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "scheduled_next_run_at" + " " + strScheduled_next_run_at +"> \r\n";
	    strContent += "               Next Run At</td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "scheduled_last_run_at" + " " + strScheduled_last_run_at +"> \r\n";
	    strContent += "               Last Run At</td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "scheduled_is_successful" + " " + strScheduled_is_successful+"> \r\n";
	    strContent += "               Is Successful</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td height=\"18\"><input type=\"checkbox\" name=" + "scheduled_task_type" + " " + strScheduled_task_type +"> \r\n";
	    strContent += "               Task Type </td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "scheduled_is_enable" + " " + strScheduled_is_enable+"> \r\n";
	    strContent += "               Is Enabled</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "         </table> \r\n";
	    strContent += "         </span> <span id=\"active\" class=\"columnsTalbe\">  \r\n";
	    strContent += "         <table width=\"100%\" border=\"0\"> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "active_task_id" + " " + strActive_task_id +"> \r\n";
	    strContent += "               Task ID</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "active_started_time" + " " + strActive_started_time +"> \r\n";
	    strContent += "               Started Time</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "active_engine_status" + " " + strActive_engine_status +"> \r\n";
	    strContent += "               Engine Status</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "active_catalog" + " " + strActive_catalog +"> \r\n";
	    strContent += "               Catalog</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "active_report" + " " + strActive_report +"> \r\n";
	    strContent += "               Report</td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "active_launch_type" + " " + strActive_launch_type+"> \r\n";
	    strContent += "               Launch Type </td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "active_task_type" + " " + strActive_task_type +"> \r\n";
	    strContent += "               Task Type</td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "active_submitter" + " " + strActive_submitter +"> \r\n";
	    strContent += "               Submitter </td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td height=\"19\"><input type=\"checkbox\" name=" + "active_parameters" + " " + strActive_parameters+"> \r\n";
	    strContent += "               Parameters </td> \r\n";
	    strContent += "             <td>&nbsp; </td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "         </table> \r\n";
	    strContent += "         </span> <span id=\"completed\" class=\"columnsTalbe\">  \r\n";
	    strContent += "         <table width=\"100%\" border=\"0\"> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "completed_task_id" + " " + strCompleted_task_id +"> \r\n";
	    strContent += "               Task ID</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "completed_completed_time" + " " + strCompleted_completed_time+"> \r\n";
	    strContent += "               Completed Time</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "completed_is_successful" + " " + strCompleted_is_successful+"> \r\n";
	    strContent += "               Is Successful </td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "completed_catalog" + " " + strCompleted_catalog +"> \r\n";
	    strContent += "               Catalog</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_report" + " " + strCompleted_report +"> \r\n";
	    strContent += "               Report</td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_parameter_file" + " " + strCompleted_parameter_file+"> \r\n";
	    strContent += "               Parameter File </td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_result_files" + " " + strCompleted_result_files +"> \r\n";
	    strContent += "               Result File(s) </td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_launch_type" + " " + strCompleted_launch_type+"> \r\n";
	    strContent += "               Launch Type </td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_task_type" + " " + strCompleted_task_type +"> \r\n";
	    strContent += "               Task Type </td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_submitter" + " " + strCompleted_submitter +"> \r\n";
	    strContent += "               Submitter </td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_error_message" + " " + strCompleted_error_message +"> \r\n";
	    strContent += "               Error Message </td> \r\n";
	    strContent += "             <td><input type=\"checkbox\" name=" + "completed_engine_status" + " " + strCompleted_engine_status +"> \r\n";
	    strContent += "               Engine Status </td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "         </table> \r\n";
	    // The id contains a space. getElementById matches it as written, and the script compares
	    // against the same spaced string.
	    strContent += "         </span> <span id=\"on demand\" class=\"columnsTalbe\">  \r\n";
	    strContent += "         <table width=\"100%\" border=\"0\"> \r\n";
	    strContent += "           <tr>  \r\n";
	    // The section labelled On demand stores its flags under large_reports_ keys, and the
	    // submit handler lists the same keys.
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "large_reports_time" + " " + strLarge_reports_time +"> \r\n";
	    strContent += "               Completed Time</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "large_reports_time_elapse" + " " + strLarge_reports_time_elapse+"> \r\n";
	    strContent += "               Time Elapse</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "large_reports_started_time" + " " + strLarge_reports_started_time+"> \r\n";
	    strContent += "               Started Time</td> \r\n";
	    strContent += "             <td width=\"25%\">&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td height=\"17\">&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "         </table> \r\n";
	    strContent += "         </span> <span id=\"versions\" class=\"columnsTalbe\">  \r\n";
	    strContent += "         <table width=\"100%\" border=\"0\"> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "version_output" + " " + strVersion_output +"> \r\n";
	    strContent += "               Output</td> \r\n";
	    strContent += "             <td width=\"25%\"><input type=\"checkbox\" name=" + "version_parameters" + " " + strVersion_parameters +"> \r\n";
	    strContent += "               Parameters</td> \r\n";
	    strContent += "             <td width=\"50%\">&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "           <tr>  \r\n";
	    strContent += "             <td height=\"17\">&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "             <td>&nbsp;</td> \r\n";
	    strContent += "           </tr> \r\n";
	    strContent += "         </table> \r\n";
	    strContent += "         </span> </td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr bgcolor=\"#FFFFFF\"> \r\n";
	    strContent += "       <td height=\"15\">&nbsp;</td> \r\n";
	    strContent += "       <td>&nbsp;</td> \r\n";
	    strContent += "       <td valign=\"top\">&nbsp;</td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "     <tr bgcolor=\"#FFFFFF\">  \r\n";
	    strContent += "       <td height=\"21\">&nbsp;</td> \r\n";
	    strContent += "       <td><div align=\"right\"> </div></td> \r\n";
	    strContent += "       <td valign=\"top\"> <input type=image src=\"images/en/ser_submit.gif\"  name=\"submit \" onClick=\"defaultPreferenceSetting_form.submit() \">  \r\n";
	    // The hidden field's name is built from the submit action constant, giving
	    // buttonSubmitDefaultPreference with the value submit. This is how the posted form names
	    // the submit action.
	    strContent += "       <input type=hidden name=\"button" + IDS_SUBMIT_DEFAULT_PREFERENCE + "\" value =\"submit\">  \r\n";
	    // Reset restores the values that were rendered from the stored defaults, and return false
	    // keeps this image input from also submitting the form.
	    strContent += "         <input type=image src=\"images/en/ser_cancel.gif\" onClick=\"defaultPreferenceSetting_form.reset();return false\" name=\"Btn_Reset\" value=\"Reset\">  \r\n";
	    strContent += "       </td> \r\n";
	    strContent += "     </tr> \r\n";
	    strContent += "   </TABLE> \r\n";
	    strContent += "   </TD></TR> \r\n";
	    strContent += "   <TR> \r\n";
	    strContent += "     <TD class=text>&nbsp;</TD> \r\n";
	    strContent += "   </TR></TABLE></form></BODY></HTML> \r\n";
		
		// The content type is set before getWriter is called, since the servlet API ignores
		// encoding changes made after the writer has been obtained.
		response.setContentType( "text/html" );

		Writer writer = response.getWriter( );
		writer.write( strContent );
		// Closing the writer ends the response; nothing more can be written to it afterwards.
		writer.close( );
	}
	
	
	/**
	 * Checks and stores a posted form. The Properties object read from the request is validated,
	 * then normalised in place, and then passed whole to saveDefaultUserPreference. Its content
	 * after normalisation is therefore exactly what the save call receives.
	 */
	private void IDS_SUBMIT_DEFAULT_PREFERENCE() throws IOException
	{
		UserPreferenceManager userPreferenceManager = HttpUtil.getHttpRptServer( ).getUserPreferenceManager( );
		// Later steps modify this object in place instead of copying it.
		Properties parameters = HttpUtil.getParameters( request );
		
		// Collects one HTML line per failed check. The save below happens only while this is still
		// the empty literal.
		String errMsg = "";
		
		// Checks run only when the key was posted; an absent key is neither rejected nor given a
		// default.
		if( parameters.containsKey( "default_view_format" ) )
		{
			// Any parsed value outside 0 through 7 adds a message, and that includes the -1 passed
			// as the fallback. For example, 4 passes and 8 fails.
			int iTempFormat = APIUtil.parseInt( parameters.getProperty( "default_view_format" ), -1 );
			if (!(iTempFormat == 0 || iTempFormat == 1 || iTempFormat == 2 || iTempFormat == 3 || iTempFormat == 4 ||
				iTempFormat == 5 || iTempFormat == 6 || iTempFormat == 7) )
				errMsg += new StringBuffer().append("<br>Preference item: <font color=\"#FF0000\">Default View Format</font> has invalid input.</br>").toString();
		}
		// Zero is accepted, which the form describes as keeping all completed tasks. Any negative
		// result, including the -1 fallback, is rejected.
		if ( parameters.containsKey( "days_definition_for_completed" ) )
			if ( APIUtil.parseInt( parameters.getProperty( "days_definition_for_completed" ), -1 ) < 0 )
				errMsg += new StringBuffer().append("<br>Preference item: <font color=\"#FF0000\">Days to keep completed tasks</font> has invalid input.</br>").toString();
		
		//reports
		setBooleanParameter( "reports_name", parameters );
		// Each listed key is overwritten with true or false whether validation passed or not. A
		// checkbox missing from this list would keep its posted value on instead of true. Keys
		// such as reports_name, large_reports_report and version_version_date have no checkbox in
		// the form, so a post from this page always sets them to false.
		setBooleanParameter( "reports_description", parameters );
		setBooleanParameter( "reports_last_modified", parameters );
		
		//scheduled
		setBooleanParameter( "scheduled_task_id", parameters );
		setBooleanParameter( "scheduled_catalog", parameters );
		setBooleanParameter( "scheduled_report", parameters );
		setBooleanParameter( "scheduled_submitter", parameters );
		setBooleanParameter( "scheduled_launch_type", parameters );
		setBooleanParameter( "scheduled_next_run_at", parameters );
		setBooleanParameter( "scheduled_last_run_at", parameters );
		setBooleanParameter( "scheduled_is_successful", parameters );
		setBooleanParameter( "scheduled_task_type", parameters );
		setBooleanParameter( "scheduled_is_enable", parameters );
		
		//active
		setBooleanParameter( "active_task_id", parameters );
		setBooleanParameter( "active_started_time", parameters );
		setBooleanParameter( "active_engine_status", parameters );
		setBooleanParameter( "active_catalog", parameters );
		setBooleanParameter( "active_report", parameters );
		setBooleanParameter( "active_launch_type", parameters );
		setBooleanParameter( "active_task_type", parameters );
		setBooleanParameter( "active_submitter", parameters );
		setBooleanParameter( "active_parameters", parameters );
		
		//completed
		setBooleanParameter( "completed_task_id", parameters );
		setBooleanParameter( "completed_completed_time", parameters );
		setBooleanParameter( "completed_is_successful", parameters );
		setBooleanParameter( "completed_catalog", parameters );
		setBooleanParameter( "completed_report", parameters );
		setBooleanParameter( "completed_parameter_file", parameters );
		setBooleanParameter( "completed_result_files", parameters );
		setBooleanParameter( "completed_launch_type", parameters );
		setBooleanParameter( "completed_task_type", parameters );
		setBooleanParameter( "completed_submitter", parameters );
		setBooleanParameter( "completed_error_message", parameters );
		setBooleanParameter( "completed_engine_status", parameters );
		
		//large report
		setBooleanParameter( "large_reports_report", parameters );
		setBooleanParameter( "large_reports_time", parameters );
		setBooleanParameter( "large_reports_time_elapse", parameters );
		setBooleanParameter( "large_reports_started_time", parameters );
		
		//version
		setBooleanParameter( "version_version_date", parameters );
		setBooleanParameter( "version_output", parameters );
		setBooleanParameter( "version_parameters", parameters );		

		
		// The button reads OK after a save and Back after a failed check.
		final String LBL_OK = "OK";
		final String LBL_BACK = "Back";
		
		String contentMsg = "";
		String label = LBL_OK;
		// The escaping lets the inherited referer sit inside the single-quoted script string of a
		// double-quoted onClick attribute without ending either quote.
		String jsReferer = escapeJsString( referer );
		String strFunction = "document.location.href='" + jsReferer + " '";

		// A reference comparison is enough here. Each += in the checks above creates a new String
		// object, so after any failed check errMsg is no longer the same object as the literal.
		if (errMsg == "")
		{
			// The map holds the normalised flags and the two numeric fields as the text that was
			// posted.
			userPreferenceManager.saveDefaultUserPreference( parameters );
			contentMsg = "<br>The settings have been saved.</br>";
			label = LBL_OK;
			// Both outcomes link to the referer with the set action name appended. After a failed
			// check this shows a fresh form built from the stored defaults, not the rejected
			// input.
			strFunction ="document.location.href='" + jsReferer + escapeJsString( IDS_SET_DEFAULT_PREFERENCE ) +" '";
		}
		else
		{
			// Shows every collected message at once, so a post with both numeric fields wrong
			// lists two lines.
			contentMsg = errMsg;
			label = LBL_BACK;
			strFunction ="document.location.href='" + jsReferer + escapeJsString( IDS_SET_DEFAULT_PREFERENCE ) +" '";
		}
		
		String strContent = "";
		
		strContent += " <html> \r\n";
		strContent += " <head> \r\n";
		strContent += " <title>Submit Default Preference</title> \r\n";
		strContent += " <meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\"> \r\n";
		strContent += " <STYLE type=text/css> \r\n";
		strContent += " table{ \r\n";
		strContent += " \tfont-family: Arial; \r\n";
		strContent += " \tfont-size: 12px; \r\n";
		strContent += " \tfont-style: small; \r\n";
		strContent += " } \r\n";
		strContent += " </STYLE> \r\n";
		strContent += " </head> \r\n";
		strContent += "  \r\n";
		strContent += " <body> \r\n";
		strContent += "   <p>&nbsp;</p> \r\n";
		strContent += "   <p>&nbsp;</p>   \r\n";
		strContent += " <table width=\"75%\" cellSpacing=0 cellPadding=0 bgcolor=\"#FFFFFF\" align=\"center\"> \r\n";
		strContent += "   <tr>  \r\n";
		// contentMsg is either the fixed save message or the fixed error lines joined together;
		// none of its text comes from the request.
		strContent += "     <td height=\"21\" align=\"center\">" + contentMsg + "</td> \r\n";
		strContent += "   </tr> \r\n";
		strContent += "   <tr>  \r\n";
		strContent += "     <td>&nbsp;</td> \r\n";
		strContent += "   </tr> \r\n";
		strContent += "   <tr> \r\n";
		strContent += "     <td height=\"15\" align=\"center\" bgcolor=\"#FFFFFF\">&nbsp;</td> \r\n";
		strContent += "   </tr> \r\n";
		strContent += "   <tr>  \r\n";
		// label is one of the two constants, and strFunction is already escaped for this
		// attribute, so both are inserted unchanged.
		strContent += "     <td height=\"26\" align=\"center\" bgcolor=\"#FFFFFF\"><input type=\"button\" name=\"cancel2\" value=\"" + label + "\" onClick=\"" + strFunction + "\" style=\"WIDTH: 60px\"></td> \r\n";
		strContent += "   </tr> \r\n";
		strContent += " </table> \r\n";
		strContent += "   </body> \r\n";
		strContent += " </html> \r\n";

		// The form handler writes through response directly, but this page goes out through the
		// inherited writeResponse instead.
		writeResponse( strContent );	
	}
	
	// Encodes a value for a single-quoted JavaScript string inside a double-quoted HTML attribute.
	private static String escapeJsString( String value )
	{
		// String.valueOf turns a null value into the text null instead of throwing.
		String s = String.valueOf( value );
		// The capacity is only a starting size; each escaped character adds six chars and the
		// buffer grows as needed.
		StringBuffer sb = new StringBuffer( s.length() );
		for( int i = 0; i < s.length(); i++ )
		{
			char c = s.charAt( i );
			if( c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c > 0x7e )
			{
				// toHexString gives lowercase digits without leading zeros, so the loop pads to
				// four. A char never exceeds 0xFFFF, so four digits always suffice. A character
				// outside the Basic Multilingual Plane arrives as two surrogate chars, each
				// escaped separately, and JavaScript joins them back together.
				String hex = Integer.toHexString( c );
				sb.append( "\\u" );
				for( int j = hex.length(); j < 4; j++ )
					sb.append( '0' );
				sb.append( hex );
			}
			else
				sb.append( c );
		}
		return sb.toString();
	}
	
	// Unchecked checkboxes are not posted, so a missing key means "false".
	private void setBooleanParameter( String key, Properties parameters )
	{
		// Any posted value, even an empty one, counts as true; only the presence of the key is
		// tested.
		if( parameters.containsKey( key ) )
			parameters.setProperty( key, "true" );
		else
			parameters.setProperty( key, "false" );
	}
	
}
