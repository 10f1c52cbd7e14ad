package com.meltalia.api.data;

/**
 * Registry of clients whose batched writes are flushed automatically.
 */
public interface BatchCollectionRegistry {
  /**
   * Registers a batch collection client for automatic flush.
   *
   * @param client the client to register
   */
  void register(BatchCollectionClient client);
}
