/*
 * Per-type operations on lite protobuf messages: writing, merging from another object or a byte
 * range, making a message immutable, and checking initialization. It also covers structural
 * equality and hashing, the serialized size and the default instance.
 */
package unnamed;

public interface ProtoSchema {
    // Schema management
    void writeTo(Object message, ProtoWriter writer);
    void mergeFrom(Object message, Object input);
    void mergeFromBytes(Object message, byte[] data, int offset, int length, DecoderRegisters options);
    void makeImmutable(Object message);
    boolean isInitialized(Object message);

    // Equals & Hashcode
    boolean structurallyEquals(LiteMessage message, Object obj);
    int structuralHashCode(LiteMessage message);

    // Instances and sizes
    LiteMessage getDefaultInstance();
    int getSerializedSize(LiteMessage message);
}
