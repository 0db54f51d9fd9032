/*
 * Serves the HTML forms of a resource-tree editor: listing a realm's resource nodes, editing a
 * resource node, marking files reachable and declaring virtual nodes. processEvent first runs the
 * base class's processEvent, then picks one handler by a case-insensitive match on the action id.
 * Each handler reads form values with getPropertyIgnoreCase, looks up the realm's
 * RptResourceManager and the node's NodeInfo, may change the tree and save it, then builds an HTML
 * fragment and sends it with writeResponse. No editing state is kept here between requests; realm,
 * user, node path and list type travel in hidden fields of every generated page. Caught exceptions
 * become page text through checkAlias.
 */
package jet.server.rc;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;
import jet.server.log.ServiceLogger;
import jet.server.resource.JRptUtil;
import jet.server.resource.NodeInfo;
import jet.server.resource.RptResourceManager;
import jet.server.resource.RptResourceNode;
import jet.server.userman.UserDataToolkit;
import jet.server.util.HtmlEncoder;
import jet.server.util.MIMETypeTable;
import jet.util.WildcardMatcher;

/**
 * An action processor for managing resource.
 */
public class ResourceProcessor extends ActionProcessor {
  
  // actions supported by this processor
  public static String IDS_LIST_ROOT_RESOURCE = "ListRootResource";
  /**
   * Action ids handled by processEvent. Generated pages name their submit buttons "button"
   * followed by one of these ids, for example buttonListResource, and carry the hidden fields each
   * handler reads back.
   */
  public static String IDS_LIST_RESOURCE = "ListResource";
  public static String IDS_LIST_REFRESH = "RefreshResourcList";
  public static String IDS_SHOW_EDITOR = "EditResourceNode";
  public static String IDS_CONFIRM_EDIT_RSCNODE = "ConfirmEditingResourceNode";
  public static String IDS_ADD_NEW_RSCNODE = "AddNewResourceNode";
  public static String IDS_REMOVE_RSCNODE = "RemoveResourceNode";
  public static String IDS_ADD_REACHABLES = "AddReachables";
  public static String IDS_CANCEL_EDIT = "CancelEdit";
  public static String IDS_CONFIRMOF_ADD_REACHABLE = "ConfirmOnAddReachablePage";
  public static String IDS_CANCEL_FROM_ADD_REACHABLE = "CancelFromAddReachable";
  public static String IDS_ADD_REACHABLE_FILTER = "AddReachableFilter";
  public static String IDS_CONFIRM_EDIT_KVRNODE = "ConfirmEditingKnownVrNode";
  public static String IDS_DECLARE = "Declare";
  
  // List types
  private static String CAT_RPT = "catrpt";
  /**
   * Values of the listtype radio group. buildNodesListPage turns them into a category id for the
   * tree manager: catrpt gives 0, working gives 1, and any other value, including all, gives 2.
   */
  private static String WORKING = "working";
  private static String ALL_LIST = "all";
  
  // Default reachability of sub-resources
  private static String ALL_REACHABLE = "ALL";
  /**
   * Values of the reachable radio group on the resource editor. confirmEditResourceNode stores ALL
   * as default reachability 0 and any other value as 2, and buildResourceEditorPage checks the
   * radio that matches the stored number.
   */
  private static String ALL_NOT_REACHABLE = "allNOT";
  
  /**
   * Creates a new ResourceProcessor
   */
  public ResourceProcessor() {
    // Registers the 14 action ids in the inherited actions vector; processEvent below has one
    // branch for each of them.
    actions.addElement(IDS_LIST_ROOT_RESOURCE);
    actions.addElement(IDS_LIST_RESOURCE);
    actions.addElement(IDS_LIST_REFRESH);
    actions.addElement(IDS_SHOW_EDITOR);
    actions.addElement(IDS_CONFIRM_EDIT_RSCNODE);
    actions.addElement(IDS_ADD_NEW_RSCNODE);
    actions.addElement(IDS_REMOVE_RSCNODE);
    actions.addElement(IDS_ADD_REACHABLES);
    actions.addElement(IDS_CANCEL_EDIT);
    actions.addElement(IDS_CONFIRMOF_ADD_REACHABLE);
    actions.addElement(IDS_CANCEL_FROM_ADD_REACHABLE);
    actions.addElement(IDS_ADD_REACHABLE_FILTER);
    actions.addElement(IDS_CONFIRM_EDIT_KVRNODE);
    actions.addElement(IDS_DECLARE);
  }
  
