/*
 * Collects the fields of a ChannelSettings message, a multisig key held as bytes and three longs,
 * and produces immutable ChannelSettings objects. Each setter stores a value and sets its presence
 * bit; each clear method restores the default value and drops the bit. buildPartial copies all
 * values and the presence byte into a new message, and build rejects a result that reports itself
 * as not initialized. Merges from a ChannelSettings, from any other Message, or from a protobuf
 * stream all end in mergeSettings, which overwrites only the fields the source marks as present.
 */
package org.alrozo.paymentchannel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for ChannelSettings. Presence bits in bitField: 0x1 multisigKey, 0x2
 * minAcceptedChannelSize, 0x4 expireTimeSecs, 0x8 minPayment. build() succeeds only when all four
 * are set.
 */
public final class ChannelSettingsBuilder extends GeneratedMessage.Builder<ChannelSettingsBuilder> implements
			ChannelSettingsOrBuilder
	{
		private int bitField;
		private ByteString multisigKey = ByteString.EMPTY;
		/**
		 * The three longs start at 0; a 0 with its bit clear means unset, while a 0 with its bit
		 * set is a real value.
		 */
		private long minAcceptedChannelSize;
		private long expireTimeSecs;
		private long minPayment;

		ChannelSettingsBuilder()
		{
			boolean localbyte = ChannelSettings.alwaysUseFieldBuilders;
		}

		private ChannelSettingsBuilder(ChannelSettings.Parent paramBuilderParent)
		{
			super(paramBuilderParent);
			boolean localbyte = ChannelSettings.alwaysUseFieldBuilders;
		}

		// Lets the message class create a builder attached to a parent.
		ChannelSettingsBuilder(ChannelSettings.Parent paramBuilderParent, byte paramByte)
		{
			this(paramBuilderParent);
		}

		/**
		 * Another ChannelSettings is merged field by field here; any other Message goes to the
		 * base builder's generic merge.
		 */
		private ChannelSettingsBuilder mergeFromGeneric(Message paramMessage)
		{
			if ((paramMessage instanceof ChannelSettings))
				mergeSettings((ChannelSettings) paramMessage);
			else
			{
				super.mergeFrom(paramMessage);
			}
			return this;
		}

		/**
		 * Parses a whole ChannelSettings and merges it. If parsing fails, the finally block still
		 * merges whatever was read before the error, then the exception propagates, so the builder
		 * can be left partly updated.
		 */
		private ChannelSettingsBuilder mergeFromStream(
				CodedInputStream paramCodedInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite)
				throws IOException
		{
			ChannelSettings localSettings = null;
			try
			{
				localSettings = ChannelSettings.PARSER
						.parsePartialFrom(paramCodedInputStream,
								paramExtensionRegistryLite);
			} catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
				localSettings = (ChannelSettings) localInvalidProtocolBufferException
						.getUnfinishedMessage();

				throw localInvalidProtocolBufferException;

			} finally {if (localSettings != null) mergeSettings(localSettings);
			}
			return this;
		}

		// Creates an empty builder for the message class.
		static ChannelSettingsBuilder create()
		{
			return new ChannelSettingsBuilder();
		}

		private ChannelSettingsBuilder resetFields()
		{
			super.clear();
			this.multisigKey = ByteString.EMPTY;
			// Each mask is the complement of one bit: -2 clears 0x1, -3 clears 0x2, -5 clears 0x4
			// and -9 clears 0x8, so every value is reset together with its flag.
			this.bitField &= -2;
			this.minAcceptedChannelSize = 0L;
			this.bitField &= -3;
			this.expireTimeSecs = 0L;
			this.bitField &= -5;
			this.minPayment = 0L;
			this.bitField &= -9;
			return this;
		}

		private ChannelSettingsBuilder cloneBuilder()
		{
			// The clone receives only fields whose presence bit is set; unset ones come back at
			// their defaults.
			return new ChannelSettingsBuilder().mergeSettings(buildPartial());
		}

		@Override
		public final ChannelSettings build() {
			ChannelSettings localSettings = buildPartial();
			if (!localSettings.isInitialized()) {
				throw newUninitializedMessageException(localSettings);
			}
			return localSettings;
		}

		/**
		 * No range check: zero and negative values are accepted and marked present.
		 */
		public final ChannelSettingsBuilder setMinAcceptedChannelSize(
				long paramLong) {
			this.bitField |= 2;
			this.minAcceptedChannelSize = paramLong;
			onChanged();
			return this;
		}

		/**
		 * Null is refused so multisigKey never holds null; clearMultisigKey is the way to unset
		 * it.
		 */
		public final ChannelSettingsBuilder setMultisigKey(
				ByteString paramByteString) {
			if (paramByteString == null) {
				throw new NullPointerException();
			}
			this.bitField |= 1;
			this.multisigKey = paramByteString;
			onChanged();
			return this;
		}

		public final ChannelSettingsBuilder mergeSettings(
				ChannelSettings paramSettings) {
			// Identity check: merging the shared default instance is a no-op.
			if (paramSettings != ChannelSettings.getDefaultInstance()) {
				// Only present source fields are copied. E.g. a source with just minPayment 500
				// set changes minPayment to 500 and leaves the other three values and bits as they
				// were.
				if (paramSettings.hasMultisigKey()) {
					setMultisigKey(paramSettings.getMultisigKey());
				}
				if (paramSettings.hasMinAcceptedChannelSize()) {
					setMinAcceptedChannelSize(paramSettings
							.getMinAcceptedChannelSize());
				}
				if (paramSettings.hasExpireTimeSecs()) {
					setExpireTimeSecs(paramSettings.getExpireTimeSecs());
				}
				if (paramSettings.hasMinPayment()) {
					setMinPayment(paramSettings.getMinPayment());
				}
				// Fields the source carried but this message type does not define are kept as
				// unknown fields.
				mergeUnknownFields(paramSettings.getUnknownFields());
			}
			return this;
		}

		@Override
		public final ChannelSettings buildPartial() {
			ChannelSettings localSettings = new ChannelSettings(this);
			int i = this.bitField;
			byte j = 0;
			// Bits carry over one to one into bitField0_, and each value is copied regardless of
			// its bit. E.g. bitField 0xB (key, size and payment set) yields bitField0_ 0xB, with
			// expireTimeSecs_ copied as its unset value of 0.
			if ((i & 0x1) == 1) {
				j = (byte) (j | 0x1);
			}
			localSettings.multisigKey_ = this.multisigKey;
			if ((i & 0x2) == 2) {
				j = (byte) (j | 0x2);
			}
			localSettings.minAcceptedChannelSize_ = this.minAcceptedChannelSize;
			if ((i & 0x4) == 4) {
				j = (byte) (j | 0x4);
			}
			localSettings.expireTimeSecs_ = this.expireTimeSecs;
			if ((i & 0x8) == 8) {
				j = (byte) (j | 0x8);
			}
			localSettings.minPayment_ = this.minPayment;
			localSettings.bitField0_ = j;
			onBuilt();
			return localSettings;
		}

		public final ChannelSettingsBuilder setExpireTimeSecs(long paramLong) {
			this.bitField |= 4;
			this.expireTimeSecs = paramLong;
			onChanged();
			return this;
		}



		public final ChannelSettingsBuilder setMinPayment(long paramLong) {
			this.bitField |= 8;
			this.minPayment = paramLong;
			onChanged();
			return this;
		}

		@Override
		public final ChannelSettingsBuilder clear() {
			return resetFields();
		}









		// The accessors protobuf's field accessor table looks up by name (toString, equals, missing
		// fields).
		public final boolean hasMultisigKey() {
			return (this.bitField & 0x1) == 0x1;
		}

		public final ByteString getMultisigKey() {
			return this.multisigKey;
		}

		public final ChannelSettingsBuilder clearMultisigKey() {
			this.bitField &= -2;
			this.multisigKey = ByteString.EMPTY;
			onChanged();
			return this;
		}

		public final boolean hasMinAcceptedChannelSize() {
			return (this.bitField & 0x2) == 0x2;
		}

		public final long getMinAcceptedChannelSize() {
			return this.minAcceptedChannelSize;
		}

		public final ChannelSettingsBuilder clearMinAcceptedChannelSize() {
			this.bitField &= -3;
			this.minAcceptedChannelSize = 0L;
			onChanged();
			return this;
		}

		public final boolean hasExpireTimeSecs() {
			return (this.bitField & 0x4) == 0x4;
		}

		public final long getExpireTimeSecs() {
			return this.expireTimeSecs;
		}

		public final ChannelSettingsBuilder clearExpireTimeSecs() {
			this.bitField &= -5;
			this.expireTimeSecs = 0L;
			onChanged();
			return this;
		}

		public final boolean hasMinPayment() {
			return (this.bitField & 0x8) == 0x8;
		}

		public final long getMinPayment() {
			return this.minPayment;
		}

		public final ChannelSettingsBuilder clearMinPayment() {
			this.bitField &= -9;
			this.minPayment = 0L;
			onChanged();
			return this;
		}

		@Override
		public final ChannelSettingsBuilder clone() {
			return cloneBuilder();
		}

		@Override
		public final Message getDefaultInstanceForType() {
			return ChannelSettings.getDefaultInstance();
		}

		@Override
		public final Descriptors.Descriptor getDescriptorForType() {
			return ExtraCarListProvider.channelSettingsDescriptor;
		}

		@Override
		protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return ExtraCarListProvider.channelSettingsAccessorTable.ensureFieldAccessorsInitialized(ChannelSettings.class,
					ChannelSettingsBuilder.class);
		}

		@Override
		public final boolean isInitialized() {
			// All four presence bits are required. E.g. bitField 0x7 fails because minPayment is
			// missing, while 0xF passes.
			if (((this.bitField & 0x1) != 1) || ((this.bitField & 0x2) != 2)
					|| ((this.bitField & 0x4) != 4)
					|| ((this.bitField & 0x8) != 8)) {
				return false;
			}
			return true;
		}




		@Override
		public final ChannelSettingsBuilder mergeFrom(Message paramMessage) {
			return mergeFromGeneric(paramMessage);
		}

		@Override
		public final ChannelSettingsBuilder mergeFrom(CodedInputStream paramCodedInputStream,
				ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
			return mergeFromStream(paramCodedInputStream,
					paramExtensionRegistryLite);
		}

	}
