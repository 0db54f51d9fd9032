/*
 * Copies a V5.2 report server's stored data into the V6 layout. main picks the source and target
 * report homes and then runs the inherited migration steps in a fixed order. Resources and
 * security go first. Then, for each realm, come the result versions and the version limits. Last
 * come the completed-task table, protections and aliases, after which the tool is closed. The
 * three getters here each read one realm from the source "systable" database under
 * sourcePropertiesPath. They print any RemoteException and return whatever they had read, so a
 * failing realm gives an empty or partial collection rather than stopping the run. The test
 * methods only print a sample of what those getters return.
 */
package jet.server.tools;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.util.APIUtil;
import jet.server.db.CompletedTable;
import jet.server.db.CompletedTaskRecordImpl;
import jet.server.db.JRTaskSuccessInfo;
import jet.server.db.ResultVersionRecordImpl;
import jet.server.db.VersionLimitRecordImpl;
import jet.server.db.VersionLimitTableImpl;
import jet.server.db.VersionTableImpl;
import jet.server.tools.migration.CompletedTableImpl2;

/**
* 从V5.2版本的数据格式向V6版本数据格式兼容的转换类.
*/

public class MigrationV52toV6 extends MigrationToV6
{
  /**
   * Both report homes go straight to the superclass. With a single command-line argument they name
   * the same directory.
   */
  public MigrationV52toV6( String sReportHome_Org, String sReportHome_New ) throws Exception
  {
    super( sReportHome_Org, sReportHome_New );
  }

  public static void main( String args[] ) throws Exception
  {
    // An empty argument list or a first argument of "?" prints the usage text and returns without
    // touching any data.
    if( args.length == 0 || args[0].equals("?") )
    {
      System.out.println("Usage: java jet.server.tools.MigrationV52toV6 v6Reporthome [orgReportHome}");
      System.out.println("newReporthome        report home of JREntServer v6, which orginal data will be migrated to.");
      System.out.println("orgReporthome        report home of orginal JREntServer");
      System.out.println("                     if this parameter is not inputed, use value of \"newReportHome\" as its value ");

      return;
    }

    String sReportHome_Org, sReportHome_New;
    // With one argument the migration runs in place, e.g. "/rh" is both read and written. With two
    // or more, args[0] is the V6 target and args[1] the source, and anything after that is
    // ignored.
    if(args.length == 1)
    {
      sReportHome_Org = args[0];
      sReportHome_New = args[0];
    }
    else
    {
      sReportHome_Org = args[1];
      sReportHome_New = args[0];
    }

    MigrationV52toV6 oTool;
    // All steps share this one instance, so the inherited realmNames list used by the loop is the
    // same one migrateCompletedTable walks later.
    oTool = new MigrationV52toV6( sReportHome_Org, sReportHome_New );

    //insert data into primitive tables
    oTool.migrateResource();
    oTool.migrateSecurity(true);

    //insert data into report tables
    String sReportHome;
    Vector oVersionRecords;
    Object oUniqueVersionKey, oVersionID;
    Hashtable oVersionAmounts;
    // Each element of realmNames is cast to String and used as the realm for both the read and the
    // matching write.
    for(int i=0; i< oTool.realmNames.size(); i++)
    {
      sReportHome = (String) oTool.realmNames.elementAt(i);

          //get version data
      oVersionRecords = oTool.getResultVersionRecordVector(sReportHome);
          // Each realm's version records are read in full before any are written. A source read
          // failure hands an empty vector on, and nothing is migrated for that realm.
          oTool.migrateResultVersions(sReportHome, oVersionRecords);

      //get version amount data
      oVersionAmounts = oTool.getVersionAmountRecord(sReportHome);
      // The map is keyed by full report path, so the limit step receives paths already joined with
      // their catalog directory.
      oTool.migrateVersionLimit(sReportHome, oVersionAmounts );
    }

    //insert data into system table
    oTool.migrateCompletedTable();
    oTool.migrateProtections();
    oTool.migrateAlias();

    // close() runs only after every step, including the system-table steps that still use the
    // tool's data services.
    oTool.close();

    // Ends the process with status 0 even when a step printed a failure message.
    System.exit(0);
  }

