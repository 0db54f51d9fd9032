package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.File;
import java.util.Hashtable;
import jet.datastream.DSBody;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSContainer;
import jet.datastream.DSDBField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptSectionObject;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.server.ServerEnv;
import jet.server.util.nls.PropertyMessageResourcesFactory;

public class DHTMLConfigImpl implements DHTMLConfig {
    private DHTMLService C = null;
    private String CHART_TYPE_ENUMERATIONS = "errorpage.jsp";
    private String CHART_TYPE_INTEGERS = ServerEnv.homePath + "public_html" + File.separatorChar + "dhtmljsp" + File.separator + "skin.txt";

    private static DHTMLConfigImpl CHART_TYPE_LIMITETION_ENUMERATIONS = null;

    private Menu customizeToolbar(PropertyMessageResourcesFactory mf, DHTMLRptSheet mm, String imgRoot)
    {
        String sessionId = mm.getSessionId();
        String rptSetId = mm.getRptSetId();
        String rptSheetId = mm.getRptId();

        boolean bcFilterAccess = isFeatureEnabled(sessionId, rptSetId, "feature_BusinessFilter");
        boolean filterAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Filter");
        boolean sortAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Sort");
        boolean tochartAccess = isFeatureEnabled(sessionId, rptSetId, "feature_ToChart");
        boolean RotateChartAccess = isFeatureEnabled(sessionId, rptSetId, "feature_RotateCrosstab");
        boolean tocrosstabAccess = isFeatureEnabled(sessionId, rptSetId, "feature_ToCrosstab");
        boolean rotatetableAccess = isFeatureEnabled(sessionId, rptSetId, "feature_RotateCrosstab");
        boolean mergeAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Merge");
        boolean splitAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Split");
        boolean numAccess = isFeatureEnabled(sessionId, rptSetId, "feature_RecordNumber");
        boolean styleAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Style");

        Menu em = null;

        if (bcFilterAccess || filterAccess || sortAccess || tochartAccess || RotateChartAccess ||
            tocrosstabAccess || rotatetableAccess || mergeAccess || splitAccess || numAccess ||
            styleAccess)
        {
            em = new Menu("menu_report", mf.getMessage("31012201"), "", "", "", 0, true, false);

            if (bcFilterAccess) {
                boolean action = escape(sessionId, rptSetId, rptSheetId, 42);
                em.addMenuItem("menu_report_bcFilter", mf.getMessage("31012212"), "", "toShowBcFilter()",
                        imgRoot + "bcfilter.gif", 1, action);
            }
            if (bcFilterAccess) {
                em.addSplitLine();
            }
            if (filterAccess) {
                boolean action = escape(sessionId, rptSetId, rptSheetId, 25);
                em.addMenuItem("menu_report_filter", mf.getMessage("31012202"), "", "filterDlg(this);",
                        imgRoot + "filter.gif", 1, action);
            }
            if (sortAccess) {
                boolean action = escape(sessionId, rptSetId, rptSheetId, 24);
                em.addMenuItem("menu_report_sort", mf.getMessage("31012203"), "", "sortDlg(this);",
                        imgRoot + "sort.gif", 1, action);
            }
            if (filterAccess || sortAccess) {
                em.addSplitLine();
            }
            if (tochartAccess) {
                em.addMenuItem("menu_report_toChart", mf.getMessage("31012204"), "", "toChartDlg(this)",
                        imgRoot + "tochart.gif", 1, escape(sessionId, rptSetId, rptSheetId, 26));
            }
            if (tocrosstabAccess) {
                em.addMenuItem("menu_report_toCrosstab", mf.getMessage("31012205"), "", "toCrosstabDlg(this)",
                        imgRoot + "tocrosstab.gif", 1, escape(sessionId, rptSetId, rptSheetId, 27));
            }
            if (rotatetableAccess) {
                em.addMenuItem("menu_report_rotateTable", mf.getMessage("31012210"), "", "rotateTable()",
                        imgRoot + "rotatetable.gif", 1, escape(sessionId, rptSetId, rptSheetId, 41));
            }
            if (RotateChartAccess) {
                em.addMenuItem("menu_report_rotateCrosstab", mf.getMessage("31012206"), "", "rotateCrossTab()",
                        imgRoot + "rotatecrosstab.gif", 1, escape(sessionId, rptSetId, rptSheetId, 28));
            }
            if (tochartAccess || tocrosstabAccess || rotatetableAccess || RotateChartAccess) {
                em.addSplitLine();
            }
            if (mergeAccess) {
                em.addMenuItem("menu_report_merge", mf.getMessage("31012207"), "", "mergeCell();",
                        imgRoot + "merge.gif", 1, escape(sessionId, rptSetId, rptSheetId, 31));
            }
            if (splitAccess) {
                em.addMenuItem("menu_report_split", mf.getMessage("31012208"), "",
                        "openDlg('split.jsp',false,window,360,210-10);", imgRoot + "split.gif", 1,
                        escape(sessionId, rptSetId, rptSheetId, 30));
            }
            if ((mergeAccess || splitAccess) && numAccess) {
                em.addSplitLine();
            }

            if (numAccess) {
                boolean action = escape(sessionId, rptSetId, rptSheetId, 33);
                em.addMenuItem("view_recordnumber", mf.getMessage("31012211"), "", "openDlg('recordnumber.jsp', false, null, 350, 180-10)", 1, action);
            }
            if (styleAccess & !mm.isGoToDetailMode()) {
                em.addSplitLine();
                em.addMenuItem(ds(mf, mm, sessionId));
            }
        }
        return em;
    }


