/*
 * Static helpers that open report and catalog files and gather what they reference: fonts, style
 * sheets, related report and catalog files, hierarchical data source files, and a catalog's
 * connection descriptions. Report lookups delegate to JReportUtil. Catalog lookups load the
 * universe with JetUUniverse.LoadNoCache from the file's parent directory and name. Each method
 * stands alone, so they can be called in any order.
 */
package jet.server.util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jet.controls.JetObject;
import jet.cs.CSUtil;
import jet.jetc.JetCReader;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.report.JReportUtil;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReportSet;
import jet.server.jrserver.JRCatConnectionInfo;
import jet.server.log.ServiceLogger;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUXMLConnection;
import jet.universe.exception.UniverseFileException;

public class RefResource
{
	public static Vector getFontFiles(String inFilePath, String inEnvPath) throws Exception
	{
		if(inFilePath == null)
		{
			return null;
		}
		Vector vecFont = null;
		// Only ".rpt" files are loaded as objects here, and any loaded type other than a panel or
		// a report set yields null; other paths go straight to getReportResource.
		if(inFilePath.endsWith(".rpt"))
		{
			JetObject jetObject = (new ReportLoader(inFilePath)).load();
			if(jetObject instanceof JetRptReportPanel)
			{
				// The result is an array of vectors indexed by resource kind, and only the
				// IRT_FONT slot is kept.
				Vector vecResource[] = JReportUtil.getInternalResource((JetRptReportPanel)jetObject, inEnvPath, null);
				vecFont = vecResource[JReportUtil.IRT_FONT];
			} else
			if(jetObject instanceof JetRptReportSet)
			{
				Vector vecResource[] = JReportUtil.getInternalResource((JetRptReportSet)jetObject, inEnvPath, null);
				vecFont = vecResource[JReportUtil.IRT_FONT];
			} else
			{
				return null;
			}
		} else
		{
			Vector vecResource[] = JReportUtil.getReportResource(inFilePath, inEnvPath, null);
			vecFont = vecResource[JReportUtil.IRT_FONT];
		}
		return vecFont;
	}

	public static Vector getStyleFilesByExt(String inStyleFilePath)
		throws IOException
	{
		// The result is never null: a null path, a missing path or a non-directory gives an empty
		// vector. For a directory "/styles" holding "a_stl.xsd", "b.css" and "c.txt", it returns
		// "/styles/a_stl.xsd" and "/styles/b.css", joined with the platform separator.
		Vector vStyleFiles = new Vector();
		if(inStyleFilePath != null)
		{
			File fStyleFiles = new File(inStyleFilePath);
			if(fStyleFiles.exists() && fStyleFiles.isDirectory())
			{
				String strFileNames[] = fStyleFiles.list();
				if(strFileNames.length > 0)
				{
					for(int i = 0; i < strFileNames.length; i++)
						if(strFileNames[i].endsWith("_stl.xsd") || strFileNames[i].endsWith(".css"))
							vStyleFiles.addElement((new StringBuffer(String.valueOf(inStyleFilePath))).append(File.separator).append(strFileNames[i]).toString());

				}
			}
		}
		return vStyleFiles;
	}

	public static Vector[] getRptFiles(String inFilePath)
		throws Exception
	{
		Vector vRptFiles[] = null;
		vRptFiles = JReportUtil.getReportResource(inFilePath, true);
		return vRptFiles;
	}
	
	public static Vector[] getRptFilesWithoutEnv(String inFilePath, String inEnviPath)
		throws Exception
	{
		Vector vRptFiles[] = null;
		// Unlike getRptFiles, this passes false as the flag, together with the environment path.
		vRptFiles = JReportUtil.getReportResource(inFilePath, false, inEnviPath, null);
		return vRptFiles;
	}

	public static Vector getCatRefFiles(String inFilePath)
		throws Exception
	{
		Vector vecCatRef = null;
		// The search covers the catalog-related files of the directory that holds inFilePath.
		vecCatRef = JReportUtil.getRelaCatalFiles((new File(inFilePath)).getParent());
		int i = 0;
		for(; vecCatRef != null && i < vecCatRef.size(); i++)
		{
			String fileName = (String)vecCatRef.get(i);
			if(".fml".equalsIgnoreCase(CSUtil.getExtName(fileName)))
			{
				vecCatRef.remove(i);
				// Stepping i back after a removal makes the next pass check the element that
				// shifted into slot i. With [a.cat, b.FML, c.fml, d.xml], both b.FML and c.fml are
				// dropped, because the extension test ignores case.
				i--;
			}
		}

		return vecCatRef;
	}

