package unnamed;

/** Carries a token, as SerializedTokenHolder does. */
public abstract class TokenCarrier {
    public abstract String getToken();
}
