/*
 * Pairs a button's label, as HyperText, with the UniversalLink it triggers. Both are stored by
 * reference, and either may be null if never set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ButtonInfo {
    private HyperText buttonText;
    private UniversalLink buttonAction;

    public HyperText getButtonText() {
        return buttonText;
    }

    public void setButtonText(HyperText buttonText) {
        this.buttonText = buttonText;
    }

    public UniversalLink getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(UniversalLink buttonAction) {
        this.buttonAction = buttonAction;
    }
}
