/*
 * Stand-in for the rio order service (server side, not part of the app): the server's half of
 * the wire format. The app holds only request encoders and response decoders, so this reads the
 * request records and writes the response records the order service answers with, in the field
 * order of the app's codecs, with the app's primitive DefaultEncoder/DefaultDecoder and the app's
 * own encoder or decoder where a record has one.
 */
package com.amazon.rio.j2me.server;

import com.amazon.rio.j2me.client.codec.Decoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultEncoder;
import com.amazon.rio.j2me.client.codec.Encoder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

final class RecordCodec {

    private static final String CODEC = "com.amazon.rio.j2me.client.codec.";
    private static final String MODEL = "com.amazon.rio.j2me.client.services.mShop.";

    /**
     * Fields of each record in wire order: "name type", type s (string), b (boolean), i (int),
     * eN (enum of N), a record name, or [type for an array; a trailing ? marks an optional field.
     */
    private static final Map<String, String[]> RECORDS = new HashMap<String, String[]>();

    static {
        rec("AccountOrderSummaries", "accountOrderPeriod [AccountOrderPeriod", "accountOrderSummary [AccountOrderSummary");
        rec("AccountOrderFullSummaries", "accountOrderPeriod [AccountOrderPeriod",
                "accountOrderFullSummary [AccountOrderFullSummary");
        rec("AccountOrderPeriod", "period s", "periodKey s");
        rec("AccountOrderSummary", "status s", "orderId s", "orderDate i", "canModify b", "recipient s",
                "accountOrderItems [s", "orderTotal s", "shippingSpeed ShippingSpeed");
        rec("AccountOrderFullSummary", "status s", "orderId s", "orderDate i", "canModify b", "recipient s?",
                "orderTotal s?", "shippingSpeed ShippingSpeed?", "shipmentSummary [ShipmentSummary");
        rec("ShipmentSummary", "shipmentItem [ShipmentItem", "shippingStatus s?", "deliveryStatus s?", "status s",
                "shipmentId s", "deliveryTimePreference s?", "deliveryInstructionRemark s?", "shipMethod s?",
                "trackingNumber s?");
        rec("AccountOrder", "status s", "orderId s", "orderDate i", "canModify b", "orderTotal s", "refundTotal s?",
                "shippingAddress Address", "billingAddress Address?", "shipment [Shipment", "paymentPlan PaymentPlan",
                "orderSummary OrderSummary", "invoiceInfo InvoiceInfo?", "recipientName s?");
        rec("Shipment", "shipmentItem [ShipmentItem", "shippingStatus s?", "deliveryStatus s?", "status s",
                "shipmentId s", "shippingSpeed ShippingSpeed", "deliveryTimePreference s?",
                "deliveryInstructionRemark s?", "shippingOption ShippingOption", "shipMethod s?", "trackingNumber s?");
        rec("ShipmentItem", "lineItemId s", "quantity i", "title s", "price s", "merchantInfo MerchantInfo?", "asin s?",
                "imageUrl s?");
        rec("MerchantInfo", "merchantName s", "merchantId s", "logo s?", "sellerDetailsPageUrl s?", "isAmazon b?");
        rec("ShippingSpeed", "shipSpeedText s", "shipSpeedKey s", "selected i?", "earliestDate i?", "latestDate i?",
                "deliveryTimePreference [KeyValuePair?", "deliveryInstructionRemarkSupported b?");
        rec("ShippingOption", "shipSplitPreferenceText s", "shipSplitPreferenceKey s", "selected i?");
        rec("PaymentPlan", "paymentMethodId s?", "creditCardId s?", "desc s?", "desc2 s?", "giftCardAmount s?");
        rec("OrderSummary", "subtotalSection [SubtotalSection?", "giftCardPromoSubtotal s?", "giftCardPresent b?");
        rec("SubtotalSection", "subtotal [Subtotal");
        rec("Subtotal", "name s?", "amount s?");
        rec("InvoiceInfo", "categoryName s?", "title s?");
        rec("CancelItemsResponse", "accountOrder AccountOrder", "shippingSpeed [ShippingSpeed", "error [s");
        rec("TrackingSummary", "shipmentInfo ShipmentInfo", "packageStatus [PackageStatus?");
        rec("ShipmentInfo", "orderId s", "shipmentDate i", "arrivalDate i?", "destination s", "shipMethod s",
                "trackingNumber s", "status s");
        rec("PackageStatus", "updateDate s?", "updateTime s?", "location s?", "message s?");
        rec("BlackCurtainResponse", "approved b", "notification Notification?");
        rec("Notification", "title s?", "message s", "type e5");
        rec("UpgradeResponse", "upgradeInfo UpgradeInfo?");
        rec("UpgradeInfo", "critical b?", "message s?", "uniqueId s?", "newVersion s?");
        rec("CancelItemRequest", "orderId s", "cancellationReason s", "cancellationInfo s", "cancelledItems [CancelledItem");
        rec("CancelledItem", "quantity i", "originalQuantity i", "lineItemId s");
        rec("SetShippingSpeedRequest", "orderId s", "shippingSpeed s");
        rec("TrackPackageRequest", "orderId s", "shipMethod s", "trackingNum s");
        rec("BlackCurtainRequest", "dob Date?", "adult b?");
        rec("UpgradeRequest");
    }

