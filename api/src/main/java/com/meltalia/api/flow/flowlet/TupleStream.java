package com.meltalia.api.flow.flowlet;

/**
 * Interface defining a tuple stream.
 */
public interface TupleStream {
  /**
   * Returns the name of a tuple stream.
   *
   * @return name of the stream.
   */
  public String getName();

  /**
   * @return TupleSchema associated with this stream
   */
  public TupleSchema getSchema();
}
