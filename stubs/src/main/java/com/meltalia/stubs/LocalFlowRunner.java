package com.meltalia.stubs;

import com.meltalia.api.data.WriteOperation;
import com.meltalia.api.flow.Flow;
import com.meltalia.api.flow.FlowRunner;
import com.meltalia.api.flow.FlowSpecifier;
import com.meltalia.api.flow.MasterRunnerException;
import com.meltalia.api.flow.ResourceSpecifier;
import com.meltalia.api.flow.flowlet.Callback;
import com.meltalia.api.flow.flowlet.ComputeFlowlet;
import com.meltalia.api.flow.flowlet.Event;
import com.meltalia.api.flow.flowlet.FailureHandlingPolicy;
import com.meltalia.api.flow.flowlet.FailureReason;
import com.meltalia.api.flow.flowlet.Flowlet;
import com.meltalia.api.flow.flowlet.OutputCollector;
import com.meltalia.api.flow.flowlet.SinkFlowlet;
import com.meltalia.api.flow.flowlet.SourceFlowlet;
import com.meltalia.api.flow.flowlet.StreamsConfigurator;
import com.meltalia.api.flow.flowlet.Tuple;
import com.meltalia.api.flow.flowlet.TupleContext;
import com.meltalia.api.flow.flowlet.TupleInputStream;
import com.meltalia.api.flow.flowlet.TupleInputStreamDescriptor;
import com.meltalia.api.flow.flowlet.TupleOutputStream;
import com.meltalia.api.flow.flowlet.TupleOutputStreamDescriptor;
import com.meltalia.api.flow.flowlet.TupleSchema;
import com.meltalia.api.flow.flowlet.TupleSelector;
import com.meltalia.api.flow.flowlet.builders.TupleBuilder;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's flow runtime: it runs a {@link Flow} in this process, synchronously.
 * Each flowlet instance is created from its class; tuples go from output streams to the input
 * streams connected to them, round robin over the target's instances, checked against the
 * streams' schemas. The emitter's {@link Callback} decides on failures, with at most
 * {@link #MAX_RETRIES} retries. Resources, datasets, inputs and write operations are recorded only.
 */
public class LocalFlowRunner implements FlowRunner, FlowSpecifier {
  /**
   * Number of times a failed tuple is delivered again when its emitter answers RETRY.
   */
  public static final int MAX_RETRIES = 3;

  private String name;
  private String email;
  private String company;
  private String application;
  private final Set<String> streams = Sets.newLinkedHashSet();
  private final Map<String, String> datasets = Maps.newLinkedHashMap();
  private final Map<String, Spec> flowlets = Maps.newLinkedHashMap();
  private final List<String[]> connections = Lists.newArrayList();
  private final List<String[]> inputs = Lists.newArrayList();
  private final List<WriteOperation> writes = Lists.newArrayList();
  private boolean started = false;

  /**
   * Configures the flow.
   *
   * @param flow to run.
   */
  public LocalFlowRunner(Flow flow) {
    flow.configure(this);
  }

  @Override
  public void name(String name) {
    this.name = name;
  }

  @Override
  public void email(String email) {
    this.email = email;
  }

  @Override
  public void company(String company) {
    this.company = company;
  }

  @Override
  public void application(String application) {
    this.application = application;
  }

  @Override
  public void stream(String streamName) {
    streams.add(streamName);
  }

  @Override
  public void dataset(String datasetName, String typeName) {
    datasets.put(datasetName, typeName);
  }

  @Override
  public ResourceSpecifier flowlet(String flowletName, Class<? extends Flowlet> flowletClass, int instances) {
    Spec spec = new Spec(flowletName, flowletClass, instances);
    flowlets.put(flowletName, spec);
    return spec;
  }

  @Override
  public ResourceSpecifier flowlet(String flowletName, Class<? extends Flowlet> flowletClass) {
    return flowlet(flowletName, flowletClass, 1);
  }

  @Override
  public void connection(String fromId, String fromStream, String toId, String toStream) {
    connections.add(new String[] {fromId, fromStream, toId, toStream});
  }

  @Override
  public void connection(String fromId, String toId) {
    connection(fromId, TupleOutputStreamDescriptor.DEFAULT_OUTPUT_STREAM_NAME, toId,
               TupleInputStreamDescriptor.DEFAULT_INPUT_STREAM_NAME);
  }

  @Override
  public void input(String flowletName, String dataSetName, String var) {
    inputs.add(new String[] {flowletName, dataSetName, var});
  }

  @Override
  public void input(String flowletName, String dataSetName) {
    input(flowletName, dataSetName, dataSetName);
  }

  /**
   * Creates, configures and initializes every flowlet instance, checks the connections, then runs
   * each source flowlet until a call to generate emits nothing.
   */
  @Override
  public void start() throws MasterRunnerException {
    if (started) {
      throw new MasterRunnerException("Flow " + name + " is already started.");
    }
    started = true;
    for (Spec spec : flowlets.values()) {
      for (int id = 0; id < spec.count; id++) {
        Flowlet flowlet;
        try {
          flowlet = spec.flowletClass.newInstance();
        } catch (ReflectiveOperationException e) {
          throw new MasterRunnerException("Cannot create flowlet " + spec.name, e);
        }
        Instance instance = new Instance(spec, flowlet, new LocalContext(spec.name, id, spec.metrics));
        flowlet.setFlowletContext(instance.context);
        flowlet.configure(instance);
        flowlet.initialize();
        spec.instances.add(instance);
      }
    }
    for (String[] c : connections) {
      Spec from = flowlets.get(c[0]);
      Spec to = flowlets.get(c[2]);
      if ((from == null ? !streams.contains(c[0]) : !from.instances.get(0).outputs.containsKey(c[1]))
          || to == null || !to.instances.get(0).inputs.containsKey(c[3])) {
        throw new MasterRunnerException("Connection names no flowlet or stream: " + Arrays.toString(c));
      }
    }
    for (Spec spec : flowlets.values()) {
      for (Instance instance : spec.instances) {
        if (instance.flowlet instanceof SourceFlowlet) {
          Collector collector;
          do {
            collector = new Collector(instance);
            ((SourceFlowlet) instance.flowlet).generate(collector);
            collector.flush();
          } while (!collector.tuples.isEmpty());
        }
      }
    }
  }

  /**
   * Puts an event into a stream declared by the flow, as a tuple of headers and body.
   *
   * @param stream name of the stream.
   * @param event to put into it.
   * @throws MasterRunnerException if the flow is not started, the stream is not declared or the
   * event does not fit {@link TupleSchema#EVENT_SCHEMA}.
   */
  public void send(String stream, Event event) throws MasterRunnerException {
    requireStarted();
    if (!streams.contains(stream)) {
      throw new MasterRunnerException("No stream " + stream + " in flow " + name);
    }
    Tuple tuple = new TupleBuilder()
      .set("headers", new HashMap<String, String>(event.getHeaders()))
      .set("body", event.getBody())
      .create();
    if (!TupleSchema.EVENT_SCHEMA.isValid(tuple)) {
      throw new MasterRunnerException("Event does not fit the event schema: " + tuple);
    }
    emit(null, stream, stream, tuple);
  }

  @Override
  public void stop() throws MasterRunnerException {
    requireStarted();
    for (Spec spec : flowlets.values()) {
      for (Instance instance : spec.instances) {
        instance.flowlet.destroy();
      }
    }
  }

  /**
   * Prints the tuples each flowlet instance processed and those that failed, and each flowlet's
   * resource settings and metric counts.
   */
  @Override
  public void monitor() throws MasterRunnerException {
    requireStarted();
    System.out.println("Flow " + name);
    for (Spec spec : flowlets.values()) {
      System.out.println("  " + spec);
      for (Instance instance : spec.instances) {
        System.out.println("    " + spec.name + "#" + instance.context.getInstanceId() + ": processed "
                           + instance.processed + ", failed " + instance.failed);
      }
    }
  }

  private void requireStarted() {
    if (!started) {
      throw new MasterRunnerException("Flow " + name + " is not started.");
    }
  }

  /**
   * Sends a tuple that leaves an output stream of a flowlet instance, or a stream of the flow where
   * the instance is null, to every input stream connected to it.
   */
  private void emit(Instance from, String fromId, String fromStream, Tuple tuple) {
    writes.addAll(tuple.getOperations());
    TupleSchema schema = from == null ? null : from.outputs.get(fromStream).getSchema();
    for (String[] c : connections) {
      if (c[0].equals(fromId) && (from == null || c[1].equals(fromStream))) {
        deliver(from, schema, tuple, flowlets.get(c[2]), c[3]);
      }
    }
  }

  private void deliver(Instance from, TupleSchema outputSchema, Tuple tuple, Spec target, String toStream) {
    Instance to = target.instances.get(target.next++ % target.count);
    LocalStream input = to.inputs.get(toStream);
    for (int retry = 0; ; retry++) {
      TupleContext context = new Context(to, input, retry);
      if (input.selector != null && !input.selector.apply(tuple, context)) {
        return;
      }
      Collector collector = new Collector(to);
      String why = null;
      if (outputSchema != null && !outputSchema.isValid(tuple)) {
        why = "Tuple does not fit the schema of the output stream";
      } else if (input.schema != null && !input.schema.isValid(tuple)) {
        why = "Tuple does not fit the schema of input stream " + toStream;
      } else {
        try {
          if (to.flowlet instanceof ComputeFlowlet) {
            ((ComputeFlowlet) to.flowlet).process(tuple, context, collector);
          } else {
            ((SinkFlowlet) to.flowlet).consume(tuple, context);
          }
        } catch (RuntimeException e) {
          why = e.toString();
        }
      }
      if (why == null) {
        to.processed++;
        if (from != null) {
          ((Callback) from.flowlet).onSuccess(tuple, context);
        }
        collector.flush();
        return;
      }
      to.failed++;
      FailureHandlingPolicy policy = from == null ? FailureHandlingPolicy.IGNORE
        : ((Callback) from.flowlet).onFailure(tuple, context, new FailureReason(why));
      if (policy != FailureHandlingPolicy.RETRY || retry == MAX_RETRIES) {
        to.context.error("Dropped " + tuple + " after " + (retry + 1) + " attempt(s): " + why, null);
        return;
      }
    }
  }

  /**
   * A flowlet as the flow defines it, with its resource settings, metrics and running instances.
   */
  private static final class Spec implements ResourceSpecifier {
    private final String name;
    private final Class<? extends Flowlet> flowletClass;
    private final int count;
    private final Map<String, Integer> metrics = Maps.newConcurrentMap();
    private final List<Instance> instances = Lists.newArrayList();
    private int next = 0;
    private int cpu;
    private int memoryInMB;
    private int uplinkInMbps;
    private int downlinkInMbps;

    private Spec(String name, Class<? extends Flowlet> flowletClass, int count) {
      this.name = name;
      this.flowletClass = flowletClass;
      this.count = count;
    }

    @Override
    public void cpu(int cpu) {
      this.cpu = cpu;
    }

    @Override
    public void memoryInMB(int memory) {
      this.memoryInMB = memory;
    }

    @Override
    public void uplinkInMbps(int uplink) {
      this.uplinkInMbps = uplink;
    }

    @Override
    public void downlinkInMbps(int downlink) {
      this.downlinkInMbps = downlink;
    }

    @Override
    public String toString() {
      return Objects.toStringHelper(name)
        .add("instances", count)
        .add("cpu", cpu)
        .add("memoryInMB", memoryInMB)
        .add("uplinkInMbps", uplinkInMbps)
        .add("downlinkInMbps", downlinkInMbps)
        .add("metrics", metrics)
        .toString();
    }
  }

  /**
   * A running flowlet instance; it is the configurator of its own streams, the defaults included.
   */
  private static final class Instance implements StreamsConfigurator {
    private final Spec spec;
    private final Flowlet flowlet;
    private final LocalContext context;
    private final Map<String, LocalStream> inputs = Maps.newHashMap();
    private final Map<String, LocalStream> outputs = Maps.newHashMap();
    private int processed = 0;
    private int failed = 0;

    private Instance(Spec spec, Flowlet flowlet, LocalContext context) {
      this.spec = spec;
      this.flowlet = flowlet;
      this.context = context;
      getDefaultTupleInputStream();
      getDefaultTupleOutputStream();
    }

    @Override
    public TupleInputStream addTupleInputStream(String name) {
      return inputs.computeIfAbsent(name, LocalStream::new);
    }

    @Override
    public TupleOutputStream addTupleOutputStream(String name) {
      return outputs.computeIfAbsent(name, LocalStream::new);
    }

    @Override
    public TupleInputStream getDefaultTupleInputStream() {
      return addTupleInputStream(TupleInputStreamDescriptor.DEFAULT_INPUT_STREAM_NAME);
    }

    @Override
    public TupleOutputStream getDefaultTupleOutputStream() {
      return addTupleOutputStream(TupleOutputStreamDescriptor.DEFAULT_OUTPUT_STREAM_NAME);
    }
  }

  /**
   * A named input or output stream of a flowlet instance.
   */
  private static final class LocalStream implements TupleInputStream, TupleOutputStream {
    private final String name;
    private TupleSchema schema;
    private TupleSelector selector;

    private LocalStream(String name) {
      this.name = name;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public TupleSchema getSchema() {
      return schema;
    }

    @Override
    public void setSchema(TupleSchema schema) {
      this.schema = schema;
    }

    @Override
    public TupleSelector getSelector() {
      return selector;
    }

    @Override
    public void setSelector(TupleSelector selector) {
      this.selector = selector;
    }
  }

  /**
   * What a tuple's receiver is given with it.
   */
  private static final class Context implements TupleContext {
    private final Instance to;
    private final LocalStream input;
    private final int retry;

    private Context(Instance to, LocalStream input, int retry) {
      this.to = to;
      this.input = input;
      this.retry = retry;
    }

    @Override
    public TupleInputStreamDescriptor getTupleInputStreamDescriptor() {
      return input;
    }

    @Override
    public int getRetryCount() {
      return retry;
    }

    @Override
    public int getFlowletInstanceCount() {
      return to.spec.count;
    }

    @Override
    public TupleOutputStreamDescriptor getTupleOutputStreamDescriptor(String name) {
      return to.outputs.get(name);
    }
  }

  /**
   * Keeps what a flowlet instance emits until its work succeeds, then sends it on.
   */
  private final class Collector implements OutputCollector {
    private final Instance from;
    private final List<Map.Entry<String, Tuple>> tuples = Lists.newArrayList();

    private Collector(Instance from) {
      this.from = from;
    }

    @Override
    public void add(Tuple tuple) {
      add(TupleOutputStreamDescriptor.DEFAULT_OUTPUT_STREAM_NAME, tuple);
    }

    @Override
    public void add(String name, Tuple tuple) {
      if (!from.outputs.containsKey(name)) {
        throw new IllegalArgumentException("No output stream " + name + " in flowlet " + from.spec.name);
      }
      tuples.add(Maps.immutableEntry(name, tuple));
    }

    private void flush() {
      for (Map.Entry<String, Tuple> entry : tuples) {
        emit(from, from.spec.name, entry.getKey(), entry.getValue());
      }
    }
  }
}
