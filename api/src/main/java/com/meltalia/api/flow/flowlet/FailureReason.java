package com.meltalia.api.flow.flowlet;

import com.google.common.base.Objects;

/**
 * Why processing of a tuple failed, as passed to {@link Callback#onFailure}.
 */
public class FailureReason {
  private final String message;

  /**
   * @param message telling why processing failed.
   */
  public FailureReason(String message) {
    this.message = message;
  }

  /**
   * @return message telling why processing failed.
   */
  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
      .add("message", message)
      .toString();
  }
}