    private Menu ds(PropertyMessageResourcesFactory mf, DHTMLRptSheet mm, String sessionId)
    {
        String[][] styleList = C.getStyleList();
        String userName = C.getUserName(sessionId);
        String defaultStyle = C.getCurrentStyle(mm.getSessionId(), mm.getRptSetId(), mm.getRptId());
        Menu em = new Menu("menu_report_style", mf.getMessage("31012209"), "", "", "", 0, true, false);
        boolean enableStylePost4_0;

        enableStylePost4_0 = !"true".equals(DHTMLHttpUtil.getHttpRptServer(null).getUserPreferenceManager()
                .getUserPreference(userName).getProperty("only_css_style"));

        if(styleList != null) {
            for (int i = 0; i < styleList.length; i++) {
                // when only CSS styles are allowed, styles marked with a trailing '*' are skipped
                if (!enableStylePost4_0 && styleList[i][0].endsWith("*")) continue;
                em.addMenuItem("menu_report_style_" + i, styleList[i][0], "",
                        "changeRptStyle('"+styleList[i][0]+"')" , 2,
                        true,defaultStyle.equalsIgnoreCase(styleList[i][0]));
            }
            return em;
        }
        return em;
    }

    private Menu elementAt(PropertyMessageResourcesFactory mf, String imgRoot, String sessionId, String rptSetId, String rptSheetId) {
        Menu em = new Menu("menu_help", mf.getMessage("31012221"), "", "", "", 0, true, false);

        if (isFeatureEnabled(sessionId, rptSetId, "feature_Help")) {
            em.addMenuItem("menu_help_userGuide", mf.getMessage("31012222"), "", "help('40035');",
                    imgRoot + "help.gif", 1, true);
        }
        em.addMenuItem("menu_help_jinfonetHomepage", mf.getMessage("31012223"), "",
                "window.open('http://www.vendor.example').focus()",
                imgRoot + "homesite.gif", 1, true);
        em.addMenuItem("menu_help_technicalSupport", mf.getMessage("31012224"), "",
                "window.open('http://www.vendor.example/support/support.htm').focus()", 1, true);
        em.addSplitLine();

        em.addMenuItem("help_about", mf.getMessage("31012225"), "",
                "openDlg('dialogjsp/aboutdhtml.jsp', false, null, 450, 265)", 1, true);
        return em;
    }

    private int enableLinkCatalogMode(String sessionId, String rptSetName, String rptName, ShortCutMenu scm, Hashtable scmReq) {
        boolean action = false;
        scm.addMenuItem("re-run", scm.getMessageFactory().getMessage("31012340"),
                            "rerunEngineFromContext()",
                            "", 1, action, "","");
        return 1;
    }

