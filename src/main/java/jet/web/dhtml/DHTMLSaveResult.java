package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.design.ReportRst;
import jet.server.api.admin.cfg.ConfigurationPrecisionMapping;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;
import jet.web.dhtml.util.MapUtil;

public class DHTMLSaveResult
{
	private DHTMLRptSet rptSet;
	
	public void setDRptSet(DHTMLRptSet rptSet) {
		this.rptSet = rptSet;
	}
	
	public Hashtable saveResult(Hashtable params, DHTMLSession dHtmlSession, DHTMLRptSet dHtmlRptSet, DHTMLRptSheet dHtmlRptSheet, DesignService ds) throws JDException
	{
		try {
			Parameter parameter = new Parameter(params, dHtmlSession, dHtmlRptSet, dHtmlRptSheet, ds);
			logParameters(parameter);
			
			ds.getCommunicator(dHtmlRptSet.getRptSetId(), dHtmlRptSheet.getRptId());
			
			createZipFolder(parameter);
			
			// 999 is the report set (rsd) format
			if (parameter.getOption_format() == 999)
			{
				ds.saveRSD(dHtmlRptSet.getRptSetId(), parameter.isZipRsd(), parameter.getFile_path() + parameter.getFileName());
			}
			else {
				exportReport(parameter, ds,parameter.getErrorKey(),parameter.getExceptionKey());
			}	
			zip(parameter);
			if (parameter.isSave_to_Version()) {
				DHTMLUtil.addResultInReport(dHtmlSession.getUserName(), dHtmlRptSet.getReportSetName(), parameter.getFileName(),parameter.getFile_path() + parameter.getFileName(),dHtmlSession.getSessionId(),dHtmlRptSet.getRptSetId(),dHtmlRptSheet.getRptId());
			}
			return parameter.getReturnParam();
		} catch (Exception exception) {
			if (JDLog.isError(2))
				JDLog.error(2, exception);
			throw new JDException(exception);
		}
	}
	
	private void zip(Parameter parameter)
	{
		if (!parameter.isZipFile())
			return;
		String zipFilePath = "";
		if (File.separator.equals("\\"))
		{
			zipFilePath = parameter.getFile_path().replaceFirst("\\\\\\\\", "\\\\");
		}
		else if (File.separator.equals("/"))
		{
			zipFilePath = parameter.getFile_path().replaceFirst("//", "/");
		}
		String folderName = zipFilePath + parameter.zipFolder;
		File folderFile = new File(folderName);
		File[] files = folderFile.listFiles();
		Vector fileList = new Vector();
		for (int i = 0; i < files.length; i++)
		{
			String fileString = files[i].toString();
			fileList.add(fileString);
		}
		
		String zipFileName = zipFilePath + parameter.getFileName().replaceFirst("\\.\\w+", ".zip");
		if (zipFileName != null && fileList != null)
		{
			DHTMLUtil.zip(zipFileName, fileList);
		}
		DToolkit.deleteFile(folderName);
		
		
	}
	
	private void createZipFolder(Parameter parameter)
	{
		if (!parameter.isZipFile())
		{
			return;
		}
		File file = new File(parameter.getFile_path() + parameter.zipFolder);
		file.mkdir();
	}
	
