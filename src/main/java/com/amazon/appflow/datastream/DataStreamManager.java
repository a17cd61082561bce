package com.amazon.appflow.datastream;

import io.reactivex.rxjava3.core.Observable;

public interface DataStreamManager {
    /**
     * Returns SimpleDataStreamManager.INSTANCE, not NamedDataStreamManager's own singleton.
     */
    static DataStreamManager instance() {
        return SimpleDataStreamManager.INSTANCE;
    }

    /**
     * Maps the given name to a DataStream instance.
     *
     * @param name which identifies the DataStream instance.
     *
     * @return an instance of a DataStream for the given name.
     */
    DataStream get(String name);

    /**
     * Emits an event for each data stream this manager lets go, so its subscribers can be disposed.
     */
    Observable<CleanUpEvent> getCleanUpEventObservable();
}
