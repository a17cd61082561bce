/*
 * Callback given each updated observable with its url and type after emissions.
 */
package com.amazon.appflow.datastream;

import aapi.client.core.untyped.Entity;

import io.reactivex.rxjava3.core.Observable;

@FunctionalInterface
public interface UpdateWatcher {

    void onUpdate(Observable<Entity> observable, String url, String type);
}
