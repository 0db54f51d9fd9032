package jet.cs.jacl;

import java.security.Principal;

public interface BaseUser extends Principal {
}
