/*
 * Pools DataStreams by name: a null name gets a fresh unpooled SimpleDataStream, names known to
 * NamedDataStreamManager get that stream, and any other name gets one SimpleDataStream created on
 * first get() and kept until remove(), which publishes a CleanUpEvent.
 */
package com.amazon.appflow.datastream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

enum SimpleDataStreamManager implements DataStreamManager {
    INSTANCE;

    private final ConcurrentMap<String, DataStream> dataStreamMap = new ConcurrentHashMap<>();
    /**
     * Serialised so removes on different threads can emit safely; a PublishSubject only reaches
     * subscribers present at removal time.
     */
    private final Subject<CleanUpEvent> cleanUpEvents = PublishSubject.<CleanUpEvent>create().toSerialized();

    @Override
    public DataStream get(String uniqueName) {
        if (uniqueName == null) {
            return new SimpleDataStream();
        }

        DataStream namedDataStream = NamedDataStreamManager.instance().get(uniqueName);
        if (namedDataStream != null) {
            return namedDataStream;
        }

        DataStream dataStream = dataStreamMap.get(uniqueName);

        if (dataStream == null) {
            dataStream = new SimpleDataStream();
            // If two threads race for a new name, both end up with the stream stored first.
            DataStream preDataStream = dataStreamMap.putIfAbsent(uniqueName, dataStream);
            if (preDataStream != null) {
                dataStream = preDataStream;
            }
        }

        return dataStream;
    }

    /**
     * Affects only this pool: holders of the removed stream may keep using it, and the clean-up
     * event tells subscribers that the stream was let go.
     */
    public void remove(String uniqueName) {
        if (dataStreamMap.remove(uniqueName) != null) {
            cleanUpEvents.onNext(new CleanUpEvent(uniqueName));
        }
    }

    @Override
    public Observable<CleanUpEvent> getCleanUpEventObservable() {
        return cleanUpEvents;
    }
}