	public static Vector getHdsFiles(String inCatalogPath, String inRptPath)
		throws ReadFailureException, UniverseFileException, IOException
	{
		if(inCatalogPath == null || inRptPath == null)
			return null;
		JetCReader rptReader = new JetCReader(null, true);
		// The report file must hold a single report panel; any other type makes this cast throw
		// ClassCastException.
		JetRptReportPanel rptReport = (JetRptReportPanel)rptReader.read(inRptPath);
		File f = new File(inCatalogPath);
		JetUUniverse jetU = JetUUniverse.LoadNoCache(f.getParent(), f.getName());
		return JReportUtil.getHdsFiles(jetU, rptReport);
	}

	public static boolean hasHierDataSource(String path) throws ReadFailureException, UniverseFileException, IOException{
		if(path == null){
			return false; 
		}
		File f = new File(path);
		JetUUniverse jetU = JetUUniverse.LoadNoCache(f.getParent(), f.getName());
		// A catalog that does not load as a universe counts as having no hierarchical data source.
		if(jetU == null){
			return false;
		}
		return jetU.hasHierDataSource(); 
	}
	
	public static Vector getCatConnectionInfo(String strCatFullPath)
		throws Exception
	{
		// A null or empty path gives null, while a loaded catalog with no databases gives an empty
		// vector.
		if(strCatFullPath == null || strCatFullPath.length() == 0)
			return null;
		try{
			Vector vRes = new Vector();
			File fCat = new File(strCatFullPath);
			JetUUniverse universe = JetUUniverse.LoadNoCache(fCat.getParent(), fCat.getName());
			Vector vDb = universe.getAllDatabases();
			if(vDb == null || vDb.isEmpty())
				return vRes;
			String jdbcDriver = null;
			String strName = null;
			String strDesc = null;
			String strURL = null;
			String strInstModelLoc = null;
			String strUID = null;
			String strPSD = null;
			// For each database, entries are added in a fixed order: its connections, then its
			// user data sources, then its hierarchical data sources. Each entry's first argument
			// is a type label.
			for(int i = 0; i < vDb.size(); i++)
			{
				JetUDatabase database = (JetUDatabase)vDb.elementAt(i);
				JetUConnection connection = null;
				Vector vCon = database.getConnections();
				if(vCon != null && !vCon.isEmpty())
				{
					for(int j = 0; j < vCon.size(); j++)
					{
						connection = (JetUConnection)vCon.elementAt(j);
						strName = connection.getResourceName();
						strDesc = connection.getDesc();
						// A JDBC entry carries URL, driver, user and password. A connection that
						// is neither JDBC nor XML adds no entry.
						if(connection instanceof JetUJDBCConnection)
						{
							strURL = ((JetUJDBCConnection)connection).getURL();
							jdbcDriver = ((JetUJDBCConnection)connection).getJdbcDriver();
							strUID = ((JetUJDBCConnection)connection).getUID();
							strPSD = ((JetUJDBCConnection)connection).getPSWD();
							vRes.addElement(new JRCatConnectionInfo("JDBC Connection", strName, strDesc, strURL, jdbcDriver, strUID, strPSD, null, null, null, null));
						}
						if(connection instanceof JetUXMLConnection)
						{
							strInstModelLoc = ((JetUXMLConnection)connection).getXMLMetadata().getInstSource().getInstURI();
							vRes.addElement(new JRCatConnectionInfo("XML Connection", strName, null, null, null, null, null, null, strInstModelLoc, null, null));
						}
					}

				}
				Vector vUDS = database.getDataSources();
				if(vUDS != null && !vUDS.isEmpty())
				{
					for(int j = 0; j < vUDS.size(); j++)
					{
						JetUUserDataSource uds = (JetUUserDataSource)vUDS.elementAt(j);
						strName = uds.getResourceName();
						strDesc = uds.getDesc();
						// The shared locals are reset, so values from an earlier connection cannot
						// carry over into a user data source entry.
						strURL = null;
						strInstModelLoc = null;
						strUID = null;
						strPSD = null;
						String strUDSName = uds.getUDSClassName();
						vRes.addElement(new JRCatConnectionInfo("UDS", strName, strDesc, strURL, null, strUID, strPSD, strUDSName, null, null, null));
					}

				}
				Vector vHDS = database.getHierDataSources();
				if(vHDS != null && !vHDS.isEmpty())
				{
					for(int j = 0; j < vHDS.size(); j++)
					{
						JetUHierDataSource hds = (JetUHierDataSource)vHDS.elementAt(j);
						strName = hds.getResourceName();
						strDesc = hds.getDesc();
						strURL = hds.getURIValue();
						strInstModelLoc = hds.getXSDValue();
						strUID = null;
						strPSD = null;
						String strRootName = hds.getRootName();
						// The URI, the XSD value and the root name fill the ninth to eleventh
						// arguments, and the JDBC slots stay null.
						vRes.addElement(new JRCatConnectionInfo("HDS", strName, strDesc, null, null, null, null, null, strURL, strInstModelLoc, strRootName));
					}
				}
			}
			return vRes;
		}catch(Exception e){
			ServiceLogger.logError(e);
			return null; 
		}
	}
}
