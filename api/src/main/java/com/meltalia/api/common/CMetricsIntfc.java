package com.meltalia.api.common;

/**
 * Metrics handed to flowlets and query providers by their context.
 */
public interface CMetricsIntfc {
  /**
   * Adds to a counting metric.
   *
   * @param metric name of the metric.
   * @param delta to add to it.
   */
  void count(String metric, int delta);
}
