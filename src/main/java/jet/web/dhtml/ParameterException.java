package jet.web.dhtml;

import jet.rptservice.design.RelatedParamManager;

/**
 * Kept on a report set while its cascading parameters are prompted: holds the manager that
 * works out the values of the parameters that depend on a changed one, until the values come
 * back and it is released.
 */
public class ParameterException extends Exception {
	/**
	 * Set to null on release, so the manager is no longer reachable through this exception.
	 */
	private RelatedParamManager relatedParamManager;

	public ParameterException(RelatedParamManager relatedParamManager) {
		this.relatedParamManager = relatedParamManager;
	}

	/**
	 * The manager; null once released.
	 */
	public RelatedParamManager getRelatedParamManager() {
		return relatedParamManager;
	}

	/**
	 * After this, getRelatedParamManager returns null; releasing again changes nothing.
	 */
	public void releaseRelatedParamManager() {
		relatedParamManager = null;
	}
}
