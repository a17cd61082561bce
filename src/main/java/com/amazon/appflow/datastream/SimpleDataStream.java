/*
 * Hands out Rx observables of entities and fills them as provider futures complete, using two
 * caches: one keyed by operation id, path or url, type and identity, the other by url and type
 * alone. execute() asks ResourceProviderManager to run an operation, and on completion
 * notifyObservable pushes the entity, or a wrapped error entity, into both a request-keyed subject
 * and a url-keyed ResourceObservable. It then walks the entity's data for references that carry
 * promises, and each promised sub-resource is wired to its own cache entries in the same way. The
 * getObservable lookups only fetch or create cache entries, so they emit once some execute() or
 * sub-resource completion updates the same key.
 */
package com.amazon.appflow.datastream;

import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;
import aapi.client.core.untyped.Entity;
import aapi.client.impl.jackson.JacksonImpl;
import aapi.client.impl.jackson.JacksonTokenWriter;

import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.ResourceAccessMethod;
import com.amazon.appflow.datastream.api.Strategy;
import com.amazon.appflow.datastream.api.UndeliverableException;
import com.amazon.appflow.datastream.metrics.Metrics;
import com.amazon.appflow.datastream.metrics.MetricsRecorder;
import com.amazon.appflow.datastream.providers.ResourceProviderManager;
import com.amazon.appflow.datastream.utils.ThreadUtils;
import com.amazon.mShop.util.DebugUtil;
import com.fasterxml.jackson.core.JsonGenerator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

class SimpleDataStream implements DataStream {

    private static final String TAG = "<UDL>." + DataStream.class.getSimpleName();
    /**
     * Overwritten by every execute() and read later by generateObservables for sub-resource
     * metrics, so overlapping executes on one stream can tag sub-resource metrics with the newer
     * operation's path.
     */
    private String operationPath;
    /**
     * Passed to ResourceProviderManager on each execute(); changing it affects only calls made
     * afterwards.
     */
    private String clientId = "msf-fast";
    /**
     * Subjects keyed by operation id, path or url, type and identity; filled only for GET executes
     * and for promised sub-resources.
     */
    private final ObservableCache observableMap = new ObservableCache();
    /**
     * Resource observables keyed by url and type.
     * execute() only caches GET requests here.
     */
    private final ResourceObservableCache aapiObservableMap = new ResourceObservableCache();

    @Override
    public void enableInspireTab() {
        clientId = "Inspire-Tab";
    }

    @Override
    public Observable<Entity> getObservable(String url, String type)
            throws UndeliverableException {
        // Blank strings count as missing because of trim(), so a url of "  " is rejected like
        // null.
        if (url == null || url.trim().isEmpty() || type == null || type.trim().isEmpty())
            throw new UndeliverableException("Illegal arguments");

        final MetricsRecorder metricsRecorder = new MetricsRecorder(null);

        ResourceObservableCache.ObservableIdentifier observableIdentifier = new ResourceObservableCache.ObservableIdentifier(url, type);
        // A newly created entry has no value yet and emits once something updates the same url and
        // type.
        ResourceObservable resourceObservable = aapiObservableMap.getOrCreateEntry(observableIdentifier);

        // The recorder carries no operation path because this lookup is not tied to any execute().
        metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_GET_OBSERVABLE);

