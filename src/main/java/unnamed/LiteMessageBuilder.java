package unnamed;

/** Builds a message starting from its default instance. */
public abstract class LiteMessageBuilder {
    public final LiteMessage defaultInstance;

    protected LiteMessageBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
