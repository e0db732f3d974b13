/*
 * Read interface for ChannelSettings messages and builders; declares nothing of its own.
 */
package org.alrozo.paymentchannel;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ChannelSettingsOrBuilder extends MessageOrBuilder
{
}
