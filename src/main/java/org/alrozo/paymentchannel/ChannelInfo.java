/*
 * Protocol-buffer message with a single bytes field. A message comes either from a builder or from
 * PARSER, whose stream constructor reads tags until end of input, records presence in bitField0_
 * and keeps unrecognised fields so writeTo emits them again. getSerializedSize and isInitialized
 * cache their results in the memoized fields, where -1 means not yet computed.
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
 * The acknowledgement of a payment (built by ChannelInfoBuilder): info (1), optional.
 */
public final class ChannelInfo extends GeneratedMessage implements ChannelInfoOrBuilder {
    /** The parent a builder reports its changes to, as the builders may name it. */
    interface Parent extends GeneratedMessage.BuilderParent {
    }

    static final boolean alwaysUseFieldBuilders = GeneratedMessage.alwaysUseFieldBuilders;

    /**
     * Partial parse; the inherited parseFrom methods call this and then check isInitialized before
     * returning.
     */
    public static final Parser<ChannelInfo> PARSER = new AbstractParser<ChannelInfo>() {
        @Override
        public ChannelInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ChannelInfo(input, extensionRegistry);
        }
    };

    /**
     * Shared empty instance: no presence bit set, info empty and no unknown fields.
     */
    private static final ChannelInfo defaultInstance = new ChannelInfo();

    /**
     * Bit 0x1 means info is present; hasInfo, writeTo and getSerializedSize all test it.
     */
    int bitField0_;
    ByteString info_ = ByteString.EMPTY;
    private final UnknownFieldSet unknownFields;
    /**
     * -1 not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Keeps the unknown fields the builder collected.
     */
    ChannelInfo(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ChannelInfo() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private ChannelInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag gives 0 at end of input; otherwise the tag is field number times 8 plus
                // wire type, so 10 is field 1 (1×8) with wire type 2, length-delimited bytes.
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    done = true;
                    break;
                case 10:
                    bitField0_ |= 0x1;
                    info_ = input.readBytes();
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
            // The partly read message travels on the exception, so a caller can still get what was
            // read before the failure.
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

    public static ChannelInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ChannelInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return ExtraCarListProvider.channelInfoDescriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflection on this class and its builder to the descriptor's accessor table, set
        // up on first use.
        return ExtraCarListProvider.channelInfoAccessorTable.ensureFieldAccessorsInitialized(ChannelInfo.class, ChannelInfoBuilder.class);
    }

    @Override
    public Parser<ChannelInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public boolean hasInfo() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public ByteString getInfo() {
        return info_;
    }

    @Override
    public boolean isInitialized() {
        // No field is required, so this always ends true; the memo only skips the repeat.
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        // An absent info is not written at all and costs no bytes.
        if ((bitField0_ & 0x1) == 0x1) {
            output.writeBytes(1, info_);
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
            // Tag byte, length varint and the bytes: 5 bytes of info count 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeBytesSize(1, info_);
        }
        // Unknown fields count too, matching what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ChannelInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChannelInfoBuilder newBuilder() {
        return ChannelInfoBuilder.create();
    }

    public static ChannelInfoBuilder newBuilder(ChannelInfo prototype) {
        // Starts a fresh builder and copies the prototype in through mergeInfo.
        return newBuilder().mergeInfo(prototype);
    }

    @Override
    public ChannelInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ChannelInfoBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Builder nested in another builder: the anonymous Parent passes markDirty on to the given
     * parent, so edits here reach the enclosing builder.
     */
    @Override
    protected ChannelInfoBuilder newBuilderForType(final GeneratedMessage.BuilderParent parent) {
        return new ChannelInfoBuilder(new Parent() {
            @Override
            public void markDirty() {
                parent.markDirty();
            }
        }, (byte) 0);
    }
}
