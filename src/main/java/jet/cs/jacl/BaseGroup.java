package jet.cs.jacl;

import java.security.Principal;

public interface BaseGroup extends Principal {
}
