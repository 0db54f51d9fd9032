package jet.web.dhtml;
import jet.server.util.nls.PropertyMessageResourcesFactory;

/**
 * Builds the menu bar menus of a report sheet; each method reads the session, report set and
 * report ids from the page and returns one Menu.
 */
public class DHTMLConfigImpl implements DHTMLConfig
{
	private DHTMLService C = null;

    /**
     * Builds the "menu_file" menu. An item appears only when its feature flag is on, and its
     * enabled state comes from escape() for the current report.
     */
    private Menu checkCanFilter(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
    	String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean bnew = isFeatureEnabled(sessionID, rptSetId, "feature_New");
        boolean bopen = isFeatureEnabled(sessionID, rptSetId, "feature_Open");
        boolean bsave = isFeatureEnabled(sessionID, rptSetId, "feature_Save");
        boolean bsaveas = isFeatureEnabled(sessionID, rptSetId, "feature_SaveAs");
        boolean bsaveresult = isFeatureEnabled(sessionID, rptSetId, "feature_SaveResult");
        boolean bpageSetup = isFeatureEnabled(sessionID, rptSetId, "feature_PageSetup");
        boolean bprint = isFeatureEnabled(sessionID, rptSetId, "feature_Print");
        boolean v_new = escape(sessionID, rptSetId, rptName, 16);
        boolean v_save = escape(sessionID, rptSetId, rptName, 18);
        boolean v_saveas = escape(sessionID, rptSetId, rptName, 19);
        boolean v_open = escape(sessionID, rptSetId, rptName, 17);
        boolean v_saveresult = escape(sessionID, rptSetId, rptName, 20);
        boolean v_pageSetup = escape(sessionID, rptSetId, rptName, 21);
        boolean v_print = escape(sessionID, rptSetId, rptName, 22);
        // Holds the JavaScript action of several items in turn (close, then save, then save as).
        // addMenuItem has already received each value before the next assignment, so reusing the
        // variable does not change items added earlier.
        String lastSrc_file = "";
        // Read once because it feeds both the close action and the choice between save and save-as
        // below.
        boolean bLoad = C.isNewReportSet(sessionID, rptSetId);
        String[] theName = C.getOpenedRptNames(rptSetId);
        // Detail mode, a master report, or more than one open report only closes the current
        // sheet. Otherwise the last sheet is closing, and the client gets the new, saved and
        // designer-view flags as quoted 'true'/'false' strings.
        if (page.isGoToDetailMode() || page.hasMaster())
        {
            lastSrc_file = "closeCurrRptSheet()";
        } else
        {
            // A null list or a single name counts as the last sheet.
            if(theName!= null && theName.length>1) {
                lastSrc_file = "closeCurrRptSheet()";
            }
            else {
                lastSrc_file = "closeLastRptSheet('"+bLoad+"','"+C.isSaved(sessionID, rptSetId)+"','"+C.isDesignerViewMode(sessionID, rptSetId)+"')"; 
            }
        }
        Menu menu = new Menu("menu_file", messages.getMessage("31012100"), "", "", "", 0, true, false);
        if(bnew)
        {
            menu.addMenuItem("menu_file_new", messages.getMessage("31012101"), "", "createRptSet(this,false);", im_path + "new.gif", 1, v_new);
            menu.addMenuItem("menu_file_newSet", messages.getMessage("31012110"), "", "createRptSet(this,true);", im_path + "new.gif", 1, v_new);
        }
        if(bopen)
            menu.addMenuItem("menu_file_openReportSet", messages.getMessage("31012102"), "", "openDlg('openrptdlg.jsp',1,window,500,330-8);", im_path + "open.gif", 1, v_open);
        menu.addMenuItem("menu_file_renameReport", messages.getMessage("31012111"), "", "OpenRenameCurrRptSheetDlg()", 1, !page.isGoToDetailMode());
        menu.addMenuItem("menu_file_closeReport", messages.getMessage("31012103"), "", lastSrc_file, 1, true);
        // This separator is always added, because the rename, close and exit items are always
        // present.
        menu.addSplitLine();
        boolean enableLinkCatalogMode = page.H().enableLinkCatalogMode();
        if(bsave)
        {
            boolean bfirstOpen = C.isReportSetFirstOpen(sessionID, rptSetId);
            // A new report set on its first open has nothing to save over yet, so Save opens the
            // save-as dialog with the 'isNew' and 'notClose' markers.
            if (bLoad && bfirstOpen)
            {
                lastSrc_file = "saveAsDlg('isNew', 'notClose', "+enableLinkCatalogMode+");";
            }
            else
            {
                lastSrc_file = "save(this);";
            }
            menu.addMenuItem("menu_file_save", messages.getMessage("31012104"), "", lastSrc_file, im_path + "save.gif", 1, v_save);
        }
        if(bsaveas)
        {
            lastSrc_file = "saveAsDlg(null, null, "+enableLinkCatalogMode+");";
            menu.addMenuItem("menu_file_saveAs", messages.getMessage("31012105"), "", lastSrc_file, im_path + "saveas.gif", 1, v_saveas);
        }
        if(bsaveresult)
            menu.addMenuItem("menu_file_saveTo", messages.getMessage("31012106"), "", "saveResultDlg();", im_path + "saveresult.gif", 1, v_saveresult);
        // Each separator is added only if at least one item of the group before it was added. This
        // avoids empty or doubled separators when features are off.
        if(bsave || bsaveas || bsaveresult)
            menu.addSplitLine();
        if(bpageSetup)
            menu.addMenuItem("menu_file_pageSetup", messages.getMessage("31012107"), "", "openDlg('dialogjsp/pageproperty.jsp',false,'', 540,360-8,'&dsid=REPORT_PAGE_PANEL&');", im_path + "pagesetup.gif", 1, v_pageSetup);
        if(bprint)
            menu.addMenuItem("menu_file_print", messages.getMessage("31012108"), "", "printDlg();", im_path + "print.gif", 1, v_print);
        if(bpageSetup || bprint)
            menu.addSplitLine();
        menu.addMenuItem("menu_file_exit", messages.getMessage("31012109"), "", "closeWindow(false, false, false);", im_path + "exit.gif", 1, true);
        return menu;
    }

