package com.meltalia.stubs;

import com.meltalia.api.common.CLogger;
import com.meltalia.api.common.CMetricsIntfc;
import com.meltalia.api.data.BatchCollectionClient;
import com.meltalia.api.data.DataFabric;
import com.meltalia.api.data.DataSetRegistry;
import com.meltalia.api.flow.flowlet.FlowletContext;
import com.meltalia.api.query.QueryProviderContext;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's runtime context of a flowlet or query provider instance, in one
 * process: it logs to the console with the name and instance id, adds metric counts into a map it
 * shares with the other instances, and keeps the clients registered with it.
 */
public class LocalContext implements FlowletContext, QueryProviderContext, CLogger, CMetricsIntfc {
  private final String name;
  private final int instanceId;
  private final Map<String, Integer> metrics;
  private final List<BatchCollectionClient> clients = Lists.newArrayList();
  private final DataFabric dataFabric = new DataFabric() { };
  private final DataSetRegistry dataSetRegistry = new DataSetRegistry() { };

  /**
   * @param name of the flowlet or query provider.
   * @param instanceId of this instance.
   * @param metrics counts, shared by all instances of the flowlet.
   */
  public LocalContext(String name, int instanceId, Map<String, Integer> metrics) {
    this.name = name;
    this.instanceId = instanceId;
    this.metrics = metrics;
  }

  @Override
  public void register(BatchCollectionClient client) {
    clients.add(client);
  }

  @Override
  public DataFabric getDataFabric() {
    return dataFabric;
  }

  @Override
  public DataSetRegistry getDataSetRegistry() {
    return dataSetRegistry;
  }

  @Override
  public int getInstanceId() {
    return instanceId;
  }

  @Override
  public CLogger getLogger() {
    return this;
  }

  @Override
  public CMetricsIntfc getMetrics() {
    return this;
  }

  @Override
  public void info(String message) {
    System.out.println("[" + name + "#" + instanceId + "] " + message);
  }

  @Override
  public void error(String message, Throwable cause) {
    System.err.println("[" + name + "#" + instanceId + "] ERROR " + message + (cause == null ? "" : ": " + cause));
  }

  @Override
  public void count(String metric, int delta) {
    metrics.merge(metric, delta, Integer::sum);
  }
}
