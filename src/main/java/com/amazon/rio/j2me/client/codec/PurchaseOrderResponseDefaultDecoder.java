/*
 * Builds a PurchaseOrderResponse by reading 21 fields in a fixed order. Each field is preceded by
 * a boolean that is false when the value follows and true when it is absent. Absent fields are
 * left as the PurchaseOrderResponse constructor set them. List fields go through DefaultDecoder's
 * array decoder with an element decoder for strings or a nested type. Every nested decoder gets a
 * null callback, so the whole response is built in memory before it is returned, and the given
 * callback is never used.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PurchaseOrderResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Decodes the <code>DataInputStream</code> object into <code>PurchaseOrderResponse</code>
 */
@SuppressWarnings({"SuspiciousToArrayCall", "unchecked", "boxing"})
public class PurchaseOrderResponseDefaultDecoder implements Decoder<PurchaseOrderResponse>
{

    /**
     * {@inheritDoc}
     *
     * @param in        The data stream containing the serialized object
     * @param callback the optional callback used for streaming
     * @return PurchaseOrderResponse object which decoded from the input stream
     * @throws IOException if error occurred during read from input stream
     */
    public PurchaseOrderResponse decode(final DataInputStream in, final StreamedResponseListener callback) throws IOException
    {

        // Fields not present in the stream keep whatever values the constructor gave them, so
        // callers must handle them being unset.
        PurchaseOrderResponse purchaseOrderResponse = new PurchaseOrderResponse();
        // Example: a stream that begins with false, an error list, true, true sets the error list,
        // skips info and purchase messages, and then reads the next flag for the purchase status.
        if(!in.readBoolean())
        {
            // A list of strings: the array decoder is given the string decoder for each element.
            purchaseOrderResponse.setError((List)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setInfo((List)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setPurchaseMessages((List)DefaultDecoder.getArrayInstance(new RichMessageDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setPurchaseStatus(new PurchaseStatusDefaultDecoder().decode(in, null));
        }
        if(!in.readBoolean())
        {
            // The billing and shipping addresses use the same decoder and are told apart only by
            // their position, so these two reads must stay in this order.
            purchaseOrderResponse.setBillingAddress(new AddressDefaultDecoder().decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setShippingAddress(new AddressDefaultDecoder().decode(in, null));
        }
        if(!in.readBoolean())
        {
            // Unlike the single-object fields around it, the order field is a list of orders.
            purchaseOrderResponse.setOrder((List)DefaultDecoder.getArrayInstance(new OrderDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setOrderSummary(new OrderSummaryDefaultDecoder().decode(in, null));
        }
        if(!in.readBoolean())
        {
        Object decodedValue8 = DefaultDecoder.getStringInstance().decode(in, null);
            purchaseOrderResponse.setAcknowledgement((String)decodedValue8);
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setPaymentPlan(new PaymentPlanDefaultDecoder().decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setGiftOptionSummary((List)DefaultDecoder.getArrayInstance(new GiftOptionSummaryDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
        Object decodedValue11 = DefaultDecoder.getStringInstance().decode(in, null);
            purchaseOrderResponse.setBuyNowSessionId((String)decodedValue11);
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setInvoiceCategories((List)DefaultDecoder.getArrayInstance(new InvoiceCategoryDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setCreditCardType((List)DefaultDecoder.getArrayInstance(new CreditCardTypeDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setPaymentType((List)DefaultDecoder.getArrayInstance(new PaymentTypeDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setPaymentMethod((List)DefaultDecoder.getArrayInstance(new PaymentMethodDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setPaymentMethodInfo((List)DefaultDecoder.getArrayInstance(new PaymentMethodInfoDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            // A further list of addresses, separate from the billing and shipping addresses above.
            purchaseOrderResponse.setAddress((List)DefaultDecoder.getArrayInstance(new AddressDefaultDecoder()).decode(in, null));
        }
        if(!in.readBoolean())
        {
            purchaseOrderResponse.setConfirmedOrderId((List)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(in, null));
        }
        if(!in.readBoolean())
        {
        Object decodedValue21 = DefaultDecoder.getStringInstance().decode(in, null);
            purchaseOrderResponse.setRecipientName((String)decodedValue21);
        }
        if(!in.readBoolean())
        {
        // Decoded with the full int range as bounds, then stored boxed, which is why the result is
        // cast to Integer.
        Object decodedValue22 = DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(in, null);
            purchaseOrderResponse.setMsToCheckout((Integer)decodedValue22);
        }
        // The stream is left positioned just after the last field read.
        return purchaseOrderResponse;
    }


}
