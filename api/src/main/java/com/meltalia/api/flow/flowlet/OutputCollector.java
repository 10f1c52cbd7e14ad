package com.meltalia.api.flow.flowlet;

import com.meltalia.api.data.BatchCollector;

/**
 * The OutputCollector interface defines collector collecting tuple emitted.
 */
public interface OutputCollector extends BatchCollector {

  /**
   * Emits a tuple to the context.
   *
   * @param tuple object to be emitted.
   */
  public void add(Tuple tuple);

  /**
   * Emits a tuple to the context associated with the given name.
   *
   * @param name of the output stream to add the tuple to.
   * @param tuple object to be emitted.
   */
  public void add(String name, Tuple tuple);
}
