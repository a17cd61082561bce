/*
 * Callback that receives a CardReadingState through onEvent.
 */
package com.nordarex.tsdk;

public interface Listener {

    void onEvent(CardReadingState event);
}
