package jet.web.dhtml.exception;

/**
 * The report of the given id runs in the foreground, not in the background.
 */
public class NotBackgroundReportException extends Exception {
}
