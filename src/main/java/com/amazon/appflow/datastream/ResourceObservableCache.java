package com.amazon.appflow.datastream;

import java.util.Objects;

/**
 * Caches one ResourceObservable per resource url and type, so everyone observing a resource sees
 * the same updates.
 */
class ResourceObservableCache extends DataCache<ResourceObservableCache.ObservableIdentifier, ResourceObservable> {
    @Override
    protected ResourceObservable newEntry() {
        return new ResourceObservable();
    }

    /**
     * Identifies a resource by its url and entity type.
     */
    static class ObservableIdentifier {
        protected final String url;
        protected final String type;

        ObservableIdentifier(String url, String type) {
            this.url = url;
            this.type = type;
        }

        @Override
        public String toString() {
            return String.format("%s:%s", url, type);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ObservableIdentifier that = (ObservableIdentifier) o;
            return Objects.equals(url, that.url) && Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url, type);
        }
    }
}
