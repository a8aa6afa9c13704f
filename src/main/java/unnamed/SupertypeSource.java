/* A library internal of the shrunk build (the computation of a captured type's supertypes), declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface SupertypeSource extends Function0 {
}
