/*
 * Assembles InitialPayment messages from a tx bytes field, a nested PaymentMessage and a clientKey
 * bytes field. The nested message is held in one of two modes: as a plain PaymentMessage in
 * initialPayment, or, once a field builder is requested, inside initialPaymentBuilder. From then
 * on initialPayment is null and every read goes through getInitialPaymentMessage. Merges from an
 * InitialPayment, from any other Message or from a protobuf stream end in mergeFromPayment. The
 * builder counts as initialized only when tx and a complete nested payment are present.
 */
package org.alrozo.paymentchannel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;

public final class InitialPaymentBuilder extends GeneratedMessage.Builder<InitialPaymentBuilder>
	implements InitialPaymentOrBuilder
{
  /**
   * Presence flags: 0x1 tx, 0x2 initialPayment, 0x4 clientKey.
   */
  private int bitField;
  private ByteString tx = ByteString.EMPTY;
  /**
   * Holds the nested message only while initialPaymentBuilder is null; it is set to null once the
   * field builder takes over.
   */
  private PaymentMessage initialPayment = PaymentMessage.getDefaultInstance();
  /**
   * Created lazily, and no method here sets it back to null, so once built it owns the nested
   * message for the rest of this builder's life.
   */
  private SingleFieldBuilder<PaymentMessage, PaymentMessageBuilder, PaymentMessageOrBuilder> initialPaymentBuilder;
  private ByteString clientKey = ByteString.EMPTY;

  InitialPaymentBuilder()
  {
    // Starts in field-builder mode right away when InitialPayment.alwaysUseFieldBuilders is set.
    maybeInitBuilders();
  }

  private InitialPaymentBuilder(InitialPayment.Parent paramBuilderParent)
  {
    super(paramBuilderParent);
    maybeInitBuilders();
  }

  // Lets the message class create a builder attached to a parent.
  InitialPaymentBuilder(InitialPayment.Parent paramBuilderParent, byte paramByte)
  {
    this(paramBuilderParent);
  }

  private InitialPaymentBuilder mergeFromGeneric(Message paramMessage)
  {
    if ((paramMessage instanceof InitialPayment))
      mergeFromPayment((InitialPayment)paramMessage);
    else
      super.mergeFrom(paramMessage);
    return this;
  }

  private InitialPaymentBuilder mergeFromStream(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    InitialPayment localInitialPayment = null;
    try
    {
      // On a parse error the partly read message is still merged in the finally block before the
      // exception propagates, so fields read before the failure stay in this builder.
      localInitialPayment = InitialPayment.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
    {
      localInitialPayment = (InitialPayment)localInvalidProtocolBufferException.getUnfinishedMessage();
      throw localInvalidProtocolBufferException;
    }
    finally
    {
      if (localInitialPayment != null)
        mergeFromPayment(localInitialPayment);
    }
    return this;
  }

  // Creates an empty builder for the message class.
  static InitialPaymentBuilder create()
  {
    return new InitialPaymentBuilder();
  }

  private void maybeInitBuilders()
  {
    if (InitialPayment.alwaysUseFieldBuilders)
      getInitialPaymentFieldBuilder();
  }

  private InitialPaymentBuilder resetFields()
  {
    super.clear();
    this.tx = ByteString.EMPTY;
    this.bitField &= -2;
    // The nested payment is reset in whichever mode is active; an existing field builder is
    // cleared, not discarded.
    if (this.initialPaymentBuilder == null)
      this.initialPayment = PaymentMessage.getDefaultInstance();
    else
      this.initialPaymentBuilder.clear();
    this.bitField &= -3;
    this.clientKey = ByteString.EMPTY;
    this.bitField &= -5;
    return this;
  }

  private InitialPaymentBuilder cloneBuilder()
  {
    // The clone receives only fields marked present; since buildPartial returns a new object, the
    // default-instance check in mergeFromPayment never skips it.
    return new InitialPaymentBuilder().mergeFromPayment(buildPartial());
  }

  /**
   * Single read path for the nested message that works in both storage modes.
   */
  private PaymentMessage getInitialPaymentMessage()
  {
    if (this.initialPaymentBuilder == null)
      return this.initialPayment;
    return this.initialPaymentBuilder.getMessage();
  }

  private SingleFieldBuilder<PaymentMessage, PaymentMessageBuilder, PaymentMessageOrBuilder> getInitialPaymentFieldBuilder()
  {
    if (this.initialPaymentBuilder == null)
    {
    	// getInitialPaymentMessage must run before initialPayment is nulled, because with the
    	// field builder still null it returns initialPayment; swapping the two lines would seed
    	// the field builder with null.
    	this.initialPaymentBuilder = new SingleFieldBuilder<>(getInitialPaymentMessage(), getParentForChildren(), isClean());
    	this.initialPayment = null;
    }
    return this.initialPaymentBuilder;
  }

  @Override
  public final InitialPayment build()
  {
    InitialPayment localInitialPayment = buildPartial();
    if (!localInitialPayment.isInitialized())
      throw newUninitializedMessageException(localInitialPayment);
    return localInitialPayment;
  }

  public final InitialPaymentBuilder setTx(ByteString paramByteString)
  {
    if (paramByteString == null)
      throw new NullPointerException();
    this.bitField |= 1;
    this.tx = paramByteString;
    onChanged();
    return this;
  }

  public final InitialPaymentBuilder mergeFromPayment(InitialPayment paramInitialPayment)
  {
    if (paramInitialPayment != InitialPayment.getDefaultInstance())
    {
      if (paramInitialPayment.hasTx())
        setTx(paramInitialPayment.getTx());
      PaymentMessage localPaymentMessage;
      if (paramInitialPayment.hasInitialPayment())
      {
        localPaymentMessage = paramInitialPayment.getInitialPayment();
        if (this.initialPaymentBuilder == null)
        {
          // A field-wise merge happens only when a non-default nested message is already present;
          // otherwise the incoming message replaces it. E.g. bit 0x2 set with a filled payment:
          // the two are combined through PaymentMessage's builder; the default instance: the
          // incoming one is taken as is.
          if (((this.bitField & 0x2) == 2) && (this.initialPayment != PaymentMessage.getDefaultInstance()))
            this.initialPayment = PaymentMessage.newBuilder(this.initialPayment).mergePaymentMessage(localPaymentMessage).buildPartial();
          else
            this.initialPayment = localPaymentMessage;
          onChanged();
        }
        else
        {
          // In builder mode the merge is handed to the field builder.
          this.initialPaymentBuilder.mergeFrom(localPaymentMessage);
        }
        // The nested payment is marked present in both modes.
        this.bitField |= 2;
      }
      if (paramInitialPayment.hasClientKey())
        setClientKey(paramInitialPayment.getClientKey());
      mergeUnknownFields(paramInitialPayment.getUnknownFields());
    }
    return this;
  }

  @Override
  public final InitialPayment buildPartial()
  {
    InitialPayment localInitialPayment = new InitialPayment(this);
    int i = this.bitField;
    byte j = 0;
    if ((i & 0x1) == 1)
      j = (byte)(j | 0x1);
    localInitialPayment.tx_ = this.tx;
    if ((i & 0x2) == 2)
      j = (byte)(j | 0x2);
    // In builder mode the nested message is produced from the field builder at this point.
    if (this.initialPaymentBuilder == null)
      localInitialPayment.initialPayment_ = this.initialPayment;
    else
      localInitialPayment.initialPayment_ = this.initialPaymentBuilder.build();
    if ((i & 0x4) == 4)
      j = (byte)(j | 0x4);
    localInitialPayment.clientKey_ = this.clientKey;
    localInitialPayment.bitField0_ = j;
    onBuilt();
    return localInitialPayment;
  }

  public final InitialPaymentBuilder setClientKey(ByteString paramByteString)
  {
    if (paramByteString == null)
      throw new NullPointerException();
    this.bitField |= 4;
    this.clientKey = paramByteString;
    onChanged();
    return this;
  }



  /**
   * Marks the nested payment present as soon as its builder is handed out, even if the caller
   * never fills it, and leaves this builder in field-builder mode for good.
   */
  public final PaymentMessageBuilder getInitialPaymentBuilder()
  {
    this.bitField |= 2;
    onChanged();
    return getInitialPaymentFieldBuilder().getBuilder();
  }

  @Override
  public final InitialPaymentBuilder clear()
  {
    return resetFields();
  }









  // The accessors protobuf's field accessor table looks up by name (toString, equals, missing
  // fields).
  public final boolean hasTx() {
  	return (this.bitField & 0x1) == 0x1;
  }

  public final ByteString getTx() {
  	return this.tx;
  }

  public final InitialPaymentBuilder clearTx() {
  	this.bitField &= -2;
  	this.tx = ByteString.EMPTY;
  	onChanged();
  	return this;
  }

  public final boolean hasClientKey() {
  	return (this.bitField & 0x4) == 0x4;
  }

  public final ByteString getClientKey() {
  	return this.clientKey;
  }

  public final InitialPaymentBuilder clearClientKey() {
  	this.bitField &= -5;
  	this.clientKey = ByteString.EMPTY;
  	onChanged();
  	return this;
  }

  public final boolean hasInitialPayment() {
    return (this.bitField & 0x2) == 0x2;
  }

  public final PaymentMessage getInitialPayment() {
    return getInitialPaymentMessage();
  }

  public final InitialPaymentBuilder setInitialPayment(PaymentMessage value) {
    if (value == null)
      throw new NullPointerException();
    // Without a field builder the value is stored directly; otherwise it is set into the existing
    // field builder.
    if (this.initialPaymentBuilder == null) {
      this.initialPayment = value;
      onChanged();
    } else {
      this.initialPaymentBuilder.setMessage(value);
    }
    this.bitField |= 2;
    return this;
  }

  public final InitialPaymentBuilder clearInitialPayment() {
    // In builder mode the field builder is reset rather than replaced, and the presence bit is
    // dropped in both modes.
    if (this.initialPaymentBuilder == null) {
      this.initialPayment = PaymentMessage.getDefaultInstance();
      onChanged();
    } else {
      this.initialPaymentBuilder.clear();
    }
    this.bitField &= -3;
    return this;
  }

  @Override
  public final InitialPaymentBuilder clone()
  {
    return cloneBuilder();
  }

  @Override
  public final Message getDefaultInstanceForType()
  {
    return InitialPayment.getDefaultInstance();
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType()
  {
    return ExtraCarListProvider.initialPaymentDescriptor;
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ExtraCarListProvider.initialPaymentAccessorTable.ensureFieldAccessorsInitialized(InitialPayment.class, InitialPaymentBuilder.class);
  }

  @Override
  public final boolean isInitialized()
  {
    // clientKey (0x4) is optional. E.g. bitField 0x5 fails because the nested payment is missing,
    // while 0x3 passes only if that PaymentMessage reports itself initialized.
    if (((this.bitField & 0x1) != 1) || ((this.bitField & 0x2) != 2) || (!getInitialPaymentMessage().isInitialized()))
      return false;
    return true;
  }




  @Override
  public final InitialPaymentBuilder mergeFrom(Message paramMessage)
  {
    return mergeFromGeneric(paramMessage);
  }

  @Override
  public final InitialPaymentBuilder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

}
