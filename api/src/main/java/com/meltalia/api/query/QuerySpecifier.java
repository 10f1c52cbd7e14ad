package com.meltalia.api.query;

/**
 * Interface for specifying QueryProvider properties.
 */
public interface QuerySpecifier {

  /**
   * Associates a particular implementation of a QueryProvider with this QuerySpecifier.
   *
   * @param queryProviderClass is the QueryProvider class to use for this Query.
   */
  void provider(Class<? extends QueryProvider> queryProviderClass);

  /**
   * Associates a name with the Query.
   *
   * @param name the name of the query service
   */
  void service(String name);

  /**
   * Associates a {@link com.meltalia.api.query.QueryProviderContentType} with the QueryProvider.
   *
   * @param type the content type of the responses
   */
  void type(QueryProviderContentType type);

  /**
   * Associates a timeout with the execution of the query.
   *
   * @param timeout the timeout
   */
  void timeout(int timeout);

  /**
   * Associates a Dataset with the QueryProvider.
   *
   * @param name the name under which the dataset is associated
   * @param dataSetName the name of the dataset
   */
  void dataset(String name, String dataSetName);
}
