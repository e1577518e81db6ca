package com.landaza.acorn.events;

/**
 * Generic listener for events of type 'T'
 */
public interface EventListener<T> {

    /**
     * payload is null when the event was sent through fire().
     */
    void onEvent(T event, Object payload);

}
