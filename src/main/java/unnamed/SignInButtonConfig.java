/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A sign-in button's version, size, color and scopes. */
public final class SignInButtonConfig {
    public final int version;
    public final int buttonSize;
    public final int colorScheme;
    public final Object scopes;

    public SignInButtonConfig(int version, int buttonSize, int colorScheme, Object scopes) {
        this.version = version;
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
        this.scopes = scopes;
    }
}
