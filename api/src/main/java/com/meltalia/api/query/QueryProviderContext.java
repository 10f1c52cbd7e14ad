package com.meltalia.api.query;

import com.meltalia.api.common.CLogger;
import com.meltalia.api.common.CMetricsIntfc;
import com.meltalia.api.data.BatchCollectionClient;
import com.meltalia.api.data.BatchCollectionRegistry;
import com.meltalia.api.data.DataFabric;
import com.meltalia.api.data.DataSetRegistry;

/**
 * Interface for accessing resources from a query provider.
 */
public interface QueryProviderContext extends BatchCollectionRegistry {
  /**
   * Registers a batch collection client with the query provider.
   *
   * @param callback the client to register
   */
  public void register(BatchCollectionClient callback);

  /**
   * This returns the data fabric instance available to the runnable.
   *
   * @return An instance of {@link DataFabric}
   */
  DataFabric getDataFabric();

  /**
   * Returns the instance id.
   *
   * @return the instance id
   */
  public int getInstanceId();

  /**
   * Allows access to the DataSets used by the provider.
   *
   * @return the dataset registry
   */
  public DataSetRegistry getDataSetRegistry();

  /**
   * Gets the relevant logger for this component.
   *
   * @return the logger
   */
  public CLogger getLogger();

  /**
   * Allows access to relevant metrics system.
   *
   * @return the metrics
   */
  public CMetricsIntfc getMetrics();
}
