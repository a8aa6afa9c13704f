/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import kotlinx.serialization.KSerializer;

/** A serializable value with its serializer on Companion. */
public final class Payload {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public KSerializer serializer() {
            throw new UnsupportedOperationException();
        }
    }
}
