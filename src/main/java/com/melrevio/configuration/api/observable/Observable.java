package com.melrevio.configuration.api.observable;

import lombok.Value;
import reactor.core.publisher.Flux;

/**
 * A source of updates to values of type {@code T}.
 */
public interface Observable<T> {

    /**
     * @return the updates published from subscription on
     */
    Flux<UpdateEvent<T>> observe();

    /**
     * One published update.
     */
    @Value
    class UpdateEvent<T> {
        T value;
    }
}
