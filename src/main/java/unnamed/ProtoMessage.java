/*
 * Implements a protobuf-lite message with three optional singular submessage fields (numbers 1 to
 * 3), a repeated submessage field (number 4), extensions and preserved unknown bytes. Presence of
 * the singular fields is tracked as bits in cur_index. The parsing constructor reads tags until
 * the end of input, merging repeated occurrences of a singular field and collecting unrecognised
 * fields. isInitialized and getSerializedSize cache their results, and writeTo emits fields in
 * number order, then extensions, then the raw unknown bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoMessage extends ProtoBase {
    public static final BufferPool BUFFER_POOL;
    /**
     * Shared empty message: every singular field holds its type's default, guid is empty and no
     * presence bit is set.
     */
    public static final ProtoMessage DEFAULT_INSTANCE;
    public ProtoType data;
    public ProtoOption index;
    public ProtoField max_index;
    public List guid;
    /**
     * Presence bitmask: 1 marks data, 2 marks index and 4 marks max_index; a field whose bit is
     * clear is neither validated nor sized nor written.
     */
    public int cur_index;
    /**
     * Tri-state cache: -1 means not yet computed, 0 means false, 1 means true.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 means not yet computed; the first getSerializedSize call stores the result here.
     */
    public int memoizedSize;
    /**
     * Raw bytes of fields the parser did not recognise; writeTo appends them unchanged after all
     * known fields.
     */
    public final ByteString unknownFields;

    static {
        BUFFER_POOL = new BufferPool(16);
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        protoMessage.data = ProtoType.DEFAULT_INSTANCE;
        protoMessage.index = ProtoOption.DEFAULT_INSTANCE;
        protoMessage.max_index = ProtoField.DEFAULT_INSTANCE;
        protoMessage.guid = Collections.emptyList();
    }

    public ProtoMessage(ProtoBuilder protoBuilder) {
        super(protoBuilder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = protoBuilder.unknownFields;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Only present submessages are checked, so an absent index field counts as initialized.
        if ((this.cur_index & 2) == 2 && !this.index.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((this.cur_index & 4) == 4 && !this.max_index.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        // Every guid element must be initialized; this check does not depend on presence bits.
        for (int i = 0; i < this.guid.size(); i++) {
            if (!((ProtoExtension) this.guid.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        // The result is cached on every return path, so changing the public fields afterwards does
        // not change what later calls return.
        if (extensionsAreInitialized()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
        this.memoizedIsInitialized = (byte) 0;
        return false;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int d;
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // For example, cur_index = 5 (binary 101) sizes data and max_index and skips index.
        if ((this.cur_index & 1) == 1) {
            d = CodedOutput.computeMessageSize(1, this.data);
        } else {
            d = 0;
        }
        if ((this.cur_index & 2) == 2) {
            d += CodedOutput.computeMessageSize(2, this.index);
        }
        if ((this.cur_index & 4) == 4) {
            d += CodedOutput.computeMessageSize(3, this.max_index);
        }
        for (int i2 = 0; i2 < this.guid.size(); i2++) {
            d += CodedOutput.computeMessageSize(4, (MessageLite) this.guid.get(i2));
        }
        // Extension and unknown-field bytes are added last, and the total is memoized for writeTo
        // and for callers sizing this message.
        int j = extensionsSerializedSize() + d;
        int size = this.unknownFields.size() + j;
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        return ProtoBuilder.newBuilder();
    }

    @Override
    public final MessageBuilder toBuilder() {
        ProtoBuilder builder = ProtoBuilder.newBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) {
        // Computes and caches this message's size before any bytes are written.
        getSerializedSize();
        ExtensionWriter extensionWriter = new ExtensionWriter(this);
        if ((this.cur_index & 1) == 1) {
            codedOutput.writeMessage(1, this.data);
        }
        if ((this.cur_index & 2) == 2) {
            codedOutput.writeMessage(2, this.index);
        }
        if ((this.cur_index & 4) == 4) {
            codedOutput.writeMessage(3, this.max_index);
        }
        for (int i = 0; i < this.guid.size(); i++) {
            codedOutput.writeMessage(4, (MessageLite) this.guid.get(i));
        }
        // Extensions are written after field 4 and are bounded by 200, so they follow all the
        // regular fields on the wire.
        extensionWriter.writeUntil(200, codedOutput);
        codedOutput.writeRawBytes(this.unknownFields);
    }

    /**
     * Leaves the singular fields and guid unset; the static initializer fills them in for
     * DEFAULT_INSTANCE.
     */
    public ProtoMessage() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    public ProtoMessage(CodedInput codedInput, ExtensionRegistry extensionRegistry) throws InvalidProtocolException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        // Starts each field at its default so that fields absent from the input read as defaults
        // rather than null.
        this.data = ProtoType.DEFAULT_INSTANCE;
        this.index = ProtoOption.DEFAULT_INSTANCE;
        this.max_index = ProtoField.DEFAULT_INSTANCE;
        this.guid = Collections.emptyList();
        ByteOutput byteOutput = new ByteOutput();
        CodedOutput unknownFieldsOutput = CodedOutput.newInstance(byteOutput, 1);
        // Bit 8 records that guid has been replaced by a private ArrayList that this constructor
        // may append to.
        int mutableBits = 0;
        boolean done = false;
        try {
            while (!done) {
                int tag = codedInput.readTag();
                // A tag of 0 signals end of input.
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    ListBuilder typeBuilder = null;
                    // If field 1 was already seen, the old and new values are merged through a
                    // builder, so a repeated singular submessage combines rather than replaces.
                    if ((this.cur_index & 1) == 1) {
                        ProtoType protoType = this.data;
                        typeBuilder = new ListBuilder(3);
                        typeBuilder.values = EmptyList.INSTANCE;
                        typeBuilder.mergeType(protoType);
                    }
                    ProtoType parsedType = (ProtoType) codedInput.readMessage(ProtoType.PARSER, extensionRegistry);
                    this.data = parsedType;
                    if (typeBuilder != null) {
                        typeBuilder.mergeType(parsedType);
                        this.data = typeBuilder.buildType();
                    }
                    this.cur_index |= 1;
                } else if (tag == 18) {
                    ListBuilder optionBuilder = null;
                    if ((this.cur_index & 2) == 2) {
                        ProtoOption protoOption = this.index;
                        optionBuilder = new ListBuilder(1);
                        optionBuilder.values = Collections.emptyList();
                        optionBuilder.mergeOption(protoOption);
                    }
                    ProtoOption parsedOption = (ProtoOption) codedInput.readMessage(ProtoOption.PARSER, extensionRegistry);
                    this.index = parsedOption;
                    if (optionBuilder != null) {
                        optionBuilder.mergeOption(parsedOption);
                        this.index = optionBuilder.buildOption();
                    }
                    this.cur_index |= 2;
                } else if (tag == 26) {
                    FieldBuilder fieldBuilder = null;
                    if ((this.cur_index & 4) == 4) {
                        ProtoField protoField = this.max_index;
                        fieldBuilder = FieldBuilder.newBuilder();
                        fieldBuilder.mergeFrom(protoField);
                    }
                    ProtoField parsedField = (ProtoField) codedInput.readMessage(ProtoField.PARSER, extensionRegistry);
                    this.max_index = parsedField;
                    if (fieldBuilder != null) {
                        fieldBuilder.mergeFrom(parsedField);
                        this.max_index = fieldBuilder.build();
                    }
                    this.cur_index |= 4;
                } else if (tag == 34) {
                    // The first element replaces the shared immutable empty list with a fresh
                    // ArrayList before anything is added.
                    if ((mutableBits & 8) != 8) {
                        this.guid = new ArrayList();
                        mutableBits |= 8;
                    }
                    this.guid.add(codedInput.readMessage(ProtoExtension.PARSER, extensionRegistry));
                } else if (!parseUnknownField(codedInput, unknownFieldsOutput, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolException e) {
            // The partly parsed message is attached to the exception so callers can inspect what
            // was read before the failure.
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e) {
            // Any other I/O failure is wrapped in the protocol exception type, which also carries
            // the partial message.
            InvalidProtocolException invalidProtocolException = new InvalidProtocolException(e.getMessage());
            invalidProtocolException.unfinishedMessage = this;
            throw invalidProtocolException;
        } finally {
            // Because this runs in finally, guid ends up unmodifiable even when parsing fails.
            if ((mutableBits & 8) == 8) {
                this.guid = Collections.unmodifiableList(this.guid);
            }
            try {
                unknownFieldsOutput.flush();
            } catch (IOException ignored) {
            } finally {
                // The inner finally guarantees that the final unknownFields field is assigned on
                // every path, including when flush throws.
                this.unknownFields = byteOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }
}
