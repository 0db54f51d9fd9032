package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import jet.JDException;
import jet.dataengine.api.dbbuffer.JRecord;
import jet.datastream.DSField;
import jet.datastream.DSPicture;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.report.JetLink;
import jet.report.JetRptField;
import jet.report.JetRptPicture;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;
import jet.rptservice.pub.MasterDetailInfo;
import jet.server.api.http.HttpRptServer;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;

/**
 * Opens detail and link reports from a clicked field or picture, and moves between the sheets
 * chained by detail() and master().
 */
public class DHTMLServiceBase {
	public DesignService ds = null;
	protected DHTMLActLogic actLogic = null;
	private String NLS_ENCODING = null;
	protected volatile int QUEUE_LENGH = -1;

	Hashtable OP_CAN_MODIFIED_REPORT = null;
	
	/**
	 * Opens the detail report behind the data container named by "dsid", or resumes one waiting on
	 * parameters or a join choice. The result map carries the next page in "targeturi" plus the
	 * ids that page needs. Any failure is logged and rethrown as JDException.
	 */
	private Map OpenAndGetReportInfo(Hashtable params, DHTMLRptSet rptset, DHTMLRptSheet rs) throws JDException {
		Hashtable result = new Hashtable();
		ReportRst rst = null;

		try {
			HttpRptServer httpRptServer = DHTMLHttpUtil.getHttpRptServer(null);
			String sessionId = rs.getSessionId();
			String name = (String)params.get("dsid");
			String userName = getDHTMLSession(sessionId).getUserName();
			
			// Removed rather than read, so a later pass over the same params map no longer sees
			// the catalog switch.
			String newCatalogName = (String)params.remove("newCatalog");
			String oldCatalogName = rptset.getCatalogName();
			String catalogName = null;
			if(newCatalogName == null) {
				catalogName = oldCatalogName;
			} else {
				// Only a name below the current catalog's folder is allowed. This keeps the joined
				// path inside that folder.
				if (!isRelativeToFolder(newCatalogName)) {
					throw new IllegalArgumentException("Invalid catalog name: " + newCatalogName);
				}
				// Swaps the file name of the old catalog path, e.g. "/a/b/old.cat" with
				// "sub/new.cat" gives "/a/b/sub/new.cat". The old catalog name must contain "/".
				catalogName = new StringBuffer().append(oldCatalogName.substring(0,oldCatalogName.lastIndexOf("/"))).append("/").append(newCatalogName).toString();
			}

			JRObjectResult dc = rs.I(name);
			String engineKeyword = DToolkit.getSubReportKey(rs, dc);
			if (engineKeyword != null) {
				// sub reports are not opened as detail reports here
			} else {
				String detailReportName = (String) dc.getPropertyByName("DetailReport").getObject();
				// Only the first element of the parsed report name is used as the detail report
				// file name.
				detailReportName = JetRptField.parseRptName(detailReportName)[0];
				if (dc != null && (dc instanceof DSField || dc instanceof DSPicture)) {
					// handle with master / detail report
					Hashtable ht = new Hashtable();
					RuntimeInfo ri = EngineRuntimeInfo.createDefaultRuntimeInfo();
					ri.setHighPrecision(rptset.isHighPrecision());
					ht.put("runtime_info", ri);
					String rptSetId = rs.getRptSetId();
					String rptName = rs.getRptId();
					ht.put("rpt_set_id", rptSetId);
					ht.put("rpt_name", rptName);
					if (engineKeyword != null) {
						ht.put("engine_keyword", engineKeyword);
					}

					String masterDetailTitle = dc.getJetObjInstName();
					JRecord record = getRecord(rptSetId, rptName, dc);
				  DSSection section = dc.getSection();
				  ValueInfo md = null;
					if(section!=null) {
					  int idx = section.getGroupTreeIDX();
					  int[][] gv = section.getGroupPath();
					  md = new ValueInfo(masterDetailTitle, record, idx, gv);
				  } else {
					  md = new ValueInfo(masterDetailTitle, record);
				  }
					ht.put("link_info", md);
					MasterDetailInfo mdInfo = null;
					if(dc instanceof DSPicture) {
						mdInfo = new MasterDetailInfo((JetRptPicture)dc.getTemplate());
					} else if (dc instanceof DSField) {
						mdInfo = new MasterDetailInfo((JetRptField)dc.getTemplate());
					}
					String rptSetANm = rptset.getReportSetName();
					String reportSetRealPath = null;
					if(catalogName != null) {
						reportSetRealPath = httpRptServer.getResourceManager().getPathInfo(userName, catalogName).getRealPath();
					} else {
						// With no catalog, the catalog of the currently open report is used for
						// converting old reports.
						reportSetRealPath = this.ds.getReport(rs.getRptSetId(), rs.getRptId(), null).getCatalogName(null);
					}
					String reportSetName = httpRptServer.getResourceManager().getPathInfo(userName, rptSetANm).getRealPath();
					File masterreports = new File(reportSetName);
					// Prefers a detail report file lying beside the master report set on disk.
					// Otherwise the detail report set named by the template is resolved in the
					// master's resource folder.
					File detailreports = new File(new StringBuffer().append(masterreports.getParent()).append(File.separator).append(detailReportName).toString());
					if(detailreports.exists()) {
						reportSetName = detailreports.getAbsolutePath();
					} else {
						rptSetANm = new StringBuffer().append(rptSetANm.substring(0,rptSetANm.lastIndexOf("/"))).append("/").append(mdInfo.getDetailRptSetName()).toString();
						reportSetName = httpRptServer.getResourceManager().getPathInfo(userName, rptSetANm).getRealPath();
					}
					
					// deal with old format report
					if(isOldReport(reportSetName)) {
						reportSetName = convertingOldReport(reportSetRealPath, reportSetName);
					}
					// Keeps the trailing separator, e.g. "/r/a/detail.cls" gives "/r/a/".
					ht.put("real_path", reportSetName.substring(0, reportSetName.lastIndexOf(File.separator)+1));
					String cancel = (String) params.get("cancel");
					if (cancel != null && cancel.equals("false")) {
						// connect to the same data source
						String encoding = (String) params.get("encoding");
						if (encoding != null) {
							ht.put("encoding", encoding);
						}
						String convert_encoding = (String)params.get("ce");
						if (convert_encoding != null) {
							String cfe = (String)params.get("convert_from_encoding");
							if (cfe != null) {
								ht.put("convert_from_encoding", cfe);
							}
							String ctoe = (String)params.get("convert_to_encoding");
							if (ctoe != null) {
								ht.put("convert_to_encoding", ctoe);
							}
						}

						// Credentials come in as ds0..dsN-1 with matching du<i>/dp<i>. A source is
						// added only when both user and password are present. A non-numeric count
						// drops all credentials silently, and an empty map is not passed on.
						String ds_num = (String) params.get("dsNum");
						if (ds_num != null) {
							Hashtable user_password = new Hashtable();
							try {
								int int_ds_num = Integer.parseInt(ds_num);
								for (int i = 0; i < int_ds_num; i++) {
									String ds_name = (String) params.get("ds" + i);
									if (ds_name != null) {
										String ds_user = (String) params.get("du" + i);
										String ds_password = (String) params.get("dp" + i);
										if (ds_user != null && ds_password != null) {
											String[] up = new String[2];
											up[0] = ds_user;
											up[1] = ds_password;
											user_password.put(ds_name, up);
										}
									}
								}
								if (user_password.size() > 0) {
									ht.put("user_password", user_password);
								}
							} catch (Exception e) {

							}
						}
					}

					String popup = "";
					if(dc instanceof DSField) {
						popup = ((JetRptField)dc.getTemplate()).popUpNewWindow.getCurKey();
					} else if (dc instanceof DSPicture) {
						popup = ((JetRptPicture)dc.getTemplate()).popUpNewWindow.getCurKey();
					}
					// "default" defers to the session's popupDetailLink setting.
					if (popup.equalsIgnoreCase("default")) {
						popup = String.valueOf(getDHTMLSession(sessionId).popupDetailLink);
					}
					boolean newWindow = popup.equalsIgnoreCase("true");

					ht.put("is_dhtml_pipeline", String.valueOf(getDHTMLSession(rs.getSessionId()).isPipeLineMode()));
					ht.put("on_demand_report", String.valueOf(getDHTMLSession(sessionId).isOnDemandMode()));

					String resumeAction = (String)params.get("resumeAction");
					if (resumeAction == null) {
						// open a new report
						// try to release old resource
						if (!newWindow) {
							QOIV(rs.detail());
						}
						rst = ds.openDetailReport(ht);
					} else if (resumeAction.equals("param")) {
						// resume in parameters input status
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), rptset.parameters);
					} else if (resumeAction.equals("join")) {
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), (String) rptset.joinPath.get(0));
					}
					// Op 31 marks this action. If parameters are still needed, "old_op" lets the
					// resumed request come back here with "resumeAction" set.
					actLogic.handleReportRst(rptset, 31, rst, result);

