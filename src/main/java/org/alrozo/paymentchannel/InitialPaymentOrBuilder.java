package org.alrozo.paymentchannel;

import com.google.c.gc;

/**
 * Implemented by InitialPaymentBuilder; declares no members of its own.
 */
public abstract interface InitialPaymentOrBuilder extends gc
{
}
