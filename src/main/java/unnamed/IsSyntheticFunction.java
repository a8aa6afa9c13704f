/*
 * Function reference to Member.isSynthetic. It reports that method's name, owner class and JVM
 * signature, and invoke calls it on a Member argument, returning a boxed Boolean. The shared
 * INSTANCE uses arity 1.
 */
package unnamed;

import java.lang.reflect.Member;

public final class IsSyntheticFunction extends FunctionRef implements UnaryFunction {
    public static final IsSyntheticFunction INSTANCE = new IsSyntheticFunction(1);

    public IsSyntheticFunction(int i) {
        super(i);
    }

    @Override
    public final String getName() {
        return "isSynthetic";
    }

    @Override
    public final OwnerRef getOwner() {
        return TypeRegistry.INSTANCE.classOf(Member.class);
    }

    @Override
    public final String getSignature() {
        // The trailing Z is the JVM descriptor for a boolean return, matching the Boolean returned
        // by invoke.
        return "isSynthetic()Z";
    }

    @Override
    public final Object invoke(Object obj) {
        Member member = (Member) obj;
        NullChecks.checkParameter(member, "p0");
        return Boolean.valueOf(member.isSynthetic());
    }
}
