package jet.api;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.exception.UserException;
import jet.jetc.LoaderNoCache;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.jetc.WriteFailureException;
import jet.report.JetRptDataSource;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptQueryComponent;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.reportset.DataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.upgrade.UpgradeUtil;

/**
 * An object that represents a JET Designer in a program.
 * 	
 * Syntax: <BR>
 * 	<tt> import jet.api.Designer; </tt>
 *
 */

public class Designer extends API{
	
	String BUILTINTYPES;		

	String BuildDefaultUniverse=".cls";
	protected CatalogAPI catapi; 

	
	String B;
	
	public String[] getDBFields(String s)
	{
		clearMsg();
		JetObject obj = getObj(s);
		String as[];
		if(obj != null)
		{
			// A JetRptReport takes the names from its DataSet, a report panel from its own data
			// source. Any other object gives null with no error set.
			if(C(obj.getQualifyName()) instanceof JetRptReport)
			{
				DataSet dataset = ReportTools.getDataSet((JetRptObject)obj);
				as = catapi.getColumnMappingnames(dataset.getDataSourceName(), dataset.getQueryName());
			}else if(B(obj.getQualifyName()) instanceof JetRptReportPanel)
			{
				JetRptDataSource uds = B(obj.getQualifyName()).getDataSource();
				as = catapi.getColumnMappingnames(uds.sourceName.get(), uds.uQueryName.get());
			}else{
				return null;
			}
		}else{
			setError((new StringBuffer()).append("getDBFields(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}
	
    protected String getGroupBy(String s)
    {
        JetObject jetobject = getObj(s);
        // Any object that is not a group panel gives null with no error set.
        if(jetobject != null && jetobject instanceof JetRptGroupPanel)
        {
            JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)jetobject;
            return jetrptgrouppanel.groupBy.get();
        } else
        {
            return null;
        }
    }
    
	
	public String[] getGroups(String s)
	{
		clearMsg();
		String as[];
		if(getObj(s) != null){
			Vector vector = B(s).getGroupPanels();
			as = new String[vector.size()];
			int i=vector.size();
			// Filled back to front at the same index, so names keep the vector's order.
			while (--i>=0){
				JetRptGroupPanel grp = (JetRptGroupPanel) vector.elementAt(i);
				as[i] = grp.getQualifyName();
			}
		}else{
			setError((new StringBuffer()).append("getGroups(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}
	
	public String[] getGeometries(String s)
	{
		clearMsg();
		String as[];
		if(getObj(s) != null)
		{
			Vector vector = B(s).getBodyObjects();
			as = new String[vector.size()];
			int i=vector.size();
			while(--i>=0){
				JetRptGeometryObject geo = (JetRptGeometryObject) vector.elementAt(i);
				as[i] = geo.getQualifyName(); 
			}
		}else{
			setError((new StringBuffer()).append("getGeometries(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String[] getGeometries(String s, boolean flag)
	{
		clearMsg();
		JetObject jetobject = getObj(s);
		String as[];
		Vector vec = new Vector();
		if(jetobject != null)
		{
			Vector vector = B(s).getBodyObjects();
			int i=vector.size();
			while ( --i>=0 ) 
			{
				JetRptGeometryObject jetrptgeometryobject = (JetRptGeometryObject)vector.elementAt(i);
				// Keeps objects whose invisible flag differs from flag, so true gives visible
				// ones. The loop runs backwards, so body [a,b,c], all visible, gives [c,b,a].
				if(jetrptgeometryobject.invisible.get() != flag) 
					vec.addElement(jetrptgeometryobject);
			}
			as = new String[vec.size()];
			for(int j=0; j<vec.size(); j++){
				as[j] = ((JetRptGeometryObject)vec.elementAt(j)).getQualifyName();
			}
		} else
		{
			setError((new StringBuffer()).append("getGeometries(\"").
					append(s).append("\", \"").
					append(flag).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
    
	public String[] getSections(String s)
	{
		String as[];
		Vector vector;
		clearMsg();
		if(getObj(s) != null)
		{
			JetRptSectionObject section = convertPixelToInch(s);
			if(section != null){
				vector = section.getSections();
			}else{
				vector = B(s).getSections();
			}
			as = new String[vector.size()];
			int i=vector.size();
			while(--i>=0){
				JetRptSection jetrptsection = (JetRptSection)vector.elementAt(i);
				as[i] = jetrptsection.getQualifyName();
			}
		}else{
			setError((new StringBuffer()).append("getSections(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String[] getSections(String s, boolean flag)
	{
		clearMsg();
		int counts=0;
		String as[];
		Vector vector;
		if(getObj(s) != null)
		{
			JetRptSectionObject section = convertPixelToInch(s);
			if(section != null){
				vector = section.getSections();
			}else{
				vector = B(s).getSections();
			}
			as = new String[vector.size()];

			for(int i = 0; i < vector.size(); i++)
			{
				JetRptSection jetrptsection = (JetRptSection)vector.elementAt(i);
				if(jetrptsection.invisible.get() != flag)
				{
					as[counts++] = jetrptsection.getQualifyName();
				}
			}
	
			// The array is sized for every section and trimmed to the matches: five sections with
			// three matching give length 3.
			if(counts < as.length)
			{
				String as1[];
				as1 = new String[counts];
				System.arraycopy(as, 0, as1, 0, counts);
				as = as1;
			}
		}else{
			setError((new StringBuffer()).append("getSections(\"").
					append(s).append("\", \"").
					append(flag).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String[] getSections(String s, boolean flag, int i)
	{
		clearMsg();
		int j=0;
		String as[];
		Vector vector;
		if(getObj(s) != null)
		{
			JetRptSectionObject section = convertPixelToInch(s);
			if(section != null){
				vector = section.getSections();
			}else{
				vector = B(s).getSections();
			}
			as = new String[vector.size()];
			
			for(int k = 0; k < vector.size(); k++)
			{
				JetRptSection jetrptsection = (JetRptSection)vector.elementAt(k);
				// A section must pass both the visibility test and the class type test.
				if(jetrptsection.invisible.get() != flag && getClassType(jetrptsection) == i)
				{
					as[j++] = jetrptsection.getQualifyName();
				}
			}

			if(j < as.length)
			{
				String as1[];
				as1 = new String[j];
				System.arraycopy(as, 0, as1, 0, j);
				as = as1;
			}
		}else{
			setError((new StringBuffer()).append("getSections(\"").
					append(s).append("\", \"").
					append(flag).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String getQueryName(String s)
	{
		clearMsg();
		Object obj = getObj(s);
		String s1;
		if(obj != null)
		{
			if(C(s) instanceof JetRptReport)
			{
				DataSet dataset = ReportTools.getDataSet((JetRptObject)obj);
				s1 = dataset.getQueryName();
			
			} else
			if(B(s) instanceof JetRptReportPanel)
			{
				JetRptReportPanel jetrptreportpanel = B(s);
				s1 = jetrptreportpanel.getDataSource().uQueryName.get();
			
			} else
			{
				// Objects of other types give null without an error, unlike an illegal handle.
				s1 = null;
			}
		} else
		{
			setError((new StringBuffer()).append("getQueryName(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			s1 = null;
		}
		return s1;
	}
	
	public String[] getFormulae(String s)
	{
		clearMsg();
		Object obj = getObj(s);
		String as[];		
			
		if(obj != null)
		{
			Vector vector = addMappngFldsToDS((JetObject)obj);
			as = new String[vector == null ? 0 : vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUFormula) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			setError((new StringBuffer()).append("getFormulae(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}

	Vector addMappngFldsToDS(JetObject jetobject)
	{
		return booleanValue(jetobject);
	}
	
	/**
	 * Linear search; false for an empty array or a null s, and a null element throws.
	 */
	boolean C(String as[], String s)
	{
		int i=as.length;
		while (--i>=0) 
		{
			if (as[i].equals(s) )
				return true;
		}
		return false;
	}

	public String[] getSummaries(String s)
	{
		clearMsg();

		JetObject obj = getObj(s);
		String as[];
		if(obj != null)
		{
			Vector vector = bgColor(obj);
			as = new String[vector == null ? 0 : vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUSummary) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			setError((new StringBuffer()).append("getSummaries(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}
	
	public String[] getParameter()
	{
		String str = convertUnitToCentimeter(BUILTINTYPES);
		Vector vector = catapi.S.getParameters(str);
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUParameter) vector.elementAt(i)).getResourceName();
		}
		// Messages are cleared only after the lookup has run without throwing.
		clearMsg();
		return as;
	}
	
	public String[] getQueries()
	{
		String str = convertUnitToCentimeter(BUILTINTYPES);
		Vector vector = catapi.S.getQueriables(str);
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUQueriable) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getQueries(String s)
	{
		Vector vector = catapi.S.getQueriables(s);
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUQueriable) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getSQLs(String s)
	{
		clearMsg();
		String as[];
		// A database without a connection gives an empty array.
		if(catapi.S.getDatabase(s).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(s).getConnection().getFileQueries();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUFileQuery) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getSQLs()
	{
		clearMsg();
		String as[];
		String str = convertUnitToCentimeter(BUILTINTYPES);

		if(catapi.S.getDatabase(str).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(str).getConnection().getFileQueries();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUFileQuery) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getUDS()
	{
		String str = convertUnitToCentimeter(BUILTINTYPES);
		Vector vector = catapi.S.getDatabase(str).getDataSources();
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUUserDataSource) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getUDS(String s)
	{
		Vector vector = catapi.S.getDatabase(s).getDataSources();
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUUserDataSource) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getViews()
	{
		clearMsg();
		JetObject obj = getObj(BUILTINTYPES);
		String s=null;
		if(obj!=null){
			JetRptDataSource jetrptdatasource = ((JetRptReportPanel)obj).getDataSource();
			s=jetrptdatasource.sourceName.get();
		}
		String as[];
		if(catapi.S.getDatabase(s).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(s).getConnection().getViews();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUView) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getProcedures(String s)
	{
		clearMsg();
		String as[];
		if(catapi.S.getDatabase(s).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(s).getConnection().getProcedures();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUProcedure) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getProcedures()
	{
		clearMsg();
		String as[];
		String str = convertUnitToCentimeter(BUILTINTYPES);
		if(catapi.S.getDatabase(str).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(str).getConnection().getProcedures();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUProcedure) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	protected boolean saveSelfReport(String s)
	{
		try{
			JetRptReportPanel jetrptreportpanel = (JetRptReportPanel)handles.get(s);
			if (jetrptreportpanel != null){
				String sReportFilePathName = getSelfReportFileName(s);
				jetrptreportpanel.beforeSave();
				LoaderNoCache.save(jetrptreportpanel, s, sReportFilePathName);
				// The name is cut at the first '.' in the whole path: "dir/rpt.cls" gives
				// "dir/rpt.paramdesc". A path with no '.' throws here, and the catch returns
				// false.
				jetrptreportpanel.saveParamDesc(sReportFilePathName.substring(0, sReportFilePathName.indexOf('.'))+".paramdesc");
				return true;
			}
		}catch(Exception ex){
			I(ex);
		}
		return false;
	}
	
	/**
	 * Builds a self-contained copy of the report named by BUILTINTYPES. It collects every data
	 * source the report and its query components use, builds two temporary universes from
	 * reportdir+sSource and merges into them. It then embeds the formula bytes, saves, and finally
	 * restores renamed files and deletes temporaries. Returns false when the merge returns a
	 * non-null result, otherwise whether saveTo gave a name.
	 */
	public boolean saveSelfReport(String reportdir, String sSource, String crRptFmlFileName) 
			throws IOException, WriteFailureException, FMLFileException, ReadFailureException, UniverseFileException{
		
		String fReportName = BUILTINTYPES;
		MergeResourceTool mrt = new MergeResourceTool();
		JetRptReportPanel localRpt = (JetRptReportPanel)getObj(BUILTINTYPES);
		JetRptDataSource uds = localRpt.getDataSource();
		JetUUniverse cls = uds.getUniverse();
		Vector vec = localRpt.getQueryCompnents();
		Vector  vts = new Vector();
		Vector  vSource = new Vector();
		for(int i=0; i<vec.size(); i++){
			JetRptQueryComponent qcomp = (JetRptQueryComponent)vec.elementAt(i);
			JetRptDataSource ds = qcomp.getDataSource();
			vts.addElement(ds);
		}
		// The report's own data source goes last, after those of its query components.
		vts.addElement(uds);
		for(int i=0; i< vts.size(); i++){
			JetRptDataSource ds = (JetRptDataSource)vts.elementAt(i);
			String sn = ds.sourceName.get();
			// Each source name is kept once, so each formula file is backed up and deleted once.
			if(!vSource.contains(sn))
				vSource.addElement(sn);
		}
		MultiUserCatalogAPI sapi = new MultiUserCatalogAPI(cls.getFilePath(),cls.name.get()+".cat");
		MultiUserDesigner ms = new MultiUserDesigner(sapi);
		ms.setCallerID("89Sfdswer470eGs190dfew324C");
		String sOriRptName = fReportName; //copy
		ms.handles.put(fReportName, localRpt);
		ms.createHandles(localRpt,fReportName);
		
		// Backups happen only when sSource is the catalog named after the report, case ignored:
		// report "sales" matches "SALES.cat".
		boolean overWrite = sSource.equalsIgnoreCase(fReportName+".cat");
		
		JetUUniverse backupc1 = null;
		JetUUniverse backupc2 = null;
		
		File n1backup = null;
		
		Vector backupc1Source = new Vector();
		Vector srcfle = new Vector();
		if(overWrite){
			//backup c1
			for(int i=0; i<vSource.size(); i++){
				File se1 = cls.getFMLFile((String)vSource.elementAt(i));
				if(se1.exists()){
					String l = se1.getName();
					backupc1Source.addElement(l);
					// Each existing formula file is renamed to reportdir/<name>.src so the
					// deletion after saving cannot remove it. backupc1Source and srcfle are filled
					// together and read by the same index when restoring.
					File n1 = new File(reportdir,l+".src");     
					se1.renameTo(n1);
					srcfle.addElement(n1);
				}
			}
		}
		// reportdir is joined by plain concatenation, so it must end with a separator.
		backupc1 = JetUUniverse.BuildDefaultUniverse(reportdir+sSource);
		backupc2 = JetUUniverse.BuildDefaultUniverse(reportdir+sSource);
		for(int i=0; i<vts.size(); i++){
			JetRptDataSource ds = (JetRptDataSource)vts.elementAt(i);
			String s= ds.sourceName.get();
			JetUQueriable queriable = cls.getQueriableByResourceName(s, ds.uQueryName.get());
			// User data sources bring no connection into the temporary universes.
			if(queriable instanceof JetUUserDataSource)continue;
			
			JetUConnection conn = cls.getDatabase(s).getConnection().createNew();
			conn.removeall();
			JetUDatabase ud = backupc1.getDatabase(s);
			// A database is always added to both universes together, so checking backupc1 alone
			// stands for both.
			if(ud == null){
				backupc1.addDatabase(s);
				backupc2.addDatabase(s);
				ud = backupc1.getDatabase(s);
			}
			// Only the first data source of a database name adds a connection; later ones with the
			// same name reuse it.
			if(ud.getConnection() == null){
				ud.add(conn);
				// backupc2 gets its own copy of the connection, so the two universes never share
				// one connection object.
				backupc2.getDatabase(s).add(conn.createNew());
			}
		}
		MultiUserCatalogAPI msapi = new MultiUserCatalogAPI(backupc1,backupc2,reportdir, crRptFmlFileName+".cat");
		MultiUserDesigner nms = new MultiUserDesigner(msapi);
		nms.setCallerID("89Sfdswer470eGs190dfew324C");
		
		if(overWrite){
			// The original catalog is moved to <sSource>.src for the merge and renamed back after
			// the save.
			n1backup = new File(reportdir,sSource);//Ori file
			if(n1backup.exists()){
				File n2 = new File(reportdir,sSource+".src");//Ori file
				n1backup.renameTo(n2);
				n1backup = n2;
			}
		}
		Object n = mrt.merge(ms, nms, fReportName, "examplevendor");
		// Returning here skips every restore and delete step below.
		if(n!=null){
			return false;
		} 
		FileInputStream f = new FileInputStream(backupc1.getFMLFile());
		String fr = ms.saveTo(fReportName, crRptFmlFileName, nms);
		JetRptDataSource ds = ((JetRptReportPanel)nms.getObj(fr)).getDataSource();
        try{
        	// available() is taken as the whole file length and read in a single call.
        	byte[] bs = new byte[f.available()];
        	f.read(bs);
        	ds.setFormulae(bs);
			ds.add(backupc1);
			nms.saveSelfReport(fr);
//			detach the temporary universe and clear the embedded formulae
			ds.remove(backupc1);
			// Points the saved report's data source back at the report's own universe.
			ds.setUniverse(cls);
			ds.setFormulae(new byte[0]);
		}catch(IOException iex){
			f.close();
		}finally{
			f.close();
		}
//		delete the temporary catalog
		new File(reportdir,crRptFmlFileName+".cat").delete();
		if(n1backup!=null && n1backup.exists()){
			n1backup.renameTo(new File(reportdir,sSource));// rename xxxx.cat.src xxxxx.cat
		}
		// The temporary universe's FML file for each source is deleted before the backed-up
		// originals are renamed back below; the other order would delete the restored files.
		for(int i=0; i< vSource.size(); i++){
			backupc1.getFMLFile((String)vSource.elementAt(i)).delete();
		}
		for(int i=0; i<backupc1Source.size(); i++){
			String s = (String)backupc1Source.elementAt(i);
			File from = (File)srcfle.elementAt(i);
			if(s!=null) from.renameTo(new File(reportdir,s));
		}
		new File(reportdir,crRptFmlFileName+".cat"+".backup").delete();// delete nms .backup
		new File(reportdir,sSource+".backup").delete();//delete c1 .backup
		new File(reportdir, fr+".paramdesc").delete();
		MultiUserCatalogAPI mcapi = new MultiUserCatalogAPI(cls.getFilePath(),cls.name.get()+".cat");
		MultiUserDesigner mrd =  new MultiUserDesigner(mcapi);
		mrd.quit();
		nms.quit();
		ms.quit();
		return fr!=null;
	}
	
	/**
	 * Save a report, report set and a self-contained report.
	 * @param handle String that represents the report, the report set or the self-contained report to 
	 * be saved by its unique identification name.
	 * @return <tt>true</tt> if the specified report, report set or self-contained report is saved successfully;
	 * otherwise, <tt>false</tt>.
	 */
	protected boolean save(String handle){
		try{
			// A handle whose object is not a JetRptObject throws here and ends in false.
			JetRptObject localObj = (JetRptObject)handles.get(handle);
			String sReportFilePathName = getReportFileName(handle);
			if(localObj instanceof JetRptReportPanel){
				JetRptReportPanel report = (JetRptReportPanel)localObj;
				int oldKey = report.key.get();
				report.setInstName(handle);
				report.beforeSave();
				// setLevel(2) runs only when beforeSave changed the key; a UserException from it
				// is ignored and saving goes on.
				if(oldKey != report.key.get()){
					try{
						report.setLevel(2);
					}catch(UserException ex){
						
					}
				}
				// Only report panels are upgraded, and the upgraded object is what gets saved.
				localObj = UpgradeUtil.upgradeRpt(report, catapi.S);
			}
			ReportLoader.save(localObj, handle, sReportFilePathName);
			return true;
		}catch(Exception ex){
			I(ex);
			ex.printStackTrace();
		}
		return false;
	}
	
	protected boolean saveReportSet(String instName){
		try{
			JetRptReportSet localRS = (JetRptReportSet)handles.get(instName);
			if(localRS!=null){
				String sReportFilePathName = getReportFileName(instName);
				localRS.key.get();
				localRS.setInstName(instName);
				localRS.beforeSave();
				ReportLoader.save(localRS, instName, sReportFilePathName);
				return true;
			}
		}catch(Exception ex){
			I(ex);
		}
		return false;
	}
	
	//---------------- Save As -----------------//
	
	/**
	 * Saves the specified report under a new name.
	 * @param reportName String that represents 
	 * the current name of the report to be saved. 
	 * @param newreportName String that represents 
	 * the new name.
	 * @return String that represents the report name if
	 * 		   it is saved successfully; or <tt>null</tt> if
	 * 		   it fails.
	 */
	public String saveAs(String reportName, String newreportName){
		try{
			JetRptObject objj = (JetRptObject)handles.get(reportName);
			if(objj!=null){
				// From here the old name is unregistered, also when a later step throws and null
				// is returned.
				handles.remove(reportName);
				destroyHandles((JetContainable)objj, reportName);
				String handle = getReportHandle(newreportName);
				// The file and instance name carry the BuildDefaultUniverse suffix, but the handle
				// map key does not: handle "rpt" is stored as "rpt" and "rpt.cls" is returned.
				String facade = handle + BuildDefaultUniverse;
				String sReportFilePathName = getReportFileName(facade);
				objj.setInstName(facade);
				if(objj instanceof JetRptReportPanel){
					objj = UpgradeUtil.upgradeRpt(objj);
				}
				handles.put(handle, objj);
				createHandles((JetContainable)objj, handle);
				LoaderNoCache.save(objj, handle, sReportFilePathName);
				return facade;
			}else{
				setError((new StringBuffer()).append("save as(\"").
						append(reportName).append("\"): Illegal handle [").
						append(reportName).append("].").toString());
			}
		}catch(Exception ex){
			I(ex);
		}
		return null;
	}

}
