/*
 * Round-trips the protobuf channel messages through toByteArray and parseFrom, and checks the
 * required-field rules of the generated builders. The nested initial_payment is filled through
 * getInitialPaymentBuilder, which edits the builder held inside the outer one. Later changes to it
 * therefore still show in the outer builder's isInitialized and build. build throws
 * UninitializedMessageException naming each missing field by its path, while buildPartial returns
 * whatever has been set.
 */
package org.alrozo.paymentchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;

import org.junit.Test;

/** The payment-channel messages: built, written to bytes and parsed back; required fields hold. */
public class PaymentChannelMessagesTest {

	@Test
	public void buildWriteAndParse() throws Exception {
		// Sets every field that the second test shows to be required (multisig_key,
		// min_accepted_channel_size, expire_time_secs), so build does not throw.
		ChannelSettings settings = ChannelSettings.newBuilder().setMultisigKey(ByteString.copyFromUtf8("key"))
				.setMinAcceptedChannelSize(100000L).setExpireTimeSecs(86400L).setMinPayment(500L).build();
		ChannelSettings settingsBack = ChannelSettings.parseFrom(settings.toByteArray());
		assertEquals(100000L, settingsBack.getMinAcceptedChannelSize());
		assertEquals(500L, settingsBack.getMinPayment());
		assertEquals("key", settingsBack.getMultisigKey().toStringUtf8());

		InitialPaymentBuilder initial = InitialPayment.newBuilder().setTx(ByteString.copyFromUtf8("tx-1"))
				.setClientKey(ByteString.copyFromUtf8("client"));
		initial.getInitialPaymentBuilder().setClientChangeValue(99500L).setSignature(ByteString.copyFromUtf8("sig"));
		InitialPayment payment = InitialPayment.parseFrom(initial.build().toByteArray());
		assertEquals("tx-1", payment.getTx().toStringUtf8());
		assertEquals(99500L, payment.getInitialPayment().getClientChangeValue());
		assertEquals("sig", payment.getInitialPayment().getSignature().toStringUtf8());

		ChannelInfo info = ChannelInfo.parseFrom(ChannelInfo.newBuilder().setInfo(ByteString.copyFromUtf8("ack")).build()
				.toByteArray());
		assertEquals("ack", info.getInfo().toStringUtf8());
	}

	@Test
	public void requiredFieldsAreChecked() throws Exception {
		assertFalse(ChannelSettings.newBuilder().setMinPayment(1L).isInitialized());
		// a payment whose update lacks its signature is not complete, nor is the payment holding it
		InitialPaymentBuilder payment = InitialPayment.newBuilder().setTx(ByteString.copyFromUtf8("tx"));
		payment.getInitialPaymentBuilder().setClientChangeValue(1L);
		assertFalse(payment.isInitialized());
		try {
			payment.build();
			fail();
		} catch (UninitializedMessageException e) {
			assertEquals("Message missing required fields: initial_payment.signature", e.getMessage());
		}
		InitialPayment partial = payment.buildPartial();
		assertEquals("tx: \"tx\"\ninitial_payment {\n  client_change_value: 1\n}\n", partial.toString());
		// Two partial builds of the same unchanged builder compare equal, since protobuf messages
		// compare by field values.
		assertEquals(partial, payment.buildPartial());
		payment.getInitialPaymentBuilder().setSignature(ByteString.copyFromUtf8("sig"));
		assertTrue(payment.isInitialized());
		// Adding the signature after buildPartial leaves the partial message already taken
		// unchanged, so it now differs from the full one.
		assertFalse(partial.equals(payment.build()));
		try {
			ChannelSettings.newBuilder().setMinPayment(1L).build();
			fail();
		} catch (UninitializedMessageException e) {
			assertEquals("Message missing required fields: multisig_key, min_accepted_channel_size, expire_time_secs",
					e.getMessage());
		}
		// A message with no required fields builds empty and equals the default instance.
		assertEquals(ChannelInfo.newBuilder().build(), ChannelInfo.getDefaultInstance());
	}
}
