/*
 * Builds the protobuf schema for four payment-channel messages in code at class load, then
 * publishes a descriptor and a field accessor table for each one. The static block assembles a
 * FileDescriptorProto and validates it into a FileDescriptor. It then pairs each message type,
 * picked by its position, with the camel-case field names that reflection uses. The message and
 * builder classes read these package-private fields, so this class must initialise before any of
 * them touches its descriptor or accessors.
 */
package org.alrozo.paymentchannel;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

/**
 * The descriptors of the payment-channel messages (paymentchannel.proto), each with its field
 * accessor table. providerClasses lists the message classes they describe.
 */
public final class ExtraCarListProvider {
    /**
     * Each descriptor is paired with an accessor table below it. A table only works after
     * ensureFieldAccessorsInitialized has been called with the message and builder classes, which
     * the message classes do on demand.
     */
    static final Descriptors.Descriptor channelSettingsDescriptor;
    static final GeneratedMessage.FieldAccessorTable channelSettingsAccessorTable;
    static final Descriptors.Descriptor initialPaymentDescriptor;
    static final GeneratedMessage.FieldAccessorTable initialPaymentAccessorTable;
    static final Descriptors.Descriptor paymentMessageDescriptor;
    static final GeneratedMessage.FieldAccessorTable paymentMessageAccessorTable;
    static final Descriptors.Descriptor channelInfoDescriptor;
    static final GeneratedMessage.FieldAccessorTable channelInfoAccessorTable;

    /** The message classes of this file. */
    public static final Class[] providerClasses = {ChannelSettings.class, InitialPayment.class, PaymentMessage.class,
            ChannelInfo.class};

    static {
        // The numbers, labels and types set here define the wire format. For example,
        // ChannelSettings.min_accepted_channel_size is field 2, encoded as a uint64 varint. The
        // LABEL_REQUIRED entries match what PaymentMessage and InitialPayment check in
        // isInitialized.
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("paymentchannel.proto")
                .setPackage("paymentchannel")
                .addMessageType(DescriptorProto.newBuilder().setName("ChannelSettings")
                        .addField(field("multisig_key", 1, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_BYTES))
                        .addField(field("min_accepted_channel_size", 2, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_UINT64))
                        .addField(field("expire_time_secs", 3, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_UINT64))
                        .addField(field("min_payment", 4, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_UINT64)))
                .addMessageType(DescriptorProto.newBuilder().setName("InitialPayment")
                        .addField(field("tx", 1, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_BYTES))
                        .addField(field("initial_payment", 2, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_MESSAGE)
                                .setTypeName(".paymentchannel.PaymentMessage"))
                        .addField(field("client_key", 3, FieldDescriptorProto.Label.LABEL_OPTIONAL, FieldDescriptorProto.Type.TYPE_BYTES)))
                .addMessageType(DescriptorProto.newBuilder().setName("PaymentMessage")
                        .addField(field("client_change_value", 1, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_UINT64))
                        .addField(field("signature", 2, FieldDescriptorProto.Label.LABEL_REQUIRED, FieldDescriptorProto.Type.TYPE_BYTES))
                        .addField(field("info", 3, FieldDescriptorProto.Label.LABEL_OPTIONAL, FieldDescriptorProto.Type.TYPE_BYTES)))
                .addMessageType(DescriptorProto.newBuilder().setName("ChannelInfo")
                        .addField(field("info", 1, FieldDescriptorProto.Label.LABEL_OPTIONAL, FieldDescriptorProto.Type.TYPE_BYTES)))
                .build();
        Descriptors.FileDescriptor descriptor;
        try {
            // No dependency files are passed, so every type_name must resolve inside this file.
            // initial_payment's ".paymentchannel.PaymentMessage" is fully qualified and matches
            // the package and message declared above.
            descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            // A validation failure becomes an unchecked exception in the static initializer. The
            // class then fails to load with ExceptionInInitializerError, and every message class
            // that reads these fields fails with it.
            throw new IllegalStateException(e);
        }
        // getMessageTypes returns types in addMessageType order, so indexes 0 to 3 must follow the
        // builder chain above. Reordering the messages without changing these indexes pairs the
        // wrong descriptor with each name array.
        channelSettingsDescriptor = descriptor.getMessageTypes().get(0);
        // Each names array holds one camel-case name per field, in field order. The accessor table
        // derives method names from them, for example MultisigKey gives getMultisigKey and
        // hasMultisigKey, and finds those methods by reflection. Renaming an accessor therefore
        // breaks reflective access.
        channelSettingsAccessorTable = new GeneratedMessage.FieldAccessorTable(channelSettingsDescriptor, new String[]{"MultisigKey", "MinAcceptedChannelSize", "ExpireTimeSecs", "MinPayment"});
        initialPaymentDescriptor = descriptor.getMessageTypes().get(1);
        initialPaymentAccessorTable = new GeneratedMessage.FieldAccessorTable(initialPaymentDescriptor, new String[]{"Tx", "InitialPayment", "ClientKey"});
        paymentMessageDescriptor = descriptor.getMessageTypes().get(2);
        paymentMessageAccessorTable = new GeneratedMessage.FieldAccessorTable(paymentMessageDescriptor, new String[]{"ClientChangeValue", "Signature", "Info"});
        channelInfoDescriptor = descriptor.getMessageTypes().get(3);
        channelInfoAccessorTable = new GeneratedMessage.FieldAccessorTable(channelInfoDescriptor, new String[]{"Info"});
    }

    private ExtraCarListProvider() {
    }

    /**
     * Returns the builder, not a built proto, so that a caller such as initial_payment can add
     * setTypeName before addField builds it.
     */
    private static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Label label,
            FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setLabel(label).setType(type);
    }
}