    public ShortCutMenu getShortcutMenu(Hashtable rqst) {
        String sessionId = (String) rqst.get("sessionid");
        String rptSetName = (String) rqst.get("rptsetid");
        String rptName = (String) rqst.get("rptname");

        String componentID = (String) rqst.get("dsid");

        boolean isBCHiddenColumn = Boolean.valueOf((String) rqst.get("BC")).booleanValue();
        boolean isCCHiddenColumn = Boolean.valueOf((String) rqst.get("CC")).booleanValue();

        String inst_name;
        if (rqst.get("inst_name") != null) {
            inst_name = (String) rqst.get("inst_name");
        } else {
            inst_name = null;
        }

        ShortCutMenu scm = new ShortCutMenu(getUILanguage(sessionId, rptSetName));
        DHTMLSession mSess = C.getDHTMLSession(sessionId);
        DHTMLRptSheet mmReport = C.getDHTMLRptSheet(sessionId, rptSetName, rptName);
        boolean bAdhoc = isAdhoc(sessionId, rptSetName);

        if (!mSess.isFeatureEnabled("feature_PopupMenu") || mSess.showPopupMenu == false) {
            return scm;
        }

        if (mmReport.isPipeLineMode() && !mmReport.isFinishPipeline()) {
            return scm;
        }

        if (mmReport.isRsd()) {
            enableLinkCatalogMode(sessionId, rptSetName, rptName, scm, rqst);
            return scm;
        }
        try {
            JRObjectResult or = C.getDHTMLRptSheet(sessionId, rptSetName, rptName).I(componentID);
            JetRptObject obj = (JetRptObject) or.getTemplate();
            if (((Object) obj instanceof JetRptCTAggField) && ObjectLogicFactory.getCrosstabLogic().isBlankStructureCrosstab((JetRptCTCrossTab) obj.getParent())) {
                return null;
            }
            if (obj != null) {

                String subRptID = DToolkit.getSubReportKey(mmReport, componentID);

                if (mmReport.isGoToDetailMode()) {
                    int gotoCount = 0;
                    if (getBrowserType(sessionId, rptSetName, "contextment_goto")) {
                        gotoCount += QOIV(sessionId, rptSetName, rptName, obj, or, isBCHiddenColumn, scm);
                    }
                    if (gotoCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    int searchCount = 0;
                    if (getBrowserType(sessionId, rptSetName, "contextment_search")) {
                        searchCount += getSearchShortcutMenu(sessionId, rptSetName, rptName, obj, scm, componentID);
                    }

                    int createCount = 0;
                    if (!C.getDHTMLRptSet(sessionId, rptSetName).isRsdFile()
                            && (subRptID == null)) {
                        createCount += canNewReport(sessionId, rptSetName, rptName, or, scm);
                    }

                    return scm;
                }

                int filterCount = 0;
                int sortCount = 0;
                int gotoCount = 0;

                if (or instanceof DSChartPlatform) {
                    if (filterCount + getChartDataSetInfos(sessionId, rptSetName, rptName, (DSChartPlatform) or, componentID, inst_name, scm, obj, rqst) > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }
                } else {
                    if (getBrowserType(sessionId, rptSetName, "contextment_displayname")) {
                        String displayNameForDBField = null;
                        if (obj instanceof JetRptDBField) {
                            displayNameForDBField = DisplayNames.getDisplayNameForDBField(sessionId, rptSetName, rptName, (DSDBField) or, null);
                            if (displayNameForDBField == null || displayNameForDBField.equals(""))
                                displayNameForDBField = obj.getRptObjectDisplayName();
                            if (displayNameForDBField == null || displayNameForDBField.equals(""))
                                displayNameForDBField = obj.getInstName();
                        } else {
                            displayNameForDBField = obj.getRptObjectDisplayName();
                            if (displayNameForDBField == null || displayNameForDBField.equals(""))
                                displayNameForDBField = obj.getInstName();
                        }
                        if (displayNameForDBField != null && !displayNameForDBField.equals("")) {
                            scm.addMenuItem("displayName", DHTMLUtil.toHtmlString(displayNameForDBField) + ":", "", "", 1, true);
                            scm.addMenuItem("", "", "", "", 3);
                            filterCount = 0;
                        }
                    }

                    if (isFeatureEnabled(sessionId, rptSetName, "feature_Style") &&
                            getBrowserType(sessionId, rptSetName, "contextment_style")) {
                        filterCount += error(sessionId, rptSetName, rptName, obj, scm, rqst);
                    }

                    if (isFeatureEnabled(sessionId, rptSetName, "feature_Filter") &&
                            getBrowserType(sessionId, rptSetName, "contextment_filter")) {
                        filterCount += canConvertToRC(sessionId, rptSetName, rptName, obj, or, scm, rqst);
                    }

                    if (isFeatureEnabled(sessionId, rptSetName, "feature_Sort") &&
                            getBrowserType(sessionId, rptSetName, "contextment_sort")) {
                        sortCount += equals(sessionId, rptSetName, rptName, subRptID, obj, or, scm);
                    }
                    if (filterCount + sortCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    if (getBrowserType(sessionId, rptSetName, "contextment_goto")) {
                        gotoCount += QOIV(sessionId, rptSetName, rptName, obj, or, isBCHiddenColumn, scm);
                    }
                    if (gotoCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }
                }

                int addColumnCount = 0;
                int removeColumnCount = 0;
                if ((inst_name == null) || obj.getInstName().equals(inst_name)) {
                    String addColumn = null;
                    if (isFeatureEnabled(sessionId, rptSetName, "feature_insertorremove") &&
                            getBrowserType(sessionId, rptSetName, "contextment_delete") && bAdhoc) {
                        addColumn = encoding(rptSetName, rptName, subRptID, componentID, or, isBCHiddenColumn, isCCHiddenColumn);
                        if (addColumn != null) {
                            scm.addMenuItem("delete", scm.getMessageFactory().getMessage(
                                    "31012348"), addColumn, "", 1);
                            scm.addMenuItem("", "", "", "", 3);
                            addColumnCount = 0;
                        }
                    }

                    if (getBrowserType(sessionId, rptSetName, "contextment_showorhide")) {
                        addColumnCount += getHideMenu(sessionId, rptSetName, rptName, componentID, scm);
                    }


                    if (bAdhoc && isFeatureEnabled(sessionId, rptSetName, "feature_insertorremove") && getBrowserType(sessionId, rptSetName, "contextment_delete")) {
                        removeColumnCount += CHART_TYPE_INTEGERS(sessionId, rptSetName, rptName, subRptID, obj, or, isBCHiddenColumn, isCCHiddenColumn, scm);
                    }
                    if (addColumnCount + removeColumnCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    int expandCount = 0;
                    if (getBrowserType(sessionId, rptSetName, "contextment_expand")) {
                        expandCount += getBranchIndex(sessionId, rptSetName, rptName, or, obj, scm)
                                + encode(sessionId, rptSetName, rptName, componentID, or, obj, scm);
                    }
                    if (bAdhoc) {
                        expandCount += getBrowserLocale(sessionId, rptSetName, rptName, subRptID, obj,
                                isBCHiddenColumn, isCCHiddenColumn, scm);
                        expandCount += CHART_TYPE_ENUMERATIONS(sessionId, rptSetName, rptName, obj, or, scm);
                    }
                    if (expandCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    int limitCount = 0;
                    if (!C.getDHTMLRptSet(sessionId, rptSetName).isRsdFile()
                            && (subRptID == null)) {
                        limitCount += canNewReport(sessionId, rptSetName, rptName, or, scm);
                    }

                    if (bAdhoc) {
                        limitCount += CHART_TYPE_LIMITETION_ENUMERATIONS(sessionId, rptSetName, rptName, obj, or, isBCHiddenColumn, isCCHiddenColumn, scm);
                    }
                    if (limitCount > 0)
                        scm.addMenuItem("", "", "", "", 3);

                    int convertCount = 0;
                    if (getBrowserType(sessionId, rptSetName, "contextment_reset")) {
                        convertCount += canConvertToCrosstab(sessionId, rptSetName, rptName, obj, scm, rqst);
                    }
                    if (getBrowserType(sessionId, rptSetName, "contextment_refresh")) {
                        convertCount += canConvertToChart(sessionId, rptSetName, rptName, obj, scm, rqst);
                    }
                    if (convertCount > 0)
                        scm.addMenuItem("", "", "", "", 3);

                    int bcFilterCount = 0;
                    if (bAdhoc && isFeatureEnabled(sessionId, rptSetName, "feature_BusinessFilter") &&
                            getBrowserType(sessionId, rptSetName, "contextment_bcfilter")) {
                        bcFilterCount += canDoSortComponentTypes_fromContextMenu(sessionId, rptSetName, rptName, obj, or, scm, rqst);
                        if (bcFilterCount > 0) {
                            scm.addMenuItem("", "", "", "", 3);
                        }
                    }
                }
                int searchCount = 0;
                if (getBrowserType(sessionId, rptSetName, "contextment_search")) {
                    searchCount += getSearchShortcutMenu(sessionId, rptSetName, rptName, obj, scm, componentID);
                }
                if (searchCount > 0)
                    scm.addMenuItem("", "", "", "", 3);

                int propertiesCount = 0;
                if (!(or instanceof DSChartPlatform)
                        && (isAdhoc(sessionId, rptSetName))) {
                    if (getBrowserType(sessionId, rptSetName, "contextment_properties")) {
                        if (!mmReport.isGoToDetailMode()) {
                            propertiesCount += getCTDBFieldFromCTHDTitle(sessionId, rptSetName, rptName, componentID, inst_name, scm);
                            if (propertiesCount > 0)
                                scm.addMenuItem("", "", "", "", 3);

                            propertiesCount = 0;
                            if ((Object) obj instanceof JetRptReportBody ||
                                    (Object) obj instanceof JetRptReportHeaderPanel ||
                                    (Object) obj instanceof JetRptReportFooterPanel ||
                                    (Object) obj instanceof JetRptPageHeaderPanel ||
                                    (Object) obj instanceof JetRptPageFooterPanel) {
                                propertiesCount += canReset(sessionId, rptSetName, rptName, scm);
                            }
                            if (or instanceof DSContainer) {
                                propertiesCount += getCanGotoMappingNamesAndDisplayNames(sessionId, rptSetName, rptName, componentID, inst_name, scm, true);
                            } else {
                                propertiesCount += changeType(sessionId, rptSetName, rptName, obj, componentID, scm);
                            }
                            if (propertiesCount > 0)
                                scm.addMenuItem("", "", "", "", 3);

                            propertiesCount = 0;
                        }
                    }
                }

                // drop the trailing separator
                if (scm.getSubmenuSize() >= 2)
                    scm.removeMenuItem(scm.getSubmenuSize() - 1);
            }
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
        }

        return scm;
    }
    private int encode(String sessionId, String rptSetName, String rptName,
                       String componentID, JRObjectResult or, JetRptObject obj, ShortCutMenu scm)
    {
        DHTMLRptSheet mm = C.getDHTMLRptSheet(sessionId, rptSetName, rptName);
        int addPropertyCount = 0;

        if (mm.isLogicPage() && (or instanceof DSSection) &&
                (or.getObjectType() == 515)) {
            // walk up to the enclosing section
            JRVisiableResult jr = (JRVisiableResult) (Object) or.getParent();
            int level = 1;
            while (jr.getTemplate() instanceof JetRptSectionObject == false) {
                jr = (JRVisiableResult) (Object) jr.getParent();
                if (jr.getParent() == null ||
                    jr instanceof DSBody ||
                    (Object) jr.getParent() instanceof DSPage) {
                    break;
                }
            }

            if (jr == null || !(jr.getTemplate() instanceof JetRptSectionObject)) 
                return 0;

            JetRptGroupPanel jo = (JetRptGroupPanel) obj.getParent();
            boolean isExpandData = ((Boolean) jo.getPropertyByName("isExpandData").getObject()).booleanValue();
            String inst_name = jo.getInstName();
            PropertyMessageResourcesFactory mf = scm.getMessageFactory();
            String argu = "[[\"inst_name\",\"" + inst_name + "\"]]";
            ShortCutMenu sub = scm.addMenuItem("collapseExpand", mf.getMessage("31012327"), "", "", 0);
            sub.addMenuItem("collapse", mf.getMessage("31012328"),
                    "changeCompProperty(\"" + componentID + "\", \"isExpandData\", \"false\", false," + argu + ")",
                    "", 1, !isExpandData);
            sub.addMenuItem("expand", mf.getMessage("31012329"),
                    "changeCompProperty(\"" + componentID + "\", \"isExpandData\", \"true\", false," + argu + ")",
                    "", 1, isExpandData);
            addPropertyCount++;
        }
        return addPropertyCount;
    }

}
