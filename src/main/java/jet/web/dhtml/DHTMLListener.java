package jet.web.dhtml;

import jet.server.api.UserSession;

/**
 * Told when a user session of the server ends; the DHTML service then closes the report sets of
 * that session and drops it.
 */
public class DHTMLListener implements UserSession.ExpiryListener {
	private DHTMLServiceBase service;

	public DHTMLListener(DHTMLServiceBase service) {
		this.service = service;
	}

	public void expire(String sessionId) {
		// Only forwards the id; the service closes the session's report sets and drops the
		// session.
		service.expire(sessionId);
	}
}
