/*
 * Declares a serializable, cloneable policy value that carries an individual flag and combines
 * with other policies by union or intersection, either with one policy or across an Enumeration of
 * them; any combination may throw JPolicyLinkException.
 */
package jet.cs.jacl;

import java.io.Serializable;
import java.util.Enumeration;

public interface JPolicy extends Serializable, Cloneable {

    public abstract  String toString();

    public abstract  boolean equals(Object obj);

    public abstract  Object clone();

    public abstract  boolean isIndividual();

    public abstract  void setIndividual(boolean flag);

    public abstract  JPolicy union(JPolicy jpolicy) throws JPolicyLinkException;

    public abstract  JPolicy intersect(JPolicy jpolicy) throws JPolicyLinkException;

    public abstract  JPolicy unionJPolicies(Enumeration enumeration) throws JPolicyLinkException;

    public abstract  JPolicy intersectJPolicies(Enumeration enumeration) throws JPolicyLinkException;
}