        return resourceObservable;
    }

    @Override
    public Observable<Entity> getObservableByRef(Reference<Node> ref, String type)
            throws UndeliverableException {
        // The reference must promise the requested type, even though only its resource url is used
        // below.
        if (ref == null || type == null || type.trim().isEmpty()
                || !ref.promised(type).isPresent()) {
            throw new UndeliverableException("Illegal arguments.");
        }
        final MetricsRecorder metricsRecorder = new MetricsRecorder(null);

        // Reads the url from the referenced node's "resource" object, the same place
        // buildObservableMap reads it.
        Optional<Node> url = ref.referenced().get("resource", "url");
        if (!url.isPresent())
            throw new UndeliverableException("Illegal arguments.");

        ResourceObservableCache.ObservableIdentifier observableIdentifier = new ResourceObservableCache.ObservableIdentifier(url.get().asString(), type);
        ResourceObservable resourceObservable = aapiObservableMap.getOrCreateEntry(observableIdentifier);

        metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_GET_OBSERVABLE);

        return resourceObservable;
    }

    @Override
    public Observable<Entity> getObservable(String operationId, Reference.Promise promise, String nodePath)
            throws UndeliverableException {
        if (operationId == null || operationId.trim().isEmpty() || promise == null || nodePath == null)
            throw new UndeliverableException("Illegal arguments");

        final MetricsRecorder metricsRecorder = new MetricsRecorder(null);

        // These parts match the key generateObservables builds when operationId and nodePath equal
        // the executed operation id and the reference url, so the subject then receives that
        // promise's entity.
        ObservableCache.ObservableIdentifier observableIdentifier = new ObservableCache.ObservableIdentifier(operationId, nodePath, promise.entityType(), promise.identity());
        Observable<Entity> observable = observableMap.getOrCreateEntry(observableIdentifier);

        metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_GET_OBSERVABLE);

        return observable;
    }

    @Override
    public Observable<Entity> getObservable(Reference<Node> ref, String type)
            throws UndeliverableException {
        if (ref == null || type == null || type.trim().isEmpty()
                || !ref.promised(type).isPresent()) {
            throw new UndeliverableException("Illegal arguments.");
        }
        final MetricsRecorder metricsRecorder = new MetricsRecorder(null);
        // An uncached subject fed by a single promise; it never completes or errors here, and as a
        // BehaviorSubject it replays the result to late subscribers.
        Subject<Entity> obs = BehaviorSubject.create();
        ref.promised(type).get().whenCompleteAsync((entity, throwable) -> {
            if (throwable == null) {
                obs.onNext(entity);
            } else {
                // A failed promise arrives as an error entity through onNext rather than onError;
                // the path is "" when the reference has no resource url.
                Entity errorEntity = wrapExceptionToErrorEntity(ref.referenced().get("resource", "url").map(Node::asString).orElse(""), type, throwable);
                obs.onNext(errorEntity);
            }
            // Sent from the async executor after the entity or error entity has been emitted.
            metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_GET_OBSERVABLE);
        }, ThreadUtils.asyncExecutor);

        return obs;
    }

    @Override
    public Observable<Entity> getSubObservable(Observable<Entity> observable, String filterId)
            throws UndeliverableException {
        // Index 0 selects the first match of the filter.
        return getSubObservable(observable, filterId, 0);
    }

    @Override
    public Observable<Entity> getSubObservable(Observable<Entity> observable, final String filterId, final int index)
            throws UndeliverableException {
        // Proxy handed to the caller straight away; it fills as the parent observable emits.
        BehaviorSubject<Entity> subObservableProxy = BehaviorSubject.create();
        observable.subscribe(new DisposableObserver<Entity>() {

            @Override
            public void onNext(Entity entity) {
                try {
                    // A null reference means this parent entity has nothing for filterId at that
                    // index, and the proxy simply gets no value for it.
                    Reference<Node> subRef = entity.filter(filterId, index);
                    if (subRef != null) {
                        // Resolves the filtered reference through the url-keyed cache. Each parent
                        // emission adds another subscription here, and all of them forward into
                        // the same proxy.
                        getObservableByRef(subRef, filterId).subscribe(new DisposableObserver<Entity>() {
                            @Override
                            public void onNext(Entity entity) {
                                subObservableProxy.onNext(entity);
                            }

                            @Override
                            public void onError(Throwable e) {
                                subObservableProxy.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                subObservableProxy.onComplete();
                            }
                        });
                    }
                } catch (UndeliverableException e) {
                    // Thrown when the filtered reference does not promise filterId or has no
                    // resource url; the proxy ends with that error.
                    subObservableProxy.onError(e);
                }
            }

            // Termination of the parent passes straight through to the proxy.
            @Override
            public void onError(Throwable e) {
                subObservableProxy.onError(e);
            }

            @Override
            public void onComplete() {
                subObservableProxy.onComplete();
            }
        });
        return subObservableProxy;
    }

    @Override
    public Observable<Entity> execute(Operation operation) throws UndeliverableException {
        // Without a strategy, execute fetches through the provider even when a cached observable
        // exists.
        return execute(operation, Strategy.CACHE_AND_FETCH);
    }

    @Override
    public Observable<Entity> execute(Operation operation, Strategy strategy) throws UndeliverableException {
        return execute(operation, strategy, null);
    }

    @Override
    public Observable<Entity> execute(Operation operation, Strategy strategy, final UpdateWatcher updateWatcher)
            throws UndeliverableException {
        operationPath = operation.path();
        final MetricsRecorder metricsRecorder = new MetricsRecorder(operationPath);

        ObservableCache.ObservableIdentifier observableIdentifier = createRequestBasedObservableIdentifier(operation);
        /*
         Use AAP url: AAP based identifier
         */
        ResourceObservableCache.ObservableIdentifier aapObservableIdentifier = createAAPIObservableIdentifier(operation);

        // Only CACHE_OR_FETCH can skip the provider call, and only when the url-keyed cache
        // already holds an entry; one created earlier by getObservable for the same path and type
        // also counts.
        if (strategy == Strategy.CACHE_OR_FETCH) {
            ResourceObservable cachedObservable = aapiObservableMap.getEntry(aapObservableIdentifier);
            if (cachedObservable != null) {
                return cachedObservable;
            }
        }
        CompletableFuture<Entity> obsFuture = ResourceProviderManager.getInstance().execute(operation, clientId);
        metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_TRIAGE_PROVIDER);

        // Only GET shares cached subjects. Other methods get fresh ones because notifyObservable
        // completes or errors them for mutating requests, which would otherwise end shared entries
        // for later callers.
        Subject<Entity> obs = operation.method() == ResourceAccessMethod.GET
                ? observableMap.getOrCreateEntry(observableIdentifier) : BehaviorSubject.create();
        ResourceObservable resourceObservable = operation.method() == ResourceAccessMethod.GET
                ? aapiObservableMap.getOrCreateEntry(aapObservableIdentifier) : new ResourceObservable();

        metricsRecorder.recordAndSendCountMetric(Metrics.COUNT_SUBSCRIBED_ROOT_RESOURCE);

        // Runs on ThreadUtils.asyncExecutor; the caller receives resourceObservable before the
        // provider has answered.
        obsFuture.whenCompleteAsync((entity, throwable) -> {
            metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_RECEIVED_FIRST_ENTITY);
            // Every method other than GET counts as mutating; the root resource is never a
            // sub-resource.
            notifyObservable(obs, resourceObservable, operation.id(), operation.path(), operation.type(), entity, throwable,
                    updateWatcher, metricsRecorder,
                    operation.method() != ResourceAccessMethod.GET, false);
        }, ThreadUtils.asyncExecutor);
        metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_GET_OBSERVABLE);

        return resourceObservable;
    }

    private Entity wrapExceptionToErrorEntity(String path, String type, Throwable throwable) {
        // Prefers the cause's message, so for a wrapper around an IOException("timeout") the error
        // entity carries "timeout".
        Throwable cause = throwable.getCause();
        String errMsg = cause == null ? throwable.getMessage() : cause.getMessage();
        Node.Obj node = Node.Obj.builder().add("message", errMsg).build();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Serialises the single-field node {"message": errMsg} to JSON bytes so the entity carries
        // both parsed data and raw bytes; an IOException here is rethrown unchecked.
        try (JsonGenerator generator = JacksonImpl.JSON_FACTORY.createGenerator(outputStream)) {
            node.$writeTo(new JacksonTokenWriter(generator));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return Entity.builder().path(path)
                .type(type)
                .data(node)
                .bytes(outputStream.toByteArray()).build();
    }

    private ObservableCache.ObservableIdentifier createRequestBasedObservableIdentifier(Operation operation) {
        // Identity is the constant "0", so repeated executes of the same operation id, path and
        // type share one subject.
        return new ObservableCache.ObservableIdentifier(operation.id(),
                operation.path(),
                operation.type(),
                "0");
    }

    /**
     * Path and type alone form the key, so a root fetch and a promised sub-resource with the same
     * url and type share one ResourceObservable.
     */
    private ResourceObservableCache.ObservableIdentifier createAAPIObservableIdentifier(Operation operation) {
        return new ResourceObservableCache.ObservableIdentifier(operation.path(),
                operation.type());
    }


    /**
     * Recursively walks entity data: objects and lists are descended, scalars ignored, and each
     * reference with both a resource url and a promises list gets its promises wired up.
     * References themselves are not descended; their content is walked when their promised entity
     * arrives and notifyObservable calls back in here.
     */
    private void buildObservableMap(String operationId, Node n, UpdateWatcher w) {
        if (n.isRef()) {
            Reference<Node> ref = n.asRef();
            ((Node) ref.referenced()).get("resource").ifPresent(resource -> {
                Optional<Node> url = resource.get("url");
                Optional<Node> promises = resource.get("promises");
                if (url.isPresent() && promises.isPresent()) {
                    generateObservables(operationId, ref, url.get().asString(), promises.get().asList(), w);
                }
            });
        } else if (n.isObject()) {
            Map<String, Node> fields = ((Node.Obj) n).fields();
            fields.keySet().forEach(i -> {
                Node node = fields.get(i);
                buildObservableMap(operationId, node, w);
            });
        } else if (n.isList()) {
            n.asList().forEach(node -> buildObservableMap(operationId, node, w));
        }

    }

    private void generateObservables(String operationId, Reference<Node> ref, String url, List<Node> promises,
                                     UpdateWatcher w) {
        for (Node node : promises) {
            // Promises without a type are skipped; a typed promise must also carry an identity,
            // since Optional.get() throws NoSuchElementException when it is absent.
            node.get("type").ifPresent(type -> {
                ObservableCache.ObservableIdentifier observableIdentifier = new ObservableCache.ObservableIdentifier(operationId, url, type.asString(),
                        node.get("identity").get().asString());
                Subject<Entity> obs = observableMap.getOrCreateEntry(observableIdentifier);

                /*
                 Use AAP url: AAP based identifier
                */
                ResourceObservableCache.ObservableIdentifier aapObservableIdentifier = new ResourceObservableCache.ObservableIdentifier(url,
                        type.asString());
                ResourceObservable resourceObservable = aapiObservableMap.getOrCreateEntry(aapObservableIdentifier);

                // One recorder per promise, tagged with the stream's current operationPath.
                final MetricsRecorder metricsRecorder = new MetricsRecorder(operationPath);
                metricsRecorder.recordAndSendCountMetric(Metrics.COUNT_SUBSCRIBED_SUBRESOURCE);

                // Only types the reference actually promises are wired. Sub-resources are never
                // treated as mutating, so failures become error entities and the shared cached
                // subjects stay open.
                ref.promised(type.asString()).ifPresent(completableFuture -> {
                    completableFuture.whenCompleteAsync((entity, throwable) ->
                            notifyObservable(obs, resourceObservable, operationId, url, type.asString(), entity, throwable,
                                    w, metricsRecorder, false, true), ThreadUtils.asyncExecutor);
                });
            });
        }
    }

    private void notifyObservable(Subject<Entity> obs, ResourceObservable resourceObservable,
                                  String operationId, String url, String type, Entity entity, Throwable throwable,
                                  UpdateWatcher w, final MetricsRecorder metricsRecorder,
                                  boolean isMutableRequest, boolean isSubResource) {
        // A future that completes with neither entity nor error emits nothing and skips the
        // watcher.
        if (throwable == null && entity == null) {
            return;
        }
        if (throwable == null) {
            DebugUtil.Log.i(TAG, "onNext:" + entity);
            // Both the request-keyed subject and the url-keyed observable receive each entity, so
            // subscribers of either key see it.
            obs.onNext(entity);
            resourceObservable.update(entity);

            if (isSubResource) {
                metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_OBSERVED_SUBRESOURCE);
            } else {
                metricsRecorder.recordAndSendDurationMetric(Metrics.DURATION_OBSERVED_ROOT_RESOURCE);
            }
            if (entity.isError()) {
                metricsRecorder.recordAndSendCountMetric(Metrics.COUNT_OBSERVED_ERROR_RESOURCE);
            }
            // A mutating request has a single answer, so both observables complete right after it.
            if (isMutableRequest) {
                DebugUtil.Log.i(TAG, "onComplete");
                obs.onComplete();
                resourceObservable.get().onComplete();
            }
            // Walking the data after emitting wires any promised sub-resources; error entities
            // built in the branch below are never walked.
            buildObservableMap(operationId, entity.data(), w);
        } else {
            // Mutating requests end with onError; read failures become error entities so their
            // cached observables can still take later updates.
            if (isMutableRequest) {
                Throwable cause = throwable.getCause();
                String errMsg = cause == null ? throwable.getMessage() : cause.getMessage();
                DebugUtil.Log.e(TAG, "onError: {\"error\": \"" + errMsg + "\"}");
                obs.onError(throwable);
                resourceObservable.get().onError(throwable);
            } else {
                Entity errEntity = wrapExceptionToErrorEntity(url, type, throwable);
                DebugUtil.Log.i(TAG, "onNext:" + errEntity);
                obs.onNext(errEntity);
                resourceObservable.update(errEntity);
            }
        }

        // The watcher runs after every emission or termination, once for each of the two
        // observables.
        if (w != null) {
            w.onUpdate(obs, url, type);
            w.onUpdate(resourceObservable, url, type);
        }
    }
}
