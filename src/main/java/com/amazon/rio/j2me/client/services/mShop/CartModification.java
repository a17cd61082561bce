/*
 * Describes one change to an existing cart line, identified by itemId and asin, as an old
 * quantity, a new quantity and a saved-item flag. Both quantities are ints that read 0 until set.
 * The code computes no difference between them and accepts a newQuantity of 0 or below without
 * checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CartModification {
    private String itemId;
    private String asin;
    private int oldQuantity;
    private int newQuantity;
    private boolean isSavedItem;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public int getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(int oldQuantity) {
        this.oldQuantity = oldQuantity;
    }

    public int getNewQuantity() {
        return newQuantity;
    }

    public void setNewQuantity(int newQuantity) {
        this.newQuantity = newQuantity;
    }

    public boolean getIsSavedItem() {
        return isSavedItem;
    }

    public void setIsSavedItem(boolean isSavedItem) {
        this.isSavedItem = isSavedItem;
    }
}
