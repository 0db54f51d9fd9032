package jet.server.userman;

import java.io.IOException;

import jet.cs.EncodeExProperties;
import jet.server.log.ServiceLogger;

/**
 * Audit control Information.
 */
public class AuditInfo {
	// stored as one character each: '1' - on, '0' - off.
	boolean noAudit = false;
	/**
	 * All audit flags default to on and auditing is not disabled.
	 */
	boolean auditLogOnOffSuccess = true;
	boolean auditLogOnOffFail = true;
	boolean auditFileAccessSuccess = true;
	boolean auditFileAccessFail = true;
	boolean auditUserRightUseSuccess = true;
	boolean auditUserRightUseFail = true;
	boolean auditManageSuccess = true;
	boolean auditManageFail = true;
	boolean auditSecuritySuccess = true;
	boolean auditSecurityFail = true;
	boolean auditRestartSuccess = true;
	boolean auditRestartFail = true;
	boolean auditTrackSuccess = true;
	boolean auditTrackFail = true;

	/**
	 * @param noAudit
	 *            The noAudit to set.
	 */
	public void setNoAudit(boolean noAudit) {
		this.noAudit = noAudit;
	}

	/**
	 * @return Returns the noAudit.
	 */
	public boolean isNoAudit() {
		return noAudit;
	}

	/**
	 * @param auditLogOnOffSuccess
	 *            The auditLogOnOffSuccess to set.
	 */
	public void setAuditLogOnOffSuccess(boolean auditLogOnOffSuccess) {
		this.auditLogOnOffSuccess = auditLogOnOffSuccess;
	}

	/**
	 * @return Returns the auditLogOnOffSuccess.
	 */
	public boolean isAuditLogOnOffSuccess() {
		return auditLogOnOffSuccess;
	}

	/**
	 * @param auditLogOnOffFail
	 *            The auditLogOnOffFail to set.
	 */
	public void setAuditLogOnOffFail(boolean auditLogOnOffFail) {
		this.auditLogOnOffFail = auditLogOnOffFail;
	}

	/**
	 * @return Returns the auditLogOnOffFail.
	 */
	public boolean isAuditLogOnOffFail() {
		return auditLogOnOffFail;
	}

	/**
	 * @param auditFileAccessSuccess
	 *            The auditFileAccessSuccess to set.
	 */
	public void setAuditFileAccessSuccess(boolean auditFileAccessSuccess) {
		this.auditFileAccessSuccess = auditFileAccessSuccess;
	}

	/**
	 * @return Returns the auditFileAccessSuccess.
	 */
	public boolean isAuditFileAccessSuccess() {
		return auditFileAccessSuccess;
	}

	/**
	 * @param auditFileAccessFail
	 *            The auditFileAccessFail to set.
	 */
	public void setAuditFileAccessFail(boolean auditFileAccessFail) {
		this.auditFileAccessFail = auditFileAccessFail;
	}

	/**
	 * @return Returns the auditFileAccessFail.
	 */
	public boolean isAuditFileAccessFail() {
		return auditFileAccessFail;
	}

	/**
	 * @param auditUserRightUseSuccess
	 *            The auditUserRightUseSuccess to set.
	 */
	public void setAuditUserRightUseSuccess(boolean auditUserRightUseSuccess) {
		this.auditUserRightUseSuccess = auditUserRightUseSuccess;
	}

	/**
	 * @return Returns the auditUserRightUseSuccess.
	 */
	public boolean isAuditUserRightUseSuccess() {
		return auditUserRightUseSuccess;
	}

	/**
	 * @param auditUserRightUseFail
	 *            The auditUserRightUseFail to set.
	 */
	public void setAuditUserRightUseFail(boolean auditUserRightUseFail) {
		this.auditUserRightUseFail = auditUserRightUseFail;
	}

	/**
	 * @return Returns the auditUserRightUseFail.
	 */
	public boolean isAuditUserRightUseFail() {
		return auditUserRightUseFail;
	}

	/**
	 * @param auditManageSuccess
	 *            The auditManageSuccess to set.
	 */
	public void setAuditManageSuccess(boolean auditManageSuccess) {
		this.auditManageSuccess = auditManageSuccess;
	}

	/**
	 * @return Returns the auditManageSuccess.
	 */
	public boolean isAuditManageSuccess() {
		return auditManageSuccess;
	}

	/**
	 * @param auditManageFail
	 *            The auditManageFail to set.
	 */
	public void setAuditManageFail(boolean auditManageFail) {
		this.auditManageFail = auditManageFail;
	}

	/**
	 * @return Returns the auditManageFail.
	 */
	public boolean isAuditManageFail() {
		return auditManageFail;
	}

	/**
	 * @param auditSecuritySuccess
	 *            The auditSecuritySuccess to set.
	 */
	public void setAuditSecuritySuccess(boolean auditSecuritySuccess) {
		this.auditSecuritySuccess = auditSecuritySuccess;
	}

