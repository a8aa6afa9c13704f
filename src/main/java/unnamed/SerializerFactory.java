/*
 * A serializer provider whose createSerializer never returns, whatever type arguments it receives.
 */
package unnamed;

import java.util.List;

public final class SerializerFactory extends SerializerProvider {

    @Override
    public Serializer createSerializer(List typeArgumentsSerializers) {
        // Always throws a NullPointerException
        throw null;
    }
}
