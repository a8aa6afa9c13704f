/*
 * Holds a protobuf-lite style record of six strings and two long times, with one bit in bitField0_
 * per field to mark it as set. Static set and clear helpers take the instance to change, flip that
 * field's bit, and then either store the new value or copy the default instance's value back.
 * dynamicMethod serves the LiteMessage runtime with new instances, builders, field info, the
 * shared default instance and a lazily made parser.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage {
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER;
    /**
     * Shared default whose strings are all empty and times zero; clear helpers copy values from
     * it.
     */
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    /**
     * Presence bits: name 1, region 2, source 4, start time 8, title 16, subtitle 32, footer 64,
     * end time 128.
     */
    private int bitField0_;
    private long startTimeSeconds_;
    private long endTimeSeconds_;
    private String name_ = "";
    private String region_ = "";
    private String source_ = "";
    private String title_ = "";
    private String subtitle_ = "";
    private String footer_ = "";

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order, so a non-null default is registered.
        LiteMessage.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    public static void clearTitle(final ProtoRecord instance) {
        // -17 is the complement of 16, so only the title bit is cleared and the other bits stay as
        // they were.
        instance.bitField0_ &= -17;
        instance.title_ = DEFAULT_INSTANCE.title_;
    }

    public static void setTitle(final ProtoRecord instance, final String value) {
        // Throws NullPointerException for a null instance before the bit or field changes.
        instance.getClass();
        instance.bitField0_ |= 16;
        instance.title_ = value;
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearSubtitle(final ProtoRecord instance) {
        instance.bitField0_ &= -33;
        instance.subtitle_ = DEFAULT_INSTANCE.subtitle_;
    }

    public static void setSubtitle(final ProtoRecord instance, final String value) {
        instance.getClass();
        instance.bitField0_ |= 32;
        instance.subtitle_ = value;
    }

    public static void clearFooter(final ProtoRecord instance) {
        instance.bitField0_ &= -65;
        instance.footer_ = DEFAULT_INSTANCE.footer_;
    }

    public static void setFooter(final ProtoRecord instance, final String value) {
        instance.getClass();
        instance.bitField0_ |= 64;
        instance.footer_ = value;
    }

    public static void clearName(final ProtoRecord instance) {
        instance.bitField0_ &= -2;
        instance.name_ = DEFAULT_INSTANCE.name_;
    }

    /**
     * No null check is needed for the long value; this sets bit 8 and stores the value.
     */
    public static void setStartTime(final ProtoRecord instance, final long value) {
        instance.bitField0_ |= 8;
        instance.startTimeSeconds_ = value;
    }

    public static void setName(final ProtoRecord instance, final String value) {
        instance.getClass();
        instance.bitField0_ |= 1;
        instance.name_ = value;
    }

    public static void clearRegion(final ProtoRecord instance) {
        instance.bitField0_ &= -3;
        instance.region_ = DEFAULT_INSTANCE.region_;
    }

    /**
     * Sets bit 128; getEndTime returns 0 until this is called.
     */
    public static void setEndTime(final ProtoRecord instance, final long value) {
        instance.bitField0_ |= 128;
        instance.endTimeSeconds_ = value;
    }

    public static void setRegion(final ProtoRecord instance, final String value) {
        instance.getClass();
        instance.bitField0_ |= 2;
        instance.region_ = value;
    }

    public static void clearSource(final ProtoRecord instance) {
        instance.bitField0_ &= -5;
        instance.source_ = DEFAULT_INSTANCE.source_;
    }

    public static void setSource(final ProtoRecord instance, final String value) {
        instance.getClass();
        instance.bitField0_ |= 4;
        instance.source_ = value;
    }

    public static ProtoRecordBuilder newBuilder() {
        // The builder starts from the default instance, so unset fields read as empty strings or
        // zero.
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getSource() {
        return this.source_;
    }

    public final String getRegion() {
        return this.region_;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getFooter() {
        return this.footer_;
    }

    public final String getSubtitle() {
        return this.subtitle_;
    }

    public final String getTitle() {
        return this.title_;
    }

    // Dispatches the message operation selected by its ordinal.
    @Override
    public final Object dynamicMethod(final int i) {
        Object dynamicMethod;
        // The argument is 1-based, so ordinal i reads ordinals[i - 1]; an i outside the array
        // throws ArrayIndexOutOfBoundsException.
        switch (ProtoMethodIndex.ordinals[i - 1]) {
            case 1:
                dynamicMethod = new ProtoRecord();
                break;
            case 2:
                // Builders are seeded with the default instance rather than a fresh one.
                dynamicMethod = new ProtoRecordBuilder(DEFAULT_INSTANCE);
                break;
            case 3:
                Object[] fields = new Object[9];
                fields[0] = "";
                fields[1] = "";
                fields[2] = "";
                fields[3] = "";
                fields[4] = "";
                fields[5] = "";
                fields[6] = "";
                fields[7] = "";
                fields[8] = "";
                final ProtoRecord defaultInstance = DEFAULT_INSTANCE;
                final String objectInfo = "";
                // Wraps the default instance, an info string and nine field entries for the
                // runtime's schema lookup.
                dynamicMethod = new RawMessageInfo(defaultInstance, objectInfo, fields);
                break;
            case 4:
                dynamicMethod = DEFAULT_INSTANCE;
                break;
            case 5:
                MessageParser parser = PARSER;
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second read stops two threads from each creating one.
                if (parser == null) {
                    synchronized (ProtoRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            MessageParser created = new IndexedParser(24);
                            PARSER = created;
                            parser = created;
                        }
                    }
                }
                dynamicMethod = parser;
                break;
            case 6:
                // Returns 1 as a byte.
                dynamicMethod = (byte) 1;
                break;
            case 7:
                dynamicMethod = null;
                break;
            default:
                // Ordinals other than 1 through 7 are rejected.
                throw new UnsupportedOperationException();
        }
        return dynamicMethod;
    }

    public final long getStartTime() {
        return this.startTimeSeconds_;
    }

    public final long getEndTime() {
        return this.endTimeSeconds_;
    }
}
