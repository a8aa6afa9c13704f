/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** A single element of a chain: b chains another after it, c tests it, d folds it. */
public interface Bn0 extends Dn0 {
    Dn0 b(Dn0 other);

    boolean c(Function1 predicate);

    Object d(Object initial, Function2 operation);
}