  /**
   * A RemoteException on one record is printed and the loop goes on to the next, so one bad record
   * does not stop the rest. Null or empty realmNames still prints the success message.
   */
  public void migrateCompletedTable()
  {
    // Starts true and is only ever set false, so one failed record in any realm makes the final
    // message report failure even though the other records were inserted.
    boolean bResult = true;

    CompletedTable oTable;
    String sReportHome;
    Vector oRecords;
    CompletedTaskRecordImpl oRecord;
    long[] oSuccInfo;

    if(realmNames != null && realmNames.size() != 0)
    {
    for(int j=0; j<realmNames.size(); j++)
        {
            sReportHome = (String) realmNames.elementAt(j);
            // The target is the V6 data service's completed table for the same realm, while the
            // records come from the source systable database.
            oTable = dataToolkit.getDataService(sReportHome).getCompletedTable();

            oRecords = new Vector();
      oRecords = this.getCompletedTableRecordVector( sReportHome );

      //insert data into SysTable
              for(int i=0; i<oRecords.size(); i++)
              {
                oRecord = (CompletedTaskRecordImpl) oRecords.elementAt(i);

                // The two-part success info is unwrapped from the source record so it can be
                // passed on as a plain long array.
                oSuccInfo = ((JRTaskSuccessInfo)oRecord.getSuccessInfo()).getSuccessInfo().getSuccInfo();

                try
                {
                // Every source field is passed through unchanged except the version ID. That ID is
                // a string on the record and is turned into an int by APIUtil.parseInt, with -1 as
                // its second argument.
                oTable.addRecord( oRecord.getTaskID() ,
                                    oRecord.getCatalogFile() ,
                                             oRecord.getReportFile() ,
                                             oRecord.getParamFile() ,
                                             oRecord.getResults() ,
                                          oRecord.getCompletedTime() ,
                                             oRecord.getSubmitter() ,
                                             oRecord.isSuccessful(),
                                         oSuccInfo,
                                                oRecord.getErrorMessage() ,
                                             oRecord.getTaskClass() ,
                                APIUtil.parseInt( oRecord.getVersionID(), -1 ) ,
                                             oRecord.getCompletedRecordID(),
                                             oRecord.getLaunchType() ,
                               oRecord.getEngineStatus(),
                               ""
                                      );
                }
                catch(RemoteException e)
                {
                    System.out.println("migrate completed table error: " + e);
                    bResult = false;
                }
              }
        }
    }

        if( bResult )
            System.out.println( "migrate completed table successfully!" );
        else
            System.out.println( "migrate completed table failed!" );
  }

  public Vector getCompletedTableRecordVector( String sSrcReportHome )
  {
     CompletedTableImpl2 oTable = null;
     Vector v = new Vector();
     try
     {
         // Reads the "systable" database under sourcePropertiesPath with user "sa" and an empty password.
         oTable = CompletedTableImpl2.newInstance("jdbc:hsqldb:" + sourcePropertiesPath + "systable", "sa", "", sSrcReportHome);
         // Rows come newest ID first, capped by CompletedTableImpl2's shared maxRows, which is
         // 100000 once an existing table has been opened.
         v = oTable.getAllCompletedTaskRecordsVector();
        oTable.commit();
     }
     catch( RemoteException e )
     {
         System.out.println( "get completed table records' vector error: "+e );
     }
     // Skipped when newInstance itself failed. In that case the empty vector is returned and the
     // shared instance was never set.
     if(oTable!=null)
         oTable.close();
     return v;
  }

  /**
   * 获得原版本结果表记录.
   */
  public Vector getResultVersionRecordVector( String sReportHome_Org )
  {
    VersionTableImpl oVersionTable = null;
      Vector v = new Vector();
      try
      {
        // On a RemoteException the empty vector created above is returned, so the caller migrates
        // nothing for this realm.
        oVersionTable = VersionTableImpl.newInstance("jdbc:hsqldb:" + sourcePropertiesPath + "systable", "sa", "", sReportHome_Org);
        v = oVersionTable.getAllRecords();
        oVersionTable.commit();
      }
      catch( RemoteException e )
      {
          System.out.println( "get result version record vector error:"+e );
      }
      if(oVersionTable!=null)
          oVersionTable.close();
      return v;
  }

