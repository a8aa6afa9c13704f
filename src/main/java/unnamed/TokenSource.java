package unnamed;

/** What a SerializedTokenHolder serializes into its token. */
public interface TokenSource {
    String serialize();
}
