package com.meltalia.api.flow.flowlet;

/**
 * This interface defines the input stream for a flowlet.
 */
public interface TupleInputStream extends TupleInputStreamDescriptor {

  /**
   * Set the schema.
   * @param schema TupleSchema
   */
  void setSchema(TupleSchema schema);

  /**
   * Set the selector on tuples.
   * @param selector tuple selector.
   */
  void setSelector(TupleSelector selector);
}
