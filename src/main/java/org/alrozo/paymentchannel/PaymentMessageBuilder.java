/*
 * Mutable builder that collects PaymentMessage fields and copies them into a new message on
 * buildPartial. Setters and clearers change the matching presence bit and call onChanged, so an
 * attached parent builder is told. The merge methods copy only the fields present in the source.
 * build adds the required-field check to buildPartial, and mergeFrom(CodedInputStream) parses a
 * whole message with PaymentMessage.PARSER before merging it.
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

/**
 * Builder for PaymentMessage. Presence bits in bitField: 0x1 clientChangeValue, 0x2 signature,
 * 0x4 info. build() succeeds only when the first two are set.
 */
public final class PaymentMessageBuilder extends GeneratedMessage.Builder<PaymentMessageBuilder>
	implements PaymentMessageOrBuilder
{
  private int bitField;
  private long clientChangeValue;
  private ByteString signature = ByteString.EMPTY;
  private ByteString info = ByteString.EMPTY;

  private PaymentMessageBuilder()
  {
  }

  private PaymentMessageBuilder(PaymentMessage.Parent paramBuilderParent)
  {
    // Attaches to a parent, so onChanged reaches its markDirty.
    super(paramBuilderParent);
  }

  // Lets the message class create a builder attached to a parent.
  PaymentMessageBuilder(PaymentMessage.Parent paramBuilderParent, byte paramByte)
  {
    // The byte argument is ignored; the call forwards to the private parent constructor.
    this(paramBuilderParent);
  }

  // Creates an empty builder for the message class.
  static PaymentMessageBuilder create()
  {
    return new PaymentMessageBuilder();
  }

  public final PaymentMessageBuilder setClientChangeValue(long paramLong)
  {
    this.bitField |= 1;
    this.clientChangeValue = paramLong;
    onChanged();
    return this;
  }

  public final PaymentMessageBuilder setSignature(ByteString paramByteString)
  {
    // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
    if (paramByteString == null)
      throw new NullPointerException();
    this.bitField |= 2;
    this.signature = paramByteString;
    onChanged();
    return this;
  }

  public final PaymentMessageBuilder setInfo(ByteString paramByteString)
  {
    if (paramByteString == null)
      throw new NullPointerException();
    this.bitField |= 4;
    this.info = paramByteString;
    onChanged();
    return this;
  }

  public final PaymentMessageBuilder mergePaymentMessage(PaymentMessage paramPaymentMessage)
  {
    // Merging the shared default instance is skipped by an identity check, which gives the same
    // result because it has no fields set. An empty but distinct message still goes through the
    // checks and sets nothing.
    if (paramPaymentMessage != PaymentMessage.getDefaultInstance())
    {
      if (paramPaymentMessage.hasClientChangeValue())
        setClientChangeValue(paramPaymentMessage.getClientChangeValue());
      if (paramPaymentMessage.hasSignature())
        setSignature(paramPaymentMessage.getSignature());
      if (paramPaymentMessage.hasInfo())
        setInfo(paramPaymentMessage.getInfo());
      // Unknown fields are merged too, so unrecognised parsed data survives toBuilder and a
      // rebuild.
      mergeUnknownFields(paramPaymentMessage.getUnknownFields());
    }
    return this;
  }

  @Override
  public final PaymentMessage build()
  {
    PaymentMessage localPaymentMessage = buildPartial();
    // Unlike buildPartial, this refuses a message that lacks clientChangeValue or signature.
    if (!localPaymentMessage.isInitialized())
      throw newUninitializedMessageException(localPaymentMessage);
    return localPaymentMessage;
  }

  @Override
  public final PaymentMessage buildPartial()
  {
    // Values are copied after construction because the message constructor takes only unknown
    // fields from the builder. ByteString is immutable, so builder and message can share the same
    // instances without copying.
    PaymentMessage localPaymentMessage = new PaymentMessage(this);
    localPaymentMessage.clientChangeValue_ = this.clientChangeValue;
    localPaymentMessage.signature_ = this.signature;
    localPaymentMessage.info_ = this.info;
    // The mask keeps only the three defined presence bits.
    localPaymentMessage.bitField0_ = this.bitField & 0x7;
    onBuilt();
    return localPaymentMessage;
  }

  @Override
  public final PaymentMessageBuilder clear()
  {
    // super.clear resets the unknown fields; the lines after it restore each field's default and
    // drop every bit.
    super.clear();
    this.clientChangeValue = 0L;
    this.signature = ByteString.EMPTY;
    this.info = ByteString.EMPTY;
    this.bitField = 0;
    return this;
  }

  // The accessors protobuf's field accessor table looks up by name (toString, equals, missing
  // fields).
  public final boolean hasClientChangeValue() {
  	return (this.bitField & 0x1) == 0x1;
  }

  public final long getClientChangeValue() {
  	return this.clientChangeValue;
  }

  public final PaymentMessageBuilder clearClientChangeValue() {
  	// -2 is ~0x1 and clears only the clientChangeValue bit. Below, -3 and -5 do the same for 0x2
  	// and 0x4.
  	this.bitField &= -2;
  	this.clientChangeValue = 0L;
  	onChanged();
  	return this;
  }

  public final boolean hasSignature() {
  	return (this.bitField & 0x2) == 0x2;
  }

  public final ByteString getSignature() {
  	return this.signature;
  }

  public final PaymentMessageBuilder clearSignature() {
  	this.bitField &= -3;
  	this.signature = ByteString.EMPTY;
  	onChanged();
  	return this;
  }

  public final boolean hasInfo() {
  	return (this.bitField & 0x4) == 0x4;
  }

  public final ByteString getInfo() {
  	return this.info;
  }

  public final PaymentMessageBuilder clearInfo() {
  	this.bitField &= -5;
  	this.info = ByteString.EMPTY;
  	onChanged();
  	return this;
  }

  @Override
  public final PaymentMessageBuilder clone()
  {
    // Cloning goes through a partial message, so the copy carries the set fields, their bits and
    // the unknown fields even when required fields are missing.
    return new PaymentMessageBuilder().mergePaymentMessage(buildPartial());
  }

  @Override
  public final Message getDefaultInstanceForType()
  {
    return PaymentMessage.getDefaultInstance();
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType()
  {
    return ExtraCarListProvider.paymentMessageDescriptor;
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ExtraCarListProvider.paymentMessageAccessorTable.ensureFieldAccessorsInitialized(PaymentMessage.class, PaymentMessageBuilder.class);
  }

  @Override
  public final boolean isInitialized()
  {
    // Reads the builder's own bits: 0x3 needs both required bits, and info does not matter.
    return (this.bitField & 0x3) == 0x3;
  }

  @Override
  public final PaymentMessageBuilder mergeFrom(Message paramMessage)
  {
    // Another PaymentMessage is merged field by field. Any other Message goes through the
    // superclass's reflective merge.
    if (paramMessage instanceof PaymentMessage)
      return mergePaymentMessage((PaymentMessage) paramMessage);
    super.mergeFrom(paramMessage);
    return this;
  }

  @Override
  public final PaymentMessageBuilder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    PaymentMessage localPaymentMessage = null;
    try
    {
      localPaymentMessage = PaymentMessage.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
    {
      // On a parse error, the partly read message is recovered and merged in the finally block
      // before the exception reaches the caller. Fields read before the error therefore stay in
      // this builder.
      localPaymentMessage = (PaymentMessage) localInvalidProtocolBufferException.getUnfinishedMessage();
      throw localInvalidProtocolBufferException;
    }
    finally
    {
      if (localPaymentMessage != null)
        mergePaymentMessage(localPaymentMessage);
    }
    return this;
  }
}
