package com.meltalia.stubs;

import com.meltalia.api.query.QueryProvider;
import com.meltalia.api.query.QueryProviderContentType;
import com.meltalia.api.query.QueryProviderResponse;
import com.meltalia.api.query.QuerySpecifier;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the platform's query host: it runs a {@link QueryProvider} in this process and
 * answers each query in a thread of its own, within the configured timeout. Datasets are recorded
 * only.
 */
public class LocalQueryRunner implements QuerySpecifier {
  private Class<? extends QueryProvider> providerClass;
  private String service;
  private QueryProviderContentType type;
  private int timeout;
  private final Map<String, String> datasets = Maps.newLinkedHashMap();
  private final QueryProvider provider;

  /**
   * Creates, configures and initializes a query provider; the class it names with provider(...)
   * is the one that serves.
   *
   * @param providerClass of the query provider.
   */
  public LocalQueryRunner(Class<? extends QueryProvider> providerClass) {
    QueryProvider configured = create(providerClass);
    configured.configure(this);
    provider = this.providerClass == null || this.providerClass == providerClass
      ? configured : create(this.providerClass);
    provider.setQueryProviderContext(new LocalContext(service, 0, Maps.<String, Integer>newConcurrentMap()));
    provider.initialize();
  }

  private static QueryProvider create(Class<? extends QueryProvider> providerClass) {
    try {
      return providerClass.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Cannot create query provider " + providerClass.getName(), e);
    }
  }

  @Override
  public void provider(Class<? extends QueryProvider> queryProviderClass) {
    this.providerClass = queryProviderClass;
  }

  @Override
  public void service(String name) {
    this.service = name;
  }

  @Override
  public void type(QueryProviderContentType type) {
    this.type = type;
  }

  @Override
  public void timeout(int timeout) {
    this.timeout = timeout;
  }

  @Override
  public void dataset(String name, String dataSetName) {
    datasets.put(name, dataSetName);
  }

  /**
   * @return the configured service name.
   */
  public String getService() {
    return service;
  }

  /**
   * @return the configured content type.
   */
  public QueryProviderContentType getType() {
    return type;
  }

  /**
   * Answers a query with the provider's response, or with a FAILED one where the provider throws
   * or runs past the timeout in milliseconds, when one above 0 is set.
   */
  public QueryProviderResponse query(final String method, final Map<String, String> arguments) {
    FutureTask<QueryProviderResponse> answer = new FutureTask<>(() -> provider.process(method, arguments));
    Thread thread = new Thread(answer, service);
    thread.setDaemon(true);
    thread.start();
    try {
      return timeout > 0 ? answer.get(timeout, TimeUnit.MILLISECONDS) : answer.get();
    } catch (TimeoutException e) {
      answer.cancel(true);
      return new QueryProviderResponse(QueryProviderResponse.Status.FAILED,
                                       "Timed out after " + timeout + " ms", null);
    } catch (InterruptedException | ExecutionException e) {
      return new QueryProviderResponse(QueryProviderResponse.Status.FAILED,
                                       String.valueOf(e.getCause() == null ? e : e.getCause()), null);
    }
  }

  /**
   * Destroys the query provider.
   */
  public void stop() {
    provider.destroy();
  }
}
