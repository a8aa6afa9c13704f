package unnamed;

/** Parses a message from its wire form. */
public interface MessageParser {
}
