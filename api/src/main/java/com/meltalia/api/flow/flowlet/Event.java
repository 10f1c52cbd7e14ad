package com.meltalia.api.flow.flowlet;

import java.util.Map;

/**
 * A base interface for events flowing through a stream.
 */
public interface Event {

  /**
   * Headers are string key/value pairs; the body is raw bytes.
   */
  public Map<String, String> getHeaders();

  public boolean hasHeader(String key);

  public String getHeader(String key);

  public byte[] getBody();
}
