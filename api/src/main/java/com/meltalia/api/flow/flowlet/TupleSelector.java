package com.meltalia.api.flow.flowlet;

/**
 * This interface defines methods used for selecting a type of tuple.
 */
public interface TupleSelector {

  /**
   * Filters the tuple.
   *
   *
   * @param tuple to be filtered by selector
   * @return true if tuple should be passed to the {@link Flowlet}, false otherwise.
   */
  public boolean apply(Tuple tuple, TupleContext tupleContext);

}
