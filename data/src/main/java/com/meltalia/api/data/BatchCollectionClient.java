package com.meltalia.api.data;

/**
 * A client whose batched writes are flushed by a {@link BatchCollectionRegistry}.
 */
public interface BatchCollectionClient {
}
