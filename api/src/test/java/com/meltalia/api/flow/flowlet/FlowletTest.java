/*
 * Checks two behaviours the flowlet base classes share. onFailure answers RETRY by default for
 * both a compute and a source flowlet. The flowlet context can be set again with the same object
 * but not replaced by a different one.
 */
package com.meltalia.api.flow.flowlet;

import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

public class FlowletTest {

  static class Splitter extends ComputeFlowlet {
    public void configure(StreamsConfigurator configurator) { }
    public void process(Tuple tuple, TupleContext context, OutputCollector collector) { }
  }

  static class Reader extends SourceFlowlet {
    public void configure(StreamsConfigurator configurator) { }
    public void generate(OutputCollector collector) { }
  }

  /**
   * Builds a JDK dynamic proxy whose every method returns null. The tests only compare its
   * identity, so no working context is needed, and each call gives a new, distinct object.
   */
  static FlowletContext context() {
    return (FlowletContext) Proxy.newProxyInstance(FlowletContext.class.getClassLoader(),
      new Class[] {FlowletContext.class}, (proxy, method, args) -> null);
  }

  @Test
  public void failuresAreRetriedByDefault() {
    FailureReason reason = new FailureReason("boom");
    assertEquals(FailureHandlingPolicy.RETRY, new Splitter().onFailure(null, null, reason));
    assertEquals(FailureHandlingPolicy.RETRY, new Reader().onFailure(null, null, reason));
    assertNotEquals(FailureHandlingPolicy.RETRY.toString(), FailureHandlingPolicy.IGNORE.toString());
  }

  @Test
  public void contextIsSetOnce() {
    Flowlet flowlet = new Splitter();
    FlowletContext context = context();
    flowlet.setFlowletContext(context);
    flowlet.setFlowletContext(context);
    assertSame(context, flowlet.getFlowletContext());
    try {
      flowlet.setFlowletContext(context());
      fail();
    } catch (IllegalStateException expected) {
    }
  }
}
