/*
 * Wraps a class proto read from serialized metadata. The constructor decodes the class id, kind
 * and inner flag once, using the name table and the proto's flag bits. outerClass links a nested
 * descriptor to the one that encloses it.
 */
package unnamed;

/**
 * Proto container of a class read from serialized metadata.
 */
public final class DeserializedClassDescriptor extends ProtoOwner {
    public final ProtoExtension classProto;
    public final ClassCategory kind;
    public final boolean isInner;
    public final ClassIdentifier classId;
    public final DeserializedClassDescriptor outerClass;

    public DeserializedClassDescriptor(
            ProtoExtension classProto,
            NameTable nameResolver,
            TypeLookup typeTable,
            SourceInfo source,
            DeserializedClassDescriptor outerClass
    ) {
        // Java requires the superclass call first, so nameResolver and typeTable are passed up
        // before the null checks below run.
        super(nameResolver, typeTable, source);
        NullChecks.checkParameter(classProto, "classProto");
        NullChecks.checkParameter(nameResolver, "nameResolver");
        NullChecks.checkParameter(typeTable, "typeTable");

        this.classProto = classProto;
        this.outerClass = outerClass;
        this.classId = Checks.getClassId(nameResolver, classProto.fqName);

        // Flag bits that the kind decoder can't map give null, and the next line turns that into
        // CLASS.
        ClassCategory category = (ClassCategory) ProtoFlags.CLASS_KIND.get(classProto.flags);
        this.kind = category == null ? ClassCategory.CLASS : category;
        this.isInner = ProtoFlags.IS_INNER.get(classProto.flags);
    }

    @Override
    public QualifiedName getFqName() {
        // The qualified name is derived from classId on every call rather than stored.
        return this.classId.asSingleFqName();
    }
}
