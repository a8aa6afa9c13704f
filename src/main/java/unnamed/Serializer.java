package unnamed;

/** A serializer that a SerializerProvider creates. */
public interface Serializer {}