    /**
     * Builds the "menu_edit" menu. Undo and redo share one feature flag but have separate enabled
     * states.
     */
    private Menu checkCanFilterClear(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean bundo = isFeatureEnabled(sessionID, rptSetId, "feature_UndoRedo");
        boolean bsearch = isFeatureEnabled(sessionID, rptSetId, "feature_Search");
        boolean v_undo = escape(sessionID, rptSetId, rptName, 7);
        boolean v_redo = escape(sessionID, rptSetId, rptName, 8);
        boolean v_search = escape(sessionID, rptSetId, rptName, 9);
        Menu menu = new Menu("menu_edit", messages.getMessage("31012121"), "", "", "", 0, true, false);
        if(bundo)
        {
            menu.addMenuItem("menu_edit_undo", messages.getMessage("31012122"), "", "undoAction(this);", im_path + "undo.gif", 1, v_undo);
            menu.addMenuItem("menu_edit_redo", messages.getMessage("31012123"), "", "redoAction(this);", im_path + "redo.gif", 1, v_redo);
        }
        // The separator only divides undo/redo from search, so it needs both groups present.
        if(bundo && bsearch)
            menu.addSplitLine();
        if(bsearch)
            menu.addMenuItem("menu_edit_search", messages.getMessage("31012124"), "", "openSearch(false,null);", im_path + "finddbfield.gif", 1, v_search);
        return menu;
    }

