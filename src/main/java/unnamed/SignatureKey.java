/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class SignatureKey {
    public final String signature;

    public SignatureKey(String signature) {
        this.signature = signature;
    }
}
