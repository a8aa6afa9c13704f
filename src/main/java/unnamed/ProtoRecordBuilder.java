package unnamed;

/** The builder of ProtoRecord. */
public final class ProtoRecordBuilder extends LiteMessageBuilder {
    public ProtoRecordBuilder(ProtoRecord defaultInstance) {
        super(defaultInstance);
    }
}
