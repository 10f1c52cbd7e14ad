package com.meltalia.api.flow.flowlet;

/**
 * A flowlet that generates tuples into the flow.
 * See {@link Flowlet} for further documentation on your options.
 *
 * An example of a SourceFlowlet is one which reads data from a log file and emits it
 * into the flow for processing.
 *
 */
public abstract class SourceFlowlet extends Flowlet implements Callback {
  /**
   * Called with no input tuple; new tuples go out through the collector. Callback defaults match
   * ComputeFlowlet: success is ignored and failures return RETRY.
   */
  public abstract void generate(OutputCollector collector);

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