	private void logParameters(Parameter parameter)
	{
		if (!JDLog.isTrace(6))
		{
			return;
		}
		JDLog.indent("value use for all");
		JDLog.trace(6, 34940031, "" + parameter.getOption_format());
		JDLog.trace(6, 34940032, "" + parameter.isSave_to_Version());
		JDLog.trace(6, 34940033, "" + parameter.getFileName());
		JDLog.trace(6, 34940034, "" + parameter.isSave_to_File());
		JDLog.trace(6, 34940035, "" + parameter.isCheck_saveinlocal());
		JDLog.trace(6, 34940036, "" + parameter.getFile_path() + parameter.getFileName());
		JDLog.trace(6, 34940037, "" + parameter.isIs_use_script_api());
		JDLog.deIndent("value use for all");
		
		String formatName = null;
		String[][] formatMap = null;
		
		switch (parameter.getOption_format())
		{
			case 6:
				formatName = "XLS";
				formatMap = parameter.xlsMapping;
				break;
			case 0:
				formatName = "HTML";
				formatMap = parameter.htmlMapping;
				break;
			case 5:
				formatMap = parameter.textMapping;
				break;
			case 3:
				JDLog.indent("value use for postscript");
				JDLog.trace(6, 34940039, "" + parameter.getExportParam().get("b_no_margin"));
				JDLog.deIndent("value use for postscript");
				return;
			case 2:
				formatName = "PDF";
				formatMap = parameter.pdfMapping;
				break;
			case 4:
				JDLog.indent("value use for rtf");
				JDLog.trace(6, 34940040, "" + parameter.getExportParam().get("b_no_margin"));
				JDLog.trace(6, 34940041, "" + parameter.getExportParam().get("b_rtf_flow"));
				JDLog.deIndent("value use for rtf");
				return;
			case 7:
				JDLog.indent("value use for xml");
				JDLog.trace(6, 34940042, "" + parameter.getExportParam().get("b_only_data"));
				JDLog.trace(6, 34940043, "" + parameter.getExportParam().get("exist_schema_file"));
				JDLog.deIndent("value use for xml");
				return;
		}
		
		if (formatMap == null) {
			return;
		}
		
		JDLog.indent("value use for " + formatName);
		
		for (int i=0; i < formatMap.length; i++) {
			Object value = parameter.getExportParam().get(formatMap[i][1]);
			// password values are not written to the log
			if (value != null && formatMap[i][1].endsWith("password"))
				value = "******";
			JDLog.trace(6, 34940044, new String[]{
					"" + formatMap[i][0], "" + value});
		}
		
		JDLog.deIndent("value use for " + formatName);
	}
	
	public ReportRst exportReport(Parameter parameter, DesignService ds, int errorKey, int exceptionKey) throws JDException
	{
		ReportRst reportRst;
		long startTime = 0;
		long endTime = 0;
		try {
			startTime = System.currentTimeMillis();
			reportRst = ds.exportTo(parameter.exportParam);
			endTime = System.currentTimeMillis();
			if(JDLog.isTrace(4))
				JDLog.trace(4, 34920041, ""+(endTime-startTime));

			if (rptSet.getDErrorListener() != null) {
				List errorList = rptSet.getDErrorListener().getAllErrors();
				List errorTypeList = rptSet.getDErrorListener().getAllErrorTypes();
				if ((errorList != null) && (errorTypeList != null))
					for (int i = 0; i < errorList.size(); i++) {
						Integer errorType = (Integer) errorTypeList.get(i);
						if ((errorList.get(i) == null) || (errorType == null)
								|| (errorType.intValue() != 1))
							continue;
						if (JDLog.isError(2))
							JDLog.error(2, errorKey, errorList.get(i));
						throw new JDException(exceptionKey, (Throwable) errorList.get(i));
					}
			}
			if ((DToolkit.getReportRstErrorMsg(reportRst) > 0) && (JDLog.isError(2))) {
				JDLog.error(2, DToolkit.getReportRstErrorMsg(reportRst));
			}
			if (reportRst.getException() != null) {
				if (JDLog.isError(2))
					JDLog.error(2, errorKey, reportRst.getException());
				throw new JDException(exceptionKey, reportRst.getException());
			}
			return reportRst;
		} 
		catch (Exception exception) {
			if (JDLog.isError(2))
				JDLog.error(2, errorKey, exception);
			throw new JDException(exceptionKey, exception);
		}
	}
	
	private class Parameter
	{
		private int errorKey = -1;
		private int exceptionKey = -1;
		private int optionFormat = -1;
		private String fileName;
		private String filePath;
		private boolean saveToVersion;
		private boolean saveToFile;
		private boolean checkSaveInLocal;
		private String usersaveFilename;
		private boolean useScriptApi;
		private boolean zipFile = false;
		private boolean zipRsd = false;
		private Hashtable exportParam = null;
		private Hashtable returnParam = new Hashtable();
		private Hashtable configParams = null;
		public final String zipFolder = "zipTempFolder";
		
