package org.alrozo.paymentchannel;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

/**
 * The descriptors of the payment-channel messages (paymentchannel.proto), each with its field
 * accessor table: g/h ChannelSettings, m/n InitialPayment, o/p PaymentMessage, q/r ChannelInfo.
 * providerClasses lists the message classes they describe.
 */
public final class ExtraCarListProvider {
    static final Descriptors.Descriptor g;
    static final GeneratedMessage.FieldAccessorTable h;
    static final Descriptors.Descriptor m;
    static final GeneratedMessage.FieldAccessorTable n;
    static final Descriptors.Descriptor o;
    static final GeneratedMessage.FieldAccessorTable p;
    static final Descriptors.Descriptor q;
    static final GeneratedMessage.FieldAccessorTable r;

    /** The message classes of this file. */
    public static final Class[] providerClasses = {ChannelSettings.class, InitialPayment.class, PaymentMessage.class,
            ChannelInfo.class};

    static {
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
            descriptor = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
        g = descriptor.getMessageTypes().get(0);
        h = new GeneratedMessage.FieldAccessorTable(g, new String[]{"MultisigKey", "MinAcceptedChannelSize", "ExpireTimeSecs", "MinPayment"});
        m = descriptor.getMessageTypes().get(1);
        n = new GeneratedMessage.FieldAccessorTable(m, new String[]{"Tx", "InitialPayment", "ClientKey"});
        o = descriptor.getMessageTypes().get(2);
        p = new GeneratedMessage.FieldAccessorTable(o, new String[]{"ClientChangeValue", "Signature", "Info"});
        q = descriptor.getMessageTypes().get(3);
        r = new GeneratedMessage.FieldAccessorTable(q, new String[]{"Info"});
    }

    private ExtraCarListProvider() {
    }

    private static FieldDescriptorProto.Builder field(String name, int number, FieldDescriptorProto.Label label,
            FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setLabel(label).setType(type);
    }
}
