/*
 * Checks that helpers built on an Observable see only updates emitted after they are created: an
 * ordered event list, and a ConcurrentLookup keeping each key's newest item. The sink's asFlux
 * serves as the Observable.
 */
package com.melrevio.configuration.api.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrevio.configuration.api.lookup.ConcurrentLookup;
import com.melrevio.configuration.api.observable.Observable.UpdateEvent;

import java.util.List;

import org.junit.Test;
import reactor.core.publisher.Sinks;

public class ObservableUtilsTest {

    /**
     * A direct best-effort sink drops emissions that have no subscriber and delivers the rest on
     * the emitting thread, so assertions can follow the emissions directly.
     */
    private final Sinks.Many<UpdateEvent<String>> sink = Sinks.many().multicast().directBestEffort();

    @Test
    public void listHoldsEventsPublishedAfterTheCall() {
        // No subscriber exists yet, so this event is dropped and must stay out of the list.
        sink.tryEmitNext(new UpdateEvent<>("before"));
        final List<UpdateEvent<String>> events = ObservableUtils.eventsToList(sink::asFlux);
        sink.tryEmitNext(new UpdateEvent<>("a"));
        sink.tryEmitNext(new UpdateEvent<>("b"));
        assertEquals(List.of(new UpdateEvent<>("a"), new UpdateEvent<>("b")), events);
    }

    @Test
    public void lookupHoldsLatestItemPerIdentity() {
        final ConcurrentLookup<Character, String> lookup =
                ObservableUtils.eventsToConcurrentLookup(sink::asFlux, s -> s.charAt(0));
        sink.tryEmitNext(new UpdateEvent<>("a1"));
        // Same key 'a' as a1, so it replaces it.
        sink.tryEmitNext(new UpdateEvent<>("a2"));
        sink.tryEmitNext(new UpdateEvent<>("b1"));
        assertEquals("a2", lookup.get('a'));
        assertEquals("b1", lookup.get('b'));
        assertNull(lookup.get('c'));
    }
}
