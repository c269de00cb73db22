/*
 * Single-argument callback; andThen chains another, running this one first.
 */
package io.dorritro.nextsdk.utils.function;

import java.util.Objects;

public interface Consumer<T> {
    void accept(T t);

    default Consumer<T> andThen(Consumer<? super T> after) {
        Objects.requireNonNull(after);
        return (T t) -> { accept(t); after.accept(t); };
    }
}
