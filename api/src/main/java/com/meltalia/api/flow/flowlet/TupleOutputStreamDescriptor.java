package com.meltalia.api.flow.flowlet;

/**
 * Describes the output stream.
 */
public interface TupleOutputStreamDescriptor extends TupleStream {
  /**
   * Implicitly public static final; the fixed name of the default output stream.
   */
  String DEFAULT_OUTPUT_STREAM_NAME = "out";
}