  /**
   * 获得原每个报表的最大版本数（hashtable: [key]报表路径, [value]最大版本数）.
   */
  public Hashtable getVersionAmountRecord( String sReportHome_Org )
  {
    VersionLimitTableImpl oVersionAmountTable = null;
      Hashtable hashLimit = new Hashtable();
      Vector oVersionAmountRecords;
      VersionLimitRecordImpl oVersionAmountRecord;
      int nMaxAmounts = -1;
      String sCatalogFile, sReportFile;

      try
      {
        // If the read fails partway through the loop, the entries gathered so far are returned and
        // the commit is skipped.
        oVersionAmountTable = VersionLimitTableImpl.newInstance("jdbc:hsqldb:" + sourcePropertiesPath + "systable", "sa", "", sReportHome_Org);
        oVersionAmountRecords = new Vector();
        oVersionAmountRecords = oVersionAmountTable.getAllRecords();

        for(int i=0; i<oVersionAmountRecords.size(); i++)
        {
          oVersionAmountRecord = (VersionLimitRecordImpl)oVersionAmountRecords.elementAt(i);
          sCatalogFile = oVersionAmountRecord.getCatalogFile();
          sReportFile = oVersionAmountRecord.getReportFile();
          // A bare report name is joined to the catalog's directory, including its trailing slash.
          // For example, catalog "/sales/a.cat" with report "r1.cls" gives "/sales/r1.cls". If the
          // catalog has no slash, lastIndexOf gives -1, the prefix is empty and the name stays as
          // it is.
          if(sReportFile.indexOf("/") < 0)
              sReportFile = sCatalogFile.substring(0, sCatalogFile.lastIndexOf("/")+1) + sReportFile;
          nMaxAmounts = oVersionAmountRecord.getMaxAmount();

          // Two records that resolve to the same path keep only the later record's limit.
          hashLimit.put( sReportFile, new Integer(nMaxAmounts) );
        }
        oVersionAmountTable.commit();
      }
      catch( RemoteException e )
      {
          System.out.println( "get version amount record error: " +e);
      }
      if(oVersionAmountTable!=null)
          oVersionAmountTable.close();
      return hashLimit;
  }


  public void testGetCompletedTableRecordVector()
    {
     // Prints nothing for an absent or empty realm list. A realm with no rows gets a message
     // instead of a task ID.
     if(realmNames == null || realmNames.size() == 0) return;

       String sReportHome;
     Vector v;
       String sTaskId;
       CompletedTaskRecordImpl oRecord;
       for(int i=0; i<realmNames.size(); i++)
       {
         sReportHome = (String) realmNames.elementAt(i);
         v = getCompletedTableRecordVector( sReportHome );
         if(v == null || v.size() == 0)
         {
           System.out.println("the completed table have no record!");
           continue;
         }

         // Only the first element is printed. For the completed table that is the record with the
         // highest ID, since the query orders by ID descending.
         oRecord = (CompletedTaskRecordImpl) v.elementAt(0);
         sTaskId = oRecord.getTaskID();
         System.out.println("taskId=" + sTaskId);
       }
    }

  /**
   * 测试获得原版本结果表记录.
   */
  public void testGetResultVersionRecordVector()
  {
    if(realmNames == null || realmNames.size() == 0) return;

    String sReportHome, sResultFileName;
    ResultVersionRecordImpl oRecord;
    Vector v;
    for(int i=0; i<realmNames.size(); i++)
    {
      sReportHome = (String) realmNames.elementAt(i);
      v = getResultVersionRecordVector( sReportHome );
      if(v == null || v.size() == 0)
      {
        System.out.println("the result version table have no record!");
        continue;
      }

      // Prints the result file of the first version record returned for each realm.
      oRecord = (ResultVersionRecordImpl) v.elementAt(0);
      sResultFileName = oRecord.getResultFile();
      System.out.println("result=" + sResultFileName);
    }
   }

  /**
   * 测试获得原每个报表对应的最大版本数.
   */
  public void testGetVersionAmountRecord()
  {
    if(realmNames == null || realmNames.size() == 0) return;

    Hashtable h;
    String sReportHome;
    for(int i=0; i<realmNames.size(); i++)
    {
      sReportHome = (String) realmNames.elementAt(i);
      h = getVersionAmountRecord( sReportHome );
      // The whole path-to-limit map is printed through its toString.
      System.out.println("testGet version amount record: records=" + h);
    }
  }
}
