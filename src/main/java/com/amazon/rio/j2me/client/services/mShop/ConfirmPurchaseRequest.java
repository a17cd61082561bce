package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

/**
 * Purchase confirmation input. All fields start null and are stored exactly as set, with no
 * checks.
 */
public class ConfirmPurchaseRequest {


    public ConfirmPurchaseRequest() {
    }
    
    
    /**
     * Example:
     * <ul>
     * <li>986f4892-3c84-4703-9f0c-46383d99df00</li>
     * <li>dd8ace45-0cfe-42e6-9ace-ae14b2b46208</li>
     * </ul>
     * 
     * 
     * 
     */
    private String cartId;

    

    /**
     * Example:
     * <ul>
     * <li>986f4892-3c84-4703-9f0c-46383d99df00</li>
     * <li>dd8ace45-0cfe-42e6-9ace-ae14b2b46208</li>
     * </ul>
     * 
     * 
     * 
     */
    public String getCartId( ) {
        return cartId;
    }

    /**
     * @see #getCartId()
     * @param cartId
     */
    public void setCartId(String  cartId ) {
        // The examples are UUID-style strings. No format is enforced here.
        this.cartId = cartId;
    }
    
    
    
    private InvoiceInfoRequest invoiceInfoRequest;

    

    public InvoiceInfoRequest getInvoiceInfoRequest( ) {
        return invoiceInfoRequest;
    }

    /**
     * @see #getInvoiceInfoRequest()
     * @param invoiceInfoRequest
     */
    public void setInvoiceInfoRequest(InvoiceInfoRequest  invoiceInfoRequest ) {
        // Stored by reference. Null is accepted.
        this.invoiceInfoRequest = invoiceInfoRequest;
    }
    
    
    
    /**
     * Example:
     * <ul>
     * <li>[{shipping_address_id=0, selected_shipping_option=super saver shipping, offer_id=313}]</li>
     * <li>[{shipping_address_id=0, selected_shipping_option=super saver shipping, offer_id=0}]</li>
     * </ul>
     * 
     * 
     * 
     */
    private List<OrderDeliveryOptionsRequest> deliveryOptions;

    

    /**
     * Example:
     * <ul>
     * <li>[{shipping_address_id=0, selected_shipping_option=super saver shipping, offer_id=313}]</li>
     * <li>[{shipping_address_id=0, selected_shipping_option=super saver shipping, offer_id=0}]</li>
     * </ul>
     * 
     * 
     * 
     */
    public List<OrderDeliveryOptionsRequest> getDeliveryOptions( ) {
        return deliveryOptions;
    }

    /**
     * @see #getDeliveryOptions()
     * @param deliveryOptions
     */
    public void setDeliveryOptions(List<OrderDeliveryOptionsRequest>  deliveryOptions ) {
        // Each example entry pairs a shipping_address_id, a selected_shipping_option and an
        // offer_id. The list is kept by reference.
        this.deliveryOptions = deliveryOptions;
    }
    
    
    
    private String oneClickDeviceName;

    

    public String getOneClickDeviceName( ) {
        return oneClickDeviceName;
    }

    /**
     * @see #getOneClickDeviceName()
     * @param oneClickDeviceName
     */
    public void setOneClickDeviceName(String  oneClickDeviceName ) {
        // Stored unchecked. Null is accepted.
        this.oneClickDeviceName = oneClickDeviceName;
    }
    
    

}
