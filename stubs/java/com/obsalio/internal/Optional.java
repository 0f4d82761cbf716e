// Stand-in for the push service's com.obsalio.internal.Optional (SDK not served here).
package com.obsalio.internal;

/**
 * A user attribute that may be absent. The app's user subclass wraps each attribute value in one.
 */
public final class Optional<T> {

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /** Wraps value; null gives an absent attribute. */
    public static <T> Optional<T> fromNullable(T value) {
        return new Optional<>(value);
    }

    /** The value, or null when absent. */
    public T get() {
        return value;
    }
}
