/*
 * Immutable protobuf message carrying a uint64 client change value, required signature bytes and
 * optional info bytes, with its wire parsing, size calculation and serialization spelled out.
 * Fields are filled either by PaymentMessageBuilder.buildPartial or by the stream constructor
 * behind PARSER, and both record presence in bitField0_. InitialPayment nests it, parses it
 * through PARSER and relies on its isInitialized.
 */
package org.alrozo.paymentchannel;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * One payment on an open channel (built by PaymentMessageBuilder): client_change_value (1) and signature (2), required;
 * info (3) optional.
 */
public final class PaymentMessage extends GeneratedMessage implements PaymentMessageOrBuilder {
    /** The parent a builder reports its changes to, as the builders may name it. */
    interface Parent extends GeneratedMessage.BuilderParent {
    }

    static final boolean alwaysUseFieldBuilders = GeneratedMessage.alwaysUseFieldBuilders;

    public static final Parser<PaymentMessage> PARSER = new AbstractParser<PaymentMessage>() {
        @Override
        public PaymentMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new PaymentMessage(input, extensionRegistry);
        }
    };

    /**
     * mergePaymentMessage compares its argument to this instance by identity and skips the merge
     * when they match.
     */
    private static final PaymentMessage defaultInstance = new PaymentMessage();

    /**
     * Presence bits: 0x1 clientChangeValue, 0x2 signature, 0x4 info.
     */
    int bitField0_;
    /**
     * Unsigned on the wire but held in a signed long. Values above Long.MAX_VALUE read back as
     * negative numbers, while readUInt64 and writeUInt64 preserve the same 64 bits.
     */
    long clientChangeValue_ = 0L;
    ByteString signature_ = ByteString.EMPTY;
    ByteString info_ = ByteString.EMPTY;
    private final UnknownFieldSet unknownFields;
    private byte memoizedIsInitialized = -1;
    /**
     * Caches for isInitialized and getSerializedSize. -1 means not yet computed, and neither cache
     * is ever reset.
     */
    private int memoizedSerializedSize = -1;

    /**
     * PaymentMessageBuilder.buildPartial assigns the known fields and bitField0_ right after this
     * call.
     */
    PaymentMessage(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private PaymentMessage() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private PaymentMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    done = true;
                    break;
                // Tag 8 is field 1 as a varint ((1 << 3) | 0). Tags 18 and 26 are fields 2 and 3,
                // length-delimited.
                case 8:
                    bitField0_ |= 0x1;
                    clientChangeValue_ = input.readUInt64();
                    break;
                case 18:
                    bitField0_ |= 0x2;
                    signature_ = input.readBytes();
                    break;
                case 26:
                    bitField0_ |= 0x4;
                    info_ = input.readBytes();
                    break;
                default:
                    // Unrecognised tags are kept in unknown. An end-group tag returns false and
                    // stops the loop.
                    if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                        done = true;
                    }
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partial message travels with the exception, which is how
            // PaymentMessageBuilder.mergeFrom recovers data read before an error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Assigned on every path out of the constructor, because unknownFields is final.
            this.unknownFields = unknown.build();
            makeExtensionsImmutable();
        }
    }

    public static PaymentMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public PaymentMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ExtraCarListProvider.paymentMessageDescriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ExtraCarListProvider.paymentMessageAccessorTable.ensureFieldAccessorsInitialized(PaymentMessage.class, PaymentMessageBuilder.class);
    }

    @Override
    public Parser<PaymentMessage> getParserForType() {
        return PARSER;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public boolean hasClientChangeValue() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public long getClientChangeValue() {
        return clientChangeValue_;
    }

    public boolean hasSignature() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public ByteString getSignature() {
        return signature_;
    }

    public boolean hasInfo() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public ByteString getInfo() {
        return info_;
    }

    @Override
    public boolean isInitialized() {
        // Cached results skip the checks. The first call stores 0 or 1.
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        // Only fields 1 and 2 are required; info may be absent.
        if (!hasClientChangeValue()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSignature()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before any bytes are written.
        getSerializedSize();
        if ((bitField0_ & 0x1) == 0x1) {
            output.writeUInt64(1, clientChangeValue_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            output.writeBytes(2, signature_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            output.writeBytes(3, info_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: clientChangeValue 300 needs a 1-byte tag and a 2-byte varint, 3 bytes. A
        // 64-byte signature adds 1 + 1 + 64 = 66, for 69 in total.
        if ((bitField0_ & 0x1) == 0x1) {
            size += CodedOutputStream.computeUInt64Size(1, clientChangeValue_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            size += CodedOutputStream.computeBytesSize(2, signature_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            size += CodedOutputStream.computeBytesSize(3, info_);
        }
        // Unknown fields count toward the size because writeTo emits them too.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static PaymentMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PaymentMessageBuilder newBuilder() {
        return PaymentMessageBuilder.create();
    }

    public static PaymentMessageBuilder newBuilder(PaymentMessage prototype) {
        return newBuilder().mergePaymentMessage(prototype);
    }

    @Override
    public PaymentMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public PaymentMessageBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected PaymentMessageBuilder newBuilderForType(final GeneratedMessage.BuilderParent parent) {
        // The wrapper forwards markDirty so edits in this builder reach the parent that owns it.
        return new PaymentMessageBuilder(new Parent() {
            @Override
            public void markDirty() {
                parent.markDirty();
            }
        }, (byte) 0);
    }
}
