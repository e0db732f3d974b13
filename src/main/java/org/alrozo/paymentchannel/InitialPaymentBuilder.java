package org.alrozo.paymentchannel;

import com.google.c.dd;
import com.google.c.ec;
import com.google.c.em;
import com.google.c.eo;
import com.google.c.ev;
import com.google.c.fo;
import com.google.c.fx;
import com.google.c.fy;
import com.google.c.fz;
import com.google.c.ga;
import com.google.c.gu;

import java.io.IOException;

/**
 * Builder for InitialPayment: tx (0x1), nested initialPayment (0x2), clientKey (0x4). The nested
 * value lives in initialPayment until getInitialPaymentFieldBuilder runs, then only in
 * initialPaymentBuilder, with initialPayment set to null.
 */
public final class InitialPaymentBuilder extends em
	implements InitialPaymentOrBuilder
{
  private int bitField;
  private com.google.c.i_2 tx = com.google.c.i_2.b;
  private PaymentMessage initialPayment = PaymentMessage.getDefaultInstance();
  private gu<PaymentMessage, LogFileFragmentHandler, LogFileItemClickListener> initialPaymentBuilder;
  private com.google.c.i_2 clientKey = com.google.c.i_2.b;

  InitialPaymentBuilder()
  {
    maybeInitBuilders();
  }

  private InitialPaymentBuilder(eo paramBuilderParent)
  {
    super(paramBuilderParent);
    maybeInitBuilders();
  }

  // Lets the message class create a builder attached to a parent.
  InitialPaymentBuilder(eo paramBuilderParent, byte paramByte)
  {
    this(paramBuilderParent);
  }

  private InitialPaymentBuilder mergeFromGeneric(fx paramMessage)
  {
    // Messages of any other type go to the superclass's generic merge.
    if ((paramMessage instanceof InitialPayment))
      mergeFromPayment((InitialPayment)paramMessage);
    else
      super.mergeFrom_14(paramMessage);
    return this;
  }

  private InitialPaymentBuilder mergeFromStream(com.google.c.l_2 paramCodedInputStream, ec paramExtensionRegistryLite)
    throws IOException
  {
    InitialPayment localInitialPayment = null;
    // On a parse failure the partial message is still merged in finally before the exception
    // propagates.
    try
    {
      localInitialPayment = InitialPayment.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    catch (fo localInvalidProtocolBufferException)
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
  static InitialPaymentBuilder access$5100()
  {
    return new InitialPaymentBuilder();
  }

  private void maybeInitBuilders()
  {
    // With alwaysUseFieldBuilders set, the nested holder is created at construction, so
    // initialPayment is null from the start.
    if (InitialPayment.alwaysUseFieldBuilders)
      getInitialPaymentFieldBuilder();
  }

  private InitialPaymentBuilder resetFields()
  {
    super.clear_2();
    this.tx = com.google.c.i_2.b;
    this.bitField &= -2;
    // Reset goes through the nested holder when it exists, because initialPayment is null then.
    if (this.initialPaymentBuilder == null)
      this.initialPayment = PaymentMessage.getDefaultInstance();
    else
      this.initialPaymentBuilder.f();
    this.bitField &= -3;
    this.clientKey = com.google.c.i_2.b;
    this.bitField &= -5;
    return this;
  }

  private InitialPaymentBuilder cloneBuilder()
  {
    return new InitialPaymentBuilder().mergeFromPayment(buildPartial());
  }

  private PaymentMessage getInitialPaymentMessage()
  {
    // Reads the nested value from whichever holder is active.
    if (this.initialPaymentBuilder == null)
      return this.initialPayment;
    return this.initialPaymentBuilder.b();
  }

  private gu<PaymentMessage, LogFileFragmentHandler, LogFileItemClickListener> getInitialPaymentFieldBuilder()
  {
    if (this.initialPaymentBuilder == null)
    {
    	// The holder is seeded before initialPayment is nulled. In the reverse order
    	// getInitialPaymentMessage would return null as the seed.
    	this.initialPaymentBuilder = new gu<>(getInitialPaymentMessage(), getParentForChildren(), isClean());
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

  public final InitialPaymentBuilder setTx(com.google.c.i_2 paramByteString)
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
      // tx and clientKey are replaced, but the nested message is merged field by field.
      if (paramInitialPayment.hasInitialPayment())
      {
        localPaymentMessage = paramInitialPayment.getInitialPayment();
        if (this.initialPaymentBuilder == null)
        {
          // A nested value already set and not the default is combined with the incoming one.
          // Otherwise the incoming value is taken as is.
          if (((this.bitField & 0x2) == 2) && (this.initialPayment != PaymentMessage.getDefaultInstance()))
            this.initialPayment = PaymentMessage.newBuilder(this.initialPayment).mergePaymentMessage(localPaymentMessage).buildPartial();
          else
            this.initialPayment = localPaymentMessage;
          onChanged();
        }
        else
        {
          this.initialPaymentBuilder.b(localPaymentMessage);
        }
        // The presence bit is set on both paths, including the holder path.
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
    // The nested value comes from whichever holder is active, matching getInitialPaymentMessage.
    if (this.initialPaymentBuilder == null)
      localInitialPayment.initialPayment_ = this.initialPayment;
    else
      localInitialPayment.initialPayment_ = this.initialPaymentBuilder.c();
    if ((i & 0x4) == 4)
      j = (byte)(j | 0x4);
    localInitialPayment.clientKey_ = this.clientKey;
    localInitialPayment.bitField0_ = j;
    onBuilt();
    return localInitialPayment;
  }

  public final InitialPaymentBuilder setClientKey(com.google.c.i_2 paramByteString)
  {
    if (paramByteString == null)
      throw new NullPointerException();
    this.bitField |= 4;
    this.clientKey = paramByteString;
    onChanged();
    return this;
  }

  @Override
  public final fz build_2()
  {
    return build();
  }

  @Override
  public final fz buildPartial_2()
  {
    return buildPartial();
  }

  public final LogFileFragmentHandler getInitialPaymentBuilder()
  {
    // Requesting the nested builder marks initialPayment present even if the caller never changes
    // it.
    this.bitField |= 2;
    onChanged();
    return (LogFileFragmentHandler)getInitialPaymentFieldBuilder().d();
  }

  @Override
  public final com.google.c.b_2 clear()
  {
    return resetFields();
  }

  @Override
  public final em clear_2()
  {
    return resetFields();
  }

  @Override
  public final fy clear_3()
  {
    return resetFields();
  }

  @Override
  public final ga clear_4()
  {
    return resetFields();
  }

  @Override
  public final com.google.c.b_2 clone_6()
  {
    return cloneBuilder();
  }

  @Override
  public final com.google.c.d_2 clone_3()
  {
    return cloneBuilder();
  }

  @Override
  public final em clone_4()
  {
    return cloneBuilder();
  }

  @Override
  public final fy clone_2()
  {
    return cloneBuilder();
  }

  @Override
  public final ga clone_5()
  {
    return cloneBuilder();
  }

  @Override
  public final Object clone() throws CloneNotSupportedException
  {
    return cloneBuilder();
  }

  @Override
  public final fx getDefaultInstanceForType()
  {
    return InitialPayment.getDefaultInstance();
  }

  @Override
  public final dd getDescriptorForType()
  {
    return ExtraCarListProvider.m;
  }

  @Override
  protected final ev internalGetFieldAccessorTable()
  {
    return ExtraCarListProvider.n.a(InitialPayment.class, InitialPaymentBuilder.class);
  }

  @Override
  public final boolean isInitialized()
  {
    // tx and initialPayment are required, and the nested message must itself be complete;
    // clientKey is optional. For example, 0x3 with a complete nested message returns true, and 0x6
    // returns false.
    if (((this.bitField & 0x1) != 1) || ((this.bitField & 0x2) != 2) || (!getInitialPaymentMessage().isInitialized()))
      return false;
    return true;
  }

  @Override
  public final com.google.c.b_2 mergeFrom_14(fx paramMessage)
  {
    return mergeFromGeneric(paramMessage);
  }

  @Override
  public final com.google.c.b_2 mergeFrom_15(com.google.c.l_2 paramCodedInputStream, ec paramExtensionRegistryLite)
    throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final com.google.c.d_2 mergeFrom_3(com.google.c.l_2 paramCodedInputStream, ec paramExtensionRegistryLite)
    throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final fy mergeFrom(fx paramMessage)
  {
    return mergeFromGeneric(paramMessage);
  }

  @Override
  public final fy mergeFrom(com.google.c.l_2 paramCodedInputStream, ec paramExtensionRegistryLite)
    throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }

  @Override
  public final ga mergeFrom_4(com.google.c.l_2 paramCodedInputStream, ec paramExtensionRegistryLite)
    throws IOException
  {
    return mergeFromStream(paramCodedInputStream, paramExtensionRegistryLite);
  }
}
