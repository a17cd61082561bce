/*
 * Holds a single success flag; as a primitive boolean it reads false until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class IdentifyUserWithSisResponse {
    private boolean calledSisSuccessfully;

    public boolean getCalledSisSuccessfully() {
        return calledSisSuccessfully;
    }

    public void setCalledSisSuccessfully(boolean calledSisSuccessfully) {
        this.calledSisSuccessfully = calledSisSuccessfully;
    }
}
