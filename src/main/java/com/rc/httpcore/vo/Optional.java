package com.rc.httpcore.vo;

import java.util.NoSuchElementException;

/**
 * Holds a value that may be absent. RxJava 2 does not allow null items, so an absent answer is
 * emitted as an empty Optional.
 */
public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> ofNullable(T value) {
        return new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
