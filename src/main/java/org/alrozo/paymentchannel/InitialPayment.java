/*
 * Immutable protobuf message holding tx bytes, a nested PaymentMessage and optional client-key
 * bytes, with its wire parsing, size calculation and required-field checks written out by hand.
 * Data arrives either from a builder, whose values are assigned to the package-private fields
 * after construction, or from PARSER, which decodes a CodedInputStream tag by tag. bitField0_
 * records which fields are present. The has-accessors, writeTo and getSerializedSize all consult
 * it instead of comparing values with defaults.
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
 * The contract that opens a channel (built by InitialPaymentBuilder): tx (1) and the first payment, initial_payment (2),
 * required; client_key (3) optional.
 */
public final class InitialPayment extends GeneratedMessage implements InitialPaymentOrBuilder {
    /** The parent a builder reports its changes to, as the builders may name it. */
    interface Parent extends GeneratedMessage.BuilderParent {
    }

    static final boolean alwaysUseFieldBuilders = GeneratedMessage.alwaysUseFieldBuilders;

    /**
     * Each parse creates a fresh instance through the stream constructor. AbstractParser's
     * parseFrom methods call parsePartialFrom and then check isInitialized, so missing required
     * fields are reported there.
     */
    public static final Parser<InitialPayment> PARSER = new AbstractParser<InitialPayment>() {
        @Override
        public InitialPayment parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new InitialPayment(input, extensionRegistry);
        }
    };

    /**
     * The shared default has no presence bits set, so every has-method returns false and the
     * getters return the field initialisers' empty values.
     */
    private static final InitialPayment defaultInstance = new InitialPayment();

    /**
     * Presence bits: 0x1 tx, 0x2 initialPayment, 0x4 clientKey.
     */
    int bitField0_;
    ByteString tx_ = ByteString.EMPTY;
    PaymentMessage initialPayment_ = PaymentMessage.getDefaultInstance();
    ByteString clientKey_ = ByteString.EMPTY;
    private final UnknownFieldSet unknownFields;
    /**
     * A value of -1 means not yet computed; isInitialized stores 0 or 1 here, and
     * getSerializedSize stores the byte count in the field below. Neither cache is ever reset, so
     * the fields must not change once a value has been cached.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Only the unknown fields are taken from the builder. The known fields keep their initialisers
     * until they are assigned after this constructor returns.
     */
    InitialPayment(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private InitialPayment() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private InitialPayment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is (field number << 3) | wire type. So 10 is field 1 length-delimited, 18
                // is field 2 and 26 is field 3, and 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    done = true;
                    break;
                case 10:
                    bitField0_ |= 0x1;
                    tx_ = input.readBytes();
                    break;
                case 18:
                    PaymentMessageBuilder sub = null;
                    // When field 2 appears twice, the second occurrence is merged into the first
                    // rather than replacing it. The earlier value becomes a builder and the new
                    // one is merged over it.
                    if ((bitField0_ & 0x2) == 0x2) {
                        sub = initialPayment_.toBuilder();
                    }
                    initialPayment_ = input.readMessage(PaymentMessage.PARSER, extensionRegistry);
                    if (sub != null) {
                        sub.mergePaymentMessage(initialPayment_);
                        initialPayment_ = sub.buildPartial();
                    }
                    bitField0_ |= 0x2;
                    break;
                case 26:
                    bitField0_ |= 0x4;
                    clientKey_ = input.readBytes();
                    break;
                default:
                    // parseUnknownField keeps unrecognised tags so they can be written back later.
                    // It returns false on an end-group tag, which also ends this message.
                    if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                        done = true;
                    }
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled instance to the exception, so a caller can keep what was
            // read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so the final unknownFields is assigned on every
            // path out of the constructor.
            this.unknownFields = unknown.build();
            makeExtensionsImmutable();
        }
    }

    public static InitialPayment getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public InitialPayment getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ExtraCarListProvider.initialPaymentDescriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ExtraCarListProvider.initialPaymentAccessorTable.ensureFieldAccessorsInitialized(InitialPayment.class, InitialPaymentBuilder.class);
    }

    @Override
    public Parser<InitialPayment> getParserForType() {
        return PARSER;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public boolean hasTx() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public ByteString getTx() {
        return tx_;
    }

    public boolean hasInitialPayment() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public PaymentMessage getInitialPayment() {
        return initialPayment_;
    }

    public boolean hasClientKey() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public ByteString getClientKey() {
        return clientKey_;
    }

    @Override
    public boolean isInitialized() {
        // Returns the cached answer if there is one. Otherwise it checks tx, then initialPayment,
        // then the nested message's own required fields.
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        if (!hasTx()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasInitialPayment()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Example: an InitialPayment with tx and an initialPayment that has no signature fails
        // here, because PaymentMessage.isInitialized requires both clientChangeValue and
        // signature.
        if (hasInitialPayment() && !getInitialPayment().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the total size before writing. writeMessage prefixes field 2 with
        // the nested message's length.
        getSerializedSize();
        if ((bitField0_ & 0x1) == 0x1) {
            output.writeBytes(1, tx_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            output.writeMessage(2, initialPayment_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            output.writeBytes(3, clientKey_);
        }
        // Unknown fields kept from parsing are written after the known ones, so a round trip keeps
        // fields this schema does not define.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: a 3-byte tx and no other fields gives 1 tag byte + 1 length byte + 3 = 5.
        size = 0;
        if ((bitField0_ & 0x1) == 0x1) {
            size += CodedOutputStream.computeBytesSize(1, tx_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            size += CodedOutputStream.computeMessageSize(2, initialPayment_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            size += CodedOutputStream.computeBytesSize(3, clientKey_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static InitialPayment parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static InitialPaymentBuilder newBuilder() {
        return InitialPaymentBuilder.create();
    }

    public static InitialPaymentBuilder newBuilder(InitialPayment prototype) {
        return newBuilder().mergeFromPayment(prototype);
    }

    @Override
    public InitialPaymentBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public InitialPaymentBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected InitialPaymentBuilder newBuilderForType(final GeneratedMessage.BuilderParent parent) {
        // The Parent wrapper forwards markDirty, so changes in this nested builder reach the
        // enclosing builder.
        return new InitialPaymentBuilder(new Parent() {
            @Override
            public void markDirty() {
                parent.markDirty();
            }
        }, (byte) 0);
    }
}
