/*
 * Unchecked exception declared by FlowRunner's operations; its four constructors pass an optional
 * message and cause straight to RuntimeException.
 */
package com.meltalia.api.flow;

public class MasterRunnerException extends RuntimeException {
  public MasterRunnerException() {
    super();
  }

  public MasterRunnerException(String reason) {
    super(reason);
  }

  public MasterRunnerException(String reason, Throwable throwable) {
    super(reason, throwable);
  }

  public MasterRunnerException(Throwable throwable) {
    super(throwable);
  }
}
