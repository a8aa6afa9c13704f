/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A primitive type; a null kind stands for void. */
public final class PrimitiveDescriptor implements TypeDescriptor {
    public final PrimitiveKind kind;

    public PrimitiveDescriptor(PrimitiveKind kind) {
        this.kind = kind;
    }
}
