package unnamed;

import java.util.Collection;

/** The work a WorkSpecHolder holds. */
public interface WorkSpec {
    Collection getSupertypes();
}
