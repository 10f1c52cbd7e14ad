package com.meltalia.api.flow.flowlet;

/**
 * Tuple context providing access to processing environment.
 */
public interface TupleContext {

  /**
   * Descriptor of the input stream this tuple arrived on, giving its name, schema and selector.
   */
  public TupleInputStreamDescriptor getTupleInputStreamDescriptor();

  public int getRetryCount();

  public int getFlowletInstanceCount();

  /**
   * Returns the TupleOutputStreamDescriptor associated with a name.
   *
   * @param name associated to a tuple output stream.
   * @return an instance of TupleOutputStreamDescriptor
   */
  TupleOutputStreamDescriptor getTupleOutputStreamDescriptor(String name);
}
