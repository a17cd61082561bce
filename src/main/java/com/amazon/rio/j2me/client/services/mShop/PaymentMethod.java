/*
 * Describes a payment method as eleven independent strings: brand, card id, issuer, method, month,
 * name, number, year, and three gc-prefixed values for amount, currency and display. Every setter
 * stores its argument as given and every getter returns it, with no validation or formatting.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PaymentMethod {
    private String brand;
    private String cardId;
    private String issuer;
    private String method;
    /**
     * Month and year are strings, not numbers, so leading zeros survive and no range check keeps a
     * month between 1 and 12.
     */
    private String month;
    private String name;
    private String number;
    private String year;
    /**
     * The gc fields form a group of amount, currency and display text. The amount is a string, so
     * this class does no arithmetic or rounding on it.
     */
    private String gcAmount;
    private String gcCurrency;
    private String gcDisplay;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGcAmount() {
        return gcAmount;
    }

    public void setGcAmount(String gcAmount) {
        this.gcAmount = gcAmount;
    }

    public String getGcCurrency() {
        return gcCurrency;
    }

    public void setGcCurrency(String gcCurrency) {
        this.gcCurrency = gcCurrency;
    }

    public String getGcDisplay() {
        return gcDisplay;
    }

    public void setGcDisplay(String gcDisplay) {
        this.gcDisplay = gcDisplay;
    }
}
