/*
 * Function reference to Member.isSynthetic. It reports that method's name, owner class and JVM
 * signature, and invoke calls it on a Member argument, returning a boxed Boolean. The shared
 * INSTANCE uses arity 1.
 */
package unnamed;

import java.lang.reflect.Member;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IsSyntheticFunction extends FunctionReference implements Function1 {
    public static final IsSyntheticFunction INSTANCE = new IsSyntheticFunction(1);

    public IsSyntheticFunction(int i) {
        super(i);
    }

    @Override
    public final String getName() {
        return "isSynthetic";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Member.class);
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
