package com.meltalia.api.common;

/**
 * Logger handed to flowlets and query providers by their context.
 */
public interface CLogger {
  /**
   * Logs an informational message.
   *
   * @param message to log.
   */
  void info(String message);

  /**
   * Logs an error with its cause.
   *
   * @param message to log.
   * @param cause of the error.
   */
  void error(String message, Throwable cause);
}
