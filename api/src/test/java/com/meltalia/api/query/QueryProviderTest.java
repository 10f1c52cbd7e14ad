/*
 * Checks that the one-argument response means SUCCESS with message OK and the given content. It
 * also checks that a second setQueryProviderContext call with another context throws
 * IllegalStateException.
 */
package com.meltalia.api.query;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Map;

import static org.junit.Assert.*;

public class QueryProviderTest {

  static class Echo extends QueryProvider {
    public void configure(QuerySpecifier specifier) { }
    public QueryProviderResponse process(String method, Map<String, String> arguments) {
      return new QueryProviderResponse(method);
    }
  }

  /**
   * Builds a dynamic proxy that answers null to every call. Only its identity matters, and each
   * call makes a new object, so the two contexts differ.
   */
  static QueryProviderContext context() {
    return (QueryProviderContext) Proxy.newProxyInstance(QueryProviderContext.class.getClassLoader(),
      new Class[] {QueryProviderContext.class}, (proxy, method, args) -> null);
  }

  @Test
  public void answersWithSuccess() {
    QueryProviderResponse response = new Echo().process("count", null);
    assertEquals(QueryProviderResponse.Status.SUCCESS, response.getStatus());
    assertEquals("OK", response.getMessage());
    assertEquals("count", response.getContent());
  }

  @Test(expected = IllegalStateException.class)
  public void refusesSecondContext() {
    QueryProvider provider = new Echo();
    provider.setQueryProviderContext(context());
    provider.setQueryProviderContext(context());
  }
}
