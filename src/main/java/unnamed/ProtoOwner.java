/* A library internal of the shrunk build (a container of a message read from serialized Kotlin metadata), declared with the members that unnamed files call. */
package unnamed;

public abstract class ProtoOwner {
    public final NameTable nameResolver;
    public final TypeLookup typeTable;
    public final SourceInfo source;

    protected ProtoOwner(NameTable nameResolver, TypeLookup typeTable, SourceInfo source) {
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        this.source = source;
    }

    public abstract QualifiedName getFqName();
}
