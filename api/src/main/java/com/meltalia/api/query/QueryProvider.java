package com.meltalia.api.query;

import java.util.Map;

/**
 * Base class for all QueryProviders.
 */
public abstract class QueryProvider {

  /**
   * This method configures the QuerySpecifier with the various properties of this QueryProvider such as the implementing
   * class, the datasets used etc.
   *
   * @param specifier the specifier to configure
   */
  public abstract void configure(QuerySpecifier specifier);

  /**
   * Overriding this method initializes this QueryProvider at execution time.
   */
  public void initialize() {
  }

  /**
   * Processes a query call to this QueryProvider.
   *
   * @param method the method being queried
   * @param arguments the arguments of the query
   * @return the response to the query
   */
  public abstract QueryProviderResponse process(String method, Map<String, String> arguments);

  /**
   * Overriding this method destroys the resources used by this QueryProvider at execution time.
   */
  public void destroy() {
  }

  private QueryProviderContext queryProviderContext = null;

  /**
   * Sets the QueryProviderContext of this QueryProvider. The context can only be set once.
   */
  public final void setQueryProviderContext(QueryProviderContext queryProviderContext) {
    if (this.queryProviderContext != null) {
      throw new IllegalStateException("Attempt to set query provider context more than once.");
    }
    this.queryProviderContext = queryProviderContext;
  }

  /**
   * Gets the QueryProviderContext of this QueryProvider.
   */
  public final QueryProviderContext getQueryProviderContext() {
    return this.queryProviderContext;
  }
}
