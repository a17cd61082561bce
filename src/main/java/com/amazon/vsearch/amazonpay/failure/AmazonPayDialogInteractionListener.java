package com.amazon.vsearch.amazonpay.failure;

/**
 * Listener for showing and handling user interaction with dialogs.
 */
public interface AmazonPayDialogInteractionListener {

    /**
     * Start rescan when user clicks on Rescan button in the dialog
     */
    void rescan();

    /**
     * Handle got it button click in the dialog
     */
    void urlFailGotIt();

    /**
     * Show dialog when no qr code is detected in digital scan mode
     */
    void digitalScanQRNotDetected();
}