		private final String[][] pdfMapping = new String[][] {
				{"pdf_is_check_simulated",					"b_print_mode",						"false"},
				{"pdf_is_check_pdf_content", 				"b_toc",							"false"},
				{"pdf_is_check_pdf_drilldown", 				"b_drill",							"false"},
				{"pdf_is_check_pdf_sign", 					"b_sign",							"false"},
				{"pdf_is_check_pdf_encrypt", 				"b_encrypt",						"false"},
				{"pdf_encrypt_check_enablecopy", 			"encrypt_allow_copy",				"false"},
				{"pdf_is_check_pdf_nomargin", 				"b_no_margin",						"true"},
				{"pdf_image_compress_ratio", 				"compress_image",					"20", ""},
				{"pdf_encrypt_compatibitly", 				"b_strength128bits",				"1"},
				{"pdf_encrypt_doc_pasw", 					"encrypt_user_password"},
				{"pdf_encrypt_permis_pasw", 				"encrypt_owner_password"},
				{"pdf_encrypt_printing_allowed", 			"encrypt_print_allow",				"0", ""},
				{"pdf_encrypt_changes_allowed", 			"encrypt_change_allow",				"40", ""},
				{"pdf_encrypt_check_enableaccess", 			"encrypt_allow_screen_reader",		"true"},
				{"pdf_sign_method", 						"signature_method",					"2", ""},
				{"pdf_sign_digitalId", 						"pdf_sign_digitalId"},	//not get "diginal_id_stream"
				{"pdf_sign_user_pasw", 						"diginal_password"},
				{"pdf_sign_reason_for_sign", 				"signature_reason"},
				{"pdf_sign_edit_by_yourself", 				"signature_reason"},
				{"pdf_sign_location", 						"location"},
				{"pdf_sign_contact_information", 			"contact_information"},
				{"pdf_is_check_pdf_imagecompress", 			"pdf_is_check_pdf_imagecompress",	"false"},
				{"pdf_encrypt_check_perms", 				"pdf_encrypt_check_perms",			"false"},
				{"pdf_encrypt_check_option", 				"pdf_encrypt_check_option",			"true"}
		};
				

		private final String[][] xlsMapping = new String[][] {
				{"word_wrap_select",						"b_word_wrap",						"0"},
				{"is_new_excel_layout_enable",				"b_new_excel_layout",				"true"},
				{"is_excel_2000_enable",					"b_biff8",							"false"},
				{"export_Advanced_Print_Page_Header",		"page_header",						""},
				{"export_Advanced_Print_Page_Footer",		"page_footer",						""},
				{"xls_is_print_gridline",					"b_print_grid_lines",				"false"},
				{"is_has_shapes_enable",					"is_has_shapes_enable",				"false"},
				{"is_advanced_enable",						"is_advanced_enable",				"false"}
		};

		private final String[][] htmlMapping = new String[][] {
				{"html_is_use_html_data_table",				"use_html_table",					"false"},
				{"html_is_use_scope_attribute",				"use_scope",						"false"},
				{"html_browser_type",						"browser",							"0"},
				{"html_export_image_type",					"image_type",						"0",""},
				{"html_overflow_type",						"over_flow_type",					"0"},
				{"html_resolution",							"resolution",						"96",""},
				{"html_title",								"title",							""},
				{"html_is_export_applet_chart",				"b_chart_applet",					"true"},
				{"html_is_embedded_CSS",					"embeded_css",						"false"},
				{"html_is_export_to_multi_files",			"b_multi_file",						"false"},
				{"html_is_has_hyperlink",					"b_hyperlink",						"true"},
				{"html_is_has_pagenumber",					"b_pageno",							"true"},
				{"html_is_include_drill_down",				"b_inc_drill_down_file",			"false"},
				{"html_is_no_margin",						"b_no_margin",						"false"},
				{"html_is_absolute_font_size",				"b_absolute",						"true"},
				{"html_is_export_image_type",				"html_is_export_image_type",		"false"}
		};

		private String[][] textMapping = new String[][] {
				{"txt_is_repeat",							"b_report",							"false"},
				{"txt_is_compress",							"b_compress",						"false"},
				{"txt_is_use_quote_mark",					"quote_mark",						"false"},
				{"txt_is_for_win_export",					"b_for_win",						"true"},
				{"txt_is_normal_text_file",					"b_normal_text",					"true"},
				{"txt_is_has_head_foot",					"b_has_head_foot",					"true"},
				{"txt_resolution",							"resolution",						"96",""},
				{"txt_delimiter",							"delimiter",						""},
				{"txt_udch_width",							"udch_width",						""},
				{"txt_udch_height",							"udch_height",						""}
		};
		
		private boolean isTrue(Hashtable params, Object key) {
			return (Boolean.valueOf((String)params.get(key))).booleanValue();
		}
		
