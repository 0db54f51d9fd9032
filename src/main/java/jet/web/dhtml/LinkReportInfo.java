/*
 * Captures a report object's instance name and its link-report values from RunTimeTools at
 * construction, then answers value lookups by column name.
 */
package jet.web.dhtml;

import java.util.List;

import jet.datastream.DSCTField;
import jet.datastream.DSField;
import jet.datastream.DSPicture;
import jet.datastream.JRObjectResult;
import jet.rptengine.util.RunTimeTools;
import jet.rptservice.api.design.ActionWithValueInfo;
import jet.util.DbValueComparer;

public class LinkReportInfo implements ActionWithValueInfo {
	
	private String objectName = null;
	private List values = null;
	
	public LinkReportInfo(JRObjectResult ore) {
		objectName = ore.getJetObjInstName();
		RunTimeTools rt = new RunTimeTools();
		// Other object types leave values null.
		if (ore instanceof DSCTField) {
			values = rt.getLinkReportValues((DSCTField) ore);
		} else if (ore instanceof DSField) {
			values = rt.getLinkReportValues((DSField) ore);
		} else if (ore instanceof DSPicture) {
			values = rt.getLinkReportValues((DSPicture) ore);
		}
	}
	
	public String getObjectName() {
		return objectName;
	}
	
	public void clear() {
		objectName = null;
		if (values != null) {
			values.clear();
			values = null;
		}
	}
	
	public List getAvailableValues() {
		return values;
	}
	
	/**
	 * Linear scan returning the value of the first entry whose column name equals name, or null;
	 * values must be non-null, so not after clear or for other object types.
	 */
	public String getFieldValue(String name) {
		String s = null;
		for (int i = 0; i < values.size(); i++) {
			DbValueComparer dc = (DbValueComparer) values.get(i);
			String field = dc.getColumnName();
			if (name.equals(field)) {
				s = dc.getValueString();
				break;
			}
		}
		return s;
	}

}
