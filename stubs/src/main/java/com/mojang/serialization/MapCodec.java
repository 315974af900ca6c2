/* Stand-in of DataFixerUpper's class: decodes a value from the fields of a data object. */
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Supplier;

public interface MapCodec<A> {
    A decode(Map<String, Object> fields);

    /** A codec with no fields: decoding always gives a fresh value. */
    static <A> MapCodec<A> unit(Supplier<A> value) { return fields -> value.get(); }
}
