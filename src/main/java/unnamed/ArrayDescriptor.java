/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ArrayDescriptor implements TypeDescriptor {
    public final TypeDescriptor elementType;

    public ArrayDescriptor(TypeDescriptor elementType) {
        this.elementType = elementType;
    }
}
