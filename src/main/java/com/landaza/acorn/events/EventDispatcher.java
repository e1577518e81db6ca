/*
 * Maps each event key to an ordered list of listeners and calls them in the order they were added
 * when that event is fired, passing an optional payload (null for fire). dispatch, post and
 * unsubscribe are aliases for fire, fireWith and removeListener.
 */
package com.landaza.acorn.events;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A generic event dispatcher implementation.
 */
public class EventDispatcher<T> {
    private ObjectMap<T, Array<EventListener<T>>> listeners;

    public EventDispatcher() {
        listeners = new ObjectMap<T, Array<EventListener<T>>>();
    }

    /**
     * Adding the same listener twice for one event makes it run twice per fire.
     */
    public void addListener(EventListener<T> listener, T event) {
        if (listeners.containsKey(event)) {
            listeners.get(event).add(listener);
        }
        else {
            Array<EventListener<T>> listenerList = new Array<EventListener<T>>();
            listenerList.add(listener);
            listeners.put(event, listenerList);
        }
    }

    public void removeListener(EventListener<T> listener, T event) {
        if (listeners.containsKey(event)) {
            // Removes only the first entry that matches by identity; the list stays in the map
            // even when it becomes empty.
            listeners.get(event).removeValue(listener, true);
        }
    }

    public void fire(T event) {
        fireWith(event, null);
    }

    public void fireWith(T event, Object payload) {
        if (listeners.containsKey(event)) {
            Array<EventListener<T>> listenerList = listeners.get(event);
            // Events with no entry are ignored; the live list is read by index, not copied first.
            for (int n = 0; n < listenerList.size; n++) {
                listenerList.get(n).onEvent(event, payload);
            }
        }
    }

    public void dispatch(T event) {
        fire(event);
    }

    public void dispatch(T event, Object payload) {
        fireWith(event, payload);
    }

    public void post(T event) {
        fire(event);
    }

    public void post(T event, Object payload) {
        fireWith(event, payload);
    }

    public void unsubscribe(EventListener<T> listener, T event) {
        removeListener(listener, event);
    }

    public void clear() {
        listeners.clear();
    }
}
