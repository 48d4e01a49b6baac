// Small working replacement for DataFixerUpper DataResult, not served by a reachable registry.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * An error here carries no partial value, so map and flatMap only pass the message on, whereas
     * DataFixerUpper's errors can hold a partial result that map transforms.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (error != null) throw exception.apply(error.get());
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) { return error == null ? success(function.apply(value)) : error(error); }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<? extends T>> function) { return error == null ? (DataResult<T>) function.apply(value) : error(error); }
    @Override public String toString() { return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "']"; }
}
