/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client;

import aapi.client.metrics.RequestMetricsRecorderFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

/** The client: runs requests of a session's resources on its executor. */
public final class AmazonApiClient {
    /** Makes a resource class bound to an API and a base path. */
    public interface ResourceFactory<R> {
        R create(Api api, String basePath);
    }

    /** The API of one session. */
    public static final class Api {
        private final AmazonApiClient client;
        private final Session session;

        Api(AmazonApiClient client, Session session) {
            this.client = client;
            this.session = session;
        }

        public <R> R of(ResourceFactory<R> factory, String basePath) {
            return factory.create(this, basePath);
        }

        public Session session() {
            return session;
        }

        public AmazonApiClient client() {
            return client;
        }
    }

    private final ContractRepository contractRepository;
    private final Executor asyncExecutor;
    private final RequestMetricsRecorderFactory metricsRecorderFactory;

    private AmazonApiClient(Builder builder) {
        contractRepository = builder.contractRepository;
        asyncExecutor = builder.asyncExecutor != null ? builder.asyncExecutor : ForkJoinPool.commonPool();
        metricsRecorderFactory = builder.metricsRecorderFactory != null
                ? builder.metricsRecorderFactory : new RequestMetricsRecorderFactory();
    }

    public static Builder builder() {
        return new Builder();
    }

    public Api api(Session session) {
        return new Api(this, session);
    }

    public ContractRepository contractRepository() {
        return contractRepository;
    }

    public Executor asyncExecutor() {
        return asyncExecutor;
    }

    public RequestMetricsRecorderFactory metricsRecorderFactory() {
        return metricsRecorderFactory;
    }

    public static final class Builder {
        private ContractRepository contractRepository;
        private Executor asyncExecutor;
        private RequestMetricsRecorderFactory metricsRecorderFactory;

        public Builder contractRepository(ContractRepository contractRepository) {
            this.contractRepository = contractRepository;
            return this;
        }

        public Builder asyncExecutor(Executor asyncExecutor) {
            this.asyncExecutor = asyncExecutor;
            return this;
        }

        public Builder metricsRecorderFactory(RequestMetricsRecorderFactory metricsRecorderFactory) {
            this.metricsRecorderFactory = metricsRecorderFactory;
            return this;
        }

        /** Several clients may live side by side (each provider builds its own). */
        public Builder allowMultipleClients() {
            return this;
        }

        public AmazonApiClient buildMobileClient() {
            if (contractRepository == null) {
                throw new IllegalStateException("A contract repository is required");
            }
            return new AmazonApiClient(this);
        }
    }
}
