/*
 * Bundles a trade-in order reply: the TradeInList, the selected TradeInOrderOptions, lists of
 * shippers, addresses and return options, and error strings. The accessors only store and return
 * references, and no lookup joins the selected ids to the lists.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class TradeInOrderResponse {
    private TradeInList list;
    /**
     * The selections are id strings, which this class does not resolve against shippers, addresses
     * or returnOptions.
     */
    private TradeInOrderOptions orderOptions;
    private List<TradeInShipper> shippers;
    private List<Address> addresses;
    private List<TradeInReturnOption> returnOptions;
    /**
     * Held apart from the errorMessages lists inside TradeInList and TradeInItem; this class does
     * not merge them.
     */
    private List<String> errors;

    public TradeInList getList() {
        return list;
    }

    public void setList(TradeInList list) {
        this.list = list;
    }

    public TradeInOrderOptions getOrderOptions() {
        return orderOptions;
    }

    public void setOrderOptions(TradeInOrderOptions orderOptions) {
        this.orderOptions = orderOptions;
    }

    public List<TradeInShipper> getShippers() {
        return shippers;
    }

    public void setShippers(List<TradeInShipper> shippers) {
        this.shippers = shippers;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public List<TradeInReturnOption> getReturnOptions() {
        return returnOptions;
    }

    public void setReturnOptions(List<TradeInReturnOption> returnOptions) {
        this.returnOptions = returnOptions;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }
}
