/*
 * A lite protobuf message with a string field and a list field, both non-null from construction:
 * text starts empty and bytes starts as the shared empty list. The static block creates the
 * default instance and registers it with LiteMessage when the class is initialized. dynamicMethod
 * then answers the runtime's requests, returning a new instance, a builder, schema info, the
 * default instance, the parser, the byte 1 or null.
 */
package unnamed;

public final class TextProtoMessage extends LiteMessage {
    // Presence bits of the fields below
    private int bitField;
    private String text = "";
    private ProtoList bytes;
    private static final TextProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parserCache;

    static {
        TextProtoMessage defaultInstance = new TextProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(TextProtoMessage.class, defaultInstance);
    }

    public TextProtoMessage() {
        ProtoArrayList empty = ProtoArrayList.EMPTY;
        this.bytes = empty;
    }

    @Override
    public final Object dynamicMethod(int i) {
        MessageParser parser;
        // i is mapped through MethodDispatch.cases, so it must be at least 1 and within that
        // table; a mapped value outside 1 to 7 throws UnsupportedOperationException.
        switch (MethodDispatch.cases[i - 1]) {
            case 1:
                return new TextProtoMessage();
            case 2:
                return new TextProtoMessageBuilder(TextProtoMessage.DEFAULT_INSTANCE);
            case 3:
                return new SchemaInfo(
                        TextProtoMessage.DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", TextProtoEntry.class});
            case 4:
                return TextProtoMessage.DEFAULT_INSTANCE;
            case 5:
                // Lazily created parser, shared by all threads
                parser = TextProtoMessage.parserCache;
                // Double-checked locking: the volatile field makes a parser published by one
                // thread visible to others, and the second read inside the lock stops two threads
                // from each creating one.
                if (parser == null) {
                    synchronized (TextProtoMessage.class) {
                        parser = TextProtoMessage.parserCache;
                        if (parser == null) {
                            parser = new IndexedParser(24);
                            TextProtoMessage.parserCache = parser;
                        }
                    }
                }
                // break leaves the switch so the cached parser is returned below; every other case
                // returns or throws directly.
                break;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
        return parser;
    }

    public final String getText() {
        return this.text;
    }

    public final ProtoList getBytes() {
        return this.bytes;
    }
}
