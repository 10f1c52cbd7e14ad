package com.meltalia.api.data;

/**
 * A collector whose writes are gathered in batches.
 */
public interface BatchCollector {
}
