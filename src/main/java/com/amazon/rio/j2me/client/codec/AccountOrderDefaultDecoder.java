/*
 * Reads one account order from the stream as a fixed sequence of fields and fills a new
 * AccountOrder through its setters. Required fields are decoded directly. Each optional field is
 * preceded by a boolean, and its value follows only when that boolean is false. Nested parts go to
 * their own decoders on the same stream, each given a null listener. The read order here must
 * match the order in which the bytes were written.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AccountOrder;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AccountOrderDefaultDecoder implements Decoder<AccountOrder> {
    public AccountOrder decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        AccountOrder result = new AccountOrder();
        
        result.setStatus((String) DefaultDecoder.getStringInstance().decode(input, null));
        result.setOrderId((String) DefaultDecoder.getStringInstance().decode(input, null));
        // The integer decoder is given the full signed 32-bit range, so any int on the stream is
        // accepted as the order date.
        result.setOrderDate((Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(input, null));
        result.setCanModify((Boolean) DefaultDecoder.getBooleanInstance().decode(input, null));
        
        result.setOrderTotal((String) DefaultDecoder.getStringInstance().decode(input, null));
        
        // True means refundTotal was absent and nothing follows, so the field stays unset.
        if (!input.readBoolean()) {
            result.setRefundTotal((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        result.setShippingAddress(new AddressDefaultDecoder().decode(input, null));
        
        if (!input.readBoolean()) {
            result.setBillingAddress(new AddressDefaultDecoder().decode(input, null));
        }
        
        // The shipment list has no flag in front of it and is always read.
        result.setShipment((List) DefaultDecoder.getArrayInstance(new ShipmentDefaultDecoder()).decode(input, null));
        
        result.setPaymentPlan(new PaymentPlanDefaultDecoder().decode(input, null));
        
        result.setOrderSummary(new OrderSummaryDefaultDecoder().decode(input, null));
        
        if (!input.readBoolean()) {
            result.setInvoiceInfo(new InvoiceInfoDefaultDecoder().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setRecipientName((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        return result;
    }
}