  /**
   * Dispatches the given action to its handler.
   */
  public void processEvent(
    String action, 
    Properties moreprops, 
    HttpServletRequest req, 
    HttpServletResponse res)
    throws IOException {
    
    // The base class runs before any handler reads request properties. Matching ignores case, so
    // "listresource" also reaches listResource, and an action matching none of the ids does
    // nothing further here.
    super.processEvent(action, moreprops, req, res);
    
    if (action.equalsIgnoreCase(IDS_LIST_ROOT_RESOURCE)) {
      listRootResource();
    }
    else if (action.equalsIgnoreCase(IDS_LIST_RESOURCE)) {
      listResource();
    }
    else if (action.equalsIgnoreCase(IDS_LIST_REFRESH)) {
      refreshResourceList();
    }
    else if (action.equalsIgnoreCase(IDS_SHOW_EDITOR)) {
      showEditor();
    }
    else if (action.equalsIgnoreCase(IDS_CONFIRM_EDIT_RSCNODE)) {
      confirmEditResourceNode();
    }
    else if (action.equalsIgnoreCase(IDS_ADD_NEW_RSCNODE)) {
      addNewResourceNode();
    }
    else if (action.equalsIgnoreCase(IDS_REMOVE_RSCNODE)) {
      removeResourceNode();
    }
    else if (action.equalsIgnoreCase(IDS_ADD_REACHABLES)) {
      addReachables();
    }
    else if (action.equalsIgnoreCase(IDS_CANCEL_EDIT)) {
      cancelEdit();
    }
    else if (action.equalsIgnoreCase(IDS_ADD_REACHABLE_FILTER)) {
      filterReachables();
    }
    else if (action.equalsIgnoreCase(IDS_CONFIRMOF_ADD_REACHABLE)) {
      confirmAddReachables();
    }
    else if (action.equalsIgnoreCase(IDS_CANCEL_FROM_ADD_REACHABLE)) {
      cancelAddReachables();
    }
    else if (action.equalsIgnoreCase(IDS_CONFIRM_EDIT_KVRNODE)) {
      confirmEditVirtualNode();
    }
    else if (action.equalsIgnoreCase(IDS_DECLARE)) {
      declareVirtualNode();
    }
  }

  
  /**
   * Shows the top of a realm's tree, whose only entry is the root (R)/. The realm comes from the
   * realm property or, when that is absent, from RcToolkit.curRealmName. The user is taken from
   * this.remoteUser, while the other handlers read the user form field. Any of the five caught
   * exception types becomes message text through checkAlias, and one response is written in every
   * case.
   */
  private void listRootResource() throws IOException {
    String realmName;
    String user;
    String content =null;
    
    realmName = super.getPropertyIgnoreCase("realm");
    if (realmName==null)  realmName = RcToolkit.curRealmName;
    user = this.remoteUser;
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing listing root resource..." );
    JDebug.INFO( " realm name..." + realmName );
    JDebug.INFO( " user........." + user );
    
    try {
      // A null node makes buildNodesListPage skip the realm lookup and build the root-only list
      // with parentpath set to none.
      content = buildNodesListPage( realmName, user, null, false, CAT_RPT );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( IOException ioe ) {
      content = checkAlias( ioe );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    catch( IllegalArgumentException iae ) {
      content = checkAlias( iae );
    }
    writeResponse( content );
  }//-- listRootResource
  
  
  /**
   * Lists the sub-nodes of a node chosen on the list page: either the selected option when
   * gototype is gotoselnode, or a full name typed into gotonode. Selected options are already
   * formatted names, so that path passes curNodeFmtd true. A typed name passes false, and the tree
   * manager resolves it into its formatted form.
   */
  private void listResource() throws IOException {

    String content = null;
    String realmName = null;
    String formatedName = null;
    String parentpath = null;
    String gototype = null;
    String listtype = null;;
    String type = null;
    String gototo = null;
    String user = null;
    boolean curNodeFmtd = false;
    
    realmName = super.getPropertyIgnoreCase("realm");
    formatedName = super.getPropertyIgnoreCase("subnodes");
    parentpath = super.getPropertyIgnoreCase("parentpath");
    gototype = super.getPropertyIgnoreCase("gototype");
    listtype = super.getPropertyIgnoreCase("listtype");
    user = super.getPropertyIgnoreCase("user");
        
    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing List Resource..." );
    JDebug.INFO( " realm name..........." + realmName );
    JDebug.INFO( " formated node name..." + "\"" + formatedName + "\"" );
    JDebug.INFO( " parent node name....." + parentpath );
    JDebug.INFO( " goto type............" + gototype );
    JDebug.INFO( " list type............" + listtype );
    
    if ( gototype.equals("gotoselnode") ) {
      // Stepping up with .. cuts parentpath at its last slash. Example: parentpath (R)/(R)a/(R)b
      // gives (R)/(R)a, and (R)/(R)a gives (R), which is turned back into the root name (R)/.
      if ( formatedName.equals("..") ) {
        // At the root there is no parent, so gototo stays null and the root-only list is built
        // again.
        if ( parentpath.equals( "(R)/") ) {
          gototo = null;
          type = null;
        }
        else {
          gototo = parentpath.substring( 0, parentpath.lastIndexOf( "/") );
          if ( gototo.equals( "(R)" ) ) {
            gototo = "(R)/";
          }
        }
      }
      else {
        formatedName.indexOf(")");
        
        // The root-only page posts parentpath none, and its single option (R)/ is already a full
        // name.
        if ( parentpath.equals("none") ) {
          gototo = formatedName;
        }
        else {
          // Joins parent and selected name with exactly one slash. Example: parent (R)/ and option
          // (R)a give (R)/(R)a; parent (R)/(R)a and option (F)x.txt give (R)/(R)a/(F)x.txt.
          gototo = parentpath + ( parentpath.endsWith("/") ? formatedName : ( "/" + formatedName ) );
        }
      }
      // Names built from list options are already formatted, so buildNodesListPage must not
      // resolve them a second time.
      curNodeFmtd = true;
    }
    else {
      gototo = super.getPropertyIgnoreCase("gotonode");
      // A blank typed name sets content to a prompt, and the check on content below then skips
      // building the list, so the prompt alone is written.
      if ( gototo.trim().length() == 0 ) {
        content = "Please input the full name of the node you want to got to.";
      }
    }
    
    JDebug.INFO( " type..." + type );
    JDebug.INFO( " full name where goes to..." + gototo );
    
    if ( content == null ) {
      try {
        // curNodeFmtd is true for a selected option and false for a typed name, as set in the
        // branches above.
        content = buildNodesListPage( realmName, user, gototo, curNodeFmtd, listtype );
      }
      catch( NoSuchRealmException nsre ) {
        content = checkAlias( nsre );
      }
      catch( UnknownResource ure ) {
        content = checkAlias( ure );
      }
      catch( IOException ioe ) {
        content = checkAlias( ioe );
      }
      catch( UnknownMIMEType umte ) {
        content = checkAlias( umte );
      }
      catch( IllegalArgumentException iae ) {
        content = checkAlias( iae );
      }
      
    }
    
    JDebug.INFO( " content returned..." + ( content==null ? "null" : ( "" + content.length() ) ) );
    
    writeResponse( content );
  }//-- listResource


  /**
   * Rebuilds the list for the node currently shown, for example after the listtype radio was
   * changed. The node comes from the hidden parentpath field, which already holds a formatted
   * name, hence curNodeFmtd true; the value none stands for the root-only page.
   */
  private void refreshResourceList() throws IOException {

    String content = null;
    String parentpath = null;
    String realmName = null;
    String user = null;
    String listtype = null;
    
    realmName = super.getPropertyIgnoreCase( "realm" );
    parentpath = super.getPropertyIgnoreCase( "parentpath" );
    listtype = super.getPropertyIgnoreCase( "listtype" );
    user = super.getPropertyIgnoreCase( "user" );
    
    if ( parentpath.equals("none") ) {
      parentpath = null;
    }
    
    if ( content == null ) {
      try {
        content = buildNodesListPage( realmName, user, parentpath, true, listtype );
      }
      catch( NoSuchRealmException nsre ) {
        content = checkAlias( nsre );
      }
      catch( UnknownResource ure ) {
        content = checkAlias( ure );
      }
      catch( IOException ioe ) {
        content = checkAlias( ioe );
      }
      catch( UnknownMIMEType umte ) {
        content = checkAlias( umte );
      }
      catch( IllegalArgumentException iae ) {
        content = checkAlias( iae );
      }
      
    }
    
    writeResponse( content );
  }//-- refreshResourceList


  /**
   * Builds the list page for curNode. With a null curNode it shows the single option (R)/ and does
   * not touch the realm; otherwise it fetches the realm's manager, throwing NoSuchRealmException
   * when there is none, and asks the tree manager for the formatted sub-node names in the chosen
   * category. The option list starts with either .. or (R)/, and the first option is preselected.
   * Hidden realm, user and parentpath fields tell the next request where the page was built.
   */
  private String buildNodesListPage(
    String realmName, 
    String user, 
    String curNode, 
    boolean curNodeFmtd,
    String listType)
    throws 
      NoSuchRealmException,
      UnknownResource,
      IOException,
      UnknownMIMEType,
      IllegalArgumentException {
        
    JDebug.INFO( "" );
    JDebug.INFO( "Generating Nodes List..." );
    JDebug.INFO( " realm name..." + realmName );
    JDebug.INFO( " user........." + user );
    JDebug.INFO( " curNode......" + curNode );
    JDebug.INFO( " formatedName." + curNodeFmtd );
    JDebug.INFO( " list type...." + listType );
    
    Vector subnodes = new Vector(1);
    if ( curNode != null ) {
      int catID;

      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      if ( listType.equals( CAT_RPT ) )  catID = 0;
      else if ( listType.equals(WORKING) )  catID = 1;
      else catID = 2;

      // An unformatted name, such as one typed by the user, is resolved by
      // getFormatedSubnodeNames, which also writes the node's formatted full name into
      // fullNodeName. curNode is replaced by that name, so the page shows and posts the formatted
      // form.
      if ( !curNodeFmtd ) {
        StringBuffer fullNodeName = new StringBuffer();
        subnodes = rm.getResourceTreeMan().getFormatedSubnodeNames(
          curNode, catID, fullNodeName );
        curNode = fullNodeName.toString();
      }
      else {
        // An already formatted name is used directly to fetch the sub-node names in the chosen
        // category.
        subnodes = rm.getResourceTreeMan().getFmtdSbndNmsOfSpcNd( curNode, catID );
      }

      JDebug.INFO( " number of sub nodes..." + subnodes.size() );
      // .. goes first so stepping up is always offered and is the preselected option; listResource
      // treats it as a move to the parent node.
      subnodes.insertElementAt( "..", 0 );
    }
    else {
      subnodes.addElement("(R)/");
    }

    StringBuffer sb = new StringBuffer();

    sb.append( "<input type=\"hidden\" name=\"realm\" value=\"" + HtmlEncoder.encode( realmName ) + "\">" );
    sb.append( "<input type=\"hidden\" name=\"user\" value=\"" + HtmlEncoder.encode( user ) + "\">" );
    // parentpath records the node being listed; none marks the root-only page and is recognised by
    // listResource and refreshResourceList.
    sb.append( "<input type=\"hidden\" name=\"parentpath\" value=\"" + ( curNode != null ? HtmlEncoder.encode( curNode ) : "none" ) + "\">" );
    sb.append( " <table border=\"0\" width=\"100%\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; List of Sub-Resources</font></strong></td>" );
    sb.append( "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + HtmlEncoder.encode( realmName ) + "] </font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"></td>" );
    sb.append( "   <td width=\"68%\"><small><font face=\"Arial\"><p align=\"right\">Resource: [" + ( curNode != null ? HtmlEncoder.encode( curNode ) : "none" ) + "]</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    sb.append( " <hr>" );
    sb.append( " <table border=\"0\" width=\"100%\" height=\"17\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"23%\" height=\"1\" align=\"right\" valign=\"top\"><u><small><font face=\"Arial\">Sub-resources:</font></small></u><p>&nbsp;</td>" );
    sb.append( "   <td width=\"77%\" valign=\"top\" align=\"left\" height=\"1\"><small><font face=\"Arial\">" );
    sb.append( "   <select name=\"subnodes\" size=\"6\">" );
    int size = ( subnodes == null ? 0 : subnodes.size() );
    for( int i = 0; i < size; i++ ) {
      String s = (String)subnodes.elementAt( i );
      // Option values are the formatted names themselves. showEditor later reads the node type
      // from the text between the leading parenthesis and the first closing one.
      sb.append( "        <option " + ( i == 0 ? "selected" : "" ) + " value=\"" + s + "\">" + s + "</option>" );
    }
    sb.append( "   </select></font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"23%\" height=\"45\" valign=\"top\" align=\"right\"><u><small><font face=\"Arial\">List" );
    sb.append( "   sub-resources of:</font></small></u></td>" );
    sb.append( "   <td width=\"77%\" valign=\"top\" align=\"left\" height=\"45\"><font face=\"Arial\"><small>" );
    sb.append( "    <input type=\"radio\" value=\"gotoselnode\" checked name=\"gototype\">selected resource<br>" );
    sb.append( "    <input type=\"radio\" value=\"gotospcnode\" name=\"gototype\">the resource </small></font>" );
    sb.append( "    <input type=\"text\" name=\"gotonode\" size=\"20\"></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"23%\" height=\"45\" valign=\"top\" align=\"right\"></td>" );
    sb.append( "   <td width=\"77%\" valign=\"top\" align=\"left\" height=\"45\">" );
    // Both buttons submit the subnodes selection together with the hidden realm, user and
    // parentpath fields, so the next handler can rebuild the node's full path.
    sb.append( "    <input type=\"submit\" value=\"List Sub-resources\" name=\"button" + IDS_LIST_RESOURCE + "\">" );
    sb.append( "   <input type=\"submit\" value=\"Edit Resource\" name=\"button" + IDS_SHOW_EDITOR + "\"></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"23%\" height=\"45\" valign=\"top\" align=\"right\"><u><small><font face=\"Arial\">View" );
    sb.append( "   Option:</font></small></u></td>" );
    sb.append( "   <td width=\"77%\" valign=\"top\" align=\"left\" height=\"45\"><small><font face=\"Arial\">" );
    // Only the radio equal to listType is checked, so the chosen category survives the round trip
    // to the next request.
    sb.append( "   <input type=\"radio\" value=\"" + CAT_RPT + "\" " + ( listType.equals(CAT_RPT) ? "checked" : "" ) + " name=\"listtype\">All sub resource nodes, catalogs and their reports as well.<br>" );
    sb.append( "   <input type=\"radio\" value=\"" + WORKING + "\" " + ( listType.equals(WORKING) ? "checked" : "" ) + " name=\"listtype\">All working resource<br>" );
    sb.append( "   <input type=\"radio\" value=\"" + ALL_LIST + "\" " + ( listType.equals(ALL_LIST) ? "checked" : "" ) + " name=\"listtype\">All</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "   <td width=\"23%\" height=\"45\" valign=\"top\" align=\"right\"></td>" );
    sb.append( "   <td width=\"77%\" valign=\"bottom\" align=\"left\" height=\"45\">" );
    sb.append( "   <input type=\"submit\" value=\"Refresh List\" name=\"button" + IDS_LIST_REFRESH + "\"> </td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    sb.append( " <div align=\"center\"><center><table border=\"1\" width=\"91%\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"100%\" colspan=\"2\"><strong><small><font face=\"Arial\">Prefix of Resource:</font></small></strong></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    // The legend explains the bracketed prefixes that appear before names in the option list; an H
    // after the letter marks an unreachable entry.
    sb.append( "   <td width=\"50%\" valign=\"top\" align=\"left\"><small><font face=\"Arial\">(R) - Resource Node<br>" );
    sb.append( "    (C) - Catalog File<br>" );
    sb.append( "    (D) - Directory<br>" );
    sb.append( "    (F) - Normal File<br>" );
    sb.append( "    (Rpt) -Report File</font></small></td>" );
    sb.append( "   <td width=\"50%\" valign=\"top\" align=\"left\"><small><font face=\"Arial\">(DH) - Unreachable directory<br>" );
    sb.append( "    (FH) - Unreachable normal file<br>" );
    sb.append( "    (CH) - Unreachable catalog file<br>" );
    sb.append( "    (RptH) - Unreachable report file</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    sb.append( " </center></div><p>&nbsp;</p>" );
    
    JDebug.INFO( " returned buffer is null?..." + ( sb.length() > 0 ? "false" : "true" ) );
    return sb.toString();
  }//-- buildNodesListPage

 
  /**
   * Opens the editor that matches the selected node's kind. The selected formatted name is joined
   * to parentpath as in listResource and then looked up. A node of type R gets the full resource
   * editor. Any other node is a virtual node whose page depends on its reachable value: -1 gives
   * the declare-only page, and otherwise the known page is built with 1 meaning reachable.
   */
  private void showEditor() throws IOException {

    String content = null;
    String realmName = null;
    String formatedName = null;
    String parentpath = null;
    String gototype = null;
    String listtype = null;;
    String curtype = null;
    String curnode = null;
    String user = null;
    
    realmName = super.getPropertyIgnoreCase("realm");
    formatedName = super.getPropertyIgnoreCase("subnodes");
    parentpath = super.getPropertyIgnoreCase("parentpath");
    gototype = super.getPropertyIgnoreCase("gototype");
    listtype = super.getPropertyIgnoreCase("listtype");
    user = super.getPropertyIgnoreCase("user");
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing Editing Resource..." );
    JDebug.INFO( " realm name..........." + realmName );
    JDebug.INFO( " formated node name..." + "\"" + formatedName + "\"" );
    JDebug.INFO( " parent node name....." + parentpath );
    JDebug.INFO( " goto type............" + gototype );
    JDebug.INFO( " list type............" + listtype );
    
    // An empty selection or .. is answered with a message instead of an editor, since .. names no
    // node of its own.
    if ( formatedName == null || formatedName.length() == 0 ) {
      content = "Please select a node from the list.";
    }
    else if ( formatedName.equals("..") ) {
      content = "Please select a node in the list rather than \"..\".";
    }
    else {
      int index = formatedName.indexOf(")");
      // The type is the text between the leading parenthesis and the first closing one. Example:
      // (Rpt)a.rpt gives Rpt; the value is only logged.
      curtype = formatedName.substring( 1, index );
      JDebug.INFO( " node type is..." + curtype );
      
      // none marks the root-only page, whose option (R)/ is already a full name.
      if ( parentpath.equals("none") ) {
        curnode = formatedName;
      } 
      else {
        curnode = parentpath + ( parentpath.endsWith("/") ? formatedName : ( "/" + formatedName ) );
      }
    }
    
    JDebug.INFO( " full name..." + curnode );

    if ( content == null ) {
      try {
        RptResourceManager rm = UserDataToolkit.getManager( realmName );
        if ( rm == null ) {
          throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
        }

        NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( curnode );
        // A name the tree manager does not know is reported as an unknown resource instead of
        // opening an empty editor.
        if ( ni == null ) {
          throw new UnknownResource( curnode );
        }
        
        if ( ni.nodetype.equals("R") ) {
          content = buildResourceEditorPage( realmName, user, curnode, ni.rscNode, listtype );
        }
        else {
          if ( ni.reachable == -1 ) {
            content = buildUnknownVirtualEditPage( realmName, user, curnode, listtype );
          }
          else {
            content = buildKnownVirtualEditPage(
              realmName, 
              user, 
              curnode, 
              ni.reachable == 1, 
              listtype );
          }
        }
      }
      catch( NoSuchRealmException nsre ) {
        content = checkAlias( nsre );
      }
      catch( UnknownResource ure ) {
        content = checkAlias( ure );
      }
      catch( UnknownMIMEType umte ) {
        content = checkAlias( umte );
      }
      catch( IllegalArgumentException iae ) {
        content = checkAlias( iae );
      }
    }
    
    writeResponse( content );
  }//-- showEditor


  /**
   * Builds the editor for a resource node. Hidden realm, node, user and listtype fields identify
   * the node for whichever button is pressed: OK, Delete, Close, New Sub-node or Add Reachable
   * Sub-resources. The text fields are filled from the node's text, real path and description, and
   * a null path or description is shown as empty.
   */
  private String buildResourceEditorPage( 
    String realmName,
    String user,
    String fullName,
    RptResourceNode rscNode,
    String listType ) {
      
    JDebug.INFO( "" );
    JDebug.INFO( "Generate Resource Editor Page...." );
    JDebug.INFO( " realmName..." + realmName );
    JDebug.INFO( " user........" + user );
    JDebug.INFO( " rscNode....." + rscNode );
    JDebug.INFO( " listtype...." + listType );
    
    StringBuffer sb = new StringBuffer();
    // Default reachability of sub-nodes: 0 checks the all-reachable radio and 2 checks the
    // all-NOT-reachable radio; any other value leaves both unchecked.
    int reachable = rscNode.getDefReachableOfSubnodes();
    String realpath = rscNode.getRealPath();
    
    sb.append( "  <input type=\"hidden\" name=\"realm\" value=\"" + HtmlEncoder.encode( realmName ) + "\">" 
      +  "<input type=\"hidden\" name=\"node\" value=\"" + HtmlEncoder.encode( fullName ) + "\"" );
    sb.append( "  ><input type=\"hidden\" name=\"user\" value=\"" + HtmlEncoder.encode( user ) + "\">"
      + "<input type=\"hidden\" name=\"listtype\" value=\"" + listType + "\">"
      + "<table border=\"0\" width=\"100%\">" );
      
    sb.append( " <table border=\"0\" width=\"100%\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; Edit Resource Node</font></strong></td>" );
    sb.append( "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + HtmlEncoder.encode( realmName ) + "] </font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"></td>" );
    sb.append( "   <td width=\"68%\"><small><font face=\"Arial\"><p align=\"right\">Resource: [" + HtmlEncoder.encode( fullName ) + "]</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    sb.append( " <hr>" );
    sb.append( " <small><font face=\"Arial\"><strong>NOTE:</strong> Once resource node is declared, no change to Sub-resources will take effect unless new real path is set. </small></font><br><br><br>" );
    sb.append( " <table border=\"0\" width=\"100%\" height=\"88\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"8%\" height=\"1\" align=\"right\" valign=\"top\"><u><small><font face=\"Arial\">Resource" );
    sb.append( "   Name:</font></small></u></td>" );
    sb.append( "   <td width=\"92%\" valign=\"top\" align=\"left\" height=\"1\">" );
    // The name field is filled from getText, while confirmEditResourceNode compares the posted
    // value with getName before calling setText.
    sb.append( "    <input type=\"text\" name=\"rscname\" value=\""+ rscNode.getText() + "\"size=\"20\"></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"8%\" height=\"31\" valign=\"top\" align=\"right\"><u><small><font face=\"Arial\">Real Path:</font></small></u></td>" );
    sb.append( "   <td width=\"92%\" valign=\"top\" align=\"left\" height=\"31\">" );
    sb.append( "    <input type=\"text\" name=\"realpath\" value=\""+ ( realpath == null ? "" : realpath ) + "\"size=\"48\"></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"8%\" height=\"31\" valign=\"top\" align=\"right\"><u><small><font face=\"Arial\">Description:</font></small></u></td>" );
    sb.append( "   <td width=\"92%\" valign=\"top\" align=\"left\" height=\"1\">" );
    sb.append( "    <input type=\"text\" name=\"rscdescription\" value=\""+ ( rscNode.getDescription() == null ? "" : rscNode.getDescription() ) + "\"size=\"48\"></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"8%\" height=\"31\" valign=\"top\" align=\"right\"><u><small><font face=\"Arial\"> </font></small></u></td>" );
    sb.append( "   <td width=\"92%\" valign=\"top\" align=\"left\" height=\"1\">" );
    // The box is checked only when the node maps a shared disk. An unticked box is absent from the
    // posted form, and confirmEditResourceNode reads that absence as false.
    String chk = ( rscNode.isMapSharedDisk() ? "checked" : "" );
    // Clicking the box shows the JSvrResource message under key SLT_PG_228 in a browser alert.
    sb.append( "    <input type=\"checkbox\" name=\"mapsharedisk\"" + chk + " onClick=\"alert('" + JSvrResource.getMessage("SLT_PG_228") + "')\">Map shared disk" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"8%\" height=\"30\" valign=\"top\" align=\"right\"><u><font face=\"Arial\"><small>All Sub-resources:</small><br></font></u>" );
    sb.append( "\t  </td>" );
    sb.append( "   <td width=\"92%\" valign=\"top\" align=\"left\" height=\"30\"><font face=\"Arial\"><small>" );
    sb.append( "    <input type=\"radio\" value=\"" + ALL_REACHABLE + "\" " + ( reachable== 0 ? "checked" : "" ) + " name=\"reachable\">all reachable<br>" );
    sb.append( "    <input type=\"radio\" value=\"" + ALL_NOT_REACHABLE + "\" " + ( reachable== 2 ? "checked" : "" ) + " name=\"reachable\">all NOT reachable</small></font></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"31%\" height=\"46\" valign=\"top\" align=\"left\"></td>" );
    sb.append( "   <td width=\"69%\" height=\"46\" valign=\"bottom\" align=\"left\">" );
    // Each button posts the same hidden fields, so OK, Delete and Close all act on the node named
    // in the hidden node field.
    sb.append( "    <input type=\"submit\" value=\" OK \" name=\"button" + IDS_CONFIRM_EDIT_RSCNODE + "\">" );
    sb.append( "    <input type=\"submit\" value=\"Delete\" name=\"button" + IDS_REMOVE_RSCNODE + "\">" );
    sb.append( "    <input type=\"submit\" value=\"Close\" name=\"button" + IDS_CANCEL_EDIT + "\"></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"31%\" height=\"38\" valign=\"top\" align=\"left\"></td>" );
    sb.append( "   <td width=\"69%\" height=\"38\" valign=\"bottom\" align=\"left\">" );
    sb.append( "    <input type=\"submit\" value=\"New Sub-node\" name=\"button" + IDS_ADD_NEW_RSCNODE + "\">" );
    sb.append( "    <input type=\"submit\" value=\"Add Reachable Sub-resources\" name=\"button" + IDS_ADD_REACHABLES + "\"></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    
    return sb.toString();
  }//-- buildResourceEditorPage


  /**
   * Builds the page for a virtual node whose reachability is unknown. It offers only Declare,
   * which declareVirtualNode turns into a new resource node, and Close. The subreachable radio
   * sets the default for the new node's sub-resources and starts on reachable.
   */
  private String buildUnknownVirtualEditPage( 
    String realmName,
    String user, 
    String fullName, 
    String listtype ) {
      
    JDebug.INFO( "" );
    JDebug.INFO( "Generate to edit virtual node whose reachable is unknown..." );
    
    StringBuffer sb = new StringBuffer();
    sb.append( " <input type=\"hidden\" name=\"realm\" value=\"" + HtmlEncoder.encode( realmName ) + "\">"
      + "<input type=\"hidden\" name=\"user\"" );
    sb.append( "  value=\"" + HtmlEncoder.encode( user ) + "\">"
      + "<input type=\"hidden\" name=\"node\" value=\"" + HtmlEncoder.encode( fullName ) + "\">"
      + "<input type=\"hidden\"" );
    sb.append( "  name=\"listtype\" value=\"" + listtype + "\">" );
    sb.append( " <table border=\"0\" width=\"100%\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; Edit Resource</font></strong></td>" );
    sb.append( "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + HtmlEncoder.encode( realmName ) + "] </font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"100%\" colspan=\"2\"><font face=\"Arial\"><small><p align=\"right\">Resource:" );
    sb.append( "   [" + HtmlEncoder.encode( fullName ) + "]</small></font></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    sb.append( " <hr>" );
    sb.append( " <table border=\"0\" width=\"100%\" height=\"98\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"41\" valign=\"top\" align=\"right\"><small><u><font face=\"Arial\">Declaring" );
    sb.append( "   Option:</font></u></small></td>" );
    sb.append( "   <td width=\"79%\" valign=\"top\" align=\"left\" height=\"41\"><small><font face=\"Arial\">" );
    sb.append( "    <input type=\"radio\" value=\"reachable\" checked name=\"subreachable\">Set all of its sub-resources to be reachable.<br>" );
    sb.append( "    <input type=\"radio\" value=\"notreachable\" name=\"subreachable\">Set all of its sub-resources to be NOT reachable.</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"41\" valign=\"top\" align=\"right\"></td>" );
    sb.append( "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"41\"><font face=\"Arial\">" );
    sb.append( "    <input type=\"submit\" value=\"Declare\" name=\"button" + IDS_DECLARE + "\">" );
    sb.append( "    <input type=\"submit\" value=\"Close\" name=\"button" + IDS_CANCEL_EDIT + "\"></font></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    
    return sb.toString();
  }//-- buildUnknownVirtualEditPage
  
  
  /**
   * Builds the page for a virtual node whose reachability is known. The upper part toggles the
   * node's own reachability through Apply, which confirmEditVirtualNode handles; the lower part is
   * the same declare option as for unknown nodes. Both radio groups sit in one form, so every
   * submission carries both reachable and subreachable.
   */
  private String buildKnownVirtualEditPage( String realmName,
    String user,
    String fullName, 
    boolean reachable,
    String listType ) {
      
    JDebug.INFO( "" );
    JDebug.INFO( "Generate to edit virutal node whose reachable is known..." );
    JDebug.INFO( " realmName..." + realmName );
    JDebug.INFO( " user........" + user );
    JDebug.INFO( " fullName...." + fullName );
    JDebug.INFO( " reachable..." + reachable );
    JDebug.INFO( " listtype...." + listType );
    
    StringBuffer sb = new StringBuffer();
    
    sb.append( " <input type=\"hidden\" name=\"realm\" value=\"" + HtmlEncoder.encode( realmName ) + "\">"
      + "<input type=\"hidden\" name=\"user\"" );
    sb.append( "  value=\"" + HtmlEncoder.encode( user ) + "\">"
      + "<input type=\"hidden\" name=\"node\" value=\"" + HtmlEncoder.encode( fullName ) + "\">"
      + "<input type=\"hidden\"" );
    sb.append( "  name=\"listtype\" value=\"" + listType + "\">" );
    sb.append( " <table border=\"0\" width=\"100%\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; Edit Resource</font></strong></td>" );
    sb.append( "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + HtmlEncoder.encode( realmName ) + "] </font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"100%\" colspan=\"2\"><font face=\"Arial\"><small><p align=\"right\">Resource: [" + HtmlEncoder.encode( fullName ) + "]</small></font></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    sb.append( " <hr>" );
    sb.append( " <table border=\"0\" width=\"100%\" height=\"98\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"1\" align=\"right\" valign=\"top\"><font face=\"Arial\"><u><small>Set" );
    sb.append( "   Reachable:</small></u></font></td>" );
    sb.append( "   <td width=\"79%\" valign=\"top\" align=\"left\" height=\"1\"><small><font face=\"Arial\">" );
    // Exactly one of the two radios is checked, from the node's current state.
    sb.append( "    <input type=\"radio\" value=\"reachable\" " + ( reachable ? "checked" : "" ) + " name=\"reachable\">Set to be reachable<br>" );
    sb.append( "    <input type=\"radio\" value=\"notreachable\" " + ( reachable ? "" : "checked" ) + " name=\"reachable\">Set to be not reachable</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"31\" valign=\"top\" align=\"right\"></td>" );
    sb.append( "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"31\">" );
    sb.append( "    <input type=\"submit\" value=\"Apply\" name=\"button" + IDS_CONFIRM_EDIT_KVRNODE + "\"></td>" );
    sb.append( "  </tr>" );
      
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"41\" valign=\"top\" align=\"right\"><small><u><font face=\"Arial\">Declaring" );
    sb.append( "   Option:</font></u></small></td>" );
    sb.append( "   <td width=\"79%\" valign=\"top\" align=\"left\" height=\"41\"><small><font face=\"Arial\">" );
    sb.append( "    <input type=\"radio\" value=\"reachable\" checked name=\"subreachable\">Set all of its sub-resources to be reachable.<br>" );
    sb.append( "    <input type=\"radio\" value=\"notreachable\" name=\"subreachable\">Set all of its sub-resources to be NOT reachable.</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"41\" valign=\"top\" align=\"right\"></td>" );
    sb.append( "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"41\"><font face=\"Arial\">" );
    sb.append( "    <input type=\"submit\" value=\"Declare\" name=\"button" + IDS_DECLARE + "\">" );
    sb.append( "    <input type=\"submit\" value=\"Close\" name=\"button" + IDS_CANCEL_EDIT + "\"></font></td>" );
    sb.append( "  </tr>" );
    
    sb.append( " </table>" );
    
    return sb.toString();
  }//-- buildKnownVirtualEditPage


  /**
   * Applies the resource editor's form to a node of type R and then shows its parent's list.
   * Validation runs first and throws plain Exceptions whose messages reach the page through
   * checkAlias: an empty name, a name rejected by JRptUtil.checkNewName, or a real path rejected
   * by JRptUtil.checkNewRealPath. Only after that are changes made, and the realm is saved only
   * when at least one value changed.
   */
  private void confirmEditResourceNode() throws IOException {

    String content = null;
    String realmName = null;
    String nodeName = null;
    String listType = null;
    String rscName = null;
    String realPath = null;
    String rscDescription = null;
    String reachable = null;
    String user = null;
    String isMapSharedDisk = null;
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Process Confriming of Resource Editor..." );
    
    realmName = super.getPropertyIgnoreCase("realm");
    nodeName = super.getPropertyIgnoreCase("node");
    listType = super.getPropertyIgnoreCase("listtype");
    rscName = super.getPropertyIgnoreCase("rscname");
    realPath = super.getPropertyIgnoreCase("realpath");
    rscDescription = super.getPropertyIgnoreCase("rscdescription");
    reachable = super.getPropertyIgnoreCase("reachable");
    user = super.getPropertyIgnoreCase("user");
    isMapSharedDisk = super.getPropertyIgnoreCase("mapsharedisk");
    
    JDebug.INFO( " realmName......" + realmName );
    JDebug.INFO( " nodename......." + nodeName );
    JDebug.INFO( " listtype......." + listType );
    JDebug.INFO( " mapping name..." + rscName );
    JDebug.INFO( " real path......" + realPath );
    JDebug.INFO( " description...." + rscDescription );
    JDebug.INFO( " reachable......" + reachable );
    
    try {
      
      boolean changed = false;

      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      // Virtual nodes have their own editor, so anything not of type R is reported as an unknown
      // resource here.
      if ( ni == null || !ni.nodetype.equals("R") ) {
        throw new UnknownResource( nodeName );
      }

      RptResourceNode rscNode = ni.rscNode;

      ///////////////////////////////////////////////
      //	get resource name (mapping name)
      if ( rscName==null || rscName.trim().length() == 0 ) {
        // This Exception and the ones below carry user-facing text; the catch-all handler passes
        // it through checkAlias unchanged.
        throw new Exception( "Edit Failed! The name cannot be empty." );
      }
      else {
        String errorMsg = JRptUtil.checkNewName( rscNode, rscName );
        if ( errorMsg != null ) {
          throw new Exception( errorMsg );
        }
      }

      ////////////////////////////////////////////////
      //					real path
      String errorMsg = JRptUtil.checkNewRealPath( rm, rscNode, realPath, rm.getMIMETypeTable() );
      if ( errorMsg != null ) {
        throw new Exception( errorMsg );
      }

      int reachableOld = rscNode.getDefReachableOfSubnodes();
      // ALL maps to 0 and any other posted value to 2.
      int reachableNew = ( reachable.equals( ALL_REACHABLE ) ? 0 : 2 );

      boolean setRealPath = false;
      // The path branches run only when the posted path differs from the stored one.
      if ( !GuiUtil.areEqual( rscNode.getRealPath(), realPath ) ) {
        File file = new File( realPath );
        // Clearing the path: reachability is applied first, then the empty path is stored as
        // given, since canCreateNew leaves null and empty paths unchanged.
        if ( realPath == null || realPath.length() <=0 ) {
          if ( reachableOld != reachableNew ) {
            rscNode.setDefReachableOfSubnodes( reachableNew );
          }
          canCreateNew( rscNode, realPath );
          setRealPath = true;
        }
        else {
          //	path is not null or empty
          MIMETypeTable mtt = rm.getMIMETypeTable();
          // A path whose MIME type is the catalog type makes the node a catalog node, whose
          // sub-nodes are built from the catalog's reports.
          if ( mtt.mimeCheck( "application/x-jrcatalog", realPath ) ) {
            //	catalog file
            if ( file.exists() ) {
              // Collects the report names the catalog would add and asks the alias manager whether
              // they clash with aliases under this node's full name; a non-null result aborts
              // before any change is made to the node.
              Vector newSubNodes = JRptUtil.getValidRptNodesName( rscNode, realPath, mtt );
              String[] alias = rm.getAliasManager().checkAlias( rscNode.getFullName(), newSubNodes, null, true );
              if ( alias != null ) {
                // alias[0] equal to 0 selects message RSCEDITOR_ERROR19 filled with three fields
                // of the result; any other value selects RSCEDITOR_ERROR18 filled with five.
                if ( alias[0].equals( "0" ) ) {
                  //	cannot create resource using alias
                  throw new Exception( JSvrResource.getMessage( "RSCEDITOR_ERROR19", new String[] { realPath, alias[4], alias[1] } ) );
                }
                else {
                  throw new Exception( JSvrResource.getMessage( "RSCEDITOR_ERROR18", new String[] { realPath, alias[4], alias[1], alias[3], alias[2] } ) );
                }
              }

              if ( reachableOld != reachableNew ) {
                rscNode.setDefReachableOfSubnodes( reachableNew );
              }
              canCreateNew( rscNode, realPath );
              // Sub-nodes are rearranged only after the path is stored, using the report names
              // collected above.
              JRptUtil.arrangeCatSubNodes( rscNode, newSubNodes, null );
              setRealPath = true;
            }
            else {
              //	we cannot create a catalog which is not existent at present.
              //	but we can set the old catalog to be a normal directory

              //	use alias to check if current resource node will degrade to normal directory
              String[] alias = rm.getAliasManager().checkAlias( rscNode.getFullName(), null, null, true );
              if ( alias != null ) {
                if ( alias[0].equals( "0" ) ) {
                  //	cannot create resource using alias
                  throw new Exception( JSvrResource.getMessage( "RSCEDITOR_ERROR19", new String[] { realPath, alias[4], alias[1] } ) );
                }
                else {
                  throw new Exception( JSvrResource.getMessage( "RSCEDITOR_ERROR18", new String[] { realPath, alias[4], alias[1], alias[3], alias[2] } ) );
                }
              }

              if ( reachableOld != reachableNew ) {
                rscNode.setDefReachableOfSubnodes( reachableNew );
              }
              canCreateNew( rscNode, realPath );
              JRptUtil.arrangeCatSubNodes( rscNode, null, null );
              setRealPath = true;
            }
          }
          else {
            //	normal resource node
            if ( reachableOld != reachableNew ) {
              rscNode.setDefReachableOfSubnodes( reachableNew );
            }
            canCreateNew( rscNode, realPath );
            setRealPath = true;
          }
        }
      }

      // Every path branch already applied the reachability change, so it is applied here only when
      // the path stayed the same.
      if ( setRealPath ) {
        changed = true;
      }
      else {
        if ( reachableOld != reachableNew ) {
          rscNode.setDefReachableOfSubnodes( reachableNew );
          changed = true;
        }
      }

      // A different name is written with setText and marks the node as changed.
      if ( !GuiUtil.areEqual( rscNode.getName(), rscName ) ) {
        JDebug.INFO( " Setting new mapping name..." );
        rscNode.setText( rscName );
        changed = true;
      }

      if ( !GuiUtil.areEqual( rscNode.getDescription(), rscDescription ) ) {
        JDebug.INFO( " Setting new description..." );
        rscNode.setDescription( rscDescription );
        changed = true;
      }

      boolean isMapShared = false;
      // A checkbox posts a value only when ticked, so its presence alone means true.
      if ( isMapSharedDisk != null ) isMapShared = true;
      if ( rscNode.isMapSharedDisk() != isMapShared ) {
        JDebug.INFO( " Setting new map shared disk..." );
        rscNode.setMapSharedDisk( isMapShared );
        changed = true;
      }

      // One save covers every change above; when nothing changed, the realm's resource data is not
      // written.
      if ( changed ) {
        save( rm, user );
      }

      RptResourceNode parent = (RptResourceNode)rscNode.getParent();
      JDebug.INFO( " Parent node..." + ( parent == null ? "null" : parent.getText() ) );

      // Back to the parent's list with curNodeFmtd false, so the tree manager resolves the
      // parent's full name; a node without a parent gives the root-only page.
      content = buildNodesListPage( realmName, user, ( parent == null ? null : parent.getFullName() ), false, listType );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    catch( IOException ioe ) {
      content = checkAlias( ioe );
    }
    catch( ResourceInfoException rie ) {
      content = checkAlias( rie );
    }
    catch(Exception e) {
      content = checkAlias(e);
    }

    writeResponse( content );
  }//-- confirmEditResourceNode


  /**
   * Creates a child resource node under the node being edited and opens the editor on it.
   * JRptUtil.canCreateNew is called first; if it throws, no node is created and the catch-all
   * handler shows its message.
   */
  private void addNewResourceNode() throws IOException {

    String content = null;
    String realmName = null;
    String nodeName = null;
    String listType = null;
    String user = null;
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Process adding new Resource Node..." );
    
    realmName = super.getPropertyIgnoreCase("realm");
    nodeName = super.getPropertyIgnoreCase("node");
    listType = super.getPropertyIgnoreCase("listtype");
    user = super.getPropertyIgnoreCase("user");
    
    try {
      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      if ( ni == null || !ni.nodetype.equals("R") ) {
        throw new UnknownResource( nodeName );
      }

      RptResourceNode rscNode = ni.rscNode;
      
      JRptUtil.canCreateNew( rscNode );

      if ( content == null ) {
        // create a new node with the first free name "resource<n>"
        int count = 0;
        String baseName = "resource";

        // Tries resource0, resource1 and so on until getRscByName finds no child with that name.
        // Example: with resource0 and resource1 already taken, the new node is resource2.
        while ( true ) {
          String newName = baseName + count;

          if ( rscNode.getRscByName( newName ) == null ) {
            RptResourceNode newRscNode = new RptResourceNode( newName, null, true );
            // The node is inserted and the success logged before the save; a failing save throws
            // out of the loop to the ResourceInfoException handler.
            rscNode.insert( newRscNode, -1 );
            logManageSuccessEvent( JSvrResource.getMessage( "RscEd_Log_New_Succ", (Object)newRscNode.getFullName() ), 5 );
            save( rm, user );

            // The editor needs the formatted path of the new node: the parent path, one slash,
            // then (R) and the name. Example: (R)/ with resource0 gives (R)/(R)resource0.
            nodeName = nodeName + ( nodeName.endsWith("/") ? "" : "/" ) + "(R)" + newName;
            content = buildResourceEditorPage( realmName, user, nodeName, newRscNode, listType );
            break;
          }

          count++;
        }
      }
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( ResourceInfoException rie ) {
      content = checkAlias( rie );
    }
    catch(Exception e) {
      content = checkAlias(e);
    }

    writeResponse( content );
  }//-- addNewResourceNode


  /**
   * Deletes a resource node and shows its parent's list. A node without a parent, which is the
   * root, is refused with a message and nothing is changed.
   */
  private void removeResourceNode() throws IOException {
    
    String content = null;
    String realmName = null;
    String nodeName = null;
    String listType = null;
    String user = null;
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Process removing Resource Node..." );
    
    realmName = super.getPropertyIgnoreCase("realm");
    nodeName = super.getPropertyIgnoreCase("node");
    listType = super.getPropertyIgnoreCase("listtype");
    user = super.getPropertyIgnoreCase("user");
    
    try {
      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      if ( ni == null || !ni.nodetype.equals("R") ) {
        throw new UnknownResource( nodeName );
      }

      RptResourceNode rscNode = ni.rscNode;
      RptResourceNode parent = (RptResourceNode)rscNode.getParent();

      if ( parent == null ) {
        content = "Cannot remove this Resource Node '" + nodeName + "'";
      }
      else {
        // The node is marked deleted, the removal logged, then the realm saved. The follow-up page
        // is derived from nodeName's parent path and not from the tree.
        rscNode.deleted();
        logManageSuccessEvent( JSvrResource.getMessage( "RscEd_Log_Remove_Succ", (Object)nodeName ), 5 );
        save( rm, user  );

        content = buildCanceledEditorPage( realmName, user, listType, nodeName );
      }
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( ResourceInfoException rie ) {
      content = checkAlias( rie );
    }
    catch(Exception e) {
      content = checkAlias(e);
    }

    writeResponse( content );
  }//-- removeResourceNode


  /**
   * Opens the Add Reachables page for a resource node, listing entries of the node's directory
   * that can be marked reachable. The filter starts empty, so no name filtering is applied on this
   * first page.
   */
  private void addReachables() throws IOException {
    
    String content = null;
    String realmName = null;
    String listType = null;
    String nodeName = null;
    String user = null;

    JDebug.INFO( "" );
    JDebug.INFO( "*** Process adding reachable nodes to Resource Node..." );
    
    realmName = super.getPropertyIgnoreCase("realm");
    user = super.getPropertyIgnoreCase("user");
    listType = super.getPropertyIgnoreCase("listtype");
    nodeName = super.getPropertyIgnoreCase("node");
    
    try {
      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      if ( ni == null || !ni.nodetype.equals("R") ) {
        throw new UnknownResource( nodeName );
      }

      RptResourceNode curNode = ni.rscNode;
      File dir = curNode.getFile();
      String[] exts = null;
      
      // Only catalog nodes switch to the report files directory and limit the listing to the
      // extensions registered for the report MIME type; other nodes list their own directory with
      // no extension limit. A node without a file leaves dir null.
      if ( dir != null && curNode.isCatNode() ) {
        try {
          String alternate = JRptUtil.getRptFilesDir( dir );
          dir = new File(alternate);
        }
        catch ( IOException ioe ) {
          // If the report files directory cannot be found, dir becomes null and
          // buildAddReachablesPage reports that as an IOException message.
          dir = null;
        }
        exts = rm.getMIMETypeTable().getExts( "application/x-jrreport" );
      }
      
      String filter = "";

      content = buildAddReachablesPage(
        realmName, 
        user, 
        listType, 
        nodeName, 
        dir, 
        exts, 
        filter );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( IOException ioe ) {
      content = checkAlias( ioe );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    
    writeResponse( content );
  }//-- addReachables


  /**
   * Builds a multi-select list of directories followed by files in dir. A null dir throws
   * IOException before any listing. With a non-empty filter, names from a wildcard listing of dir
   * are kept only if they already appear in the extension-limited lists; when none match, both
   * lists become null and the select is empty. Hidden dir and exts fields echo the directory and
   * the allowed extensions.
   */
  private String buildAddReachablesPage( 
    String realmName, 
    String user, 
    String listType, 
    String nodeName, 
    File dir, 
    String[] exts, 
    String filter ) throws IOException {

    JDebug.INFO( "" );
    JDebug.INFO( "Generate to add reachable files..." );
    JDebug.INFO( " realmName..." + realmName );
    JDebug.INFO( " user........" + user );
    JDebug.INFO( " listtype...." + listType );
    JDebug.INFO( " nodename...." + nodeName );
    if ( dir == null ) {
      throw new IOException( "No directory is available for this resource." );
    }
    JDebug.INFO( " file........" + dir.toString() );
    JDebug.INFO( " exts........" + exts );
    if ( exts != null ) {
      int length = exts.length;
      for ( int i = 0; i < length; i++ ) {
        JDebug.INFO( "  " + exts[i] );
      }  
    }
    JDebug.INFO( " filter......" + filter );
    
    Vector vdirs = listDirectories( dir, exts );
    Vector vfiles = listFiles( dir, exts );
    
    JDebug.INFO( " dirNames...." + vdirs );
    JDebug.INFO( " fileName...." + vfiles );
    
    // Filtering intersects the wildcard listing with the two lists; a name present in both is
    // placed under directories only.
    if ( ( vdirs != null || vfiles != null ) && filter.length() != 0 ) {
      String[] fns = dir.list( new WildcardMatcher( filter, true ) );
      Vector filtered_dirs = null;
      Vector filtered_files = null;

      if ( fns != null && fns.length > 0 ) {
        for ( int i = 0; i < fns.length; i++ ) {
          if ( vdirs != null && vdirs.contains( fns[i] ) ) {
            if ( filtered_dirs == null ) filtered_dirs = new Vector(1);
            filtered_dirs.addElement( fns[i] );
          }
          else if ( vfiles != null && vfiles.contains( fns[i] ) ) {
            if ( filtered_files == null ) filtered_files = new Vector(1);
            filtered_files.addElement( fns[i] );
          }
        }
      }

      vdirs = filtered_dirs;
      vfiles = filtered_files;
    }
    
    // The canonical path can itself throw IOException, which the calling handler turns into a
    // message.
    String dirPath = dir.getCanonicalPath();
    String allowedTypes =null;
    
    // Extensions are joined with semicolons for the hidden exts field and the heading. Example:
    // {a, b} gives a;b; without extensions the value is *.
    if ( exts != null ) {
      StringBuffer union = new StringBuffer();
      int length = exts.length;
      for ( int i = 0; i < length; i++ ) {
        union.append( exts[i] );
        if ( i < length - 1 ) {
          union.append(";");
        }
      }
      allowedTypes = union.toString();
    }
    else {
      allowedTypes = "*";
    }
    
    StringBuffer sb = new StringBuffer();
    
    sb.append( "  <input type=\"hidden\" name=\"realm\" value=\"" + HtmlEncoder.encode( realmName ) + "\">"
      + "<input type=\"hidden\" name=\"user\"" );
    sb.append( "  value=\"" + HtmlEncoder.encode( user ) + "\">"
      + "<input type=\"hidden\" name=\"node\" value=\"" + HtmlEncoder.encode( nodeName ) + "\">"
      + "<input type=\"hidden\"" );
    sb.append( "  name=\"listtype\" value=\"" + listType + "\">"
      + "<input type=\"hidden\" name=\"dir\" value=\"" + dirPath + "\">"
      + "<input" );
    sb.append( "  type=\"hidden\" name=\"exts\" value=\"" + allowedTypes + "\">" );
    
    sb.append( " <table border=\"0\" width=\"100%\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"><strong><font face=\"Arial\">&nbsp;&nbsp;&nbsp; Add Reachables</font></strong></td>" );
    sb.append( "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Selected Realm: [" + HtmlEncoder.encode( realmName ) + "] </font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"></td>" );
    sb.append( "   <td width=\"68%\"><small><font face=\"Arial\"><p align=\"right\">Resource:" );
    sb.append( "   [" + HtmlEncoder.encode( nodeName ) + "]</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"32%\"></td>" );
    sb.append( "   <td width=\"68%\"><p align=\"right\"><small><font face=\"Arial\">Files of Type [" + ( allowedTypes == null ? "*.*" : allowedTypes ) + "]</font></small></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    sb.append( " <hr>" );
    sb.append( " <table border=\"0\" width=\"100%\" height=\"98\">" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"1\" align=\"right\" valign=\"top\"><font face=\"Arial\"><u><small>Sub-resources:</small></u></font></td>" );
    sb.append( "   <td width=\"79%\" valign=\"top\" align=\"left\" height=\"1\">" );
    sb.append( "   <select name=\"reachables\" size=\"6\" multiple>" );
    int size = ( vdirs == null ? 0 : vdirs.size() );
    for( int i = 0; i < size; i++ ) {
      String s = (String)vdirs.elementAt( i );
      // Option values are bare names; the (D) and (F) prefixes are display only, so
      // confirmAddReachables receives just the names.
      sb.append( "<option value=\"" + s + "\">(D)" + s + "</option>" );
    }
    
    size = ( vfiles == null ? 0 : vfiles.size() );
    for( int i = 0; i < size; i++ ) {
      String s = (String)vfiles.elementAt( i );
      sb.append( "<option value=\"" + s + "\">(F)" + s + "</option>" );
    }
    sb.append( "   </select></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"31\" valign=\"top\" align=\"right\"><u><small><font face=\"Arial\">Filter:</font></small></u></td>" );
    sb.append( "   <td width=\"79%\" valign=\"top\" align=\"left\" height=\"31\">" );
    // The filter field is refilled with the filter in effect, so a following Filter List or Set
    // Reachable posts it again.
    sb.append( "    <input type=\"text\" name=\"filename\" value=\"" + filter + "\" size=\"20\"></td>" );
    sb.append( "  </tr>" );
    sb.append( "  <tr>" );
    sb.append( "   <td width=\"21%\" height=\"41\" valign=\"top\" align=\"right\"></td>" );
    sb.append( "   <td width=\"79%\" valign=\"bottom\" align=\"left\" height=\"41\">" );
    sb.append( "    <input type=\"submit\" value=\"Filter List\" name=\"button" + IDS_ADD_REACHABLE_FILTER + "\">" );
    sb.append( "    <input type=\"submit\" value=\"Set Reachable\" name=\"button" + IDS_CONFIRMOF_ADD_REACHABLE + "\">" );
    sb.append( "    <input type=\"submit\" value=\"Close\" name=\"button" + IDS_CANCEL_FROM_ADD_REACHABLE + "\"></td>" );
    sb.append( "  </tr>" );
    sb.append( " </table>" );
    
    return sb.toString();
  }//-- buildAddReachablesPage


  /**
   * Rebuilds the Add Reachables page with a wildcard filter taken from the filename field. The
   * directory is derived again from the node, as in addReachables; the posted dir value is only
   * logged. The posted exts string is split on semicolons back into an array, reversing the join
   * done in buildAddReachablesPage.
   */
  private void filterReachables() throws IOException {
  
    String realmName = null;
    String user = null;
    String listType = null;
    String nodeName = null;
    String fileFullPath = null;
    String exts = null;
    String reachables = null;
    String filter = null;

    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing filtering from Add Reachables page..." );
    
    realmName = super.getPropertyIgnoreCase("realm");
    user = super.getPropertyIgnoreCase("user");
    listType = super.getPropertyIgnoreCase("listtype");
    nodeName = super.getPropertyIgnoreCase("node");
    fileFullPath = super.getPropertyIgnoreCase("dir");
    exts = super.getPropertyIgnoreCase("exts");
    reachables = super.getPropertyIgnoreCase("reachables");
    filter = super.getPropertyIgnoreCase("filename").trim();

    JDebug.INFO( " realm name........" + realmName );
    JDebug.INFO( " user.............." + user );
    JDebug.INFO( " list type........." + listType );
    JDebug.INFO( " node name........." + nodeName );
    JDebug.INFO( " dir..............." + fileFullPath );
    JDebug.INFO( " exts.............." + exts );
    JDebug.INFO( " reachable files..." + reachables );
    JDebug.INFO( " filter............" + filter );
    
    String content = null;
    
    // Empty text becomes *, and text without * or ? becomes a prefix match. Example: rep becomes
    // rep*, while r?p stays as typed.
    if ( filter.length() == 0 ) {
      filter = "*";
    }
    else {
      if ( filter.indexOf("*") == -1 && filter.indexOf("?") == -1 ) {
        filter += "*";
      }
    }

    String[] extArray = null;
    // Example: a;b gives {a, b}. The value * from a page without extensions gives {*}, so the
    // listings then use the pattern ** for directories and for files.
    if ( exts != null ) {
      StringTokenizer stk = new StringTokenizer( exts, ";" );
      extArray = new String[ stk.countTokens() ];
      int index = 0;
      while ( stk.hasMoreElements() ) {
        extArray[index++] = (String)stk.nextElement();
      }
    }

    try {
      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      if ( ni == null || !ni.nodetype.equals("R") ) {
        throw new UnknownResource( nodeName );
      }

      RptResourceNode curNode = ni.rscNode;
      File dir = curNode.getFile();

      // Same directory choice as in addReachables, so the filtered page lists the same place the
      // unfiltered one did.
      if ( dir != null && curNode.isCatNode() ) {
        try {
          String alternate = JRptUtil.getRptFilesDir( dir );
          dir = new File(alternate);
        }
        catch ( IOException ioe ) {
          dir = null;
        }
      }

      content = buildAddReachablesPage( realmName, user, listType, nodeName, dir, extArray, filter );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( IOException ioe ) {
      content = checkAlias( ioe );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    writeResponse( content );
  }//-- filterReachables


  /**
   * Marks the names selected on the Add Reachables page as reachable files of the node. With
   * nothing selected it shows a message page and returns. The selection is split on commas, and a
   * name for which setVrtFileReachable returns false goes on the already-reachable list.
   */
  private void confirmAddReachables() throws IOException {

    String content = null;
    String realmName = null;
    String user = null;
    String listType = null;
    String nodeName = null;
    String fileFullPath = null;
    String exts = null;
    String reachables = null;
    String filter = null;

    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing confirming Add Reachables..." );
    
    realmName = super.getPropertyIgnoreCase("realm");
    user = super.getPropertyIgnoreCase("user");
    listType = super.getPropertyIgnoreCase("listtype");
    nodeName = super.getPropertyIgnoreCase("node");
    fileFullPath = super.getPropertyIgnoreCase("dir");
    exts = super.getPropertyIgnoreCase("exts");
    reachables = super.getPropertyIgnoreCase("reachables");
    filter = super.getPropertyIgnoreCase("filename").trim();

    JDebug.INFO( " realm name........" + realmName );
    JDebug.INFO( " user.............." + user );
    JDebug.INFO( " list type........." + listType );
    JDebug.INFO( " node name........." + nodeName );
    JDebug.INFO( " dir..............." + fileFullPath );
    JDebug.INFO( " exts.............." + exts );
    JDebug.INFO( " reachable files..." + reachables );
    JDebug.INFO( " filter............" + filter );
    
    try {
      if ( reachables == null ) {
        // printMessage gets the hidden field pairs and the cancel action id; the method returns
        // here without calling writeResponse.
        printMessage( new String[] {
          "realm",  realmName,
          "user", user,
          "listtype", listType,
          "node", nodeName }, "No files are added to be reachable", IDS_CANCEL_FROM_ADD_REACHABLE );

        return;
      }

      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      if ( ni == null || !ni.nodetype.equals("R") ) {
        throw new UnknownResource( nodeName );
      }

      RptResourceNode curNode = ni.rscNode;

      StringTokenizer stk = new StringTokenizer( reachables, "," );
      StringBuffer sbYes = new StringBuffer();
      StringBuffer sbNo = new StringBuffer();
      
      int found = 0;
      while ( stk.hasMoreElements() ) {
        String filename = (String)stk.nextElement();
        if ( curNode.setVrtFileReachable( filename, true ) ) {
          sbYes.append( "'" + filename + "'" );
          found++;
        }
        else {
          sbNo.append( filename + "\n" );
        }
      }

      // The save happens once and before the partial-failure check, so names that succeeded are
      // kept even when others are reported.
      if ( found > 0 ) {
        save( rm, user );
      }

      // Example: selecting a and b where b was already reachable saves a, then returns a message
      // listing b; the success log below is skipped in that case.
      if ( sbNo.length() > 0 ) {
        printMessage( new String[] { "realm",  realmName,
          "user", user,
          "listtype", listType,
          "node", nodeName }, "The following files are set reachable already:\n" + sbNo, IDS_CANCEL_FROM_ADD_REACHABLE );

        return;
      }

      if ( found > 0 ) {
        logManageSuccessEvent( JSvrResource.getMessage( "RscEd_Log_AddReachable_Succ", (Object)sbYes.toString() ), 5 );
      }

      // When every name succeeded, the resource editor for the same node is shown again.
      content = buildEditorPageForNode( realmName, user, listType, nodeName );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    catch( ResourceInfoException rie ) {
      content = checkAlias( rie );
    }

    writeResponse( content );
  }//-- confirmAddReachables


  /**
   * Returns from the Add Reachables page to the resource editor of the same node without changing
   * anything.
   */
  private void cancelAddReachables() throws IOException {
    
    String content = null;
    String realmName = null;
    String user = null;
    String listType = null;
    String nodeName = null;
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing cancel from Add Reachables..." );

    realmName = super.getPropertyIgnoreCase("realm");
    user = super.getPropertyIgnoreCase("user");
    listType = super.getPropertyIgnoreCase("listtype");
    nodeName = super.getPropertyIgnoreCase("node");
    
    JDebug.INFO( " realm name..." + realmName );
    JDebug.INFO( " user........." + user );
    JDebug.INFO( " listtype....." + listType );
    JDebug.INFO( " nodename....." + nodeName );
    
    try {
      content = buildEditorPageForNode( realmName, user, listType, nodeName );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    
    writeResponse( content );
  }//-- cancelAddReachables


  /**
   * Looks up a resource node by realm and formatted path and builds its editor page; a missing
   * realm or a node not of type R throws instead of returning a page.
   */
  private String buildEditorPageForNode( 
    String realmName, 
    String user, 
    String listType, 
    String nodeName ) 
    throws 
      NoSuchRealmException,
      UnknownResource,
      UnknownMIMEType {

    RptResourceManager rm = UserDataToolkit.getManager( realmName );
    if ( rm == null ) {
      throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
    }

    NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
    if ( ni == null || !ni.nodetype.equals("R") ) {
      throw new UnknownResource( nodeName );
    }

    return buildResourceEditorPage( realmName, user, nodeName, ni.rscNode, listType );
  }//-- buildEditorPageForNode


  // matcher mode 4 selects directories
  private Vector listDirectories( File dir, String[] extArray ) {
    // With extensions, one listing runs per extension with the pattern * plus that extension and
    // the results are appended in that order, so a name matching two extensions appears twice.
    // Without extensions all subdirectories are listed. The result is null, not an empty vector,
    // when nothing matched, and a null result from File.list counts as no entries.
    Vector vdirs = null;
    
    if ( extArray != null ) {
      int length = extArray.length;

      for (int i = 0; i < length; i++) {
        String[] dirs = dir.list( new WildcardMatcher( "*" + extArray[i], true, 4 ) );
        int num = dirs == null ? 0 : dirs.length;
        
        if ( num > 0 ) {
          if ( vdirs == null ) vdirs = new Vector(num);
          for (int k = 0; k < num; k++) {
            vdirs.addElement( dirs[k] );
          }
        }
      }
      // Returns here even when nothing matched, so the unlimited listing below runs only without
      // extensions.
      return vdirs;
    }

    String[] allDirs = dir.list( new WildcardMatcher("*", true, 4) );
    int numOfDirs = allDirs == null ? 0 : allDirs.length;
    
    if ( numOfDirs > 0 ) {
      vdirs = new Vector(numOfDirs);
      for (int i = 0; i < numOfDirs; i++) {
        vdirs.addElement( allDirs[i] );
      }
      return vdirs;
    }
    
    return vdirs;
  }//-- listDirectories


  // matcher mode 2 selects files
  private Vector listFiles( File dir, String[] extArray ) {
    // Uses the same scheme as listDirectories for plain files: one listing per extension,
    // concatenated, duplicates possible, and null when nothing matched.
    Vector vfiles = null;
    
    if ( extArray != null ) {
      int length = extArray.length;

      for (int i = 0; i < length; i++) {
        String[] files = dir.list( new WildcardMatcher( "*" + extArray[i], true, 2 ) );
        int num = files == null ? 0 : files.length;
        
        if ( num > 0 ) {
          if ( vfiles == null ) vfiles = new Vector(num);
          for (int k = 0; k < num; k++) {
            vfiles.addElement( files[k] );
          }
        }
      }
      return vfiles;
    }

    String[] allFiles = dir.list( new WildcardMatcher("*", true, 2) );
    int numOfFiles = allFiles == null ? 0 : allFiles.length;
    
    if ( numOfFiles > 0 ) {
      vfiles = new Vector(numOfFiles);
      for (int i = 0; i < numOfFiles; i++) {
        vfiles.addElement( allFiles[i] );
      }
      return vfiles;
    }
    
    return vfiles;
  }//-- listFiles


  /**
   * Leaves an editor page and lists the parent of the edited node through buildCanceledEditorPage;
   * nothing is changed or saved.
   */
  private void cancelEdit() throws IOException {
    
    String content = null;
    String realmName = null;
    String user = null;
    String listType = null;
    String nodeName = null;
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Process escaping from editing Resource Node..." );

    realmName = super.getPropertyIgnoreCase("realm");
    user = super.getPropertyIgnoreCase("user");
    listType = super.getPropertyIgnoreCase("listtype");
    nodeName = super.getPropertyIgnoreCase("node");
    
    try {
      content = buildCanceledEditorPage( realmName, user, listType, nodeName );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( IOException ioe ) {
      content = checkAlias( ioe );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    catch( IllegalArgumentException iae ) {
      content = checkAlias( iae );
    }
    
    writeResponse( content );
  }//-- cancelEdit


  /**
   * Derives the parent list from the node's formatted path alone. The root (R)/ gives the
   * root-only page. A last slash at index 3 means a child of the root, as in (R)/(R)a, so (R)/ is
   * listed. Otherwise the path is cut at its last slash: (R)/(R)a/(R)b lists (R)/(R)a. These
   * parent paths are already formatted, so curNodeFmtd is true.
   */
  private String buildCanceledEditorPage( String realmName, String user, String listType, String nodeName ) 
    throws 
      NoSuchRealmException,
      UnknownResource,
      IOException,
      UnknownMIMEType,
      IllegalArgumentException {
        
    JDebug.INFO( "" );
    JDebug.INFO( "Generte the page which is canceled from Editor page." );
    JDebug.INFO( " realmName...." + realmName );
    JDebug.INFO( " user........." + user );
    JDebug.INFO( " listtype....." + listType );
    JDebug.INFO( " nodename....." + nodeName );
    
    String content = null;

    int index = nodeName.lastIndexOf("/");
    if ( nodeName.equals("(R)/") )  content = buildNodesListPage( realmName, user, null, false, listType );
    else if ( index == 3 )   content = buildNodesListPage( realmName, user, "(R)/", true, listType );
    else  content = buildNodesListPage( realmName, user, nodeName.substring( 0, index ), true, listType );

    return content;
  }//-- buildCanceledEditorPage


  /**
   * Handles Apply on the known virtual node page. The node must exist and must not be of type R.
   * Only the posted value reachable means reachable; when that differs from the current state,
   * where reachable equal to 1 means reachable, the owning resource node changes it by the node's
   * name and the realm is saved. The owning resource node's list is shown afterwards.
   */
  private void confirmEditVirtualNode() throws IOException {

    String content = null;
    String realmName = null;
    String user = null;
    String nodeName = null;
    String listType = null;
    String reachable = null;
    
    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing confirming of editing vritual resource node..." );
    realmName = super.getPropertyIgnoreCase("realm");
    user = super.getPropertyIgnoreCase("user");
    nodeName = super.getPropertyIgnoreCase("node");
    listType = super.getPropertyIgnoreCase("listtype");
    reachable = super.getPropertyIgnoreCase("reachable");
    
    JDebug.INFO( " realmName......" + realmName );
    JDebug.INFO( " nodename......." + nodeName );
    JDebug.INFO( " listtype......." + listType );
    JDebug.INFO( " user..........." + user );
    JDebug.INFO( " reachable......" + reachable );
    
    try {
      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      if ( ni == null || ni.nodetype.equals("R") ) {
        throw new Exception( "Cannot find the Virtual Resource Node '" + nodeName + "'" );
      }

      boolean reachableFrom = ( ni.reachable == 1 );
      boolean reachableTo = false;

      if ( reachable.equals( "reachable" ) ) {
        reachableTo = true;
      }

      if ( reachableFrom != reachableTo ) {
        ni.rscNode.setVrtFileReachable( ni.name, reachableTo );
        save( rm, user );
      }
      
      // The owning node's full name is passed with curNodeFmtd false and resolved by the tree
      // manager.
      content = buildNodesListPage(
        realmName, 
        user, 
        ni.rscNode.getFullName(), 
        false, 
        listType );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    catch( IOException ioe ) {
      content = checkAlias( ioe );
    }
    catch( ResourceInfoException rie ) {
      content = checkAlias( rie );
    }
    catch(Exception e) {
      content = checkAlias(e);
    }

    writeResponse( content );
  }//-- confirmEditVirtualNode


  /**
   * Turns a virtual node into a resource node through the tree manager's declare, passing the
   * owning resource node, the node's relative path and whether its sub-resources default to
   * reachable. The realm is saved and the editor opens on the new node.
   */
  private void declareVirtualNode() throws IOException {

    String content = null;
    String realmName = null;
    String user = null;
    String nodeName = null;
    String listType = null;
    String reachable = null;
    String subreachable = null;

    JDebug.INFO( "" );
    JDebug.INFO( "*** Processing declaring vritual resource node..." );
    realmName = super.getPropertyIgnoreCase("realm");
    user = super.getPropertyIgnoreCase("user");
    nodeName = super.getPropertyIgnoreCase("node");
    listType = super.getPropertyIgnoreCase("listtype");
    reachable = super.getPropertyIgnoreCase("reachable");
    subreachable = super.getPropertyIgnoreCase("subreachable");
    
    JDebug.INFO( " realmName......" + realmName );
    JDebug.INFO( " nodename......." + nodeName );
    JDebug.INFO( " listtype......." + listType );
    JDebug.INFO( " user..........." + user );
    JDebug.INFO( " reachable......" + reachable );
    JDebug.INFO( " subreachable..." + subreachable );
    
    try {
      RptResourceManager rm = UserDataToolkit.getManager( realmName );
      if ( rm == null ) {
        throw  new NoSuchRealmException( 620003, new Object[] { realmName }, null );
      }

      NodeInfo ni = rm.getResourceTreeMan().getNodeInfo( nodeName );
      if ( ni == null || ni.nodetype.equals("R") ) {
        throw new Exception( "Cannot find the Virtual Resource Node '" + nodeName + "'" );
      }

      RptResourceNode newNode = rm.getResourceTreeMan().declare( ni.rscNode, ni.relativePath, subreachable.equals( "reachable" ) );
      save( rm, user );
      
      // The editor needs a formatted path, built by prefixing each segment of the full name with
      // (R). Example: full name a/b gives (R)/(R)a/(R)b; StringTokenizer skips empty segments, so
      // a leading slash adds nothing.
      String fullName = newNode.getFullName();
      StringTokenizer st = new StringTokenizer( fullName, "/" );
      StringBuffer sb = new StringBuffer( "(R)" );
      while ( st.hasMoreElements() ) {
        String path = (String)st.nextElement();
        sb.append( "/(R)" + path );
      }
      
      content = buildResourceEditorPage( realmName, user, sb.toString(), newNode, listType );
    }
    catch( NoSuchRealmException nsre ) {
      content = checkAlias( nsre );
    }
    catch( UnknownResource ure ) {
      content = checkAlias( ure );
    }
    catch( UnknownMIMEType umte ) {
      content = checkAlias( umte );
    }
    catch( IOException ioe ) {
      content = checkAlias( ioe );
    }
    catch( ResourceInfoException rie ) {
      content = checkAlias( rie );
    }
    catch(Exception e) {
      content = checkAlias(e);
    }

    writeResponse( content );
  }//-- declareVirtualNode


  /**
   * Sets the real path of the node, made canonical when possible.
   */
  private boolean canCreateNew(RptResourceNode rn, String path) {
    
    // Null and empty paths skip canonicalisation and are stored as given, which is how clearing
    // the path in the editor takes effect.
    if (path != null && path.length() > 0) {
      
      File checkedFile = new File(path);
      try {
        path = checkedFile.getCanonicalPath();
      }
      catch( IOException x ) {
        // If canonicalisation fails the error is logged and the path is stored as typed.
        ServiceLogger.logError( x, 3 );
      }
    }

    rn.setRealPath(path);
    // Returns true in every case.
    return true;
  }//-- canCreateNew
  

  /**
   * Saves the realm's resource data and logs success at level 4. On ResourceInfoException it logs
   * the failure at the same level and rethrows, so the calling handler builds the save-failure
   * message.
   */
  private void save( RptResourceManager rm, String user ) throws ResourceInfoException {

    try {
      rm.save();
      logManageSuccessEvent( JSvrResource.getMessage( "RscEd_Log_Save_Succ" ), 4 );
    }
    catch ( ResourceInfoException rie ) {
      logManageFailEvent( JSvrResource.getMessage( "RscEd_Log_Save_Fail" ), 4 );
      throw rie;
    }
  }//-- save


  /**
   * Turns a caught exception into the text of the response page, testing types in order so the
   * first match wins. Realm, resource, I/O, MIME, argument and save errors get a fixed prefix
   * before getMessage. Anything else, including the plain Exceptions thrown during validation, is
   * logged and its bare message is returned, which is null when it has none.
   */
  private String checkAlias( Exception e ) {
    
    String content = null;
    if ( e instanceof NoSuchRealmException )  content = "Realm '" + e.getMessage() + "' does not exist!";
    else if ( e instanceof UnknownResource )  content = "Cannot find resource " + e.getMessage();
    else if ( e instanceof IOException )  content = "An IO Exception occurs: " + e.getMessage();
    else if ( e instanceof UnknownMIMEType )  content = "Somthing wrong with " + JSvrResource.getMessage( "SERVERNAME" ) + " - " + e.getMessage();
    else if ( e instanceof IllegalArgumentException )  content = "Somthing wrong with " + JSvrResource.getMessage( "SERVERNAME" ) + " - " + e.getMessage();
    else if ( e instanceof ResourceInfoException )  content = "Saving resource failed: " + e.getMessage();
    else {
      JDebug.INFO( "*** Unknown Exception: " + e );
      JDebug.WARNING( e );
      ServiceLogger.logError( e );
      content = e.getMessage();
    }
    
    return content;
  }//-- checkAlias

} //-- ResourceProcessor
