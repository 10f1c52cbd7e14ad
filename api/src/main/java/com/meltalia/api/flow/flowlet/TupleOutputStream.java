package com.meltalia.api.flow.flowlet;

/**
 * Interface for defining a output tuple stream.
 */
public interface TupleOutputStream extends TupleOutputStreamDescriptor {

  /**
   * Set the schema for this output stream.
   * @param schema for the stream
   */
  void setSchema(TupleSchema schema);

}
