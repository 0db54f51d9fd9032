package jet.cs.jacl;

import jet.JSException;

/**
 * Thrown when two policies cannot be combined.
 */
public class JPolicyLinkException extends JSException {
}
