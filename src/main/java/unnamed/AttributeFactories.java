/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Factories of attribute values. */
public final class AttributeFactories {
    /** Creates an empty attribute store. */
    public static final Function0<Object> DEFAULT = AttributeStore::new;

    private AttributeFactories() {
    }
}
