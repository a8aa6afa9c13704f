/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class SerializerClient {
    public final android.content.Context context;
    public final PayloadSerializer serializer;

    public SerializerClient(android.content.Context context, PayloadSerializer serializer) {
        this.context = context;
        this.serializer = serializer;
    }
}
