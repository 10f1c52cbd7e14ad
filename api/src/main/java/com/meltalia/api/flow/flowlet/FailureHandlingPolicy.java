package com.meltalia.api.flow.flowlet;

import com.google.common.base.Objects;

/**
 * Specifies what happens next when a tuple processing in
 * a {@link Flowlet} fails.
 */
public enum FailureHandlingPolicy {

  /**
   * Instructs the flow system to retry the processing of tuple.
   */
  RETRY,

  /**
   * Instructs the flow system to ignore this failure.
   */
  IGNORE;

  /**
   * Prints the class name with the constant's name, so RETRY and IGNORE can be told apart.
   */
  @Override
  public String toString() {
    return Objects.toStringHelper(this).addValue(name()).toString();
  }
}