	/**
	 * @return Returns the auditSecuritySuccess.
	 */
	public boolean isAuditSecuritySuccess() {
		return auditSecuritySuccess;
	}

	/**
	 * @param auditSecurityFail
	 *            The auditSecurityFail to set.
	 */
	public void setAuditSecurityFail(boolean auditSecurityFail) {
		this.auditSecurityFail = auditSecurityFail;
	}

	/**
	 * @return Returns the auditSecurityFail.
	 */
	public boolean isAuditSecurityFail() {
		return auditSecurityFail;
	}

	/**
	 * @param auditRestartSuccess
	 *            The auditRestartSuccess to set.
	 */
	public void setAuditRestartSuccess(boolean auditRestartSuccess) {
		this.auditRestartSuccess = auditRestartSuccess;
	}

	/**
	 * @return Returns the auditRestartSuccess.
	 */
	public boolean isAuditRestartSuccess() {
		return auditRestartSuccess;
	}

	/**
	 * @param auditRestartFail
	 *            The auditRestartFail to set.
	 */
	public void setAuditRestartFail(boolean auditRestartFail) {
		this.auditRestartFail = auditRestartFail;
	}

	/**
	 * @return Returns the auditRestartFail.
	 */
	public boolean isAuditRestartFail() {
		return auditRestartFail;
	}

	/**
	 * @param auditTrackSuccess
	 *            The auditTrackSuccess to set.
	 */
	public void setAuditTrackSuccess(boolean auditTrackSuccess) {
		this.auditTrackSuccess = auditTrackSuccess;
	}

	/**
	 * @return Returns the auditTrackSuccess.
	 */
	public boolean isAuditTrackSuccess() {
		return auditTrackSuccess;
	}

	/**
	 * @param auditTrackFail
	 *            The auditTrackFail to set.
	 */
	public void setAuditTrackFail(boolean auditTrackFail) {
		this.auditTrackFail = auditTrackFail;
	}

	/**
	 * @return Returns the auditTrackFail.
	 */
	public boolean isAuditTrackFail() {
		return auditTrackFail;
	}

	/**
	 * Write the settings of this AuditInfo object to the properties. used for
	 * config file save
	 */
	public synchronized void write(EncodeExProperties properties, String preString)
			throws IOException {
		// Flags are packed in this fixed order into a 15-character string; load reads them back by
		// position, so new flags must go at the end of both.
		String value = "";
		value += noAudit ? "1" : "0";
		value += auditLogOnOffSuccess ? "1" : "0";
		value += auditLogOnOffFail ? "1" : "0";
		value += auditFileAccessSuccess ? "1" : "0";
		value += auditFileAccessFail ? "1" : "0";
		value += auditUserRightUseSuccess ? "1" : "0";
		value += auditUserRightUseFail ? "1" : "0";
		value += auditManageSuccess ? "1" : "0";
		value += auditManageFail ? "1" : "0";
		value += auditSecuritySuccess ? "1" : "0";
		value += auditSecurityFail ? "1" : "0";
		value += auditRestartSuccess ? "1" : "0";
		value += auditRestartFail ? "1" : "0";
		value += auditTrackSuccess ? "1" : "0";
		value += auditTrackFail ? "1" : "0";
		
		properties.setProperty(preString + "audit", value);
	}

	/**
	 * load auditInfo from EncodeExProperties.
	 */
	public synchronized void load(EncodeExProperties properties, String preString)
			throws IOException {
		// The default is the same as a fresh object: noAudit off, all 14 audit flags on.
		String value = properties.getProperty(preString + "audit", "011111111111111");
		int i = 0;
		// A value shorter than 15 characters sets the leading flags it has, leaves the remaining
		// ones unchanged and logs the error; any character other than '1' means off.
		try{
			noAudit = value.charAt(i++) == '1';
			auditLogOnOffSuccess = value.charAt(i++) == '1';
			auditLogOnOffFail = value.charAt(i++) == '1';
			auditFileAccessSuccess = value.charAt(i++) == '1';
			auditFileAccessFail = value.charAt(i++) == '1';
			auditUserRightUseSuccess = value.charAt(i++) == '1';
			auditUserRightUseFail = value.charAt(i++) == '1';
			auditManageSuccess = value.charAt(i++) == '1';
			auditManageFail = value.charAt(i++) == '1';
			auditSecuritySuccess = value.charAt(i++) == '1';
			auditSecurityFail = value.charAt(i++) == '1';
			auditRestartSuccess = value.charAt(i++) == '1';
			auditRestartFail = value.charAt(i++) == '1';
			auditTrackSuccess = value.charAt(i++) == '1';
			auditTrackFail = value.charAt(i++) == '1';
		}catch(StringIndexOutOfBoundsException ex){
			ServiceLogger.logError(ex, 3);
		}
	}
}
