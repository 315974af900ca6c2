/* Stand-in of DataFixerUpper's class: turns a value into plain data (maps, lists, numbers) and back. */
package com.mojang.serialization;

public interface Codec<A> {
    Object encode(A value);
    A decode(Object data);
}
