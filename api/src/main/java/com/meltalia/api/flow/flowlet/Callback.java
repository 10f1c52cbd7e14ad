package com.meltalia.api.flow.flowlet;

/**
 * Defines an interface for callback
 */
public interface Callback {

  /**
   * Invoked by the flow when processing of a tuple is successfully completed.
   *
   * @param tuple finished processing.
   */
  public void onSuccess(Tuple tuple, TupleContext context);

  /**
   * Invoked by the flow when processing fails.
   *
   * @param tuple that failed to be processed.
   * @param reason for failure.
   * @return what to do on the failed tuple? Use {@link FailureHandlingPolicy}
   * to specify what happens next to the tuple.
   */
  public FailureHandlingPolicy onFailure(Tuple tuple, TupleContext context, FailureReason reason);
}
