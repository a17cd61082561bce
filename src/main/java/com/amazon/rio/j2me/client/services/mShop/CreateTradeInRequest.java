package com.amazon.rio.j2me.client.services.mShop;

/**
 * Trade-in input. Its only field is orderOptions, which is null until set.
 */
public class CreateTradeInRequest {


    public CreateTradeInRequest() {
    }
    
    
    /**
     * Example:
     * <ul>
     * <li>{payment_option=CHECK, send_shipping_label=Y, selected_shipping_option=trade_in_option,
     * carrier=UPS}</li>
     * </ul>
     * 
     * 
     * 
     */
    private TradeInOrderOptions orderOptions;

    

    /**
     * Example:
     * <ul>
     * <li>{payment_option=CHECK, send_shipping_label=Y, selected_shipping_option=trade_in_option,
     * carrier=UPS}</li>
     * </ul>
     * 
     * 
     * 
     */
    public TradeInOrderOptions getOrderOptions( ) {
        return orderOptions;
    }

    /**
     * @see #getOrderOptions()
     * @param orderOptions
     */
    public void setOrderOptions(TradeInOrderOptions  orderOptions ) {
        // The example holds a payment option, a shipping-label flag, a shipping option and a
        // carrier. The value is stored by reference.
        this.orderOptions = orderOptions;
    }
    
    

}
