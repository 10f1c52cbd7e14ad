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
   * Guava prints the class name only, so RETRY and IGNORE render identically; use name() to tell
   * them apart.
   */
  @Override
  public String toString() {
    return Objects.toStringHelper(this).toString();
  }
}
