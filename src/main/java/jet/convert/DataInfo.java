/*
 * Bundles the inputs of one conversion: a JDBC ResultSet, a DataDescriptionInfo, a
 * ReportDescriptionInfo and a Properties environment, along with a set of public string constants.
 * Callers fill it through the setters and read the parts back through the getters. clearMem then
 * releases all three parts and drops the references.
 */
package jet.convert;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import jet.controls.JetObject;

public class DataInfo 
{
	public static final String USER = "user";

	public static final String REPORT = "rpt";

	public static final String CATALOG = "cat";

	public static final String PARAM = "param";

	public static final String OBJECT = "obj";

	public static final String DSPATH = "path";

	public static final String RPTVER = "rptVer";

	public static final String CATVER = "catVer";

	public static final String LANG = "lang";

	public static final String COUNTRY = "country";

	public static final String VARIANT = "variant";

	public static final String DBUSER = "dbuser";

	public static final String DBPASS = "dbpass";
	
	public static final String ENCODING = "encoding";

	public static final String SUBQN = "subqn";
	
	public static final String REMOTE = "remote";
	
	ResultSet rst;

	DataDescriptionInfo dsoInfo;

	ReportDescriptionInfo rptInfo;
	
	/**
	 * Created with the object and returned by reference, so changes made through getEnvironment
	 * stay in this instance.
	 */
	Properties environment = new Properties();

	public DataInfo()
	{

	}
	
	public Properties getEnvironment()
	{
		return environment;
	}

	public void setRst(ResultSet rst)
	{
		this.rst = rst;
	}

	public ResultSet getRst()
	{
		return rst;
	}

	public void setDsoInfo(DataDescriptionInfo dsoInfo)
	{
		this.dsoInfo = dsoInfo;
	}

	public DataDescriptionInfo getDsoInfo()
	{
		return dsoInfo;
	}

	public void setRptNode(ReportDescriptionInfo rptInfo)
	{
		this.rptInfo = rptInfo;
	}

	public ReportDescriptionInfo getRptInfo()
	{
		return rptInfo;
	}

	/**
	 * All three parts must be set first or a NullPointerException is thrown; the result set is
	 * closed before the two description objects clear themselves.
	 */
	public void clearMem() throws SQLException
	{
		rst.close();
		dsoInfo.clearMem();
		rptInfo.clearMem();

		rst = null;
		dsoInfo = null;
		rptInfo = null;
	}

	public String getReportName()
	{
		// Needs a report description to be set; returns null when it holds no report node, and
		// otherwise the node must be a JetObject for the cast.
		NodeInfo rptNode = rptInfo.getReport();
		if (rptNode == null)
			return null;

		return ((JetObject)rptNode).getInstName();
	}
}
