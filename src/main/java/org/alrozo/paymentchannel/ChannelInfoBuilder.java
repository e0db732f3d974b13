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

import java.io.IOException;

/**
 * Builder for ChannelInfo with a single field, info, whose presence is tracked by bit 0x1.
 */
public final class ChannelInfoBuilder extends em
	implements ChannelInfoOrBuilder

{
  private int bitField;
  private com.google.c.i_2 info = com.google.c.i_2.b;

  ChannelInfoBuilder()
  {
    boolean localbyte = ChannelInfo.alwaysUseFieldBuilders;
  }

  private ChannelInfoBuilder(eo paramBuilderParent)
  {
    super(paramBuilderParent);
    boolean localbyte = ChannelInfo.alwaysUseFieldBuilders;
  }

  // Lets the message class create a builder attached to a parent.
  ChannelInfoBuilder(eo paramBuilderParent, byte paramByte)
  {
    this(paramBuilderParent);
  }

  private ChannelInfoBuilder mergeFromGeneric(fx paramMessage)
  {
    // Messages of any other type go to the superclass's generic merge.
    if ((paramMessage instanceof ChannelInfo))
      mergeInfo((ChannelInfo)paramMessage);
    else
      super.mergeFrom_14(paramMessage);
    return this;
  }

  private ChannelInfoBuilder mergeFromStream(com.google.c.l_2 paramCodedInputStream, ec paramExtensionRegistryLite)
    throws IOException
  {
    ChannelInfo localChannelInfo = null;
    // On a parse failure the partial message from the exception is still merged in finally, then
    // the exception is rethrown.
    try
    {
      localChannelInfo = ChannelInfo.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
    }
    catch (fo localInvalidProtocolBufferException)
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
  static ChannelInfoBuilder access$5100()
  {
    return new ChannelInfoBuilder();
  }

  private ChannelInfoBuilder resetFields()
  {
    super.clear_2();
    this.info = com.google.c.i_2.b;
    // -2 is ~0x1 and clears only the info presence bit.
    this.bitField &= -2;
    return this;
  }

  private ChannelInfoBuilder cloneBuilder()
  {
    // Clones through buildPartial and mergeInfo, so info is copied only when its bit is set.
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

  public final ChannelInfoBuilder setInfo(com.google.c.i_2 paramByteString)
  {
    // Null is rejected, so bit 0x1 never marks a null value.
    if (paramByteString == null)
      throw new NullPointerException();
    this.bitField |= 1;
    this.info = paramByteString;
    onChanged();
    return this;
  }

  public final ChannelInfoBuilder mergeInfo(ChannelInfo paramChannelInfo)
  {
    // The default instance is skipped by identity. Otherwise info is taken only when present, and
    // unknown fields are always merged.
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
    // info is copied even when unset, as its empty default; only bit 0x1 decides whether the
    // message reports it present.
    if ((i & 0x1) == 1)
      j = (byte)(j | 0x1);
    localChannelInfo.info_ = this.info;
    localChannelInfo.bitField0_ = j;
    onBuilt();
    return localChannelInfo;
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
    return ChannelInfo.getDefaultInstance();
  }

  @Override
  public final dd getDescriptorForType()
  {
    return ExtraCarListProvider.q;
  }

  @Override
  protected final ev internalGetFieldAccessorTable()
  {
    return ExtraCarListProvider.r.a(ChannelInfo.class, ChannelInfoBuilder.class);
  }

  @Override
  public final boolean isInitialized()
  {
    // The builder reports itself complete with or without info.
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
