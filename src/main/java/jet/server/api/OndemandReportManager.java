package jet.server.api;

/**
 * Keeps the on-demand reports of the users.
 */
public interface OndemandReportManager
{
	/**
	 * Removes the on-demand reports whose results are under a user's folder.
	 * @param userId the user's result folder
	 * @param includeSchedue true to remove the scheduled ones too
	 */
	public void clearUserOndemandList(String userId, boolean includeSchedue);
}
