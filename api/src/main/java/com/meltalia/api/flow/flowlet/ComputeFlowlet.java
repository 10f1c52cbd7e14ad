package com.meltalia.api.flow.flowlet;

/**
 * Flowlet that receives a tuple and emits results through the collector. By default, success
 * callbacks do nothing and every failure returns RETRY, so failing tuples are retried.
 */
public abstract class ComputeFlowlet extends Flowlet implements Callback {
  public abstract void process(Tuple tuple, TupleContext context, OutputCollector collector);

  /**
   * Does nothing when onSuccess is invoked.
   * It can be overridden in your implementation.
   *
   * @param tuple finished processing.
   */
  @Override
  public void onSuccess(Tuple tuple, TupleContext context) {
    // No Op - Optional to implement
  }

  /**
   * Default processing policy is on failure, returns RETRY. This could be overridden.
   *
   * @param tuple that failed to be processed.
   * @param reason for failure.
   * @return RETRY.
   */
  @Override
  public FailureHandlingPolicy onFailure(Tuple tuple, TupleContext context, FailureReason reason) {
    return FailureHandlingPolicy.RETRY;
  }
}
