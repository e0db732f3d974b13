package org.alrozo.paymentchannel;

import com.google.c.gc;

/**
 * Implemented by ChannelSettingsBuilder; declares no members of its own.
 */
public abstract interface ChannelSettingsOrBuilder extends gc
{
}
