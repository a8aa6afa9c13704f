package unnamed;

import java.util.List;

/** Creates a serializer from the serializers of its type arguments. */
public abstract class SerializerProvider {
    public abstract Serializer createSerializer(List typeArgumentsSerializers);
}
