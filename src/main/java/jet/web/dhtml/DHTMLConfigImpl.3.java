package jet.web.dhtml;

import com.jinfonet.util.JDLog;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import jet.ReportEnv;
import jet.connect.DbValue;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSParagraphText;
import jet.datastream.DSPicture;
import jet.datastream.JRObjectResult;
import jet.report.JetLink;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.report.JetRptPicture;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.reportset.JetRptReport;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.util.nls.PropertyMessageResourcesFactory;

public class DHTMLConfigImpl implements DHTMLConfig {
    private DHTMLService dhtmlService = null;

    private int CHART_TYPE_COMBO_ENUMERATIONS = -1;

    private int canConvertToRC(String sessionId, String rptSetId,
            String rptId, JetRptObject conectObj, JRObjectResult jro,
            ShortCutMenu menu, Hashtable params) {
        int count = 0;
        String dsId = (String) params.get("dsid");

        String compKey = dhtmlService.getDHTMLDataInfo().getTopNCompName(dsId,
                sessionId, rptSetId, rptId);
        String fieldName = null;
        String value = null;
        Vector vcReal = new Vector();
        String[] strReal = null;

        boolean isFilterClear = false;
        boolean disableFilter = true;
        boolean disableClear = true;

        int selectedColumn = -1;

        DHTMLSession dhtmlSession = dhtmlService.getDHTMLSession(sessionId);
        DHTMLRptSheet dhtmlPainter = dhtmlService.getDHTMLRptSheet(sessionId,
                rptSetId, rptId);

        Locale curLocale = null;
        if (dhtmlSession != null) {
            curLocale = dhtmlSession.getBrowserLocale();
        }

        String pattern = null;
        String realPattern = null;
        String subId = null;
        if (dsId != null) {
            subId = DToolkit.getSubReportKey(dhtmlPainter, dsId);
        }

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 1) != 0) {

            PropertyMessageResourcesFactory RESOURCE = menu
                    .getMessageFactory();

            int filterOption = getFilterOption(params, "Filter");
            String instName = null;

            // walk up to the enclosing section or table; a cross tab stops the search
            JetRptObject parent = conectObj;
            while (!(parent instanceof JetRptSectionObject)
                    && !(parent instanceof JetRptNewTable)
                    && !(parent instanceof JetRptReport)) {
                parent = (JetRptObject) parent.getParent();

                if (parent instanceof JetRptCTCrossTab) {
                    break;
                }
            }

            if (parent instanceof JetRptSectionObject
                    || parent instanceof JetRptNewTable) {
                instName = parent.getInstName();

                if (conectObj instanceof JetRptDBField) {
                    fieldName = DisplayNames.getMappingName(sessionId, rptSetId,
                            rptId, (DSDBField) jro, null);
                }

                if ((Object) conectObj instanceof JetRptTextField) {
                    fieldName = ((JetRptTextField) (Object) conectObj).bindColumn
                            .get();
                }

                isFilterClear = RptToolkit.checkCanFilterClear(
                        dhtmlService.ds, sessionId, rptSetId, rptId, subId,
                        compKey, fieldName);
            }

            if (filterOption > 0) {
                disableFilter = false;
            }

            try {
                if (instName == null) {
                    disableFilter = true;
                } else if (!RptToolkit.checkCanFilter(dhtmlService.ds,
                        sessionId, rptSetId, rptId, subId, instName,
                        fieldName)) {
                    disableFilter = true;
                }
                if (fieldName == null) {
                    disableFilter = true;
                }

            } catch (Exception ex) {
                if (JDLog.isError(2)) {
                    JDLog.error(2, ex);
                }
            }

            if (filterOption == 0) {
                disableFilter = true;
            }

            if (!disableFilter && instName != null && fieldName != null
                    && fieldName.length() > 0) {
                try {
                    pattern = dhtmlService.getDHTMLDataInfo().getDisplayPattern(
                            sessionId, rptSetId, rptId, subId, instName,
                            fieldName, false, curLocale);
                    realPattern = dhtmlService.getDHTMLDataInfo().getInputPattern(
                            sessionId, rptSetId, rptId, subId, instName,
                            fieldName, false, curLocale);
                } catch (JRScheduleException ex1) {
                    if (JDLog.isError(2)) {
                        JDLog.error(2, ex1);
                    }
                    pattern = "";
                    realPattern = "";
                }
                selectedColumn = ((DHTMLDataInfoImpl) dhtmlService.getDHTMLDataInfo())
                        .getComponentDisplayAndRealValues(sessionId,
                                rptSetId, rptId, subId, instName,
                                fieldName, 0, 11, vcReal, pattern,
                                curLocale, true);
            }

            if (vcReal.size() == 0) {

                if (JDLog.isError(5)) {
                    JDLog.error(5, 30940012);
                }
                return 0;
            }

            if (vcReal.size() > 0) {
                strReal = (String[]) vcReal.get(0);
            }

            ShortCutMenu filterItem = null;

            if (!disableFilter
                    && isFeatureEnabled(sessionId, rptSetId, "feature_Filter")) {
                filterItem = menu.addMenuItem(
                        "filter", RESOURCE
                                .getMessage("31012310"),
                        "",
                        "",
                        0, disableFilter, "", getDHTMLSkinImagePath(
                                sessionId, rptSetId) + "filter.gif");
                selectedColumn = 0;
            }

            if (filterItem == null) {
                return 0;
            }
            if (isFilterClear) {
                disableClear = false;
            }

            String escDsId = dsId == null ? null : DHTMLUtil.escape(dsId);
            String escInstName = DHTMLUtil.escape(instName);
            String escFieldName = DHTMLUtil.escape(fieldName);

            if ((filterOption & 1) != 0) {
                filterItem
                        .addMenuItem(
                                "filterclear",
                                RESOURCE
                                        .getMessage("31012300"),
                                "filter_clear(\"" + escDsId + "\",\"" + escFieldName
                                        + "\", \"" + escInstName + "\")", RESOURCE
                                        .getMessage("31012300"),
                                1, disableClear);
                count++;
            }

            if ((filterOption & 2) != 0) {
                filterItem.addMenuItem("filtertopn", RESOURCE
                        .getMessage("31012303"), "filter_topN(\""
                        + escDsId + "\", \"topN\", \"" + escInstName + "\", \""
                        + escFieldName + "\" )", RESOURCE
                        .getMessage("31012307"), 1,
                        false);
                count++;
            }
            if ((filterOption & 4) != 0) {
                filterItem.addMenuItem("filterbottomn", RESOURCE
                        .getMessage("31012304"), "filter_topN(\""
                        + escDsId + "\", \"bottomN\", \"" + escInstName
                        + "\", \"" + escFieldName + "\" )", RESOURCE
                        .getMessage("31012308"), 1,
                        false);
                count++;
            }

            if (count > 0) {
                filterItem
                        .addMenuItem("", "", "", "", 3);
            }

            boolean bMore;
            int shownCount;

            // at most ten values are listed directly in the menu
            if (vcReal.size() <= 10) {
                bMore = true;
                shownCount = vcReal.size();
            } else {
                bMore = false;
                shownCount = 10;
            }

            if (selectedColumn >= 0) {
                for (int p = 0; p < shownCount; p++) {
                    strReal = (String[]) vcReal.get(p);
                    String display = strReal[0];
                    value = strReal[1];
                    if (display == null || display.equals("NULL")
                            || value == null || value.equals("NULL")) {
                        continue;
                    }

                    display = DHTMLUtil.toHtmlString(display.replaceAll(
                            "\\r\\n", ""));
                    value = DHTMLUtil.escape(value);
                    String script = "filter_by_value(\"" +
                            escDsId + "\",\"" + escInstName +
                            "\",\"" + escFieldName + "\",\"" +
                            value + "\")";
                    filterItem.addMenuItem("value" + String.valueOf(p), display, script, value, 1);
                }
                if ((filterOption & 8) != 0 && !value.equals("NULL")) {

                    filterItem.addMenuItem("", "", "", "", 3);
                    String[][] columns = null;
                    String typeName = "UNKNOWN";
                    try {

                        columns = dhtmlService.getDHTMLDataInfo()
                                .getFilterColumns(sessionId, rptSetId, rptId, subId, escInstName, false);
                    } catch (Exception ex3) {
                        bMore = true;
                    }
                    for (int i = 0; !bMore && i < columns.length; i++) {
                        if (escFieldName != null && columns[i][1] != null
                                && escFieldName.trim().equals(columns[i][1].trim())) {
                            typeName = columns[i][2];
                            break;
                        }
                    }
                    String script = "filter_more(\"" + escDsId + "\",";
                    script += "\"" + escFieldName + "\",";
                    script += "\"" + escInstName + "\",";
                    script += "\"" + typeName + "\",";
                    script += "\"" + URLEncoder
                            .encode((pattern == null ? "" : pattern)) + "\",";
                    script += "\"" + URLEncoder.encode(
                            realPattern == null ? "" : realPattern) + "\")";
                    filterItem.addMenuItem("filtermore", RESOURCE
                            .getMessage("31012305"), script, RESOURCE
                            .getMessage("31012309"),
                            1, bMore);
                }
            }
            return 1;
        }
        return 0;
    }

    private int canDoSortComponentTypes_fromContextMenu(
            String sessionId, String rptSetId, String rptId,
            JetRptObject conectObj, JRObjectResult jro,
            ShortCutMenu menu, Hashtable params) throws JRScheduleException {
        int count = 0;

        // queried, but the business filter item is not gated on it
        isFeatureEnabled(sessionId, rptSetId, "feature_BusinessFilter");

        if (conectObj != null) {
            if ((conectObj instanceof JetRptCTCrossTab)
                    || (conectObj instanceof JetRptNewTable)
                    || (conectObj instanceof JetRptSectionObject)
                    || (conectObj instanceof JetRptChartPlatform)) {
                String insName = conectObj.getInstName();

                DHTMLRptSheet dhtmlPainter = dhtmlService
                        .getDHTMLRptSheet(sessionId, rptSetId, rptId);

                String subId = DToolkit.getSubReportKey(dhtmlPainter, jro);
                boolean allowQuery = canGoDown(dhtmlPainter, insName, subId);

                StringBuffer script = new StringBuffer();
                if (allowQuery) {
                    String rcURL = dhtmlService.ds.getRCNameForComp(
                            rptSetId, rptId, insName, subId);
                    script.append("showBcFilter(");
                    script.append("\"").append(rcURL).append("\",");
                    String dsId = (String) params.get("dsid");
                    script.append("\"").append(
                            dsId == null ? null : DHTMLUtil.escape(dsId))
                            .append("\",");
                    script.append("\"").append(subId).append("\",");
                    script.append("\"").append(insName).append("\",");
                    script.append("true").append(",\"\",").append("\"false\"");
                    script.append(");");
                }
                menu.addMenuItem("menu_bcFilter", menu
                        .getMessageFactory().getMessage("31012212"),
                        script.toString(), "", 1,
                        !allowQuery, "", getDHTMLSkinImagePath(
                                sessionId, rptSetId) + "bcfilter.gif");
                count++;
            }
        }
        return count;
    }

    private boolean canGoDown(DHTMLRptSheet dhtmlPainter,
            String insName, String subKey) {
        boolean result = false;
        try {
            result = dhtmlService.ds.isBaseOnBusinessLogic(dhtmlPainter.getRptSetId(),
                    dhtmlPainter.getRptId(), subKey, insName);
        } catch (JRScheduleException ex) {
            if (JDLog.isError(2)) {
                JDLog.error(2, ex);
            }
            result = false;
        }
        return result;
    }

    private int canGoUp(String sessionId, String rptSetId,
            JetRptObject conectObj, JetRptGroupPanel groupPanel,
            ShortCutMenu menu, int count) {
        boolean noBindColumn = false;

        if ((Object) conectObj instanceof JetRptTextField) {
            Object bindColumnObj = ((JetRptTextField) (Object) conectObj)
                    .getPropertyByName("BindColumn")
                    .getObject();
            if (bindColumnObj == null || bindColumnObj.equals("")) {
                noBindColumn = true;
            }
        }
        int tempCount = endsWith(sessionId, rptSetId, noBindColumn,
                menu, count);

        return tempCount;
    }

    private int canNewReport(String sessionId, String rptSetId,
            String rptId, JRObjectResult jro, ShortCutMenu menu) {
        int count = 0;

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x4000) != 0
                && getBrowserType(sessionId, rptSetId,
                        "contextment_linkreport")) {
            if (RptToolkit.hasLink(jro)) {
                boolean allowLinkTo = false;
                JetLink link = null;
                if (jro instanceof DSPicture) {
                    link = ((JetRptPicture) jro.getTemplate()).link;
                } else if (jro instanceof DSField) {
                    link = ((JetRptField) jro.getTemplate()).link;
                }
                if (jro instanceof DSPicture) {
                    allowLinkTo = link.linkReport();
                } else if (jro instanceof DSField) {
                    allowLinkTo = link.linkReport();
                    if (allowLinkTo) {
                        allowLinkTo = !RptToolkit.isLinkSelf(
                                dhtmlService.getDHTMLRptSet(sessionId,
                                        rptSetId), link, rptId);
                    }
                }

                if (allowLinkTo) {
                    menu.addMenuItem("linkto",
                            menu.getMessageFactory().getMessage(
                                    "31012320"), "linkTo(this);", "",
                            1);
                    count++;
                }
            }
        }
        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x8000) != 0
                && getBrowserType(sessionId, rptSetId,
                        "contextment_detailreport")) {
            if (RptToolkit.hasDetail(jro)) {
                boolean iso = false;
                if (jro instanceof DSPicture) {
                    iso = ((JetRptPicture) jro.getTemplate()).sameEnc.get();
                } else if (jro instanceof DSField) {
                    iso = ((JetRptField) jro.getTemplate()).sameEnc.get();
                }
                menu.addMenuItem("detail", menu
                        .getMessageFactory().getMessage("31012321"),
                        "detailTo(this," + iso + ");", "", 1);
                count++;
            }
        }

        return count;
    }

    private int canReset(String sessionId, String rptSetId,
            String rptId, ShortCutMenu menu) {
        if (!isAdhoc(sessionId, rptSetId)) {
            return 0;
        }

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) == 0) {
            return 0;
        }

        DHTMLRptSheet dhtmlRptSheet = dhtmlService.getDHTMLRptSheet(
                sessionId, rptSetId, rptId);
        JetRptReport report = dhtmlRptSheet.getReportPanel();
        if (isAdvanceUser(sessionId, rptSetId)) {
            menu.addMenuItem("reportproperty",
                    menu.getMessageFactory().getMessage("31012324"),
                    "openDlg(\"dialogjsp/reportproperty.jsp\",false, \"\", 560, 340,\"&dsid="
                            + "REPORT_PANEL" + "&\");", "",
                    1, report == null);
        }

        return 1;
    }

    private int changeType(String sessionId, String rptSetId,
            String rptId, JetRptObject conectObj, String dsViewId,
            ShortCutMenu menu) {

        if (!isAdhoc(sessionId, rptSetId)) {
            return 0;
        }

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) == 0) {
            return 0;
        }

        String url = "";
        int dlgType = -1;
        String title = "";

        if ((Object) conectObj instanceof JetRptTextField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 12;
            title = "Label Properties";
        } else if (conectObj instanceof JetRptDBField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 11;
            title = "Data Field Properties";
        } else if ((Object) conectObj instanceof JetRptSystemField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 13;
            title = "Special Field Properties";
        } else if (conectObj instanceof JetRptPicture) {
            url += "dialogjsp/imageproperty.jsp";
        } else if ((Object) conectObj instanceof JetRptParameterField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 14;
            title = "Parameter Field Properties";
        }

        boolean disableMenu = !isAdvanceUser(sessionId, rptSetId);
        String fmtParam = "";

        if (dlgType == 12
                || dlgType == 11
                || dlgType == 13
                || dlgType == 14) {
            disableMenu = false;
            int renderType = ((JetRptField) conectObj)
                    .getJetRptMode().getCurrentRender().getRenderType();
            switch (renderType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                fmtParam += "rendertype=" + String.valueOf(renderType);
                break;
            default:
                break;
            }
        }
        if ((dlgType == -1) && !(conectObj instanceof JetRptPicture)) {
            disableMenu = true;
        }

        String dlgArgument = "";
        if (!disableMenu) {
            int dlgHeight = 405;
            if (conectObj instanceof JetRptPicture) {
                dlgHeight = 385;
            }
            dlgArgument += "openDlg(\"" + url
                    + "\",false, \"\", 575, " + dlgHeight + ",\"&type="
                    + dlgType + "&title=" + title + "&dsid=" + dsViewId
                    + "&" + fmtParam + "\");";
            menu.addMenuItem("property", menu
                    .getMessageFactory().getMessage("31012322"),
                    dlgArgument, "", 1, disableMenu);
            return 1;
        }
        return 0;
    }

    public int getSearchShortcutMenu(String session, String rptSet,
            String report, JetRptObject conectObj, ShortCutMenu menu,
            String dsViewId) {
        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x40000) == 0) {
            return 0;
        }
        DHTMLSession dhtmlSession = dhtmlService.getDHTMLSession(session);
        DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(rptSet);
        DHTMLRptSheet dhtmlRptSheet = dhtmlRptSet.getDHTMLRptSheet(report);
        JRObjectResult jro = dhtmlRptSheet.I(dsViewId);

        boolean searchForUseres = false;
        if (jro instanceof DSField
                || jro instanceof DSParagraphText) {
            searchForUseres = true;
            if (jro instanceof DSDBField) {
                DbValue db = ((DSDBField) jro).getValue();
                if (db != null && !db.isNull()) {
                    // binary large objects are not searchable
                    if (db.getColDesc().getSqlType() == 2004) {
                        searchForUseres = false;
                    }
                }
            }
        }
        menu.addMenuItem("search", menu.getMessageFactory()
                .getMessage("31012326"), "openSearch(true,\""
                + (searchForUseres ? dsViewId : "") + "\")", "",
                1, false, "", getDHTMLSkinImagePath(
                        session, rptSet) + "finddbfield.gif");
        return 1;
    }

    public Menu getMainMenu(Hashtable params) {
        String sessionId = (String) params.get("sessionid");
        String rptSetId = (String) params.get("rptsetid");
        String rptId = (String) params.get("rptname");
        Menu menu = null;

        if (sessionId == null || rptSetId == null || rptId == null) {
            return menu;
        }

        DHTMLRptSheet dsvDHTMLRptSheet = dhtmlService.getDHTMLRptSheet(
                sessionId, rptSetId, rptId);

        menu = new Menu(getUILanguage(sessionId, rptSetId));
        try {
            PropertyMessageResourcesFactory rsPMRF = menu.I();
            String skinImgPath = getDHTMLSkinImagePath(sessionId, rptSetId);

            menu.addMenuItem(checkCanFilter(rsPMRF,
                    dsvDHTMLRptSheet, skinImgPath));

            boolean canRedo = isFeatureEnabled(sessionId,
                            rptSetId, "feature_UndoRedo");
            boolean canSearch = isFeatureEnabled(sessionId,
                    rptSetId, "feature_Search");
            if (canRedo || canSearch) {
                menu.addMenuItem(checkCanFilterClear(rsPMRF,
                        dsvDHTMLRptSheet, skinImgPath));
            }

            menu.addMenuItem(checkCanSort(rsPMRF,
                    dsvDHTMLRptSheet, skinImgPath));

            if (ReportEnv.isWebAdHoc()) {
                if (isFeatureEnabled(sessionId,
                        rptSetId, "feature_insertorremove")) {
                    menu.addMenuItem(currentToolBarId(rsPMRF,
                            dsvDHTMLRptSheet, skinImgPath));
                }
            }
            Menu toolbarMenu = customizeToolbar(rsPMRF,
                    dsvDHTMLRptSheet, skinImgPath);
            if (toolbarMenu != null) {
                menu.addMenuItem(toolbarMenu);
            }
            menu.addMenuItem(elementAt(rsPMRF, skinImgPath,
                    sessionId, rptSetId, rptId));
        } catch (Exception ex1) {
            if (JDLog.isError(2)) {
                JDLog.error(2, ex1);
            }
        }
        return menu;
    }
}
