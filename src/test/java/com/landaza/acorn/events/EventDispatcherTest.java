/*
 * Checks that EventDispatcher hands an event and its payload only to listeners registered for that
 * event, and delivers nothing after removeListener.
 */
package com.landaza.acorn.events;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.common.GameEvent;
import org.junit.Test;

public class EventDispatcherTest {

    @Test
    public void deliversEventWithPayloadOnlyToListenersOfThatEvent() {
        EventDispatcher<GameEvent> dispatcher = new EventDispatcher<GameEvent>();
        final Array<Object> received = new Array<Object>();
        EventListener<GameEvent> listener = new EventListener<GameEvent>() {
            @Override
            public void onEvent(GameEvent event, Object payload) {
                received.add(event);
                received.add(payload);
            }
        };
        // Uses the first two GameEvent constants, so the enum needs at least two.
        GameEvent[] events = GameEvent.values();
        dispatcher.addListener(listener, events[0]);
        dispatcher.fireWith(events[0], "payload");
        dispatcher.fire(events[1]);
        // Only the fireWith call delivered: the event, then its payload; firing events[1] added
        // nothing.
        assertEquals(2, received.size);
        assertEquals(events[0], received.get(0));
        assertEquals("payload", received.get(1));

        dispatcher.removeListener(listener, events[0]);
        dispatcher.fire(events[0]);
        // After removal, firing events[0] adds nothing.
        assertEquals(2, received.size);
    }
}
