package com.meltalia.api.flow.flowlet;

/**
 * Base class for custom flowlet implementation
 */
public abstract class Flowlet {


  /**
   * Override this method for initializing the Flowlet.
   * This method is called before the flow starts and it's an
   * optional method if your flow does not need it.
   */
  public void initialize() {
    // No-Op
  }

  /**
   * The flow system calls this method when this flowlet is being initialized.
   *
   * @param configurator {@link StreamsConfigurator} for configuring streams
   */
  public abstract void configure(StreamsConfigurator configurator);

  /**
   * Override this method for cleaning up and finalizing your flowlet.
   */
  public void destroy() {
    // No-op
  }

  /**
   * Null until setFlowletContext is first called, so getFlowletContext can return null before
   * then.
   */
  private FlowletContext flowletContext = null;

  public final void setFlowletContext(FlowletContext context) {
    // Setting the same instance again is allowed; any other value, including null, throws once a
    // context is set.
    if (flowletContext != null && context != flowletContext) {
      throw new IllegalStateException("Attempt to set flowlet context more than once.");
    }
    flowletContext = context;
  }

  public final FlowletContext getFlowletContext() {
    return flowletContext;
  }
}