					// if runtime parameter needed, fill it into hashtable
					// result to continue
					if (result.get("sceneId") != null) {
						dc = null;
						result.put("old_op", "31");
						return result;
					}

					// A detail that yields no records is closed at once and an alert page is shown
					// instead, unless rs.B(name) holds.
					if (!rs.B(name) && ds.isNoRecordForDetailDataContainer(rst.getReportId(), rst.getRptSheetName())) {
						// show alert if current data container will not produce
						// any detail report
						rs.D(name);
						ds.closeReport(rst.getReportId());
						result.put("sessionid", sessionId);
						result.put("rptsetid", rptSetId);
						result.put("rptname", rptName);
						result.put("dsid", name);
						result.put("sameEncode", params.get("sameEncode"));
						result.put("targeturi", "actionjsp/show_empty_detail_alert.jsp");
						return result;
					}

					DHTMLSession session = getDHTMLSession(sessionId);
					// Without a visible master, the master report set is dropped and closed. A
					// failed close is only logged, so the detail still opens.
					if (!session.showMasterReport) {
						session.removeRptSet(rptSetId);
						try {
							ds.closeReport(rptSetId);
						} catch (JRScheduleException e) {
							if (JDLog.isError(2)) {
								JDLog.error(2, e);
							}
						}
					}

