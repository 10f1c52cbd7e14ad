package com.meltalia.api.flow;

/**
 * Defines a Flow in an Application.
 * This is the main class for developers to define and configure a Flow.
 *
 * The configure method is executed at configuration time only, i.e. it's method body
 * should only be used for specifying configurations of the Flow. It should not try to perform
 * any computation that is meant for runtime.
 *
 */
public interface Flow {

  /**
   * The main configure method of a Flow. It can only be called once.
   *
   * @param specifier for configuring the Flow.
   */
  public void configure(FlowSpecifier specifier);

}
