package jet.web.dhtml;

import com.jinfonet.util.JDLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jet.JDException;
import jet.datastream.DSBody;
import jet.datastream.DSCrossTab;
import jet.datastream.DSMultiValueContainer;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSSubReport;
import jet.datastream.DSTableCell;
import jet.datastream.DSTableObject;
import jet.datastream.DSTableRow;
import jet.datastream.DSTabular;
import jet.datastream.DSTabularCell;
import jet.datastream.DSTemplatible;
import jet.datastream.DSTextBox;
import jet.datastream.JRObjectResult;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;

/**
 * Most settings here live on the report set for objectId when one exists and on the session
 * otherwise. For most methods, an unknown session makes setters do nothing and getters return a
 * default.
 */
public class DHTMLConfigImpl implements DHTMLConfig {

    private DHTMLService C = null;
    private int CHART_TYPE_COMBO_ENUMERATIONS = -1;

    /**
     * The interval goes on the report set when one exists for objectId, and on the session
     * otherwise. An unknown session is ignored.
     */
    public void setAutoRefreshInterval(String sessionId, String objectId, int autoRefreshInterval) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectId);
            if (dhtmlRptSet != null) {
                dhtmlRptSet.autoRefreshInterval = autoRefreshInterval;
            } else {
                dhtmlSession.autoRefreshInterval = autoRefreshInterval;
            }
        }
    }

    /**
     * The report set's timeout wins over the session's. -1 means there is no session for
     * sessionId.
     */
    public int getLockScreenTimeOut(String sessionId, String objectid) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);

        if (dhtmlSession != null) {
            DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectid);
            if (dhtmlRptSet != null) {
                return dhtmlRptSet.lockScrTimeOut;
            } else {
                return dhtmlSession.lockScrTimeOut;
            }
        }

        return -1;
    }

    /**
     * The same fallback as the getter: report set first, then session. An unknown session is
     * ignored.
     */
    public void setLockScreenTimeOut(String sessionId, String objectid, int lockScrTimeOut) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectid);
            if (dhtmlRptSet != null) {
                dhtmlRptSet.lockScrTimeOut = lockScrTimeOut;
            } else {
                dhtmlSession.lockScrTimeOut = lockScrTimeOut;
            }
        }
    }

    /**
     * The report set's flag takes precedence over the session's.
     */
    public boolean isAdvanceUser(String sessionId, String objectid) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectid);
        if (dhtmlRptSet != null) {
            return dhtmlRptSet.isAdvanceUser;
        }
        return dhtmlSession.isAdvanceUser();
    }

    public List getToolbarIndexArray(String sessionId, String objectId, String sheetId)
            throws JDException {
        List lst = null;
        // Any failure reading the toolbar names is logged at level 2 when that level is on, then
        // rethrown wrapped in a JDException.
        try {
            lst = getToolbarsDisplayName(sessionId, objectId, sheetId);
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            throw new JDException(e);
        }
        lst.size();

        // Each position in tb lines up with the row of allToolbar at the same index. The value at
        // that position is the id put in the result. Order follows position, not id, so Reset
        // (99998) comes at position 11 and Toolbox (11) at position 32.
        int tb[] = new int[]{
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 99998, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
                28, 29, 30, 31, 11, 32, 33, 34, 35, 36, 37, 38, 39, 40, 42
        };

        String[][] allToolbar = new String[tb.length][2];

        allToolbar[0][0] = "[\"0\",\"Separator\",\"-------------------------------------\", \"blank.gif\",\"Separator\"]";
        allToolbar[1][0] = "[\"1\",\"Zoom\",\"Zoom\", \"blank.gif\" , \"Zoom\"]";
        allToolbar[2][0] = "[\"2\",\"First\",\"First\", \"first.gif\" , \"First\"]";
        allToolbar[3][0] = "[\"3\",\"Previous\",\"Previous\", \"prev.gif\" , \"Previous\"]";
        allToolbar[4][0] = "[\"4\",\"Next\",\"Next\", \"next.gif\" , \"Next\"]";
        allToolbar[5][0] = "[\"5\",\"End\",\"End\", \"end.gif\" , \"End\"]";
        allToolbar[6][0] = "[\"6\",\"Page Number\",\"Page Number\", \"blank.gif\" , \"Page Number\"]";
        allToolbar[7][0] = "[\"7\",\"Undo\",\"Undo\", \"undo.gif\" , \"Undo\"]";
        allToolbar[8][0] = "[\"8\",\"Redo\",\"Redo\", \"redo.gif\" , \"Redo\"]";
        allToolbar[9][0] = "[\"9\",\"Search\",\"Search\", \"finddbfield.gif\" , \"Search\"]";
        allToolbar[10][0] = "[\"10\",\"Refresh\",\"Refresh\", \"refresh.gif\" , \"Refresh\"]";
        allToolbar[11][0] = "[\"99998\",\"Reset\",\"Reset\", \"reset.gif\" , \"Reset\"]";
        allToolbar[12][0] = "[\"12\",\"TOC\",\"TOC\", \"toc.gif\" , \"TOC\"]";
        allToolbar[13][0] = "[\"13\",\"Resource View\",\"Resource View\", \"dso.gif\" , \"Resource View\"]";
        allToolbar[14][0] = "[\"14\",\"User Information\",\"User Information\", \"userinformation.gif\" , \"User Information\"]";
        allToolbar[15][0] = "[\"15\",\"Help\",\"Help\", \"help.gif\" , \"Help\"]";
        allToolbar[16][0] = "[\"16\",\"New\",\"New\", \"new.gif\" , \"New\"]";
        allToolbar[17][0] = "[\"17\",\"Open\",\"Open\", \"open.gif\" , \"Open\"]";
        allToolbar[18][0] = "[\"18\",\"Save\",\"Save\", \"save.gif\" , \"Save\"]";
        allToolbar[19][0] = "[\"19\",\"Save As\",\"Save As\", \"saveas.gif\" , \"Save As\"]";
        allToolbar[20][0] = "[\"20\",\"Save Result\",\"Save Result\", \"saveresult.gif\" , \"Save Result\"]";
        allToolbar[21][0] = "[\"21\",\"Page Setup\",\"Page Setup\", \"pagesetup.gif\" , \"Page Setup\"]";
        allToolbar[22][0] = "[\"22\",\"Print\",\"Print\", \"print.gif\" , \"Print\"]";
        allToolbar[23][0] = "[\"23\",\"Style\",\"Style\", \"blank.gif\" , \"Style\"]";
        allToolbar[24][0] = "[\"24\",\"Sort\",\"Sort\", \"sort.gif\" , \"Sort\"]";
        allToolbar[25][0] = "[\"25\",\"Filter\",\"Filter\", \"filter.gif\" , \"Filter\"]";
        allToolbar[26][0] = "[\"26\",\"To Chart\",\"To Chart\", \"tochart.gif\" , \"To Chart\"]";
        allToolbar[27][0] = "[\"27\",\"To Crosstab\",\"To Crosstab\", \"tocrosstab.gif\" , \"To Crosstab\"]";
        allToolbar[28][0] = "[\"28\",\"Rotate Crosstab\",\"Rotate Crosstab\", \"rotatecrosstab.gif\" , \"Rotate Crosstab\"]";
        allToolbar[29][0] = "[\"29\",\"Chart Type\",\"Chart Type\", \"charttype_bar.gif\" , \"Chart Type\"]";
        allToolbar[30][0] = "[\"30\",\"Split\",\"Split\", \"split.gif\" , \"Split\"]";
        allToolbar[31][0] = "[\"31\",\"Merge\",\"Merge\", \"merge.gif\" , \"Merge\"]";
        allToolbar[32][0] = "[\"11\",\"Toolbox\",\"Toolbox\", \"toolbox.gif\" , \"Toolbox\"]";
        allToolbar[33][0] = "[\"32\",\"Editing Marks\",\"Editing Marks\", \"editing-marks.gif\" , \"Editing Marks\"]";
        allToolbar[34][0] = "[\"33\",\"Record Number\",\"Record Number\", \"blank.gif\" , \"Record Number\"]";
        allToolbar[35][0] = "[\"42\",\"Business Cube Filter\",\"Business Cube Filter\", \"bcfilter.gif\" , \"Business Cube Filter\"]";


        allToolbar[0][1] = "SEPARATOR";
        allToolbar[1][1] = "feature_Zoom";
        allToolbar[2][1] = "feature_Navigation";
        allToolbar[3][1] = "feature_Navigation";
        allToolbar[4][1] = "feature_Navigation";
        allToolbar[5][1] = "feature_Navigation";
        allToolbar[6][1] = "feature_Navigation";
        allToolbar[7][1] = "feature_UndoRedo";
        allToolbar[8][1] = "feature_UndoRedo";
        allToolbar[9][1] = "feature_Search";
        allToolbar[10][1] = "feature_Refresh";
        allToolbar[11][1] = "feature_Reset";
        allToolbar[12][1] = "feature_TOCTree";
        allToolbar[13][1] = "feature_DSOTree";
        allToolbar[14][1] = "feature_UserInfoBar";
        allToolbar[15][1] = "feature_Help";
        allToolbar[16][1] = "feature_New";
        allToolbar[17][1] = "feature_Open";
        allToolbar[18][1] = "feature_Save";
        allToolbar[19][1] = "feature_SaveAs";
        allToolbar[20][1] = "feature_SaveResult";
        allToolbar[21][1] = "feature_PageSetup";
        allToolbar[22][1] = "feature_Print";
        allToolbar[23][1] = "feature_Style";
        allToolbar[24][1] = "feature_Sort";
        allToolbar[25][1] = "feature_Filter";
        allToolbar[26][1] = "feature_ToChart";
        allToolbar[27][1] = "feature_ToCrosstab";
        allToolbar[28][1] = "feature_RotateCrosstab";
        allToolbar[29][1] = "feature_ChartType";
        allToolbar[30][1] = "feature_Split";
        allToolbar[31][1] = "feature_Merge";
        allToolbar[32][1] = "feature_Toolbox";
        allToolbar[33][1] = "feature_preview";
        allToolbar[34][1] = "feature_RecordNumber";
        allToolbar[35][1] = "feature_BusinessFilter";

        List arr = new ArrayList();
        //first item is always the separator
        arr.add(new Integer(tb[0]));
        // The loop also tests position 0, so a 0 appears twice when the SEPARATOR feature is
        // reported enabled. If only the feature_Zoom and feature_Print checks pass, the result is
        // [0, 1, 22].
        for (int index = 0; index < tb.length; index++) {
            if (isFeatureEnabled(sessionId, objectId, allToolbar[index][1])) {  // only toolbars whose feature is enabled
                arr.add(new Integer(tb[index]));
            }
        }

        return arr;
    }

    /**
     * Defaults to true when no report set exists for this session and object.
     */
    public boolean isCheckAllReportTimeOut(String sessionId, String objectId) {
        DHTMLRptSet dhtmlRptSet = C.getDHTMLRptSet(sessionId, objectId);
        if (dhtmlRptSet != null) {
            return dhtmlRptSet.isCheckAllReportTimout;
        }
        return true;
    }

    /**
     * This does nothing when no report set exists, so the getter keeps returning true for that
     * pair.
     */
    public void setIsCheckAllReportTimeOut(String sessionId, String objectId, boolean isCheckAllReportTimout) {
        DHTMLRptSet dhtmlRptSet = C.getDHTMLRptSet(sessionId, objectId);
        if (dhtmlRptSet != null) {
            dhtmlRptSet.isCheckAllReportTimout = isCheckAllReportTimout;
        }
    }

    /**
     * Returns null when the session is unknown.
     */
    public String getHostName(String sessionId) {
        String hostName = null;
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            hostName = dhtmlSession.getServerHost();
        }
        return hostName;
    }

    /**
     * An unknown session is ignored, so getHostName keeps returning null for it.
     */
    public void setHostName(String sessionId, String hostName) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            dhtmlSession.setServerHost(hostName);
        }
    }

    /**
     * Returns null when the session is unknown.
     */
    public String getHostPort(String sessionId) {
        String hostPort = null;
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);

        if (dhtmlSession != null) {
            hostPort = dhtmlSession.getServerPort();
        }
        return hostPort;
    }

    /**
     * An unknown session is ignored, so getHostPort keeps returning null for it.
     */
    public void setHostPort(String sessionId, String hostPort) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            dhtmlSession.setServerPort(hostPort);
        }
    }


    /**
     * Add shortcut menu items for report editing
     * <p/>
     * This method adds a set of properties menu items based on the object type
     * for adhoc only, starting from the parent of the selected object.
     *
     * @param sessionId the session id.
     * @param objectId  the object id.
     * @param sheetId   the sheet id.
     * @param uniqueId  the selected object id.
     * @param iType     not used.
     * @param smenu     add the menu items into it.
     * @return 1 if any properties item was added, otherwise 0.
     */
    private int getCTDBFieldFromCTHDTitle(String sessionId, String objectId, String sheetId, String uniqueId, String iType, ShortCutMenu smenu) {
        // The context menu entry point always walks up from the parent of the selected object,
        // never from the object itself.
        return getCanGotoMappingNamesAndDisplayNames(sessionId, objectId, sheetId, uniqueId, iType, smenu, false);
    }

    private int getCanGotoMappingNamesAndDisplayNames(String sessionId, String objectId, String sheetId, String uniqueId, String iType, ShortCutMenu smenu, boolean isDsInfoDlg) {
        // Non-adhoc reports return 0 before the sheet or the selected object is looked up.
        if (!isAdhoc(sessionId, objectId)) return 0;

        int iAddProperties = 0; // defines if any properties have been added

        boolean isNS = C.getBrowserType(sessionId, objectId, sheetId) == 0;

        // CHART_TYPE_COMBO_ENUMERATIONS starts at -1, which has every bit set, so -1 & 0x2000 =
        // 0x2000 and the test passes. Only a value with bit 0x2000 cleared turns the whole menu
        // off and returns 0.
        boolean isDisplayContainerProperty = (CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) != 0;

        if (!isDisplayContainerProperty) return 0;

        String sCaption = "";
        String sCmd = "";
        int iMenuType = 0;
        Map rstObjMap = C.getDHTMLRptSheet(sessionId, objectId, sheetId).getRstObjMap();

        JRObjectResult obj = C.getDHTMLRptSheet(sessionId, objectId, sheetId).I(uniqueId);

        // From the context menu the search starts at the parent of the selected object, and only
        // when that parent is a table cell, row or table object. A parent that is the page yields
        // 0. uniqueId is re-read from rstObjMap so dsid names the object whose dialog opens.
        if (!isDsInfoDlg) {
            if (obj.getParent() instanceof DSPage) {
                return 0;
            }

            obj = (JRObjectResult) obj.getParent();

            uniqueId = (String) rstObjMap.get(obj);
            if (!((obj instanceof DSTableCell) || (obj instanceof DSTableRow) || (obj instanceof DSTableObject))) {
                return 0;
            }
        }
        PropertyMessageResourcesFactory factory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(getUILanguage(sessionId, objectId));

        // walk up the parents until a container is found or the page is reached
        while (obj != null) {
            String url = "dialogjsp/containerproperty.jsp";
            String titleStr = "Properties...";

            // container property
            if (isDisplayContainerProperty) {
                // The instanceof tests run in this order and the first match wins. Reordering them
                // changes which dialog an object matching several types gets.
                if (obj instanceof DSBody) //DSBody - Report Body
                {
                    iMenuType = 15;
                    sCaption = factory.getMessage("31012595");
                    sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40043 + "&\");";
                    // Both dialog URLs end in ".jsp", so the last argument to addMenuItem is false
                    // in every branch.
                    smenu.addMenuItem("reportBody", isDsInfoDlg ? titleStr : "Report Body...", sCmd, "", 1, !url.endsWith(".jsp"));
                    iAddProperties = 1;
                    break;
                } else //DSSubReport
                {
                    // A subreport always ends the walk. It adds the Banded Object item only when
                    // its template is a JetRptSectionObject; otherwise nothing is added at this
                    // level and the result can stay 0.
                    if (obj instanceof DSSubReport) {
                        //DSSection - Banded Object
                        if (obj.getTemplate() instanceof JetRptSectionObject) {
                            iMenuType = 16;
                            sCaption = factory.getMessage("31012597");
                            sCmd = "openDlg(\"" + url + "\",false, \"\",  " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40044 + "&\");";
                            smenu.addMenuItem("sectionObject", isDsInfoDlg ? titleStr : "Banded Object...", sCmd, "", 1, !url.endsWith(".jsp"));
                            iAddProperties = 1;
                        }
                        break;
                    } else if (obj instanceof DSTableObject) // DSTableObject - Table Object
                    {
                        iMenuType = 0;
                        sCaption = factory.getMessage("31012598");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40046 + "&\");";
                        smenu.addMenuItem("table", isDsInfoDlg ? titleStr : "Table...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSCrossTab) // DSCrossTab - Cross Tab
                    {
                        iMenuType = 1;
                        sCaption = factory.getMessage("31012599");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 615 + ", " + 390 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40039 + "&\");";
                        smenu.addMenuItem("crosstab", isDsInfoDlg ? titleStr : "Crosstab...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSSection) // DSSection - Banded Panel
                    {
                        // group properties - group header panel / group footer panel (inside the DSSection)
                        DSTemplatible objClone = obj.getTemplate();
                        // The group item is added ahead of the Banded Panel item and keeps the
                        // caption "Group..." even in the info dialog. It does not set
                        // iAddProperties itself, but the section item below always does.
                        if (objClone instanceof JetRptGroupHeaderPanel || objClone instanceof JetRptGroupFooterPanel) {
                            JetRptGroupPanel jrGroupPanel = (JetRptGroupPanel) ((JetRptObject) objClone).getParent();
                            String groupUrl = "dialogjsp/groupproperty.jsp";
                            iMenuType = 18;
                            sCaption = factory.getMessage("31012602");
                            sCmd = "openDlg(\"" + groupUrl + "\",false, \"\", " + 595 + ", " + 345 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&" + "inst_name" + "=" + jrGroupPanel.getInstName() + "&helpId=" + 40040 + "&\");";
                            smenu.addMenuItem("group", "Group...", sCmd, "", 1, !groupUrl.endsWith(".jsp"));
                        }

                        iMenuType = 3;
                        sCaption = factory.getMessage("31012600");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40045 + "&\");";
                        smenu.addMenuItem("section", isDsInfoDlg ? titleStr : "Banded Panel...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSTabular) // DSTabular - Tabular
                    {
                        iMenuType = 5;
                        sCaption = factory.getMessage("31012583");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40049 + "&\");";
                        smenu.addMenuItem("tabular", isDsInfoDlg ? titleStr : "Tabular...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSTextBox) // DSTextBox - TextBox
                    {
                        iMenuType = 4;
                        sCaption = factory.getMessage("31012584");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40051 + "&\");";
                        smenu.addMenuItem("textBox", isDsInfoDlg ? titleStr : "TextBox...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSMultiValueContainer) // DSMultiValueContainer - Multi Value Container
                    {
                        iMenuType = 6;
                        sCaption = factory.getMessage("31012585");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40041 + "&\");";
                        smenu.addMenuItem("multiValue", isDsInfoDlg ? titleStr : "Multivalued...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSTableRow) // DSTableRow - Table Row
                    {
                        // The table row, table cell and tabular cell branches do not break, so the
                        // walk goes on to the parent and can add one item per level. From a cell
                        // whose parents are a row and then a table, the menu gets Table Cell,
                        // Table Row and Table, and stops at the table.
                        iMenuType = 8;
                        sCaption = factory.getMessage("31012611");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40048 + "&\");";
                        smenu.addMenuItem("tableRow", isDsInfoDlg ? titleStr : "Table Row...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                    } else if (obj instanceof DSTableCell) // DSTableCell - Table Cell
                    {
                        iMenuType = 9;
                        sCaption = factory.getMessage("31012612");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40047 + "&\");";
                        smenu.addMenuItem("tableCell", isDsInfoDlg ? titleStr : "Table Cell...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                    } else if (obj instanceof DSTabularCell) // DSTabularCell - Tabular Cell
                    {
                        iMenuType = 10;
                        sCaption = factory.getMessage("31012613");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40050 + "&\");";
                        smenu.addMenuItem("tabularCell", isDsInfoDlg ? titleStr : "Tabular Cell...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                    }

                }
            }


            // In the info dialog only the starting object is examined, so at most one container
            // item, plus a group item, is added. Otherwise the walk stops before reaching the
            // page, and the page never gets an item.
            if (isDsInfoDlg) {
                break;
            } else if (obj.getParent() instanceof DSPage) {
                break;
            }

            // get the parent
            obj = (JRObjectResult) obj.getParent();
            // The id is looked up again for every parent so each dialog command carries the id of
            // the object it describes.
            uniqueId = (String) rstObjMap.get(obj);
        }

        return iAddProperties;
    }

}
