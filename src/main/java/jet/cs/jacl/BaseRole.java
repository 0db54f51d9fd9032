package jet.cs.jacl;

import java.security.Principal;

public interface BaseRole extends Principal {
}
