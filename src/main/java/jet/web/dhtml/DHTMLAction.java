package jet.web.dhtml;

/**
 * The client actions of a DHTML service, handed to its toolkit; it declares no operations of its
 * own.
 */
public interface DHTMLAction {
}