		private Hashtable mapParams(Hashtable origParams, String[][] mapping) {
			Hashtable params = new Hashtable();
			
			for (int i = 0; i < mapping.length; i++) {
				if (mapping[i].length == 3)
				{
					params.put(mapping[i][1], MapUtil.getValue(origParams, mapping[i][0], mapping[i][2]));
				}
				else if (mapping[i].length == 4)
				{
					params.put(mapping[i][1], MapUtil.getValue(origParams, mapping[i][0], mapping[i][2], mapping[i][3]));
				}
				else if (mapping[i].length == 2)
				{
					Object value = origParams.get(mapping[i][0]);
					if (null != value)
					{
						params.put(mapping[i][1], value);
					}
				}
			}
			
			return params;
		}
		
		public Parameter(Hashtable params, DHTMLSession dHTMLSession, DHTMLRptSet dHTMLRptSet, DHTMLRptSheet dHTMLRptSheet, DesignService ds)
		{
			configParams = params;
			optionFormat = Integer.parseInt(MapUtil.getValue(params, "option_format", new Integer(-1), ""));
			fileName = MapUtil.getValue(params, "Save_to_Filename", dHTMLRptSheet.getRptId(), "");
			saveToVersion = "true".equals(params.get("Save_to_Version"));
			saveToFile = "true".equals(params.get("Save_to_File"));
			checkSaveInLocal = "true".equals(params.get("check_saveinlocal"));
			useScriptApi = "true".equals(params.get("is_use_script_api"));
			usersaveFilename = MapUtil.getValue(params, "usersavefilename", "");
			if (!"".equals(usersaveFilename))
			{
				usersaveFilename = DHTMLUtil.unescape(usersaveFilename);
			}
			if ((!saveToVersion) && (!checkSaveInLocal))
			{
				saveToFile = true;
			}
			if (saveToVersion)
			{
				fileName = usersaveFilename;
			}
			else {
				long time = System.currentTimeMillis();
				fileName = fileName + String.valueOf(time);
			}
			fileName = new File(fileName).getName();
			
			switch (optionFormat)
			{
				case 6:
					errorKey = 2910014;
					exceptionKey = 910057;
					fileName = fileName + ".xls";
					exportParam = buildXlsParams(params);
					break;
				case 0:
					errorKey = 2910039;
					exceptionKey = 910058;
					fileName = fileName + ".html";
					exportParam = buildHtmlParams(params,dHTMLRptSet);
					boolean isMultipleFile = "true".equals(exportParam.get("b_multi_file"));
					
					if(isMultipleFile)
					{
						String temp=getFileName().replaceFirst("\\.html","_1\\.html");
						temp=dHTMLSession.getSessionId()+"/"+dHTMLRptSet.getRptSetId()+"/"+dHTMLRptSheet.getRptId()+"/"+temp;
						returnParam.put("open_multiple_file_path", temp);
					}else{
						String temp = dHTMLSession.getSessionId()+"/"+dHTMLRptSet.getRptSetId()+"/"+dHTMLRptSheet.getRptId()+"/"+getFileName();
						returnParam.put("open_multiple_file_path", temp);
					}
					
					if (checkSaveInLocal)
					{
						zipFile = true;
					}
					break;
				case 5:
					errorKey = 2910023;
					exceptionKey = 910059;
					exportParam = buildTextParams(params);
					if (",".equals(getExportParam().get("delimiter"))
						 && "false".equals(getExportParam().get("b_normal_text")))
					{
						fileName = fileName + ".csv";
					}
					else{
						fileName = fileName + ".txt";
					}
					break;
				case 3:
					errorKey = 2910051;
					exceptionKey = 910060;
					exportParam = new Hashtable();
					fileName = fileName + ".ps";
					boolean psIsNoMargin = "true".equals(params.get("ps_is_no_margin"));
			
					exportParam.put("export_type", String.valueOf(3));
					exportParam.put("b_no_margin", psIsNoMargin+"");
					break;
				case 2:
					errorKey = 2910031;
					exceptionKey = 910056;
					exportParam = buildPdfParams(params, dHTMLRptSheet);
					fileName = fileName + ".pdf";
					String tmpFileName = dHTMLSession.getSessionId()+"/"+dHTMLRptSet.getRptSetId()+"/"+dHTMLRptSheet.getRptId()+"/"+fileName
										 +"?"+"opentype"
										 +"="+2;
					
					returnParam.put("open_multiple_file_path", tmpFileName);
					
					if (checkSaveInLocal && "true".equals(exportParam.get("b_drill")))
					{
						zipFile = true;
					}
					break;
				case 4:
					errorKey = 2910009;
					exceptionKey = 910061;
					exportParam = new Hashtable();
					fileName = fileName + ".rtf";
					boolean rtfIsNoMargin = "true".equals(params.get("rtf_is_no_margin"));
					boolean rtfIsRtfFlow = "true".equals(params.get("rtf_is_rtf_flow"));
			
					exportParam.put("export_type", String.valueOf(4));
					exportParam.put("b_no_margin", rtfIsNoMargin+"");
					exportParam.put("b_rtf_flow", rtfIsRtfFlow+"");
					break;
				case 7:
					errorKey = 2910020;
					exceptionKey = 910062;
					exportParam = new Hashtable();
					fileName = fileName + ".xml";
					boolean xmlIsOnlyData = "true".equals(params.get("xml_is_only_data"));
					String xmlSchemaFileName = (String)params.get("xml_schema_file_name");
			
					exportParam.put("export_type", String.valueOf(7));
					exportParam.put("b_only_data", xmlIsOnlyData+"");
					if (xmlSchemaFileName == null)
						xmlSchemaFileName = "";
					if (!xmlSchemaFileName.equals("")) {
						exportParam.put("exist_schema_file", xmlSchemaFileName);
					}
					break;
				case 999:
					exportParam = new Hashtable();
					fileName = fileName + ".rsd";
					zipRsd = "true".equals(params.get("isZipRsd"));
					break;
			}
			
			filePath = "";
			if (saveToVersion)
			{
				filePath = DHTMLUtil.getVersionFile(dHTMLSession.getUserName(),fileName);
				filePath = filePath.substring(0,filePath.indexOf(fileName));
			}
			else
			{
				filePath = dHTMLRptSheet.getPath()+File.separator;
			}
			exportParam.put("rpt_set_id", dHTMLRptSet.getRptSetId());
			exportParam.put("rpt_name", dHTMLRptSheet.getRptId());
			if (!isZipFile())
			{
				exportParam.put("export_file_name", filePath + fileName);
			}
			else {
				exportParam.put("export_file_name", filePath + zipFolder + File.separator + fileName);
			} 
			
			RuntimeInfo runtimeInfo = createRuntimeInfo(params);
			if(JDLog.isTrace(4))
				JDLog.trace(4, "dhtml export runtime info: styleGroup="+runtimeInfo.getExportStyleGroup()+",isHighPrecision="+runtimeInfo.isHighPrecision());
			exportParam.put("runtime_info", runtimeInfo);
			
			DHTMLConfig config = DHTMLService.getInstance().getDHTMLConfig();
			fileName=(isZipFile()) ? fileName.replaceFirst("\\.\\w+", ".zip") : fileName;
            String open_filename_url=config.getDHTMLServletUrl(dHTMLSession.getSessionId(), dHTMLRptSet.getRptSetId())+"/"+fileName+"?"+
            "op"+"="+ 19+"&"+
            "isDynamic"+"="+"true"+"&"+
            "sessionid"+"="+dHTMLSession.getSessionId()+"&"+
            "rptsetid"+"="+dHTMLRptSet.getRptSetId()+"&"+
            "rptname"+"="+dHTMLRptSheet.getRptId();
            if (useScriptApi) open_filename_url += "&is_use_script_api=true";
            returnParam.put("targeturi","actionjsp/saveresult.jsp");				
            returnParam.put("open_filename",open_filename_url);
            returnParam.put("download_filename",fileName);
            returnParam.put("Save_to_Version",saveToVersion+"");
            returnParam.put("Save_to_File",saveToFile+"");
            returnParam.put("is_save_in_local",checkSaveInLocal+"");
            returnParam.put("option_format",optionFormat+"");
            returnParam.put("usersavefilename",usersaveFilename);
		}
		
