package com.meltalia.stubs;

import com.meltalia.api.flow.flowlet.Event;

import java.util.Map;

/**
 * Stand-in for the platform's events: headers and a body, for callers of
 * {@link LocalFlowRunner#send(String, Event)}.
 */
public class SimpleEvent implements Event {
  private final Map<String, String> headers;
  private final byte[] body;

  /**
   * @param headers of the event.
   * @param body of the event.
   */
  public SimpleEvent(Map<String, String> headers, byte[] body) {
    this.headers = headers;
    this.body = body;
  }

  @Override
  public Map<String, String> getHeaders() {
    return headers;
  }

  @Override
  public boolean hasHeader(String key) {
    return headers.containsKey(key);
  }

  @Override
  public String getHeader(String key) {
    return headers.get(key);
  }

  @Override
  public byte[] getBody() {
    return body;
  }
}
