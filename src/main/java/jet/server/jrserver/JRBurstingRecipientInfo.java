/*
 * Summarizes which delivery channels a bursting recipient schema uses, as four boolean flags set
 * once in the constructor and afterwards only read through the interface getters. The constructor
 * checks the schema's mapping for each channel. Email and version also count as present when a
 * user, group or role server-information entry has a recipient mapping and opts into mail or a
 * private folder, which the two private helpers test. The class is Serializable, so the flags
 * travel with the object.
 */
package jet.server.jrserver;

import java.io.Serializable;

import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientServerInformation;
import jet.server.api.BurstingRecipientInfo;

public class JRBurstingRecipientInfo implements BurstingRecipientInfo, Serializable {

	/**
	 * Each flag starts false and is only ever set to true in the constructor, so a channel the
	 * schema lacks reads as false.
	 */
	private boolean hasDiskRecipient;
	private boolean hasEmailRecipient;
	private boolean hasVersionRecipient;
	private boolean hasFTPRecipient;

	/**
	 * The schema must be non-null, since every check dereferences it. Example: a schema with only
	 * a mail mapping yields email true and disk, FTP and version false.
	 */
	public JRBurstingRecipientInfo(
			BurstingRecipientSchema burstingRecipientSchema) {
		if (burstingRecipientSchema.getRecipientMappingDisk() != null)
			hasDiskRecipient = true;
		if (burstingRecipientSchema.getRecipientMappingFTP() != null)
			hasFTPRecipient = true;
		// Short-circuit evaluation skips the helper scan when a mail mapping already exists.
		if ((burstingRecipientSchema.getRecipientMappingMail() != null)
				|| hasMailRecipient(burstingRecipientSchema)) {
			hasEmailRecipient = true;
		}
		// A server version system mapping, or any user, group or role entry that publishes to a
		// private folder, marks a version recipient.
		if ((burstingRecipientSchema.getRecipientMappingServerVersionSystem() != null)
				|| hasPrivateFolderRecipient(burstingRecipientSchema)) {
			hasVersionRecipient = true;
		}

	}

	/**
	 * Checks whether a user, group or role recipient mapping publishes to a private folder.
	 */
	private boolean hasPrivateFolderRecipient(
			BurstingRecipientSchema burstingRecipientSchema) {
		// Checks user, then group, then role, and returns at the first match. An entry counts only
		// if it is non-null and has a recipient mapping, so a private-folder setting without a
		// mapping is ignored.
		BurstingRecipientServerInformation birsi = burstingRecipientSchema
				.getRecipientServerInformationUser();
		if ((birsi != null) && (birsi.getRecipientMapping() != null)
				&& (birsi.isUsePrivateFolder())) {
			return true;
		}

		birsi = burstingRecipientSchema.getRecipientServerInformationGroup();
		if ((birsi != null) && (birsi.getRecipientMapping() != null)
				&& (birsi.isUsePrivateFolder())) {
			return true;
		}

		birsi = burstingRecipientSchema.getRecipientServerInformationRole();
		if ((birsi != null) && (birsi.getRecipientMapping() != null)
				&& (birsi.isUsePrivateFolder())) {
			return true;
		}

		return false;
	}

	/**
	 * Checks whether a user, group or role recipient mapping sends mail.
	 */
	private boolean hasMailRecipient(
			BurstingRecipientSchema burstingRecipientSchema) {
		// The same three-step scan as hasPrivateFolderRecipient, keyed on isUserMail instead.
		BurstingRecipientServerInformation birsi = burstingRecipientSchema
				.getRecipientServerInformationUser();
		if ((birsi != null) && (birsi.getRecipientMapping() != null)
				&& (birsi.isUserMail())) {
			return true;
		}

		birsi = burstingRecipientSchema.getRecipientServerInformationGroup();
		if ((birsi != null) && (birsi.getRecipientMapping() != null)
				&& (birsi.isUserMail())) {
			return true;
		}

		birsi = burstingRecipientSchema.getRecipientServerInformationRole();
		if ((birsi != null) && (birsi.getRecipientMapping() != null)
				&& (birsi.isUserMail())) {
			return true;
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.BurstingRecipientInfo#hasDiskRecipient()
	 */
	public boolean hasDiskRecipient() {
		return hasDiskRecipient;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.BurstingRecipientInfo#hasEmailRecipient()
	 */
	public boolean hasEmailRecipient() {
		return hasEmailRecipient;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.BurstingRecipientInfo#hasFTPRecipient()
	 */
	public boolean hasFTPRecipient() {
		return hasFTPRecipient;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.BurstingRecipientInfo#hasVersionRecipient()
	 */
	public boolean hasVersionRecipient() {
		return hasVersionRecipient;
	}
}