		private Hashtable buildPdfParams(Hashtable origParams, DHTMLRptSheet rSheet) {
			Hashtable params=mapParams(origParams, pdfMapping);
			
			params.put("export_type", String.valueOf(2));
			if (isTrue(params, "b_sign")) {
				byte[] byteContent = rSheet.getByteArrayContent();
				InputStream is = null;
				if (byteContent == null) {
					try {
						String pfxpath = (String) params.remove("pdf_sign_digitalId");
						File f = new File(pfxpath);
						is = new FileInputStream(f);
					} catch (Exception exception) {
						JDLog.error(2, exception);
					}
				} else {
					is = new ByteArrayInputStream(byteContent);
				}
				if ((params.get("signature_method") != null) && (params.get("diginal_password") != null))
					params.put("diginal_id_stream", is);
				else {
					params.remove("signature_method");
					params.remove("diginal_password");
				}
			}
			
			if (isTrue(params, "b_encrypt")) {
				if (isTrue(params, "pdf_encrypt_check_option")) {
					if ("0".equals(params.get("b_strength128bits")))
						params.put("b_strength128bits", "false");
					if ("1".equals(params.get("b_strength128bits")))
						params.put("b_strength128bits", "true");
				}
				params.remove("pdf_encrypt_check_option");
				if ((!isTrue(params, "pdf_encrypt_check_perms"))
						&& (null == params.get("encrypt_owner_password"))) {
					params.remove("encrypt_owner_password");
					params.remove("encrypt_print_allow");
					params.remove("encrypt_change_allow");
					params.remove("encrypt_allow_copy");
					params.remove("encrypt_allow_screen_reader");
				}
				params.remove("pdf_encrypt_check_perms");
			}
			
			params.remove("pdf_is_check_pdf_imagecompress");
			return params;
		}
		
