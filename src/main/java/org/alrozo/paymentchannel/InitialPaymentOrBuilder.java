/*
 * Read interface for InitialPayment messages and builders; declares nothing of its own.
 */
package org.alrozo.paymentchannel;

import com.google.protobuf.MessageOrBuilder;

public abstract interface InitialPaymentOrBuilder extends MessageOrBuilder
{
}
