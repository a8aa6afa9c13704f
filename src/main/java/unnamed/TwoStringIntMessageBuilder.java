/*
 * Builds TwoStringIntMessage values from the default instance handed to LiteMessageBuilder.
 */
package unnamed;

/** The builder of TwoStringIntMessage. */
public final class TwoStringIntMessageBuilder extends LiteMessageBuilder {
    public TwoStringIntMessageBuilder(TwoStringIntMessage defaultInstance) {
        super(defaultInstance);
    }
}
