package jet.web.dhtml;

import chart.ChartDefinition;
import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import com.jinfonet.util.JDLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import jet.datastream.DSArea;
import jet.datastream.DSBody;
import jet.datastream.DSContainer;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSParagraph;
import jet.datastream.DSSection;
import jet.datastream.DSSubBody;
import jet.datastream.DSSubReport;
import jet.datastream.DSTableCell;
import jet.datastream.DSTableObject;
import jet.datastream.DSTableRow;
import jet.datastream.DSTabularCell;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.report.JetRptDBField;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableHeader;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.util.IntVector;
import jet.util.Propertiable;

public class DHTMLConfigImpl
  implements DHTMLConfig
{
  private DHTMLService dhtmlService = null;

  /**
   * Only the primary type of the first dataset decides. With no datasets the result is false.
   */
  private boolean hasThresholdLine(ChartDefinition chartDef)
  {
    boolean b = false;
    ChartDataSetInfo[] chartInfos = chartDef.getChartDataSetInfos();
    if ((chartInfos != null) && (chartInfos.length > 0))
    {
      int tp = ChartTypeInfo.getPrimType(chartInfos[0].getChartType());
      if ((tp != 4) && (tp != 6) && (tp != 5) && (tp != 8) && (tp != 9) && (tp != 10))
        b = true;
    }
    return b;
  }

  /**
   * Returns one row per toolbar: its name and "true" or "false" for whether the sheet uses it. For
   * example, toolbars a and b with only a used give {{"a","true"},{"b","false"}}. A missing
   * session, set or sheet, an empty list or an exception gives a 0x0 array.
   */
  public String[][] getToolbarInfo(String sessionId, String resultSetName, String currentSheet)
  {
    DHTMLRptSet rstSet = null;
    DHTMLRptSheet rptSheet = null;
    DHTMLSession session = null;
    try
    {
      session = this.dhtmlService.getDHTMLSession(sessionId);
      if (session != null)
      {
        rstSet = session.getDHTMLRptSet(resultSetName);
        if (rstSet != null)
        {
          rptSheet = rstSet.getDHTMLRptSheet(currentSheet);
          if (rptSheet != null)
          {
            List toolbars = rstSet.getToolbarsInfo();
            if ((toolbars != null) && (toolbars.size() > 0))
            {
              String[][] toolbarInfos = new String[toolbars.size()][2];
              for (int i = 0; i < toolbars.size(); i++)
              {
                String currentToolbar = (String)toolbars.get(i);
                toolbarInfos[i][0] = currentToolbar;
                toolbarInfos[i][1] = (rptSheet.isUsedToolbar(currentToolbar) ? "true" : "false");
              }
              return toolbarInfos;
            }
          }
          else if (JDLog.isAd())
          {
            JDLog.print("rpt sheet is null in the getCurrentToolbarInfo!");
          }
        }
        else if (JDLog.isAd())
          JDLog.print("rpt set is null in the getCurrentToolbarInfo!");
      }
      else if (JDLog.isAd())
      {
        JDLog.print("Session is null in the getCurrentToolbarInfo! ");
      }
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
        JDLog.error(2, e);
    }
    return new String[0][0];
  }

  /**
   * Adds a "showField" submenu with one toggle per distinct field template found in the visible
   * sections of the subreport. Returns 1 if any field was listed and 0 otherwise.
   */
  private int getChartDatasetSequence(String sessionID, String resultSetName, String currentSheet, String objectKey, ShortCutMenu popMenu)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, resultSetName, currentSheet);
    PropertyMessageResourcesFactory mf = popMenu.getMessageFactory();
    try
    {
      DSSubReport subReport = (DSSubReport)rptSheet.I(objectKey);
      boolean flag = true;
      int weight = 0;
      List fp = new ArrayList();

      // collect one field per template from the visible sections
      Vector secs = subReport.getChildren();
      for (int j = 0; j < secs.size(); j++)
      {
        JRObjectResult rsObj = (JRObjectResult)secs.get(j);
        if ((rsObj instanceof DSSection))
        {
          Propertiable pro = rsObj.getPropertyByName("Invisible");
          // Any non-Boolean "Invisible" value counts as invisible, so that section is skipped and
          // its fields are not listed.
          boolean b = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;
          if (!b)
          {
            Vector fields = ((DSSection)rsObj).getChildren();

            for (int t = 0; t < fields.size(); t++)
            {
              // Reset for each field, so an earlier duplicate does not suppress the next field.
              flag = true;
              JRObjectResult field = (JRObjectResult)fields.get(t);
              DSTemplatible template = field.getTemplate();
              if ((field instanceof DSField))
              {
                if (weight==0)
                  weight = 1;
                // Fields are de-duplicated by template, because a repeating section yields one
                // result object per record for the same template; the first occurrence is kept.
                for (int m = 0; m < fp.size(); m++)
                {
                  if (template.equals(((JRObjectResult)fp.get(m)).getTemplate()))
                  {
                    flag = false;
                  }
                }
                if (flag)
                  fp.add(field);
              }
            }
          }
        }
      }
      // When no visible section holds a field, return before the "showField" submenu is created,
      // so no empty submenu appears.
      if (weight == 0)
      {
        return 0;
      }
      ShortCutMenu showField = popMenu.addMenuItem("showField", mf.getMessage("31012341"), "", "", 0);

      for (int i = 0; i < fp.size(); i++)
      {
        JRObjectResult field = (JRObjectResult)fp.get(i);
        if ((field instanceof DSField))
        {
          String FieldKey = (String)rptSheet.getRstObjMap().get(field);

          DSTemplatible template = field.getTemplate();
          Propertiable pro = template.getPropertyByName("Invisible");
          boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;
          String title = null;
          // Database fields try the session's display name first, then the object's display name,
          // then the instance name.
          if ((template instanceof JetRptDBField))
          {
            title = DisplayNames.getDisplayNameForDBField(sessionID, resultSetName, currentSheet, (DSDBField)field, null);
            if ((title == null) || (title.equals("")))
              title = ((JetRptObject)template).getRptObjectDisplayName();
            if ((title == null) || (title.equals("")))
              title = template.getInstName();
          }
          else
          {
            title = ((JetRptObject)template).getRptObjectDisplayName();
            if ((title == null) || (title.equals("")))
              title = template.getInstName();
          }
          // The script sets "Invisible" to the opposite of its current value. The item is checked
          // when the field is visible, so a hidden field appears unchecked and clicking it shows
          // it.
          showField.addMenuItem(title, title, "changeCompProperty(\"" + FieldKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");
        }
      }

      int i = fp.size() > 0 ? 1 : 0;

      return i;
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
      {
        JDLog.error(2, e);
      }
    }
    return 0;
  }

  private int getChartDefinition(String sessionID, String resultSetName, String currentSheet, String objectKey, ShortCutMenu popMenu)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, resultSetName, currentSheet);
    PropertyMessageResourcesFactory mf = popMenu.getMessageFactory();
    try
    {
      DSTableObject tableObj = (DSTableObject)rptSheet.I(objectKey);
      JetRptNewTable crossTab = (JetRptNewTable)tableObj.getTemplate();
      boolean rv = false;

      ShortCutMenu s_p = popMenu.addMenuItem("showColumn", mf.getMessage("31012696"), "", "", 0);

      int num = crossTab.getColumNum();
      IntVector showColums = crossTab.getShowColumns();
      String TableResultKey = DToolkit.getSubReportKey(rptSheet, objectKey);
      for (int j = 0; j < num; j++)
      {
        List columnInfos = this.dhtmlService.ds.getTableDisplayNameInfomationInComponent(resultSetName, currentSheet, crossTab.getInstName(), TableResultKey);

        Vector columnInfo = (Vector)columnInfos.get(j);
        // Columns with no display information get no menu item, but their index j still counts, so
        // later items keep their real column index.
        if ((columnInfo == null) || (columnInfo.size() == 0))
        {
          continue;
        }
        String tableColumnDisplay = "";
        for (int m = 0; m < columnInfo.size(); m++)
        {
          // The display names of column j are joined with commas, so ["Region", "Total"] gives
          // "Region,Total".
          tableColumnDisplay = tableColumnDisplay + columnInfo.get(m);
          if (m < columnInfo.size() - 1)
          {
            tableColumnDisplay = tableColumnDisplay + ",";
          }
        }
        // Column j is checked when showColumns contains it; clicking sends the opposite state with
        // a span of one column.
        s_p.addMenuItem(tableColumnDisplay, tableColumnDisplay, "hidenTableColumn(" + "\"" + crossTab.getInstName() + "\"" + "," + "\"" + objectKey + "\"" + "," + "\"" + (showColums.contains(j) ? false : true) + "\"" + "," + j + ", 1);", "", 2, false, showColums.contains(j) ? "true" : "false");
      }
      int i = rv ? 1 : 0;

      return i;
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
      {
        JDLog.error(2, e);
      }
    }
    return 0;
  }

  /**
   * Fills popMenu with show and hide entries for the object at objectKey. Returns 1 when any entry
   * was added and 0 otherwise, or on an exception.
   */
  public int getHideMenu(String sessionID, String sRstSetName, String sCurSheet, String objectKey, ShortCutMenu popMenu)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, sRstSetName, sCurSheet);
    PropertyMessageResourcesFactory mf = popMenu.getMessageFactory();
    try
    {
      JRObjectResult selectObj = rptSheet.I(objectKey);

      JetRptObject selectTemplate = (JetRptObject)selectObj.getTemplate();
      boolean rv = false;
      // Section and table templates list their child sections or table rows, one per template, as
      // show or hide toggles.
      if (((selectTemplate instanceof JetRptSectionObject)) || ((selectTemplate instanceof JetRptNewTable)))
      {
        ShortCutMenu s_p = popMenu.addMenuItem("show", mf.getMessage("31012693"), "", "", 0);

        // keep one section or table row per template
        Vector childList = ((DSContainer)selectObj).getChildren();
        List ChildTemplateList = new ArrayList();
        for (int i = 0; i < childList.size(); i++)
        {
          boolean flag = true;
          DSTemplatible childTemplate = ((JRObjectResult)childList.get(i)).getTemplate();
          if (((childList.get(i) instanceof DSSection)) || ((childList.get(i) instanceof DSTableRow)))
          {
            for (int j = 0; j < ChildTemplateList.size(); j++)
            {
              if (childTemplate.equals(((JRObjectResult)ChildTemplateList.get(j)).getTemplate()))
              {
                flag = false;
              }
            }
            if (flag)
              ChildTemplateList.add(childList.get(i));
          }
        }
        for (int i = 0; i < ChildTemplateList.size(); i++)
        {
          JRObjectResult Child = (JRObjectResult)ChildTemplateList.get(i);
          String childKey = (String)rptSheet.getRstObjMap().get(Child);
          DSTemplatible childTemplate = Child.getTemplate();
          Propertiable pro = childTemplate.getPropertyByName("Invisible");
          boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;

          String title = ((JetRptObject)childTemplate).getRptObjectDisplayName();
          if ((title == null) || (title.equals("")))
            title = childTemplate.getInstName();
          s_p.addMenuItem(title, title, "changeCompProperty(\"" + childKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");
        }
        rv = true;
      }
      else if ((selectObj instanceof DSContainer))
      {
        Vector fp = ((DSContainer)selectObj).getChildren();
        ShortCutMenu s_P = null;
        for (int j = 0; j < fp.size(); j++)
        {
          Object obj = fp.get(j);
          if (((obj instanceof DSContainer)) && (!(obj instanceof DSTableCell)) && (!(obj instanceof DSTabularCell)) && (!(obj instanceof DSParagraph)) && (!(obj instanceof DSArea)))
          {
            // One "show" submenu is created, and only when at least one child is a container other
            // than a cell, tabular cell, paragraph or area.
            s_P = popMenu.addMenuItem("show", mf.getMessage("31012693"), "", "", 0);

            break;
          }
        }

        if (((selectObj instanceof DSBody)) && (!(selectObj instanceof DSSubBody)))
        {
          // For the main body, the sections listed are the siblings under its page, not the body's
          // own children.
          Vector subObjects = ((DSPage)selectObj.getParent()).getChildren();

          // Reuse the submenu made from the children, so a body and its page sections share a
          // single "show" entry.
          if (s_P == null)
          {
            for (int j = 0; j < subObjects.size(); j++)
            {
              if ((subObjects.get(j) instanceof DSSection))
              {
                s_P = popMenu.addMenuItem("show", mf.getMessage("31012693"), "", "", 0);

                break;
              }

            }
          }

          for (int j = 0; j < subObjects.size(); j++)
          {
            Object obj = subObjects.get(j);
            if ((obj instanceof DSSection))
            {
              String subComKey = (String)rptSheet.getRstObjMap().get(obj);
              DSTemplatible template = ((DSContainer)obj).getTemplate();
              Propertiable pro = template.getPropertyByName("Invisible");
              boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;

              String title = ((JetRptObject)template).getRptObjectDisplayName();
              if ((title == null) || (title.equals("")))
                title = template.getInstName();
              s_P.addMenuItem(title, title, "changeCompProperty(\"" + subComKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");

              rv = true;
            }
          }
        }

        for (int j = 0; j < fp.size(); j++)
        {
          Object subObj = fp.get(j);
          if (((subObj instanceof DSContainer)) && (!(subObj instanceof DSTableCell)) && (!(subObj instanceof DSTabularCell)) && (!(subObj instanceof DSParagraph)))
          {
            String subComKey = (String)rptSheet.getRstObjMap().get(subObj);
            DSTemplatible template = ((DSContainer)subObj).getTemplate();
            Propertiable pro = template.getPropertyByName("Invisible");
            boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;

            String title = ((JetRptObject)template).getRptObjectDisplayName();
            if ((title == null) || (title.equals("")))
              title = template.getInstName();
            s_P.addMenuItem(title, title, "changeCompProperty(\"" + subComKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");

            rv = true;
          }
        }
      }
      // These checks run after the branches above and add further entries to the same menu, so one
      // object can get several submenus.
      if ((selectObj instanceof DSTableObject))
      {
        getChartDefinition(sessionID, sRstSetName, sCurSheet, objectKey, popMenu);

        rv = true;
      }

      if ((selectTemplate instanceof JetRptSectionObject))
      {
        getChartDatasetSequence(sessionID, sRstSetName, sCurSheet, objectKey, popMenu);

        rv = true;
      }

      // Applies to a header cell of a table, or to an object sitting directly in such a cell; in
      // the second case the cell is found one level up.
      if ((((selectTemplate instanceof JetRptTableCell)) || ((selectTemplate.getParent() instanceof JetRptTableCell))) && (((selectTemplate.getParent() instanceof JetRptTableHeader)) || ((((JetRptObject)selectTemplate.getParent()).getParent() instanceof JetRptTableHeader))))
      {
        JRObjectResult cell = selectObj;
        if ((selectTemplate.getParent() instanceof JetRptTableCell))
          cell = (JRObjectResult)selectObj.getParent();
        JetRptObject cellTemplate = (JetRptObject)cell.getTemplate();
        // The table result is two levels above the cell, and its key comes from the sheet's result
        // map.
        JRObjectResult crossTab = (JRObjectResult)((JRObjectResult)cell.getParent()).getParent();
        String crossKey = (String)rptSheet.getRstObjMap().get(crossTab);

        int xIndex = ((JetRptTableCell)cellTemplate).getXIndex();
        int colNums = ((JetRptTableCell)cellTemplate).getColNum();
        // Hides xIndex through the cell's column span. For example, a header cell with xIndex 2
        // spanning 3 columns passes 2 and 3.
        popMenu.addMenuItem("hide column", mf.getMessage("31012695"), "hidenTableColumn(" + "\"" + crossTab.getTemplate().getInstName() + "\"" + "," + "\"" + crossKey + "\"" + "," + "\"" + false + "\"" + "," + xIndex + "," + colNums + ");", "", 1);

        rv = true;
      }

      if (((selectObj instanceof DSField)) && ((selectObj.getParent() instanceof DSSection)))
      {
        int sectionType = ((DSSection)selectObj.getParent()).getObjectType();

        // Fields in sections of object type 514 or 517 get no "hide" item.
        if ((sectionType != 514) && (sectionType != 517))
        {
          popMenu.addMenuItem("hide", mf.getMessage("31012694"), "changeCompProperty(\"" + objectKey + "\", \"Invisible" + "\", \"" + true + "\", " + "\"false\");", "", 1);

          rv = true;
        }
      }
      // Bodies, cells and paragraphs never get a direct "hide" item.
      if (((selectObj instanceof DSContainer)) && (!(selectObj instanceof DSTableCell)) && (!(selectObj instanceof DSTabularCell)) && (!(selectObj instanceof DSBody)) && (!(selectObj instanceof DSParagraph)))
      {
        popMenu.addMenuItem("hide", mf.getMessage("31012694"), "changeCompProperty(\"" + objectKey + "\", \"Invisible" + "\", \"" + true + "\", " + "\"false\");", "", 1);

        rv = true;
      }
      int i = rv ? 1 : 0;

      return i;
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
      {
        JDLog.error(2, e);
      }
    }
    return 0;
  }

  public void setDisplayNameSortEnabled(String SessionID, boolean logic)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setDisplayNameSort(logic);
  }

  public boolean isDisplayNameSortEnabled(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.isDisplayNameSort();
    // Without a session, display-name sorting counts as enabled.
    return true;
  }

  public void setSortDisplayNameSortType(String SessionID, int type)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setSortDisplayNameSortType(type);
  }

  public int getSortDisplayNameSortType(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.getSortDisplayNameSortType();
    // Without a session, the sort type is 0; the filter and search getters below do the same.
    return 0;
  }

  public void setFilterDisplayNameSortType(String SessionID, int type)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setFilterDisplayNameSortType(type);
  }

  public int getFilterDisplayNameSortType(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.getFilterDisplayNameSortType();
    return 0;
  }

  public void setSearchDisplayNameSortType(String SessionID, int type)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setSearchDisplayNameSortType(type);
  }

  public int getSearchDisplayNameSortType(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.getSearchDisplayNameSortType();
    return 0;
  }

  public boolean isLocked(String sessionID, String rstSetName, String sheetName)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, rstSetName, sheetName);
    if (rptSheet == null)
    {
      // A sheet that cannot be found counts as unlocked.
      return false;
    }
    return rptSheet.getLocked();
  }

  public void setReportScroll(String SessionID, int scroll)
  {
    this.dhtmlService.getDHTMLSession(SessionID).setReportScroll(scroll);
  }

  public int getReportScroll(String SessionID)
  {
    return this.dhtmlService.getDHTMLSession(SessionID).getReportScroll();
  }

  public int getCurrentZoom(String sessionID, String resultSetName, String currentSheet)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, resultSetName, currentSheet);
    if (rptSheet == null)
    {
      // A sheet that cannot be found reports a zoom of 100.
      return 100;
    }
    return rptSheet.C();
  }

  public String getDHTMLJspUrl(String SessionID)
  {
    DHTMLSession session = null;
    String rv = null;
    session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      rv = session.getJspUrl();
    }
    else
    {
      rv = this.dhtmlService.getJspPath();
    }
    if ((rv != null) && (!rv.startsWith("/")) && (!rv.toLowerCase().startsWith("http://")))
      rv = getDHTMLContextPath(SessionID) + rv;

    return rv;
  }

  public String getDHTMLServletUrl(String SessionID, String reportName)
  {
    DHTMLSession session = null;
    String rv = null;
    // The session's URL takes precedence, and the service-wide URL is used only without a session.
    session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      rv = session.getServletUrl();
    }
    else
    {
      rv = this.dhtmlService.getServletUrl();
    }
    return rv;
  }

  public String getDHTMLContextPath(String SessionID)
  {
    DHTMLSession session = null;
    String rv = null;
    session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      rv = session.getContextPath();
    }
    else
    {
      rv = this.dhtmlService.getContextPath();
    }
    // An empty context path becomes "/". A null path is returned as null.
    if ("".equals(rv))
    {
      rv = "/";
    }
    return rv;
  }

  public void setDHTMLContextPath(String SessionID, String FileName)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      session.setContextPath(DHTMLUtil.getWebPath(getChartPrimTypeName(SessionID, FileName)));
    }
  }
}
