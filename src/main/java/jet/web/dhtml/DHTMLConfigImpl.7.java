package jet.web.dhtml;

import com.jinfonet.util.JDLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jet.JDException;
import jet.controls.JetBoolean;
import jet.datastream.CTGridInfo;
import jet.datastream.DSCTField;
import jet.datastream.JRObjectResult;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptObject;
import jet.report.chart.JetRptChartPlatform;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.util.nls.PropertyMessageResourcesFactory;

public class DHTMLConfigImpl implements DHTMLConfig {
    
    private DHTMLService C = null;
    private int CHART_TYPE_COMBO_ENUMERATIONS = -1;
    private boolean getAxisInfo(String sessionId, String rptSetId) {
        boolean flag = true;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
            flag = !dhtmlsession.isDesignerViewMode() && !dhtmlrptset.isRsdFile();
        }
        return flag;
    }

    public Vector getToolbar(String sessionId, String rptSetId, String rptSheetId, int groupIndex) throws JDException {
        return getToolbar(sessionId, rptSetId, rptSheetId, groupIndex, false);
    }

    /**
     * Builds the toolbar button list for one group. A missing session or report set is only
     * logged, so the result is then empty. Any exception is logged at level 2 and rethrown wrapped
     * in JDException.
     */
    public Vector getToolbar(String sessionId, String rptSetId, String rptSheetId, int groupIndex, boolean simpleView) throws JDException {
        Vector vector = new Vector();
        DHTMLRptSet dhtmlrptset = null;
        try {
            DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
            if (dhtmlsession != null) {
                dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
                if (dhtmlrptset != null) {
                    // Simple view uses its own fixed toolbars instead of the report set's
                    // configured ones.
                    if (simpleView) {
                        // Built once per report set and cached. Group 0 is the simple view toolbar
                        // and group 1 the page control toolbar. Each entry is {id, "false",
                        // "false"}.
                        if (dhtmlrptset.getSimpleViewAndPageControlItems() == null) {
                            List list = new ArrayList();
                            Vector vector3 = new Vector();
                            for (int i = 0; i < DHTMLConstant.SIMPLE_VIEW_TOOLBAR.length; i++) {
                                vector3.add(new String[] { String.valueOf(DHTMLConstant.SIMPLE_VIEW_TOOLBAR[i]), "false", "false" });
                            }
                            list.add(vector3);
                            Vector vector4 = new Vector();
                            for (int i = 0; i < DHTMLConstant.PAGE_CONTROL_TOOLBAR.length; i++) {
                                vector4.add(new String[] { String.valueOf(DHTMLConstant.PAGE_CONTROL_TOOLBAR[i]), "false", "false" });
                            }
                            list.add(vector4);
                            dhtmlrptset.setSimpleViewAndPageControlItems(list);
                        }
                        // An out-of-range group index leaves the result as the empty vector rather
                        // than failing.
                        if (groupIndex >= 0 && groupIndex < dhtmlrptset.getSimpleViewAndPageControlItems().size())
                            vector = dhtmlrptset.getSimpleViewAndPageControlItems(groupIndex);
                    } else {
                        vector = dhtmlrptset.getToolbarItems(groupIndex);
                    }
                    if (dhtmlrptset.getDHTMLRptSheet(rptSheetId) == null && JDLog.isAd())
                        JDLog.print("RptSheet is null in the getToolbar!");
                } else if (JDLog.isAd()) {
                    JDLog.print("RptSet is null in the getToolbar!");
                }
            } else if (JDLog.isAd()) {
                JDLog.print("Session is null in the getToolbar!");
            }
            // When the session or set was missing, the vector is still the empty one created
            // above, so this loop never reaches the null report set.
            if (vector != null) {
                HashMap hashmap = getFeatureMap();
                for (int j = 0; j < vector.size(); j++) {
                    String as[] = (String[])vector.get(j);
                    if (as[0] != null && hashmap.get(as[0]) != null)
                        if (!dhtmlrptset.isFeatureEnabled((String)hashmap.get(as[0]))) {
                            int k = j;
                            j = k - 1;
                            vector.remove(k);
                        } else {
                            // Buttons without a mapped feature, or with an enabled one, have their
                            // array handed on together with the ids.
                            getToolbarBtnStatus(sessionId, rptSetId, rptSheetId, as);
                        }
                }

            }
        } catch (Exception exception) {
            if (JDLog.isError(2))
                JDLog.error(2, exception);
            throw new JDException(exception);
        }
        return vector;
    }

    /**
     * Returns null when the session or report set cannot be found.
     */
    public List getToolbarsDisplayName(String sessionId, String rptSetId, String rptSheetId) throws JDException {
        List list = null;
        DHTMLRptSet dhtmlrptset = null;
        try {
            DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
            if (dhtmlsession != null) {
                dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
                if (dhtmlrptset != null)
                    list = dhtmlrptset.getToolbarsInfo();
                else if (JDLog.isAd())
                    JDLog.print("RptSet is null in the getToolbar!");
            } else if (JDLog.isAd()) {
                JDLog.print("Session is null in the getToolbar!");
            }
            return list;
        } catch (Exception exception) {
            if (JDLog.isError(2))
                JDLog.error(2, exception);
            throw new JDException(exception);
        }
    }

    /**
     * Returns the number of menu entries added, 0 or 1. The collapse/expand submenu is added only
     * for a header DB field inside an expandable crosstab.
     */
    private int getBranchIndex(String sessionId, String rptSetId, String rptSheetId, JRObjectResult jrobjectresult, JetRptObject jetrptobject, ShortCutMenu shortcutmenu) {
        int i = 0;
        JetRptObject jetrptobject1 = RptToolkit.getCrosstabLevelComponentBySubObject(jetrptobject, new String[] {
            "CrossTab"
        });
        if (jetrptobject1 instanceof JetRptCTCrossTab && ((JetBoolean)((JetRptCTCrossTab)jetrptobject1).getPropertyByName("canExpandData")).get() && ((Object)jetrptobject instanceof JetRptCTHdDBField)) {
            // Relies on the result for a header DB field being a DSCTField.
            CTGridInfo ctgridinfo = ((DSCTField)(Object)jrobjectresult).getParentGridInfo();
            // Offered only when the parent grid cell spans more than one column (type 1) or more
            // than one row (type 2).
            if (ctgridinfo.type == 1 && ctgridinfo.getColSpan() > 1 || ctgridinfo.type == 2 && ctgridinfo.getRowSpan() > 1) {
                PropertyMessageResourcesFactory propertymessageresourcesfactory = shortcutmenu.getMessageFactory();
                ShortCutMenu shortcutmenu1 = shortcutmenu.addMenuItem("collapseExpand", propertymessageresourcesfactory.getMessage("31012327"), "", "", 0);
                // collapse passes true to expandCrosstab and expand passes false.
                shortcutmenu1.addMenuItem("collapse", propertymessageresourcesfactory.getMessage("31012328"), "expandCrosstab(this,true);", "", 1);
                shortcutmenu1.addMenuItem("expand", propertymessageresourcesfactory.getMessage("31012329"), "expandCrosstab(this,false);", "", 1);
                i++;
            }
        }
        return i;
    }

    /**
     * Returns the number of "turnto" entries added, 0 or 1. It adds chart-to-crosstab for charts
     * and crosstab-to-chart for crosstabs.
     */
    private int getBrowserLocale(String sessionId, String rptSetId, String rptSheetId, String componentName, JetRptObject jetrptobject, boolean isJet, boolean isIE, ShortCutMenu shortcutmenu) {
        // Bit 0x1000 of the shortcut mask gates this item. The mask starts at -1 (all bits set)
        // and setShortcutMenu never clears this bit by itself, so only a call that disables a menu
        // value containing 0x1000 turns it off.
        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x1000) == 0)
            return 0;
        if (jetrptobject == null)
            return 0;
        // true only when not Jet and IE. This value is written into the generated script call, not
        // the enabled state.
        boolean flag = isJet ? false : isIE;
        if (!isJet && !flag)
            return 0;
        int i = 0;
        if (jetrptobject instanceof JetRptChartPlatform) {
            // Both the context menu item and the feature must be on for the item to appear at all.
            if (!getBrowserType(sessionId, rptSetId, "contextment_tocrosstab"))
                return 0;
            if (!isFeatureEnabled(sessionId, rptSetId, "feature_ToCrosstab"))
                return 0;
            boolean flag_;
            try {
                // With IE the conversion check is skipped and the flag stays false. A failed check
                // is treated the same as a conversion that is not possible.
                flag_ = !isIE && !C.ds.canConvertToCrosstab(rptSetId, rptSheetId, jetrptobject.getInstName(), componentName);
            } catch (JRScheduleException jrscheduleexception) {
                if (JDLog.isError(2))
                    JDLog.error(2, jrscheduleexception);
                flag_ = true;
            }
            PropertyMessageResourcesFactory propertymessageresourcesfactory = shortcutmenu.getMessageFactory();
            shortcutmenu.addMenuItem("turnto", propertymessageresourcesfactory.getMessage("31012339"), (new StringBuffer()).append("openConvertDlg(this, \"crosstab\",\"chart\",").append(flag).append(");").toString(), "", 1, flag_, null, (new StringBuffer()).append(getDHTMLSkinImagePath(sessionId, rptSetId)).append("tocrosstab").append(".gif").toString());
            i++;
        } else if (jetrptobject instanceof JetRptCTCrossTab) {
            if (!getBrowserType(sessionId, rptSetId, "contextment_tochart"))
                return 0;
            if (!isFeatureEnabled(sessionId, rptSetId, "feature_ToChart"))
                return 0;
            boolean flag1;
            try {
                flag1 = !C.ds.canConvertToChart(rptSetId, rptSheetId, jetrptobject.getInstName(), componentName);
            } catch (JRScheduleException jrscheduleexception1) {
                if (JDLog.isError(2))
                    JDLog.error(2, jrscheduleexception1);
                flag1 = true;
            }
            PropertyMessageResourcesFactory propertymessageresourcesfactory1 = shortcutmenu.getMessageFactory();
            shortcutmenu.addMenuItem("turnto", propertymessageresourcesfactory1.getMessage("31012338"), (new StringBuffer()).append("openConvertDlg(this, \"chart\",\"crosstab\",").append(flag).append(");").toString(), "", 1, flag1, null, (new StringBuffer()).append(getDHTMLSkinImagePath(sessionId, rptSetId)).append("tochart").append(".gif").toString());
            i++;
        }
        return i;
    }

    /**
     * Report set value wins, then the session value. Defaults to true when the session is not
     * found.
     */
    public boolean isNoFrame(String sessionId, String rptSetId) {
        boolean flag = true;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
            flag = dhtmlrptset != null ? dhtmlrptset.isNoFrame : dhtmlsession.getIsNoFrame();
        }
        return flag;
    }

    public void setIsNoFrame(String sessionId, String rptSetId, boolean noFrame) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
            if (dhtmlrptset != null)
                dhtmlrptset.isNoFrame = noFrame;
            else {
                dhtmlsession.setNoFrame(noFrame);
                dhtmlsession.I.put("dhtml.frame", String.valueOf(noFrame));
            }
        }
    }

    private String CHART_TYPE_ENUMERATIONS = "errorpage.jsp";
    public void setErrorPage(String errorPage) {
        this.CHART_TYPE_ENUMERATIONS = errorPage;
    }

    public void setPopupFilterItemEnabled(String rptSheetId, int nItem, boolean isEnabled) {
        C.setPopupFilterItemEnabled(rptSheetId, nItem, isEnabled);
    }

    /**
     * The first argument is used as the session id and the second as the report set id. The report
     * set must exist.
     */
    public void setShortcutMenu(String rptset_id, String rptsheet_id, int menu, boolean isEnabled) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null)
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
        int mask = menu;
        // Each call rebuilds the mask from -1, so earlier calls leave no trace. The XOR pairs
        // cancel. Net result: bits 0-3 set, bits 4-11 and 0x40000/0x80000 cleared, every other bit
        // (including 0x1000) set.
        CHART_TYPE_COMBO_ENUMERATIONS = -1;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 1;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 1;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 2;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 4;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 8;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 2;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 128;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 256;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 512;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 1024;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 2048;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 4;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 8;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 16;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 32;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 64;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 0x40000;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 0x80000;
        // Each feature that is on restores its bits in the mask. Each feature that is off strips
        // its bits from menu, so enabling cannot turn them back on.
        if (dhtmlrptset.isFeatureEnabled("feature_Filter")) {
            CHART_TYPE_COMBO_ENUMERATIONS |= 1;
            CHART_TYPE_COMBO_ENUMERATIONS |= 1;
            CHART_TYPE_COMBO_ENUMERATIONS |= 2;
            CHART_TYPE_COMBO_ENUMERATIONS |= 4;
            CHART_TYPE_COMBO_ENUMERATIONS |= 8;
        } else {
            // Filter shares bits 1, 2, 4 and 8 with Sort and Drill. A disabled Filter therefore
            // also removes those bits from a requested Sort or Drill enable.
            menu &= 0xfffffffe;
            menu &= 0xfffffffe;
            menu &= 0xfffffffd;
            menu &= 0xfffffffb;
            menu &= 0xfffffff7;
        }
        if (dhtmlrptset.isFeatureEnabled("feature_Sort"))
            CHART_TYPE_COMBO_ENUMERATIONS |= 2;
        else
            menu &= 0xfffffffd;
        if (dhtmlrptset.isFeatureEnabled("feature_goto")) {
            CHART_TYPE_COMBO_ENUMERATIONS |= 128;
            CHART_TYPE_COMBO_ENUMERATIONS |= 256;
            CHART_TYPE_COMBO_ENUMERATIONS |= 512;
            CHART_TYPE_COMBO_ENUMERATIONS |= 1024;
            CHART_TYPE_COMBO_ENUMERATIONS |= 2048;
        } else {
            menu &= 0xffffff7f;
            menu &= 0xfffffeff;
            menu &= 0xfffffdff;
            menu &= 0xfffffbff;
            menu &= 0xfffff7ff;
        }
        if (dhtmlrptset.isFeatureEnabled("feature_Drill")) {
            CHART_TYPE_COMBO_ENUMERATIONS |= 4;
            CHART_TYPE_COMBO_ENUMERATIONS |= 8;
            CHART_TYPE_COMBO_ENUMERATIONS |= 16;
            CHART_TYPE_COMBO_ENUMERATIONS |= 32;
            CHART_TYPE_COMBO_ENUMERATIONS |= 64;
        } else {
            menu &= 0xfffffffb;
            menu &= 0xfffffff7;
            menu &= 0xffffffef;
            menu &= 0xffffffdf;
            menu &= 0xffffffbf;
        }
        if (dhtmlrptset.isFeatureEnabled("feature_Search"))
            CHART_TYPE_COMBO_ENUMERATIONS |= 0x40000;
        else
            menu &= 0xfffbffff;
        if (dhtmlrptset.isFeatureEnabled("feature_ChartType"))
            CHART_TYPE_COMBO_ENUMERATIONS |= 0x80000;
        else
            menu &= 0xfff7ffff;
        // Enabling uses the filtered menu, but disabling uses the caller's original value. For
        // example, menu 0x1000 with isEnabled false clears 0x1000, which hides the convert item.
        if (isEnabled)
            CHART_TYPE_COMBO_ENUMERATIONS |= menu;
        else
            CHART_TYPE_COMBO_ENUMERATIONS &= ~mask;
    }

    public void setStyle(String as[]) {
    }

    /**
     * true when the close mode is 0 or no session is found. The report set's mode wins over the
     * session's.
     */
    public boolean isCloseWindow(String rptset_id, String rptsheet_id) {
        boolean isClose = true;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isClose = dhtmlrptset.closeMode == 0;
            else
                isClose = dhtmlsession.closeMode == 0;
        }
        return isClose;
    }

    /**
     * Report set value wins, then the session value. false when the session is not found.
     */
    public boolean isFeatureEnabled(String rptset_id, String rptsheet_id, String nKey) {
        boolean isEnabled = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isEnabled = dhtmlrptset.isFeatureEnabled(nKey);
            else
                isEnabled = dhtmlsession.isFeatureEnabled(nKey);
        }
        return isEnabled;
    }

    public void setFeatureEnabled(String rptset_id, String rptsheet_id, String nKey, boolean isEnabled) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.setFeatureEnabled(nKey, isEnabled);
            } else {
                dhtmlsession.setFeatureEnabled(nKey, isEnabled);
                dhtmlsession.I.put(nKey, String.valueOf(isEnabled));
            }
        }
    }

    /**
     * Same lookup order as isFeatureEnabled. false when the session is not found.
     */
    public boolean isComponentVisible(String rptset_id, String rptsheet_id, String nKey) {
        boolean isVisible = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isVisible = dhtmlrptset.isComponentVisible(nKey);
            else
                isVisible = dhtmlsession.isComponentVisible(nKey);
        }
        return isVisible;
    }

    public void setComponentVisible(String rptset_id, String rptsheet_id, String nKey, boolean isVisible) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.setComponentVisible(nKey, isVisible);
            } else {
                dhtmlsession.setComponentVisible(nKey, isVisible);
                dhtmlsession.I.put(nKey, String.valueOf(isVisible));
            }
        }
    }

    /**
     * Returns whether a context menu item is visible, with report set before session. false when
     * no session is found.
     */
    private boolean getBrowserType(String rptset_id, String rptsheet_id, String nKey) {
        boolean isVisible = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isVisible = dhtmlrptset.isContextMenuItemVisible(nKey);
            else
                isVisible = dhtmlsession.isContextMenuItemVisible(nKey);
        }
        return isVisible;
    }

    /**
     * -1 when the session is not found.
     */
    public int getRecordNumber(String sessionId, String rptsheet_id) {
        int recordNumber = -1;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                recordNumber = dhtmlrptset.recordNumber;
            else
                recordNumber = dhtmlsession.recordNumber;
        }
        return recordNumber;
    }

    public void setRecordNumber(String sessionId, String rptsheet_id, int recordNumber) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.recordNumber = recordNumber;
            } else {
                dhtmlsession.recordNumber = recordNumber;
                dhtmlsession.I.put("dhtml.recordnumber.default", String.valueOf(recordNumber));
            }
        }
    }

    /**
     * Defaults to 100 when the session is not found.
     */
    public int getZoomValue(String rptset_id, String rptsheet_id) {
        int zoomValue = 100;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                zoomValue = dhtmlrptset.zoomValue;
            else
                zoomValue = dhtmlsession.zoomValue;
        }
        return zoomValue;
    }

    public void setZoomValue(String rptset_id, String rptsheet_id, int zoomValue) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.zoomValue = zoomValue;
            } else {
                dhtmlsession.zoomValue = zoomValue;
                dhtmlsession.I.put("dhtml.zoom.default", String.valueOf(zoomValue));
            }
        }
    }

    /**
     * Always UTF-8, whatever the session.
     */
    public String getUserEncoding(String sessionID) {
        return "UTF-8";
    }

    /**
     * The panel size accessors below have no fallback: both the session and the report set must
     * exist.
     */
    public void setLeftPanelWidth(String sessionID, String rptsetId, int width) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setLeftPanelWidth(width);
    }

    public int getLeftPanelWidth(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getLeftPanelWidth();
    }

    public void setToolBoxPanelHeight(String sessionID, String rptsetId, int height) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setToolBoxPanelHeight(height);
    }

    public int getToolBoxPanelHeight(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getToolBoxPanelHeight();
    }

    public void setTocPanelHeight(String sessionID, String rptsetId, int height) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setTocPanelHeight(height);
    }

    public int getTocPanelHeight(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getTocPanelHeight();
    }

    public void setDSOPanelHeight(String sessionID, String rptsetId, int height) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setDSOPanelHeight(height);
    }

    public int getDSOPanelHeight(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getDSOPanelHeight();
    }

    /**
     * The session must exist. At report-set level, rsd sets and designer view mode are never ad
     * hoc.
     */
    public boolean isAdhoc(String sessionID, String rptsetId) {
        boolean isAdhoc = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsetId);
        if (dhtmlrptset != null)
            isAdhoc = dhtmlrptset.isAdhoc && !dhtmlrptset.isRsd() && !dhtmlsession.isDesignerViewMode();
        else
            isAdhoc = dhtmlsession.isAdhoc();
        return isAdhoc;
    }

    /**
     * -1 when the session is not found.
     */
    public int getAutoRefreshInterval(String sessionID, String rptsetId) {
        int autoRefreshInterval = -1;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        DHTMLRptSet dhtmlrptset = dhtmlsession != null ? dhtmlsession.getDHTMLRptSet(rptsetId) : null;
        if (dhtmlsession != null) {
            if (dhtmlrptset != null)
                autoRefreshInterval = dhtmlrptset.autoRefreshInterval;
            else
                autoRefreshInterval = dhtmlsession.autoRefreshInterval;
        }
        return autoRefreshInterval;
    }
}
