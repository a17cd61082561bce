package com.amazon.appflow.datastream;

import aapi.client.core.untyped.Entity;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Objects;

/**
 * This class can be used to cache observables based on a given ObservableIdentifier.
 */
public class ObservableCache extends DataCache<ObservableCache.ObservableIdentifier, Subject<Entity>> {
    @Override
    protected Subject<Entity> newEntry() {
        // A BehaviorSubject replays its latest item to each new subscriber.
        return BehaviorSubject.create();
    }

    /**
     * Identifier used to uniquely identify resource requests to be deduplicated.
     *
     * The Identifier's attributes will uniquely identify it for a given stream and for a given
     * resource within the stream.
     */
    static class ObservableIdentifier {
        protected final String operationId;
        protected final String path;
        protected final String type;
        protected final String identity;

        ObservableIdentifier(String operationId,
                             String path,
                             String type,
                             String identity) {
            this.operationId = operationId;
            this.path = path;
            this.type = type;
            this.identity = identity;
        }

        @Override
        public String toString() {
            // For example "op1:/items:product:42"; null fields print as "null".
            return String.format("%s:%s:%s:%s", operationId, path, type, identity);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ObservableIdentifier that = (ObservableIdentifier) o;
            // Identifiers are equal exactly when each of their fields match.
            return Objects.equals(operationId, that.operationId)
                    && Objects.equals(path, that.path)
                    && Objects.equals(type, that.type)
                    && Objects.equals(identity, that.identity);
        }

        @Override
        public int hashCode() {
            // Hashing the same string keeps hashCode consistent with equals.
            return Objects.hash(toString());
        }
    }
}
