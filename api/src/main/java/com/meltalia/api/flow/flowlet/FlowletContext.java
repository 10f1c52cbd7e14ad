package com.meltalia.api.flow.flowlet;

import com.meltalia.api.common.CLogger;
import com.meltalia.api.common.CMetricsIntfc;
import com.meltalia.api.data.BatchCollectionClient;
import com.meltalia.api.data.BatchCollectionRegistry;
import com.meltalia.api.data.DataFabric;
import com.meltalia.api.data.DataSetRegistry;

/**
 * Interface for Flowlet runtime context.
 */
public interface FlowletContext extends BatchCollectionRegistry {
  /**
   * Register a batch collection client for automatic flush
   */
  void register(BatchCollectionClient client);

  /**
   * @return an implementation of the DataFabric
   */
  DataFabric getDataFabric();

  /**
   * @return an implementation of the {@link DataSetRegistry}.
   */
  DataSetRegistry getDataSetRegistry();

  /**
   * The run id of a copy of flowlet.
   * A flowlet running in multiple copies can check this id to use for accessing only its named partition
   * of a partitioned DataSet.
   * @return The run id of the running flowlet.
   */
  int getInstanceId();

  /**
   * @return A {@link CLogger} for logging from flowlet.
   */
  CLogger getLogger();

  /**
   * @return A {@link CMetricsIntfc} for emission of metrics from flowlet.
   */
  CMetricsIntfc getMetrics();
}