    private static void rec(String name, String... fields) {
        RECORDS.put(name, fields);
    }

    private RecordCodec() {
    }

    static void write(String type, Object value, DataOutputStream out) throws IOException {
        encoder(type).encode(value, out);
    }

    static Object read(String type, DataInputStream in) throws IOException {
        return decoder(type).decode(in, null);
    }

    private static Encoder encoder(final String type) throws IOException {
        if (type.startsWith("[")) {
            return DefaultEncoder.getArrayInstance(encoder(type.substring(1)));
        }
        final Encoder primitive = (Encoder) primitive(type, true);
        if (primitive != null) {
            return primitive;
        }
        final Object own = appCodec(type + "DefaultEncoder");
        if (own != null) {
            return (Encoder) own;
        }
        final String[] fields = fields(type);
        return new Encoder() {
            public void encode(Object record, DataOutputStream out) throws IOException {
                for (String field : fields) {
                    final String[] f = field.split(" ");
                    final boolean optional = f[1].endsWith("?");
                    final String fieldType = optional ? f[1].substring(0, f[1].length() - 1) : f[1];
                    final Object value = invoke(record, "get", f[0], null);
                    if (optional) {
                        out.writeBoolean(value == null);
                        if (value == null) {
                            continue;
                        }
                    }
                    encoder(fieldType).encode(value, out);
                }
            }
        };
    }

    private static Decoder decoder(final String type) throws IOException {
        if (type.startsWith("[")) {
            return DefaultDecoder.getArrayInstance(decoder(type.substring(1)));
        }
        final Decoder primitive = (Decoder) primitive(type, false);
        if (primitive != null) {
            return primitive;
        }
        final Object own = appCodec(type + "DefaultDecoder");
        if (own != null) {
            return (Decoder) own;
        }
        final String[] fields = fields(type);
        return (in, listener) -> {
            final Object record = newRecord(type);
            for (String field : fields) {
                final String[] f = field.split(" ");
                final boolean optional = f[1].endsWith("?");
                if (optional && in.readBoolean()) {
                    continue;
                }
                final String fieldType = optional ? f[1].substring(0, f[1].length() - 1) : f[1];
                invoke(record, "set", f[0], decoder(fieldType).decode(in, null));
            }
            return record;
        };
    }

    private static Object primitive(String type, boolean encoder) {
        switch (type.charAt(0)) {
            case 's':
                return encoder ? DefaultEncoder.getStringInstance() : DefaultDecoder.getStringInstance();
            case 'b':
                return encoder ? DefaultEncoder.getBooleanInstance() : DefaultDecoder.getBooleanInstance();
            case 'i':
                return encoder ? DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE)
                        : DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE);
            case 'e':
                final int count = Integer.parseInt(type.substring(1));
                return encoder ? DefaultEncoder.getEnumInstance(count) : DefaultDecoder.getEnumInstance(count);
            default:
                return null;
        }
    }

    private static String[] fields(String type) throws IOException {
        final String[] fields = RECORDS.get(type);
        if (fields == null) {
            throw new IOException("no record " + type);
        }
        return fields;
    }

    private static Object appCodec(String name) throws IOException {
        try {
            return Class.forName(CODEC + name).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    private static Object newRecord(String type) throws IOException {
        try {
            return Class.forName(MODEL + type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    private static Object invoke(Object record, String prefix, String field, Object value) throws IOException {
        final String name = prefix + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        try {
            for (Method m : record.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == (value == null ? 0 : 1)) {
                    return value == null ? m.invoke(record) : m.invoke(record, value);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        throw new IOException("no " + name + " on " + record.getClass().getSimpleName());
    }
}
