/*
 * Hands out the single SerializerObject instance as its serializer.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SerializerHolder {
    @NotNull
    public final Serializer serializer() {
        return SerializerObject.INSTANCE;
    }
}
