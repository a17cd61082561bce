package com.amazon.appflow.datastream;

import aapi.client.core.untyped.Entity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Objects;

/**
 * This class is a wrapper around a subject used to keep track of the latest updates to a resource.
 */
class ResourceObservable extends Observable<Entity> {
    private final Subject<Entity> subject;
    /**
     * Head of the chain most recently published for the current x-amz-rid.
     */
    private Entity latest;

    ResourceObservable() {
        subject = BehaviorSubject.create();
    }

    /**
     * Subscribes the given observer to the stream of updates to a resource.
     * @param observer The observer to subscribe.
     */
    @Override
    protected void subscribeActual(Observer<? super Entity> observer) {
        subject.subscribe(observer);
    }

    /**
     * Notify subscribed observers of a deferred update to this resource.
     * @param entity The updated entity
     */
    protected void update(Entity entity) {
        // Entity must be non-null; an update equal to the last one is not republished.
        if (entity.equals(latest)) return;
        // Same request id means same response, so the new entity is prepended: A, then B gives
        // B→A, then C gives C→B→A.
        if (latest != null && Objects.equals(latest.context().get("x-amz-rid"),
                                             entity.context().get("x-amz-rid"))) {
            // Already chained entities are not published again
            if (isInEntityChain(entity.identity(), latest)) return;
            latest = Entity.builder(entity).next(latest).build();
        } else {
            // This is a new entity rid
            latest = entity;
        }
        subject.onNext(latest);
    }

    private boolean isInEntityChain(String id, Entity entity) {
        // Follows next links; every identity in the chain must be non-null.
        while(entity != null) {
            if(entity.identity().equals(id)) return true;
            entity = entity.next();
        }
        return false;
    }

    /**
     * Gets the stream of updates to this resource.
     * @return The subject this wrapper of representing this resource
     */
    protected Subject<Entity> get() {
        return subject;
    }
}
