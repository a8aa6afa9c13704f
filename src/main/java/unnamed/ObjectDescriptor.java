/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An object type by its internal name, such as java/lang/String. */
public final class ObjectDescriptor implements TypeDescriptor {
    public final String internalName;

    public ObjectDescriptor(String internalName) {
        this.internalName = internalName;
    }
}
