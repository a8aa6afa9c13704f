/*
 * Wraps a TokenSource and serializes it once, in the constructor. getToken returns that stored
 * string, so later changes to the source do not alter the token.
 */
package unnamed;

public final class SerializedTokenHolder extends TokenCarrier {
    public final TokenSource source;

    public final String token;

    public SerializedTokenHolder(TokenSource source) {
        this.source = source;
        this.token = source.serialize();
    }

    @Override
    public final String getToken() {
        return this.token;
    }
}