		private Hashtable buildXlsParams(Hashtable origParams) {
			Hashtable params=mapParams(origParams, xlsMapping);
			
			params.put("export_type", String.valueOf(6));
			if (params.get("b_word_wrap") == null)
				params.put("b_word_wrap", String.valueOf(0));
			if ("".equals(params.get("b_word_wrap")))
				params.remove("b_word_wrap");
			boolean excel2000Enable = "true".equals(params.get("b_biff8"));
			if ("".equals(params.get("b_biff8")))
				params.remove("b_biff8");
			if (("".equals(params.get("b_new_excel_layout")))
					|| (excel2000Enable)) {
				params.remove("b_new_excel_layout");
			}
			if ((!""
					.equals(params.get("is_has_shapes_enable")))
					&& (!excel2000Enable)) {
				if ("true".equals(params.get("is_has_shapes_enable"))) {
					params.put("param", String.valueOf(1));
				} else {
					params.put("param", String.valueOf(0));
				}
			}
			params.remove("is_has_shapes_enable");
			if ((!"true"
					.equals(params.get("is_advanced_enable")))
					|| (excel2000Enable)) {
				params.remove("page_header");
				params.remove("page_footer");
				params.remove("b_print_grid_lines");
			}
			params.remove("is_advanced_enable");
			return params;
		}
		
		private Hashtable buildHtmlParams(Hashtable origParams, DHTMLRptSet dRptSet) {
			Hashtable params=mapParams(origParams, htmlMapping);
			
			params.put("export_type", String.valueOf(0));
			if ("".equals(params.get("title")))
				params.remove("title");
			if (!"true".equals(params
					.get("html_is_export_image_type")))
				params.put("image_type", String.valueOf(0));
			params.remove("html_is_export_image_type");
			if (!"true".equals(params.get("embeded_css"))) {
				params.put("embeded_css", "false");
			}
			if ("true".equals(params.get("b_multi_file"))) {
				params.remove("b_hyperlink");
				params.remove("b_pageno");
			}
			Properties properties = nlsProperties(dRptSet);
			try {
				params.put("nls_properties", properties);
			} catch (Exception exception) {
				JDLog.print(exception);
				params.put("nls_properties", new Properties());
			}
			return params;
		}
		
		private Properties nlsProperties(DHTMLRptSet dRptSet) {
			String language = dRptSet.language;
			if ((dRptSet.country != null) && (!""
					.equals(dRptSet.country)))
				language = language + "_" + dRptSet.country;
			return DToolkit.getHTMLNavigateNLSProperties(language);
		}
		
		private Hashtable buildTextParams(Hashtable origParams) {
			Hashtable params=mapParams(origParams, textMapping);
			
			params.put("export_type", String.valueOf(5));
			String delimiter = (String) params
					.get("delimiter");
			if ("".equals(delimiter))
				params.remove("delimiter");
			else if ("tab".equals(delimiter))
				params.put("delimiter", "\t");
			else if ("csv".equals(delimiter))
				params.put("delimiter", ",");
			if ("".equals(params.get("udch_width")))
				params.remove("udch_width");
			if ("".equals(params.get("udch_height")))
				params.remove("udch_height");
			return params;
		}
		
