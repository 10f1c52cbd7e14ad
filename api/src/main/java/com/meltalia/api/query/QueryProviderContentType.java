package com.meltalia.api.query;

/**
 * Specified the type of content provided by this QueryProvider.
 */
public enum QueryProviderContentType {
  /**
   * The Query Provider is configured to provide responses of TEXT mime type.
   */
  TEXT,
  /**
   * The Query Provider is configured to provide responses of JSON mime type.
   */
  JSON
}
