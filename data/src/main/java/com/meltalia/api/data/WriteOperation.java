package com.meltalia.api.data;

/**
 * A write operation carried by a tuple, such as an {@link Increment}.
 */
public interface WriteOperation {
}