		private RuntimeInfo createRuntimeInfo(Hashtable params) {
			RuntimeInfo runtimeInfo = EngineRuntimeInfo.createDefaultRuntimeInfo();
			String styleGroup=(String)params.remove("exportStyleGroup");
			String hasStyle = (String)params.remove("hasStyle");
			String precision = (String)params.remove("precision");
			boolean isHighPrecision=true;
			if(precision!=null)
			{
				if(precision.equalsIgnoreCase("high"))
					isHighPrecision = true;
				else if(precision.equalsIgnoreCase("low"))
					isHighPrecision = false;
				else
					isHighPrecision=isHighPrecision(Integer.parseInt((String)params.get("option_format")));
			}
			else
				isHighPrecision=isHighPrecision(Integer.parseInt((String)params.get("option_format")));
			
			runtimeInfo.setHighPrecision(isHighPrecision);
			String sg="";
			if(hasStyle!=null)
			{
				if(hasStyle.equals("true"))
				{
					if(styleGroup==null||styleGroup.equals(""))
						sg ="None";
					else
					{
						if(styleGroup.indexOf("Customize")<0&&(!styleGroup.endsWith("*")))
							sg = styleGroup+"<CSS>";
						else
							sg = styleGroup;
					}
				}
				else
					sg =styleGroupName(Integer.parseInt((String)params.get("option_format")));
			}
			else
				sg =styleGroupName(Integer.parseInt((String)params.get("option_format")));
			
			runtimeInfo.setExportStyleGroup(sg);
			return runtimeInfo;
		}
	
		private boolean isHighPrecision(int formatType)
		{
			int precisionIndex=2;
			switch(formatType)
			{
				case 0:precisionIndex=1;break;
				case 2:precisionIndex=2;break;
				case 3:precisionIndex=5;break;
				case 4:precisionIndex=6;break;
				case 5:precisionIndex=3;break;
				case 6:precisionIndex=4;break;
				case 7:precisionIndex=7;break;
			}
			ConfigurationPrecisionMapping cfg = DHTMLHttpUtil.getHttpRptServer(null).getAdminService().getConfigService().getConfigurationPrecisionMapping();
			int precision= cfg.getPrecision(precisionIndex);
			// precision 1 means low precision
			if(precision == 1)
				return false;
			else
				return true;
		}
		
		private String styleGroupName(int formatType)
		{
			String styleGroup="None";
			switch(formatType)
			{
				case 0:
					styleGroup = "defined\u0007html\u0007export\u0007style";
				break;
				case 2:
					styleGroup = "defined\u0007pdf\u0007export\u0007style";
				break;
				case 3:
					styleGroup = "defined\u0007ps\u0007export\u0007style";
				break;
				case 4:
					styleGroup = "defined\u0007rtf\u0007export\u0007style";
				break;
				case 5:
					styleGroup = "defined\u0007text\u0007export\u0007style";
				break;
				case 6:
					styleGroup = "defined\u0007excel\u0007export\u0007style";
				break;
				case 7:
					styleGroup = "defined\u0007xml\u0007export\u0007style";
				break;
			}
			return styleGroup;
		}
	
		public int getErrorKey() {
			return errorKey;
		}
	
		public int getExceptionKey() {
			return exceptionKey;
		}
	
		public boolean isCheck_saveinlocal() {
			return checkSaveInLocal;
		}
	
		public Hashtable getExportParam() {
			return exportParam;
		}
	
		public String getFileName() {
			return fileName;
		}
	
		public String getFile_path() {
			return filePath;
		}
	
		public boolean isIs_use_script_api() {
			return useScriptApi;
		}
	
		public int getOption_format() {
			return optionFormat;
		}
	
		public String[][] getPdfCriterion() {
			return pdfMapping;
		}
	
		public Hashtable getReturnParam() {
			return returnParam;
		}
	
		public boolean isSave_to_File() {
			return saveToFile;
		}
	
		public boolean isSave_to_Version() {
			return saveToVersion;
		}
		
		public boolean isZipFile()
		{
			return this.zipFile;
		}
		
		public boolean isZipRsd()
		{
			return this.zipRsd;
		}

		public String getUsersavefilename() {
			return usersaveFilename;
		}

	}

}
