package com.meltalia.api.data;

/**
 * Thrown when a data operation fails.
 */
public class OperationException extends Exception {
  public OperationException(String message) {
    super(message);
  }

  public OperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
