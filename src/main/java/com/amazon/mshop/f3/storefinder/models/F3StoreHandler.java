package com.amazon.mshop.f3.storefinder.models;

import java.util.Optional;

public interface F3StoreHandler {

    /**
     * Method that is implemented by any other class that wants to be notified
     * of changes to the current f3Store  location.
     *
     * @param f3Store {@link F3Store} containing location info
     */
    void handleF3Store(Optional<F3Store> f3Store);

}
