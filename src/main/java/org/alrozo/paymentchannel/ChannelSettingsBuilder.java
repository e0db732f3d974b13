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
 * Builder for ChinaCarListProvider. Presence bits in bitField: 0x1 multisigKey, 0x2
 * minAcceptedChannelSize, 0x4 expireTimeSecs, 0x8 minPayment. build() succeeds only when all four
 * are set.
 */
public final class ChannelSettingsBuilder extends em implements
			ChannelSettingsOrBuilder
	{
		private int bitField;
		private com.google.c.i_2 multisigKey = com.google.c.i_2.b;
		private long minAcceptedChannelSize;
		private long expireTimeSecs;
		private long minPayment;

		ChannelSettingsBuilder()
		{
			boolean localbyte = ChinaCarListProvider.alwaysUseFieldBuilders;
		}

		private ChannelSettingsBuilder(eo paramBuilderParent)
		{
			super(paramBuilderParent);
			boolean localbyte = ChinaCarListProvider.alwaysUseFieldBuilders;
		}

		// Lets the message class create a builder attached to a parent.
		ChannelSettingsBuilder(eo paramBuilderParent, byte paramByte)
		{
			this(paramBuilderParent);
		}

		private ChannelSettingsBuilder mergeFromGeneric(fx paramMessage)
		{
			// Messages of any other type go to the superclass's generic merge.
			if ((paramMessage instanceof ChinaCarListProvider))
				mergeSettings((ChinaCarListProvider) paramMessage);
			else
			{
				super.mergeFrom_14(paramMessage);
			}
			return this;
		}

		private ChannelSettingsBuilder mergeFromStream(
				com.google.c.l_2 paramCodedInputStream,
				ec paramExtensionRegistryLite)
				throws IOException
		{
			ChinaCarListProvider localSettings = null;
			// If parsing fails, the partly read message is taken from the exception and merged in
			// the finally block before the exception propagates. Fields read before the error
			// therefore stay in this builder.
			try
			{
				localSettings = ChinaCarListProvider.PARSER
						.parsePartialFrom(paramCodedInputStream,
								paramExtensionRegistryLite);
			} catch (fo localInvalidProtocolBufferException) {
				localSettings = (ChinaCarListProvider) localInvalidProtocolBufferException
						.getUnfinishedMessage();

				throw localInvalidProtocolBufferException;

			} finally {if (localSettings != null) mergeSettings(localSettings);
			}
			return this;
		}

		// Creates an empty builder for the message class.
		static ChannelSettingsBuilder access$5100()
		{
			return new ChannelSettingsBuilder();
		}

		private ChannelSettingsBuilder resetFields()
		{
			// Each field goes back to its default and loses its presence bit. The masks are the
			// bitwise complements of the bits: -2 is ~0x1, -3 is ~0x2, -5 is ~0x4, -9 is ~0x8.
			super.clear_2();
			this.multisigKey = com.google.c.i_2.b;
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
			// Copies through buildPartial, so cloning works even while required fields are
			// missing. Only fields whose bits are set carry over.
			return new ChannelSettingsBuilder().mergeSettings(buildPartial());
		}

		@Override
		public final ChinaCarListProvider build() {
			ChinaCarListProvider localSettings = buildPartial();
			// buildPartial does no completeness check; this is the only place a missing field
			// throws.
			if (!localSettings.isInitialized()) {
				throw newUninitializedMessageException(localSettings);
			}
			return localSettings;
		}

		public final ChannelSettingsBuilder setMinAcceptedChannelSize(
				long paramLong) {
			this.bitField |= 2;
			this.minAcceptedChannelSize = paramLong;
			onChanged();
			return this;
		}

		public final ChannelSettingsBuilder setMultisigKey(
				com.google.c.i_2 paramByteString) {
			// Null is rejected, so a set presence bit never stands for a null value.
			if (paramByteString == null) {
				throw new NullPointerException();
			}
			this.bitField |= 1;
			this.multisigKey = paramByteString;
			onChanged();
			return this;
		}

		public final ChannelSettingsBuilder mergeSettings(
				ChinaCarListProvider paramSettings) {
			// Merging the shared default instance is skipped; the comparison is by identity.
			if (paramSettings != ChinaCarListProvider.getDefaultInstance()) {
				// Only fields present in the source overwrite; absent ones keep this builder's
				// values.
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
				mergeUnknownFields(paramSettings.getUnknownFields());
			}
			return this;
		}

		@Override
		public final ChinaCarListProvider buildPartial() {
			ChinaCarListProvider localSettings = new ChinaCarListProvider(this);
			int i = this.bitField;
			byte j = 0;
			// Every value is copied, but only the set bits reach bitField0_. For example, bitField
			// 0x5 gives flags 0x5: multisigKey and expireTimeSecs are present, and the other two
			// carry 0L.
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

		@Override
		public final fz build_2() {
			return build();
		}

		@Override
		public final fz buildPartial_2() {
			return buildPartial();
		}

		public final ChannelSettingsBuilder setMinPayment(long paramLong) {
			this.bitField |= 8;
			this.minPayment = paramLong;
			onChanged();
			return this;
		}

		@Override
		public final com.google.c.b_2 clear() {
			return resetFields();
		}

		@Override
		public final em clear_2() {
			return resetFields();
		}

		@Override
		public final fy clear_3() {
			return resetFields();
		}

		@Override
		public final ga clear_4() {
			return resetFields();
		}

		@Override
		public final com.google.c.b_2 clone_6() {
			return cloneBuilder();
		}

		@Override
		public final com.google.c.d_2 clone_3() {
			return cloneBuilder();
		}

		@Override
		public final em clone_4() {
			return cloneBuilder();
		}

		@Override
		public final fy clone_2() {
			return cloneBuilder();
		}

		@Override
		public final ga clone_5() {
			return cloneBuilder();
		}

		@Override
		public final Object clone() throws CloneNotSupportedException {
			return cloneBuilder();
		}

		@Override
		public final fx getDefaultInstanceForType() {
			return ChinaCarListProvider.getDefaultInstance();
		}

		@Override
		public final dd getDescriptorForType() {
			return ExtraCarListProvider.g;
		}

		@Override
		protected final ev internalGetFieldAccessorTable() {
			return ExtraCarListProvider.h.a(ChinaCarListProvider.class,
					ChannelSettingsBuilder.class);
		}

		@Override
		public final boolean isInitialized() {
			// All four bits are required. For example, 0x7 (minPayment unset) returns false.
			if (((this.bitField & 0x1) != 1) || ((this.bitField & 0x2) != 2)
					|| ((this.bitField & 0x4) != 4)
					|| ((this.bitField & 0x8) != 8)) {
				return false;
			}
			return true;
		}

		@Override
		public final com.google.c.b_2 mergeFrom_14(fx paramMessage) {
			return mergeFromGeneric(paramMessage);
		}

		@Override
		public final com.google.c.b_2 mergeFrom_15(
				com.google.c.l_2 paramCodedInputStream,
				ec paramExtensionRegistryLite) throws IOException {
			return mergeFromStream(paramCodedInputStream,
					paramExtensionRegistryLite);
		}

		@Override
		public final com.google.c.d_2 mergeFrom_3(
				com.google.c.l_2 paramCodedInputStream,
				ec paramExtensionRegistryLite) throws IOException {
			return mergeFromStream(paramCodedInputStream,
					paramExtensionRegistryLite);
		}

		@Override
		public final fy mergeFrom(fx paramMessage) {
			return mergeFromGeneric(paramMessage);
		}

		@Override
		public final fy mergeFrom(com.google.c.l_2 paramCodedInputStream,
				ec paramExtensionRegistryLite) throws IOException {
			return mergeFromStream(paramCodedInputStream,
					paramExtensionRegistryLite);
		}

		@Override
		public final ga mergeFrom_4(com.google.c.l_2 paramCodedInputStream,
				ec paramExtensionRegistryLite) throws IOException {
			return mergeFromStream(paramCodedInputStream,
					paramExtensionRegistryLite);
		}
	}