    /**
     * Builds the "menu_view" menu. Toolbar, goto and special sub-menus come from closeMode() and
     * columnName().
     */
    private Menu checkCanSort(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean shiftpreview = isFeatureEnabled(sessionID, rptSetId, "feature_preview");
        boolean btoolbar = isFeatureEnabled(sessionID, rptSetId, "feature_ToolBar");
        boolean buserinfo = isFeatureEnabled(sessionID, rptSetId, "feature_UserInfoBar");
        boolean btoolbox = isFeatureEnabled(sessionID, rptSetId, "feature_Toolbox");
        boolean bdsotree = isFeatureEnabled(sessionID, rptSetId, "feature_DSOTree");
        boolean btoctree = isFeatureEnabled(sessionID, rptSetId, "feature_TOCTree");
        boolean bgoto = isFeatureEnabled(sessionID, rptSetId, "feature_Navigation");
        boolean brefresh = isFeatureEnabled(sessionID, rptSetId, "feature_Refresh");
        boolean bzoom = isFeatureEnabled(sessionID, rptSetId, "feature_Zoom");
        boolean bgrid = isFeatureEnabled(sessionID, rptSetId, "feature_grid");
        boolean v_shiftPreview = escape(sessionID, rptSetId, rptName, 32);
        boolean refresh = escape(sessionID, rptSetId, rptName, 10);
        Menu menu = new Menu("menu_view", messages.getMessage("31012141"), "", "", "", 0, true, false);
        if(btoolbar)
        menu.addMenuItem(closeMode(messages, page));
        if(buserinfo)
        {
            boolean bvisible = isComponentVisible(sessionID, rptSetId, "component_UserInfoBar ");
            menu.addMenuItem("menu_view_userInfoBar", messages.getMessage("31012143"), "", "showUserInfoBar();", 2, true, bvisible);
        }
        if(btoolbar || buserinfo)
            menu.addSplitLine();
        if(btoolbox)
        {
            // The item is enabled by escape(), and it shows as checked only when the component is
            // visible and the item is also enabled.
            boolean v_open_toolbox = escape(sessionID, rptSetId, rptName, 11);
            boolean Visible = isComponentVisible(sessionID, rptSetId, "component_Toolbox");
            menu.addMenuItem("menu_view_toolBox", messages.getMessage("31012144"), "", "controlLeftPanel('toolbox');", 2, v_open_toolbox, Visible & v_open_toolbox);
        }
        if(bdsotree)
        {
            boolean v_open_dso = escape(sessionID, rptSetId, rptName, 13);
            boolean Visible = isComponentVisible(sessionID, rptSetId, "component_DSOTree");
            menu.addMenuItem("menu_view_resourceView", messages.getMessage("31012145"), "", "controlLeftPanel('dso');", 2, v_open_dso, Visible & v_open_dso);
        }
        if(btoctree)
        {
            boolean v_open_toc = escape(sessionID, rptSetId, rptName, 12);
            boolean Visible = isComponentVisible(sessionID, rptSetId, "component_TOCTree");
            menu.addMenuItem("menu_view_tocBrowser", messages.getMessage("31012146"), "", "controlLeftPanel('toc');", 2, v_open_toc, Visible);
        }
        if(btoolbox || bdsotree || btoctree)
            menu.addSplitLine();
        // The editing-marks item is checked when "preview_mode" is not visible, so its state is
        // the inverse of the preview flag.
        if(shiftpreview) {
            boolean bvisible = isComponentVisible(sessionID, rptSetId, "preview_mode");
            menu.addMenuItem("menu_view_editingMarks", messages.getMessage("31012156"), "", "controlPriview();", 2, v_shiftPreview, !bvisible);
        }
        if(shiftpreview)
            menu.addSplitLine();
        if(bgoto)
        	menu.addMenuItem(columnName(messages, page, im_path));
        if(brefresh)
            menu.addMenuItem("menu_view_refresh", messages.getMessage("31012148"), "", "refreshAllDataSet();", im_path + "refresh.gif", 1, refresh);
        if(bzoom)
        {
            boolean v_zoom = escape(sessionID, rptSetId, rptName, 1);
            menu.addMenuItem("menu_view_zoom", messages.getMessage("31012155"), "", "openDlg('zoom.jsp', false, null, 350, 180-10)", 1, v_zoom);
        }
        if(bgoto || brefresh || bzoom)
            menu.addSplitLine();
        menu.addMenuItem("menu_view_options", messages.getMessage("31012149"), "", "openDlg('option.jsp',false,window,560,390+10);", 1, true);            
        // Grid items need both the grid feature and isNoFrame(). The separator is added inside the
        // block so it appears only with them.
        if(bgrid && isNoFrame(sessionID, rptSetId)) {
        	menu.addSplitLine();
            // Each grid item's last argument is the sheet's current grid setting.
            boolean showGrid = page.G().isShowGrids();
            boolean snapGrid = page.G().isSnapGrids();

            menu.addMenuItem("menu_view_showGrids", messages.getMessage("31012157"), "", "controlShowGrids()", 2, true, showGrid);
            menu.addMenuItem("menu_view_snapToGrids", messages.getMessage("31012158"), "", "controlSnapGrids()", 2, true, snapGrid);
        }
        return menu;
    }

