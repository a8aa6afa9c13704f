package unnamed;

/** RawMessageInfo under the name some messages create it by. */
public final class SchemaInfo extends RawMessageInfo {
    public SchemaInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
