package com.melrevio.configuration.api.lookup;

import com.melrevio.configuration.api.observable.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Keeps, under each item's identity, the latest item an {@link Observable} published.
 */
public class ConcurrentLookup<K, V> {

    private final Map<K, V> items = new ConcurrentHashMap<>();

    /**
     * Subscribes to the observable's updates, keying each item by {@code identityFunction}.
     */
    public ConcurrentLookup(Function<V, K> identityFunction, Observable<V> observable) {
        observable.observe().subscribe(event -> items.put(identityFunction.apply(event.getValue()), event.getValue()));
    }

    /**
     * @return the latest item under the key, or null where none was published
     */
    public V get(K key) {
        return items.get(key);
    }
}
