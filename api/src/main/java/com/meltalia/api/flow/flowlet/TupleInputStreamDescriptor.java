package com.meltalia.api.flow.flowlet;

/**
 * Describes the tuple input stream.
 */
public interface TupleInputStreamDescriptor extends TupleStream {
  /**
   * Implicitly public static final; the fixed name of the default input stream.
   */
  String DEFAULT_INPUT_STREAM_NAME = "in";

  TupleSelector getSelector();
}
