/*
 * Accumulates the single bytes field of a ChannelInfo message and turns it into immutable
 * ChannelInfo instances. Setters and merges write the value into info and flip bit 0x1 of bitField
 * to record that it was set. buildPartial copies both into a new message, and build adds an
 * initialization check on the result. Merges from a ChannelInfo, from any other Message, or from a
 * protobuf stream all funnel into mergeInfo, which copies only fields the source marks as present.
 */
package org.alrozo.paymentchannel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

public final class ChannelInfoBuilder extends GeneratedMessage.Builder<ChannelInfoBuilder>
	implements ChannelInfoOrBuilder

{
  /**
   * Presence flag for info in bit 0x1, kept apart from the value, so an info explicitly set to an
   * empty ByteString still counts as present.
   */
  private int bitField;
  private ByteString info = ByteString.EMPTY;

  ChannelInfoBuilder()
  {
    boolean localbyte = ChannelInfo.alwaysUseFieldBuilders;
  }

  private ChannelInfoBuilder(ChannelInfo.Parent paramBuilderParent)
  {
    super(paramBuilderParent);
    boolean localbyte = ChannelInfo.alwaysUseFieldBuilders;
  }

  // Lets the message class create a builder attached to a parent.
  ChannelInfoBuilder(ChannelInfo.Parent paramBuilderParent, byte paramByte)
  {
    this(paramBuilderParent);
  }

  private ChannelInfoBuilder mergeFromGeneric(Message paramMessage)
  {
    if ((paramMessage instanceof ChannelInfo))
      mergeInfo((ChannelInfo)paramMessage);
    else
      super.mergeFrom(paramMessage);
    return this;
  }

  /**
   * Parses a whole ChannelInfo from the stream and merges it. On a parse error the partly read
   * message is still merged in the finally block before the exception propagates, so fields read
   * before the failure end up in this builder; a null unfinished message leaves the builder
   * unchanged.
   */
  private ChannelInfoBuilder mergeFromStream(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    ChannelInfo localChannelInfo = null;
    try
    {
      localChannelInfo = ChannelInfo.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
    {
      localChannelInfo = (ChannelInfo)localInvalidProtocolBufferException.getUnfinishedMessage();
      throw localInvalidProtocolBufferException;
    }
    finally
    {
      if (localChannelInfo != null)
        mergeInfo(localChannelInfo);
    }
    return this;
  }

  // Creates an empty builder for the message class.
  static ChannelInfoBuilder create()
  {
    return new ChannelInfoBuilder();
  }

  private ChannelInfoBuilder resetFields()
  {
    // The base clear runs first so state held by the base builder, such as unknown fields, is
    // dropped along with info.
    super.clear();
    this.info = ByteString.EMPTY;
    // -2 is the complement of 0x1, so only the presence bit for info is cleared.
    this.bitField &= -2;
    return this;
  }

  private ChannelInfoBuilder cloneBuilder()
  {
    // Snapshots through buildPartial and merges into a fresh builder; because mergeInfo copies
    // only present fields, an unset info comes out as ByteString.EMPTY in the clone.
    return new ChannelInfoBuilder().mergeInfo(buildPartial());
  }

  @Override
  public final ChannelInfo build()
  {
    ChannelInfo localChannelInfo = buildPartial();
    if (!localChannelInfo.isInitialized())
      throw newUninitializedMessageException(localChannelInfo);
    return localChannelInfo;
  }

  public final ChannelInfoBuilder setInfo(ByteString paramByteString)
  {
    // Rejecting null keeps info non-null at all times; unsetting the field goes through clearInfo.
    if (paramByteString == null)
      throw new NullPointerException();
    this.bitField |= 1;
    this.info = paramByteString;
    onChanged();
    return this;
  }

  public final ChannelInfoBuilder mergeInfo(ChannelInfo paramChannelInfo)
  {
    // Identity check against the shared default instance: merging it changes nothing.
    if (paramChannelInfo != ChannelInfo.getDefaultInstance())
    {
      if (paramChannelInfo.hasInfo())
        setInfo(paramChannelInfo.getInfo());
      mergeUnknownFields(paramChannelInfo.getUnknownFields());
    }
    return this;
  }

  @Override
  public final ChannelInfo buildPartial()
  {
    ChannelInfo localChannelInfo = new ChannelInfo(this);
    int i = this.bitField;
    byte j = 0;
    // The value is copied whether or not it is present; only the flag tells readers whether it was
    // set. E.g. with bitField 0, bitField0_ becomes 0 and info_ is ByteString.EMPTY.
    if ((i & 0x1) == 1)
      j = (byte)(j | 0x1);
    localChannelInfo.info_ = this.info;
    localChannelInfo.bitField0_ = j;
    onBuilt();
    return localChannelInfo;
  }



  @Override
  public final ChannelInfoBuilder clear()
  {
    return resetFields();
  }









  // The accessors protobuf's field accessor table looks up by name (toString, equals, missing
  // fields).
  public final boolean hasInfo() {
  	return (this.bitField & 0x1) == 0x1;
  }

  public final ByteString getInfo() {
  	return this.info;
  }

  public final ChannelInfoBuilder clearInfo() {
  	this.bitField &= -2;
  	this.info = ByteString.EMPTY;
  	onChanged();
  	return this;
  }

  @Override
  public final ChannelInfoBuilder clone()
  {
    return cloneBuilder();
  }

  @Override
  public final Message getDefaultInstanceForType()
  {
    return ChannelInfo.getDefaultInstance();
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType()
  {
    return ExtraCarListProvider.channelInfoDescriptor;
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ExtraCarListProvider.channelInfoAccessorTable.ensureFieldAccessorsInitialized(ChannelInfo.class, ChannelInfoBuilder.class);
  }

  @Override
  public final boolean isInitialized()
  {
    // No field is checked here, so the builder reports itself complete even when info is unset.
    return true;
  }




  @Override
  public final ChannelInfoBuilder mergeFrom(Message paramMessage)
  {
    return mergeFromGeneric(paramMessage);
  }

  @Override
  public final ChannelInfoBuilder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

}
