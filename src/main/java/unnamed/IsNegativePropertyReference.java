/*
 * A reflective property reference to SignedNumber's isNegative, built once as the shared INSTANCE.
 * get reads the flag and i writes it through setNegative; both cast the receiver to SignedNumber,
 * and i casts the value to Boolean, so other types throw ClassCastException.
 */
package unnamed;

public final class IsNegativePropertyReference extends kotlin.jvm.internal.MutablePropertyReference1Impl {
    public static final IsNegativePropertyReference INSTANCE =
            new IsNegativePropertyReference(SignedNumber.class, "isNegative", "isNegative()Ljava/lang/Boolean;", 0);

    @Override
    public final Object get(Object receiver) {
        return ((SignedNumber) receiver).isNegative();
    }

    @Override
    public final void set(Object receiver, Object value) {
        ((SignedNumber) receiver).setNegative((Boolean) value);
    }

    public IsNegativePropertyReference(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
