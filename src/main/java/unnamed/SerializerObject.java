package unnamed;

/** The one shared serializer that SerializerHolder hands out. */
public final class SerializerObject implements Serializer {
    public static final SerializerObject INSTANCE = new SerializerObject();
}
