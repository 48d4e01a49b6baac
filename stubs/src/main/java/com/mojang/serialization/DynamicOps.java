// Small working replacement for DataFixerUpper DynamicOps, not served by a reachable registry.
// Maps are keyed by plain strings here.
package com.mojang.serialization;

import java.util.*;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createNumeric(Number value);
    T createBoolean(boolean value);
    T createString(String value);
    T createList(Stream<T> values);
    T createMap(Map<String, T> values);
    DataResult<Number> getNumberValue(T input);
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Map<String, T>> getMapValues(T input);

    @SuppressWarnings("unchecked")
    default <U> U convertTo(DynamicOps<U> out, T input) {
        if (out == this) return (U) input;
        DataResult<Map<String, T>> map = getMapValues(input);
        if (map.isSuccess()) {
            Map<String, U> converted = new LinkedHashMap<>();
            map.getOrThrow().forEach((k, v) -> converted.put(k, convertTo(out, v)));
            return out.createMap(converted);
        }
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) return out.createList(list.getOrThrow().map(e -> convertTo(out, e)));
        // With JsonOps a boolean passes getNumberValue and leaves as the number 1 or 0, whereas
        // DataFixerUpper's JsonOps converts it with createBoolean.
        DataResult<Number> number = getNumberValue(input);
        return number.isSuccess() ? out.createNumeric(number.getOrThrow()) : out.createString(getStringValue(input).getOrThrow());
    }
}
