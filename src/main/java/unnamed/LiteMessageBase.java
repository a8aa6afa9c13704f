package unnamed;

/** LiteMessage under the name some messages extend. */
public abstract class LiteMessageBase extends LiteMessage {
}
