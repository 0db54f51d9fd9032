package jet.server.jrserver;

import java.util.Vector;

import jet.bean.ReportInfo;
import jet.formula.ParamDesc;
import jet.server.api.BurstingRecipientInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;

/**
 * One sheet of a report set, taken from the engine's ReportInfo (or only named, for a sheet that
 * is not open). A bursting sheet also carries its recipient information and the parameters of
 * its recipient query.
 */
public class JRReportSheetInfo implements ReportSheetInfo {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String displayName = null;

	private String desc = null;

	private boolean precisionSensitive = false;

	private String[] formatStyleGroups = null;

	private BurstingRecipientInfo burstingRecipientInfo = null;

	private ParamDesc[] recipientParams = null;

	public JRReportSheetInfo(String name, String displayName, String desc) {
		this.name = name;
		this.displayName = displayName;
		this.desc = desc;
	}

	public JRReportSheetInfo(ReportInfo ri) {
		this(ri, null);
	}

	/**
	 * @param recipientParams the parameters of the bursting recipient query, null for a sheet
	 *            that does not burst
	 */
	public JRReportSheetInfo(ReportInfo ri, ParamDesc[] recipientParams) {
		// The name, display name and description come through the plain constructor; the rest is
		// copied after it.
		this(ri.getRptName(), ri.getRptDisplayName(), ri.getRptDesc());
		this.precisionSensitive = ri.isPrecisionSensitive();
		this.formatStyleGroups = ri.getFormatStyleGroups();
		// Without a bursting schema the recipient info stays null, which makes isBurstingReport
		// false.
		if (ri.getBurstingSchema() != null) {
			this.burstingRecipientInfo = new JRBurstingRecipientInfo(ri.getBurstingSchema()
					.getBurstingRecipientSchema());
		}
		// The array is kept as given, not copied.
		this.recipientParams = recipientParams;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDesc() {
		return desc;
	}

	public boolean isPrecisionSensitive() {
		return precisionSensitive;
	}

	public String[] getFormatStyleGroups() {
		return formatStyleGroups;
	}

	public boolean isBurstingReport() {
		// Decided by the recipient info alone. recipientParams may still be set on a sheet that is
		// not bursting.
		return burstingRecipientInfo != null;
	}

	public BurstingRecipientInfo getBurstingRecipientInfo() {
		return burstingRecipientInfo;
	}

	/**
	 * Null when the sheet has no recipient query parameters.
	 */
	public Vector getParamInfosForRecipient() {
		if (recipientParams == null) {
			return null;
		}
		Vector infos = new Vector(recipientParams.length);
		for (int i = 0; i < recipientParams.length; i++) {
			// These wrap the sheet's own descriptions, unlike the clones made below.
			infos.addElement(new JRParamInfo(recipientParams[i]));
		}
		return infos;
	}

	/**
	 * The recipient query parameters with paramName (of type paramType, when one is given) set to
	 * value. The parameters are copies, so the sheet's own ones keep their values.
	 */
	public Vector getParamInfosByValueForRecipient(String paramName,
			String paramType, String value) throws RptServerException {
		if (recipientParams == null) {
			return null;
		}
		Vector infos = new Vector(recipientParams.length);
		for (int i = 0; i < recipientParams.length; i++) {
			JRParamInfo info = new JRParamInfo((ParamDesc) recipientParams[i].clone());
			// Name matching is case sensitive and a null paramType matches any type. Every
			// parameter that matches gets the value.
			if (info.getName() != null && info.getName().equals(paramName)
					&& (paramType == null || paramType.equals(info.getType()))) {
				info.setValue(value);
			}
			infos.addElement(info);
		}
		return infos;
	}
}
