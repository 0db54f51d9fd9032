package jet.web.dhtml;

/**
 * The properties of a component of a DHTML report.
 */
public interface PropertyInfo {
}
