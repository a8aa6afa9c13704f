/*
 * Builds TextProtoMessage values by passing the default instance to LiteMessageBuilder.
 */
package unnamed;

/** The builder of TextProtoMessage. */
public final class TextProtoMessageBuilder extends LiteMessageBuilder {
    public TextProtoMessageBuilder(TextProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