					DHTMLRptSet newRptSet = session.addDHTMLRptSet(rst.getReportId());
					newRptSet.setBROWSER_TYPE(rs.getBrowserType());
					DHTMLRptSheet newRs = newRptSet.addDHTMLRptSheet(rst.getRptSheetName());
					newRs.I = newWindow;
					newRs.setBrowserType(rs.getBrowserType());

					String  detailReportSetName  = new StringBuffer().append(rptset.getReportSetName().substring(0, rptset.getReportSetName().lastIndexOf("/"))).append("/").append(detailReportName).toString();
					if(detailReportSetName != null) {
						newRptSet.setReportSetName(detailReportSetName);
					}
					if(catalogName != null) {
						newRptSet.setCatalogName(catalogName);
					}

					// The master sheet remembers its detail, the link column, the record and the
					// clicked target with its page, so the target can be highlighted on return.
					rs.addDetail(newRs);
					rs.setLinkColumnName(NLS_ENCODING(dc));
					rs.I(record);
					rs.getMDTarget().setTarget(dc);
					rs.getMDTarget().setTargetPageNum(rs.getCurPageNum());
					rs.setHeightLight(true);

					// results for html template logic
					result.put("sessionid", sessionId);
					result.put("rptsetid", rst.getReportId());
					result.put("rptname", rst.getRptSheetName());
					result.put("newWindow", new Boolean(popup));
					result.put("winName", rst.getReportId()); //new window name
					result.put("targeturi", "actionjsp/changelocation.jsp");
				} else {
					result.put("targeturi", "actionjsp/refresh.jsp");
				}
			}
		} catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			throw new JDException(e);
		}

		return result;
	};

	/**
	 * Follows the link on the clicked field or picture. It either opens the linked report (op 30)
	 * or sends the browser to the URL built from the link condition.
	 */
	private Map OP_CAN_MODIFIED_REPORT(Hashtable params, DHTMLRptSet rptset, DHTMLRptSheet rs) throws JDException {
		try {
			Hashtable result = new Hashtable();
			ReportRst rst = null;
			String sessionId = rs.getSessionId();

			String name = (String) params.get("dsid");
			JRObjectResult dc = rs.I(name);
			String engineKeyword = DToolkit.getSubReportKey(rs, dc);

			JetLink linkObj = null;
			if (dc instanceof DSPicture) {
				linkObj = ((JetRptPicture) dc.getTemplate()).link;
			} else if (dc instanceof DSField) {
				linkObj = ((JetRptField) dc.getTemplate()).link;
			}
			if (linkObj != null) {
				String targetReportName = JetRptField.parseRptName(linkObj.getReportName())[0];
				// A link without a report target resolves to a URL through the communicator
				// instead.
				if (linkObj.linkReport()) {
					// open a link report
					Hashtable ht = new Hashtable();
					RuntimeInfo ri = EngineRuntimeInfo.createDefaultRuntimeInfo();
					ri.setHighPrecision(rptset.isHighPrecision());
					ht.put("runtime_info", ri);
					String rptSetId = rs.getRptSetId();
					String rptName = rs.getRptId();
					ht.put("rpt_set_id", rptSetId);
					ht.put("rpt_name", rptName);
					if (engineKeyword != null) {
						ht.put("engine_keyword", engineKeyword);
					}
					LinkReportInfo linkInfo = new LinkReportInfo(dc);
					ht.put("link_info", linkInfo);
					String popup = "";
					if(dc instanceof DSPicture) {
						popup = ((JetRptPicture)dc.getTemplate()).popUpNewWindow.getCurKey();
					} else if (dc instanceof DSField) {
						popup = ((JetRptField)dc.getTemplate()).popUpNewWindow.getCurKey();
					}
					if (popup.equalsIgnoreCase("default")) {
						popup = String.valueOf(getDHTMLSession(sessionId).popupDetailLink);
					}
					boolean newWindow = popup.equalsIgnoreCase("true");
					ht.put("is_dhtml_pipeline", String.valueOf(getDHTMLSession(rs.getSessionId()).isPipeLineMode()));
					ht.put("on_demand_report", String.valueOf(getDHTMLSession(sessionId).isOnDemandMode()));

					String resumeAction = (String)params.get("resumeAction");
					if (resumeAction == null) {
						// open a new report
						// try to release old resource
						if (!newWindow) {
							QOIV(rs.detail());
						}
						rst = ds.openLinkReport(ht);
					} else if (resumeAction.equals("param")) {
						// resume in parameters input status
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), rptset.parameters);
					} else if (resumeAction.equals("join")) {
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), (String) rptset.joinPath.get(0));
					}

					actLogic.handleReportRst(rptset, 30, rst, result);
					// if runtime parameter needed,
					// fill it into hashtable result to continue
					if (result.get("sceneId") != null) {
						result.put("old_op", "30");
						return result;
					}

					DHTMLRptSet newRptSet = getDHTMLSession(sessionId).addDHTMLRptSet(rst.getReportId());
					newRptSet.setBROWSER_TYPE(rs.getBrowserType());
					DHTMLRptSheet newRs = newRptSet.addDHTMLRptSheet(rst.getRptSheetName());
					newRs.setBrowserType(rs.getBrowserType());
					
					String catalogName = rptset.getCatalogName();
					String  reportSetName  = new StringBuffer().append(rptset.getReportSetName().substring(0, rptset.getReportSetName().lastIndexOf("/"))).append("/").append(targetReportName).toString();
					if(catalogName != null && reportSetName != null) {
						newRptSet.setReportSetName(reportSetName);
						newRptSet.setCatalogName(catalogName);
					}

					// A report in a new window is not chained to this sheet and hides its link
					// panel. In the same window it becomes this sheet's detail and is flagged as a
					// link.
					if (newWindow) {
						newRptSet.setComponentVisible("component_LinkPanel", false);
					} else {
						rs.addDetail(newRs);
						rs.setLinkColumnName(NLS_ENCODING(dc));
						rs.setLinkFieldValue((dc.toString()));
						newRs.setLink(true);
					}
					// Cleared only after openLinkReport has used it.
					linkInfo.clear();

					// results for template logic
					result.put("sessionid", sessionId);
					result.put("rptsetid", rst.getReportId());
					result.put("rptname", rst.getRptSheetName());
					result.put("newWindow", new Boolean(popup));
					result.put("winName", rst.getReportId());
					result.put("targeturi", "actionjsp/changelocation.jsp");
				} else {
					String ret = ds.getCommunicator(rs.getRptSetId(), rs.getRptId()).getLinkedInfo(dc.getLinkCondition());
					result.put("absuri", ret);
					result.put("targeturi", "actionjsp/changelocation.jsp");
				}
			} else {
				result.put("targeturi", "actionjsp/refresh.jsp");
			}
			return result;
		} catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			throw new JDException(e);
		}
	}
	
	/**
	 * Rejects names starting with "/" or "\" and any ".." segment, even one padded with blanks.
	 * For example, "sub/a.cat" passes, while "../a.cat" and "a/ .. /b" fail. An empty name passes.
	 */
	private static boolean isRelativeToFolder(String name) {
		if (name.startsWith("/") || name.startsWith("\\")) {
			return false;
		}
		String[] parts = name.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			if ("..".equals(parts[i].trim())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Closes every sheet from the deepest detail back up to head, head included. A null head does
	 * nothing.
	 */
	private void QOIV(DHTMLRptSheet head) {
		if (head == null) {
			return;
		}
		// walk to the last detail, then close reports back up to head
		DHTMLRptSheet current = head;
		while (current.hasDetail()) {
			current = current.detail();
		}
		do {
			String sessionId = current.getSessionId();
			String rptSetId = current.getRptSetId();
			DHTMLRptSheet master = current.master();
			// The set leaves the session before the close is tried, so a failed close is only
			// logged and the walk goes on.
			getDHTMLSession(sessionId).removeRptSet(rptSetId);
			try {
				this.ds.closeReport(rptSetId);
			} catch (JRScheduleException e) {
				if (JDLog.isError(2)) {
					JDLog.error(2, e);
				}
			}
			// Stops at head, so masters above head stay open.
			if (current == head) {
				return;
			}
			current = master;
		} while (current != null);
	}

	/**
	 * Shows the sheet at position "index" in the chain, where 0 is the head. The index must be
	 * between 0 and the chain length. Otherwise the walk fails and surfaces as JDException.
	 */
	private Map QUEUE_LENGH(Map params, DHTMLRptSheet rptSheet) throws JDException {
		Map result = new Hashtable();
		try {
			int index = Integer.parseInt((String)params.get("index"));

			// A null head means rptSheet is itself the head.
			DHTMLRptSheet target =  rptSheet.head();
			if(target== null) {
				target = rptSheet;
			}
			while(index-- != 0) {
				target = target.detail();
			}
			target.setHeightLight(true);
			// Resets the find state so a search starts fresh on the sheet shown.
			target.getFind().reset();

			result.put("sessionid", target.getSessionId());
			result.put("rptsetid", target.getRptSetId());
			result.put("rptname", target.getRptId());
			result.put("newWindow", new Boolean(false));
			result.put("targeturi", "actionjsp/changelocation.jsp");
		} catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			throw new JDException(e);
		}
		return result;
	} 	

}
