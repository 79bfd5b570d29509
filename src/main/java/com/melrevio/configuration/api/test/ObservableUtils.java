package com.melrevio.configuration.api.test;

import com.melrevio.configuration.api.lookup.ConcurrentLookup;
import com.melrevio.configuration.api.observable.Observable;
import com.melrevio.configuration.api.observable.Observable.UpdateEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import lombok.SneakyThrows;
import lombok.experimental.UtilityClass;

@UtilityClass
public class ObservableUtils {

    /**
     * Convert the stream of events from an {@link Observable} to a {@link List}.
     *
     * Only use this in test cases - where it registers the listener and blocks until it's registered.
     *
     * @param observable Observable to unpack into a list
     * @return List of events
     * @param <T> value type of the events
     */
    @SneakyThrows
    public static <T> List<UpdateEvent<T>> eventsToList(Observable<T> observable) {
        // Synchronized because events may be added from the publishing thread while the test reads
        // the list.
        final List<UpdateEvent<T>> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch latch = new CountDownLatch(1);
        observable.observe()
                .doOnSubscribe(sub -> latch.countDown())
                .subscribe(events::add);

        // Blocks until the subscription is in place, so updates published after this method
        // returns are captured. This waits indefinitely if subscription never happens.
        latch.await();
        // The list keeps growing after return, so callers must synchronize on it while iterating.
        return events;
    }

    /**
     *
     * Convert an {@link Observable} to a continuously updating {@link ConcurrentLookup}.
     *
     * @param observable stream of item updates
     * @param identityFunction function that indicates the identity of an item (the key of the {@link ConcurrentLookup}).
     * @return ConcurrentLookup
     * @param <K> key type
     * @param <V> value type
     */
    public static <K, V> ConcurrentLookup<K, V> eventsToConcurrentLookup(
            Observable<V> observable,
            Function<V, K> identityFunction) {
        return new ConcurrentLookup<>(identityFunction, observable);
    }
}
