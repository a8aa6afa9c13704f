package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Kotlin's function reference, for a function referred to as a lambda. */
public class FunctionAdapter extends FunctionReferenceImpl {
    public FunctionAdapter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
