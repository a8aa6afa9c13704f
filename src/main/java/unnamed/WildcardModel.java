package unnamed;

import java.util.Collection;

/** A wildcard type model. */
public interface WildcardModel {
    Collection getAnnotations();
}
