/*
 * Protocol-buffer message whose instances come from a builder or from PARSER. The stream
 * constructor sets one presence bit in bitField0_ per field it reads and keeps unrecognised
 * fields. isInitialized reports false until all four bits are set, and writeTo and
 * getSerializedSize walk the same bits in the same field order, so the counted size matches the
 * bytes written. Both the size and the initialisation check are cached, -1 meaning not yet
 * computed.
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
 * The terms a channel is opened with (built by ChannelSettingsBuilder): multisig_key (1), min_accepted_channel_size (2),
 * expire_time_secs (3) and min_payment (4), all required.
 */
public final class ChannelSettings extends GeneratedMessage implements ChannelSettingsOrBuilder {
    /** The parent a builder reports its changes to, as the builders may name it. */
    interface Parent extends GeneratedMessage.BuilderParent {
    }

    static final boolean alwaysUseFieldBuilders = GeneratedMessage.alwaysUseFieldBuilders;

    /**
     * Partial parse; the inherited parseFrom calls this and then fails with
     * InvalidProtocolBufferException when isInitialized is false, for example when min_payment
     * never arrived.
     */
    public static final Parser<ChannelSettings> PARSER = new AbstractParser<ChannelSettings>() {
        @Override
        public ChannelSettings parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ChannelSettings(input, extensionRegistry);
        }
    };

    /**
     * Shared default instance: no presence bits set, so it reports itself not initialized.
     */
    private static final ChannelSettings defaultInstance = new ChannelSettings();

    /**
     * One presence bit per field in number order: 0x1 key, 0x2 channel size, 0x4 expiry, 0x8
     * payment.
     */
    int bitField0_;
    ByteString multisigKey_ = ByteString.EMPTY;
    /**
     * The three uint64 values are held in signed longs, so a wire value above Long.MAX_VALUE reads
     * back negative here.
     */
    long minAcceptedChannelSize_ = 0L;
    long expireTimeSecs_ = 0L;
    long minPayment_ = 0L;
    private final UnknownFieldSet unknownFields;
    /**
     * -1 not yet checked, 0 missing a required field, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Keeps the unknown fields the builder collected.
     */
    ChannelSettings(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ChannelSettings() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private ChannelSettings(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag gives 0 at end of input; otherwise tag = field number × 8 + wire type:
                // 10 is field 1 as length-delimited bytes, and 16, 24 and 32 are fields 2, 3 and 4
                // as varints (2×8, 3×8, 4×8).
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    done = true;
                    break;
                case 10:
                    bitField0_ |= 0x1;
                    // A field number seen twice keeps the later value, and its bit stays set.
                    multisigKey_ = input.readBytes();
                    break;
                case 16:
                    bitField0_ |= 0x2;
                    minAcceptedChannelSize_ = input.readUInt64();
                    break;
                case 24:
                    bitField0_ |= 0x4;
                    expireTimeSecs_ = input.readUInt64();
                    break;
                case 32:
                    bitField0_ |= 0x8;
                    minPayment_ = input.readUInt64();
                    break;
                default:
                    // Unrecognised fields are stored in unknown; a false return, as for an
                    // end-group tag, also ends this message.
                    if (!parseUnknownField(input, unknown, extensionRegistry, tag)) {
                        done = true;
                    }
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read message travels on the exception, so a caller can still get the
            // fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so the final unknownFields is assigned even for the unfinished
            // message attached above.
            this.unknownFields = unknown.build();
            makeExtensionsImmutable();
        }
    }

    public static ChannelSettings getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ChannelSettings getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ExtraCarListProvider.channelSettingsDescriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflection on this class and its builder to the descriptor's accessor table, set
        // up on first use.
        return ExtraCarListProvider.channelSettingsAccessorTable.ensureFieldAccessorsInitialized(ChannelSettings.class, ChannelSettingsBuilder.class);
    }

    @Override
    public Parser<ChannelSettings> getParserForType() {
        return PARSER;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public boolean hasMultisigKey() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public ByteString getMultisigKey() {
        return multisigKey_;
    }

    public boolean hasMinAcceptedChannelSize() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public long getMinAcceptedChannelSize() {
        return minAcceptedChannelSize_;
    }

    public boolean hasExpireTimeSecs() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public long getExpireTimeSecs() {
        return expireTimeSecs_;
    }

    public boolean hasMinPayment() {
        return (bitField0_ & 0x8) == 0x8;
    }

    public long getMinPayment() {
        return minPayment_;
    }

    @Override
    public boolean isInitialized() {
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        // Checks run in field order and the first missing field stores 0, so later calls answer
        // false from the memo without rechecking.
        if (!hasMultisigKey()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMinAcceptedChannelSize()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasExpireTimeSecs()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMinPayment()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        // Fields go out in ascending number order, each only if its bit is set, so a partly filled
        // message still serialises.
        if ((bitField0_ & 0x1) == 0x1) {
            output.writeBytes(1, multisigKey_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            output.writeUInt64(2, minAcceptedChannelSize_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            output.writeUInt64(3, expireTimeSecs_);
        }
        if ((bitField0_ & 0x8) == 0x8) {
            output.writeUInt64(4, minPayment_);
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
        if ((bitField0_ & 0x1) == 0x1) {
            // Tag byte, length varint and the key bytes: a 33-byte key counts 1 + 1 + 33 = 35.
            size += CodedOutputStream.computeBytesSize(1, multisigKey_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            // A varint carries 7 bits per byte: a channel size of 300 needs 2 bytes, so with the
            // 1-byte tag this field counts 3.
            size += CodedOutputStream.computeUInt64Size(2, minAcceptedChannelSize_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            size += CodedOutputStream.computeUInt64Size(3, expireTimeSecs_);
        }
        if ((bitField0_ & 0x8) == 0x8) {
            size += CodedOutputStream.computeUInt64Size(4, minPayment_);
        }
        // Unknown fields count too, matching what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ChannelSettings parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChannelSettingsBuilder newBuilder() {
        return ChannelSettingsBuilder.create();
    }

    public static ChannelSettingsBuilder newBuilder(ChannelSettings prototype) {
        // Starts a fresh builder and copies the prototype in through mergeSettings.
        return newBuilder().mergeSettings(prototype);
    }

    @Override
    public ChannelSettingsBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ChannelSettingsBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Builder nested in another builder: the anonymous Parent passes markDirty on to the given
     * parent, so edits here reach the enclosing builder.
     */
    @Override
    protected ChannelSettingsBuilder newBuilderForType(final GeneratedMessage.BuilderParent parent) {
        return new ChannelSettingsBuilder(new Parent() {
            @Override
            public void markDirty() {
                parent.markDirty();
            }
        }, (byte) 0);
    }
}