    /**
     * Builds the toolbar sub-menu from rows of getToolbarInfo(). Column 0 is the toolbar name and
     * column 1 its state as text. A null result gives an empty sub-menu.
     */
    private Menu closeMode(PropertyMessageResourcesFactory messages, DHTMLRptSheet page)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        String toolbars[][] = getToolbarInfo(sessionID, rptSetId, rptName);
        Menu menu = new Menu("menu_view_toolbar", messages.getMessage("31012142"), "", "", "", 0, true, false);
        if(toolbars != null)
        {
            for(int i = 0; i < toolbars.length; i++)
            {
                // Boolean.valueOf is true only for "true" in any case. Any other text, or null,
                // reads as false.
                boolean colse = Boolean.valueOf(toolbars[i][1]).booleanValue();
                // The item id uses the row index, so ids follow the order of the rows. The action
                // sends the negated state, so clicking switches the toolbar to the opposite state.
                // For example, a row {"Standard", "true"} sends 'false'.
                menu.addMenuItem("menu_toolbar_" + i, toolbars[i][0], "", "changeToolbar('" + toolbars[i][0] + "','" + !colse + "');", 2, true, colse);
            }

        }
        return menu;
    }

    /**
     * Builds the goto sub-menu. Each page item has its own enabled state from escape(), and all
     * five items are always added when the sub-menu is built.
     */
    private Menu columnName(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean v_firstPage = escape(sessionID, rptSetId, rptName, 2);
        boolean v_perviousPage = escape(sessionID, rptSetId, rptName, 3);
        boolean v_nextPage = escape(sessionID, rptSetId, rptName, 4);
        boolean v_gotoPage = escape(sessionID, rptSetId, rptName, 6);
        boolean v_latePage = escape(sessionID, rptSetId, rptName, 5);
        Menu menu = new Menu("menu_view_goto", messages.getMessage("31012147"), "", "", "", 0, true, false);
        menu.addMenuItem("menu_view_firstPage", messages.getMessage("31012150"), "", "firstPage(this);", im_path + "first.gif", 1, v_firstPage);
        menu.addMenuItem("menu_view_previousPage", messages.getMessage("31012151"), "", "prevPage(this);", im_path + "prev.gif", 1, v_perviousPage);
        menu.addMenuItem("menu_view_nextPage", messages.getMessage("31012152"), "", "nextPage(this);", im_path + "next.gif", 1, v_nextPage);
        menu.addMenuItem("menu_view_lastPage", messages.getMessage("31012153"), "", "lastPage(this);", im_path + "last.gif", 1, v_latePage);
        menu.addMenuItem("menu_view_page", messages.getMessage("31012154"), "", "openDlg('gotopage.jsp', false, null, 350, 180-10)", 1, v_gotoPage);
        return menu;
    }

    /**
     * Builds the special-field sub-menu. Every item is always enabled and runs the same
     * drag-insert handler; the item id tells the client which field to insert.
     */
    private Menu contains(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        page.getSessionId();
        page.getRptSetId();
        page.getRptId();
        Menu menu = new Menu("menu_insert_specialfield", messages.getMessage("31012189"), "", "", "", 0, true, false);
        menu.addMenuItem("special_printdate", messages.getMessage("310121891"), "", "dragMenuInsert(event,this);", im_path + "com_printdate.gif", 1, true);
        menu.addMenuItem("special_printtime", messages.getMessage("310121892"), "", "dragMenuInsert(event,this);", im_path + "com_printtime.gif", 1, true);
        menu.addMenuItem("special_fetchdate", messages.getMessage("310121893"), "", "dragMenuInsert(event,this);", im_path + "com_fetchdate.gif", 1, true);
        menu.addMenuItem("special_fetchtime", messages.getMessage("310121894"), "", "dragMenuInsert(event,this);", im_path + "com_fetchtime.gif", 1, true);
        menu.addMenuItem("special_recordnumber", messages.getMessage("310121895"), "", "dragMenuInsert(event,this);", im_path + "com_recordnumber.gif", 1, true);
        menu.addMenuItem("special_totalrecords", messages.getMessage("3101218920"), "", "dragMenuInsert(event,this);", im_path + "com_totalrecords.gif", 1, true);
        menu.addMenuItem("special_totalfetchrecords", messages.getMessage("3101218921"), "", "dragMenuInsert(event,this);", im_path + "com_totalfetchedrecords.gif", 1, true);
        menu.addMenuItem("special_groupname", messages.getMessage("310121896"), "", "dragMenuInsert(event,this);", im_path + "com_groupname.gif", 1, true);
        menu.addMenuItem("special_groupnumber", messages.getMessage("310121897"), "", "dragMenuInsert(event,this);", im_path + "com_groupnumber.gif", 1, true);
        menu.addMenuItem("special_totalgroupnumber", messages.getMessage("310121898"), "", "dragMenuInsert(event,this);", im_path + "com_totalgroupnumber.gif", 1, true);
        menu.addMenuItem("special_pagenumber", messages.getMessage("310121899"), "", "dragMenuInsert(event,this);", im_path + "com_pagenumber.gif", 1, true);
        menu.addMenuItem("special_globalpagenumber", messages.getMessage("3101218910"), "", "dragMenuInsert(event,this);", im_path + "com_globalpagenumber.gif", 1, true);
        menu.addMenuItem("special_totalpagenumber", messages.getMessage("3101218911"), "", "dragMenuInsert(event,this);", im_path + "com_totalpagenumber.gif", 1, true);
        menu.addMenuItem("special_globaltotalpagenumber", messages.getMessage("3101218912"), "", "dragMenuInsert(event,this);", im_path + "com_globaltotalpagenumber.gif", 1, true);
        menu.addMenuItem("special_sqlstatement", messages.getMessage("3101218913"), "", "dragMenuInsert(event,this);", im_path + "com_sqlstatement.gif", 1, true);
        menu.addMenuItem("special_username", messages.getMessage("3101218914"), "", "dragMenuInsert(event,this);", im_path + "com_username.gif", 1, true);
        menu.addMenuItem("special_modifieddate", messages.getMessage("3101218915"), "", "dragMenuInsert(event,this);", im_path + "com_modifieddate.gif", 1, true);
        menu.addMenuItem("special_modifiedtime", messages.getMessage("3101218916"), "", "dragMenuInsert(event,this);", im_path + "com_modifiedtime.gif", 1, true);
        menu.addMenuItem("special_taskid", messages.getMessage("3101218917"), "", "dragMenuInsert(event,this);", im_path + "com_taskid.gif", 1, true);
        menu.addMenuItem("special_pagenofm", messages.getMessage("3101218918"), "", "dragMenuInsert(event,this);", im_path + "com_pagenofm.gif", 1, true);
        menu.addMenuItem("special_globalpagenofm", messages.getMessage("3101218919"), "", "dragMenuInsert(event,this);", im_path + "com_globalpagenofm.gif", 1, true);
        return menu;
    }

    /**
     * Builds the "menu_insert" menu. All component items share one enabled state, so they are
     * always listed, and they are disabled together in detail mode or when filterOptionEnable() is
     * false.
     */
    private Menu currentToolBarId(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionId = page.getSessionId();
        String rptSetId = page.getRptSetId();
        // The non-short-circuit & means filterOptionEnable() is called even in detail mode.
        boolean enable = !page.isGoToDetailMode() & filterOptionEnable(sessionId, rptSetId);
        Menu menu = new Menu("menu_insert", messages.getMessage("31012181"), "", "", "", 0, true, false);
        menu.addMenuItem("label", messages.getMessage("31012187"), "", "dragMenuInsert(event,this)", im_path + "com_label.gif", 1, enable);
        menu.addMenuItem("image", messages.getMessage("31012188"), "", "dragMenuInsert(event,this)", im_path + "com_image.gif", 1, enable);
        menu.addMenuItem("tabular", messages.getMessage("31012185"), "", "dragMenuInsert(event,this)", im_path + "com_tabular.gif", 1, enable);
        menu.addMenuItem("section", messages.getMessage("31012186"), "", "dragMenuInsert(event,this)", im_path + "com_section.gif", 1, enable);
        menu.addMenuItem("table", messages.getMessage("31012182"), "", "dragMenuInsert(event,this)", im_path + "com_table.gif", 1, enable);
        menu.addMenuItem("crosstab", messages.getMessage("31012183"), "", "dragMenuInsert(event,this)", im_path + "com_crosstab.gif", 1, enable);
        menu.addMenuItem("chart", messages.getMessage("31012184"), "", "dragMenuInsert(event,this)", im_path + "com_chart.gif", 1, enable);
        // The special-field sub-menu and its separator are added only when inserting is enabled,
        // so a disabled menu ends after the chart item.
        if(enable)
        {
            menu.addSplitLine();
            Menu me= contains(messages, page, im_path);
            menu.addMenuItem(me);
        }
        return menu;
    }


}
