package org.alrozo.paymentchannel;

import com.google.c.gc;

/**
 * Implemented by ChannelInfoBuilder; declares no members of its own.
 */
public abstract interface ChannelInfoOrBuilder extends gc
{
}
