package unnamed;

/** RawMessageInfo under the name some messages create it by. */
public final class FieldLayoutInfo extends RawMessageInfo {
    public FieldLayoutInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
