/*
 * Turns an Operation into a request on a mobile API client and returns that client's future of
 * Entity. The constructor builds one client per provider instance. For each call, execute converts
 * the operation into an UntypedRequest and seeds header overrides from the request extras, adding
 * a tracing header when the debug flag is set. It then looks up a session for the user key and
 * chains the verb, resource, streaming level, auth interceptor, inclusions, experiments and
 * overrides before executing. Auth interceptors live in a static map keyed by user key, so all
 * provider instances share one interceptor per key.
 */
package com.amazon.appflow.datastream.providers;

import aapi.client.AmazonApiClient;
import aapi.client.CustomerContextOverrides;
import aapi.client.StreamingLevel;
import aapi.client.auth.MobileAuthInterceptor;
import aapi.client.core.untyped.Entity;
import aapi.client.core.untyped.UntypedRequest;
import aapi.client.http.Http;
import aapi.client.impl.Unsafe;
import aapi.client.impl.UntypedResource;
import aapi.client.metrics.RequestMetricsRecorderFactory;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.amazon.appflow.datastream.api.Operation;
import com.amazon.appflow.datastream.api.ResourceProvider;
import com.amazon.appflow.datastream.api.UndeliverableException;
import com.amazon.appflow.datastream.utils.ThreadUtils;
import com.amazon.mShop.aapi.integration.ApiDebugConfig;
import com.amazon.mShop.aapi.integration.SessionManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@Keep
public class AAPIResourceProvider implements ResourceProvider {
    /**
     * Shared by every provider instance and keyed by attUserKey. It gains one entry per distinct
     * key, and nothing here removes entries.
     */
    private static final ConcurrentMap<String, MobileAuthInterceptor> authInterceptorMap = new ConcurrentHashMap<>();
    private final AmazonApiClient client;

    public AAPIResourceProvider() {
        // Built once per provider instance, so every execute call on this instance goes through
        // the same client, executor and metrics recorder factory.
        client = AmazonApiClient.builder()
                .contractRepository(Unsafe.repository())
                .asyncExecutor(ThreadUtils.asyncExecutor)
                .metricsRecorderFactory(new RequestMetricsRecorderFactory())
                .allowMultipleClients()
                .buildMobileClient();
    }

    @Override
    public @NonNull
    CompletableFuture<Entity> execute(@NonNull Operation operation, @NonNull String attUserKey) throws UndeliverableException {
        // Any exception thrown while building or issuing the request is rethrown as
        // UndeliverableException, including a null or unknown method in createUntypedRequest.
        // Failures after the future is returned do not reach this catch and surface through the
        // future instead.
        try {
            final UntypedRequest untypedRequest = createUntypedRequest(operation);
            // The operation's extras become the base header set, so the tracing header below is
            // added alongside them.
            final CustomerContextOverrides.Builder customerContextOverrideBuilder
                    = CustomerContextOverrides.builder().extraHeaders(untypedRequest.extras());

            if (ApiDebugConfig.getInstance().getBool("AAPI_REQUEST_TRACING")) {
                // Ask for the request to be sampled and traced
                customerContextOverrideBuilder.extraHeader("X-Amzn-Trace-Id", "Sampled=1;BulletTrace=1");
            }


            // The session is resolved per call from attUserKey, so different users get different
            // sessions on the shared client. The resource is rooted at "/", and the real path
            // comes from forResource below.
            final UntypedResource resource = client.api(SessionManager.getInstance(attUserKey).getSession())
                    .of(UntypedResource::new, "/");
            return resource
                    .verb(untypedRequest.verb())
                    .forResource(untypedRequest.path(), untypedRequest.acceptEntityType(), untypedRequest.contentType(), untypedRequest.body())
                    .enableStreaming(StreamingLevel.NESTED)
                    .addUNLInterceptor(getMobileAuthInterceptor(attUserKey))
                    .include(untypedRequest.inclusions())
                    .withExperiments(untypedRequest.experiments())
                    .withCustomerContextOverrides(customerContextOverrideBuilder.build())
                    .execute();
        } catch (Exception ex) {
            throw new UndeliverableException(ex);
        }
    }

    private UntypedRequest createUntypedRequest(final Operation operation) {
        // Matched by constant name, so the operation method's name must exactly equal a Http.Verb
        // constant or valueOf throws IllegalArgumentException. A null method fails on name() with
        // NullPointerException, and execute wraps both cases.
        final Http.Verb verb = Http.Verb.valueOf(operation.method().name());
        return UntypedRequest.builder()
                .path(operation.path())
                .acceptEntityType(operation.type())
                .verb(verb)
                .inclusions(operation.inclusions())
                .body(operation.content())
                .contentType(operation.contentType())
                .experiments(operation.experiments())
                .extras(operation.extras())
                .build();
    }

    /**
     * Get then putIfAbsent: two threads may each build an interceptor for a new key, but only the
     * first one stored is kept and returned to both, so each key resolves to one shared
     * interceptor.
     */
    private MobileAuthInterceptor getMobileAuthInterceptor(final String attUserKey) {
        MobileAuthInterceptor authInterceptor = authInterceptorMap.get(attUserKey);
        if (authInterceptor == null) {
            authInterceptor = new MobileAuthInterceptor(attUserKey);
            MobileAuthInterceptor preActiveAuthInterceptor = authInterceptorMap.putIfAbsent(attUserKey, authInterceptor);
            if (preActiveAuthInterceptor != null) {
                authInterceptor = preActiveAuthInterceptor;
            }
        }
        return authInterceptor;
    }

}
