/*
 * Flowlet whose consume step receives a tuple and its context, with no output collector.
 */
package com.meltalia.api.flow.flowlet;

public abstract class SinkFlowlet extends Flowlet {
  public abstract void consume(Tuple tuple, TupleContext context);
}
