package com.amazon.appflow.datastream;

import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;
import aapi.client.core.untyped.Entity;

import androidx.annotation.Keep;

import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.Strategy;
import com.amazon.appflow.datastream.api.UndeliverableException;

import io.reactivex.rxjava3.core.Observable;

/**
 * This generic DataStream class provides reactive access to data entities.
 */
@Keep
public interface DataStream {
    /**
     * Enables the inspire tab for use within the DataStream.
     */
    void enableInspireTab();

    /**
     * Execute operation on the data stream.
     * @param operation The operation to execute.
     * @return Observable stream of results.
     * @throws UndeliverableException Thrown when the operation cannot be delivered.
     */
    Observable<Entity> execute(Operation operation) throws UndeliverableException;

    /**
     * Execute operation with the given strategy.
     * @param operation The operation to execute.
     * @param strategy The strategy used when executing the operation
     * @return Observable stream of results.
     * @throws UndeliverableException Thrown when the operation cannot be delivered.
     */
    Observable<Entity> execute(Operation operation, Strategy strategy) throws UndeliverableException;

    /**
     * Execute operation with the given strategy and listener.
     * @param operation The operation to execute.
     * @param strategy The strategy used when executing the operation
     * @param listener The listener used to handle update and remove events.
     * @return Observable stream of results.
     * @throws UndeliverableException Thrown when the operation cannot be delivered.
     */
    Observable<Entity> execute(Operation operation, Strategy strategy,
                               UpdateWatcher listener) throws UndeliverableException;

    /**
     * Retrieves a reactive Observable stream of Entities for the given type.
     * @param types String specifying the type of entity to process.
     * @param identity String specifying the identity of the entity to process.
     * @return Observable stream of resulting Entity data for the given parameters.
     * @throws UndeliverableException Thrown when the request cannot be delivered.
     */
    Observable<Entity> getObservable(String types, String identity) throws UndeliverableException;

    /**
     * Retrieves a reactive Observable stream of Entities for the given resource reference.
     * @param resource Resource reference specifying the type and identity of the entity to process.
     * @param relationshipName String specifying a subpath from the resource reference for the stream.
     * @return Observable stream of resulting Entity data for the given parameters.
     * @throws UndeliverableException Thrown when the request cannot be delivered.
     */
    Observable<Entity> getObservableByRef(Reference<Node> resource,
                                          String relationshipName) throws UndeliverableException;

    /**
     * Retrieves a reactive Observable stream of Entities for the given resource reference.
     * @param types String specifying type of entities to process.
     * @param catalog Catalog describing the resources to process.
     * @param action Action corresponding to the operation to process.
     * @return Observable stream of resulting Entity data for the given parameters.
     * @throws UndeliverableException Thrown when the request cannot be delivered.
     */
    @Deprecated
    Observable<Entity> getObservable(String types, Reference.Promise catalog,
                                     String action) throws UndeliverableException;

    /**
     * Retrieves a reactive Observable stream of Entities for the given resource reference.
     * @param resource Resource reference specifying the type and identity of the entity to process.
     * @param action Action corresponding to the operation to process.
     * @return Observable stream of resulting Entity data for the given parameters.
     * @throws UndeliverableException Thrown when the request cannot be delivered.
     */
    @Deprecated
    Observable<Entity> getObservable(Reference<Node> resource,
                                     String action) throws UndeliverableException;

    /**
     * Retrieves a reactive Observable stream of Entities for a subpath relative to the given stream.
     * @param stream Stream of data to get the subpath observable from.
     * @param path String specifying the rest of the path to the entity data to process.
     * @return Observable stream of resulting Entity data for the given path and the given stream.
     * @throws UndeliverableException Thrown when the request cannot be delivered.
     */
    Observable<Entity> getSubObservable(Observable<Entity> stream, String path) throws UndeliverableException;

    /**
     * Retrieves a reactive Observable stream of Entities for a subpath relative to the given stream.
     * @param stream Stream of data to get the subpath observable from.
     * @param path String specifying the rest of the path to the entity data to process.
     * @param maxCount Number of data items to retrieve from the sub-observable.
     * @return Observable stream of resulting Entity data for the given path and the given stream.
     * @throws UndeliverableException Thrown when the request cannot be delivered.
     */
    Observable<Entity> getSubObservable(Observable<Entity> stream, String path,
                                        int maxCount) throws UndeliverableException;
}
