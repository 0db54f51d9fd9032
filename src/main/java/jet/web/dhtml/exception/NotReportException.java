package jet.web.dhtml.exception;

/**
 * No report of the server runs under the given id.
 */
public class NotReportException extends Exception {
}
