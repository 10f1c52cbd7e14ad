/*
 * Lifecycle operations for a runner; each may fail with MasterRunnerException.
 */
package com.meltalia.api.flow;

public interface FlowRunner {

  public void start() throws MasterRunnerException;

  public void stop() throws MasterRunnerException;

  public void monitor() throws MasterRunnerException;
}
