package jet.web.dhtml;

/**
 * Tools of the DHTML viewer for one client service.
 */
public interface DHTMLToolkit {
}
