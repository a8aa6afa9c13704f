/*
 * A lite protobuf message with two strings and an int, whose static setters also record presence
 * bits in bitField0. The static block creates and registers the default instance, newBuilder asks
 * it for a builder, and dynamicMethod returns it, new instances or builders on request.
 */
package unnamed;

public final class TwoStringIntMessage extends LiteMessageBase {
    // Presence bits of the fields below
    private int bitField0;
    private String stringOne = "";
    private String stringTwo = "";
    private int intValue;
    private static final TwoStringIntMessage DEFAULT_INSTANCE;

    static {
        TwoStringIntMessage defaultInstance = new TwoStringIntMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefaultInstance(TwoStringIntMessage.class, defaultInstance);
    }

    public TwoStringIntMessage() {
    }

    public static void setStringOne(TwoStringIntMessage twoStringIntMessage, String display) {
        // getClass() raises a NullPointerException for a null display before any field changes, so
        // a failed call leaves the bits and the value as they were.
        display.getClass();
        // Bit 1 marks stringOne as set; setting stringOne and then intValue gives bitField0 = 1 |
        // 4 = 5.
        twoStringIntMessage.bitField0 |= 1;
        twoStringIntMessage.stringOne = display;
    }

    public static void setStringTwo(TwoStringIntMessage twoStringIntMessage, String label) {
        label.getClass();
        twoStringIntMessage.bitField0 |= 2;
        twoStringIntMessage.stringTwo = label;
    }

    public static void setIntValue(TwoStringIntMessage twoStringIntMessage, int display) {
        // Bit 4 is set even when display is 0, so presence stays distinct from the default value.
        twoStringIntMessage.bitField0 |= 4;
        twoStringIntMessage.intValue = display;
    }

    public static TwoStringIntMessageBuilder newBuilder() {
        // The cast throws ClassCastException if createBuilder returns any other builder type.
        return (TwoStringIntMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }


    @Override
    public final Object dynamicMethod(int i) {
        // Unlike TextProtoMessage, i is used directly: 1 gives the byte 1, 2 gives null, 3 the
        // field layout, 4 a new instance, 5 a builder and 6 the default instance; any other i
        // falls through to return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new FieldLayoutInfo(TwoStringIntMessage.DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", ""});
            case 3:
                return new TwoStringIntMessage();
            case 4:
                return new TwoStringIntMessageBuilder(TwoStringIntMessage.DEFAULT_INSTANCE);
            case 5:
                return TwoStringIntMessage.DEFAULT_INSTANCE;
        }
        return null;
    }
}
