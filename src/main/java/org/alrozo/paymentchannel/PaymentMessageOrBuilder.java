package org.alrozo.paymentchannel;

import com.google.protobuf.MessageOrBuilder;

/**
 * Implemented by PaymentMessage and PaymentMessageBuilder; declares no members of its own.
 */
public abstract interface PaymentMessageOrBuilder extends MessageOrBuilder
{
}
