package com.meltalia.example;

import com.meltalia.api.data.MetaDataEntry;
import com.meltalia.api.data.MetaDataStore;
import com.meltalia.api.data.OperationContext;
import com.meltalia.api.flow.Flow;
import com.meltalia.api.flow.FlowSpecifier;
import com.meltalia.api.flow.flowlet.ComputeFlowlet;
import com.meltalia.api.flow.flowlet.OutputCollector;
import com.meltalia.api.flow.flowlet.SinkFlowlet;
import com.meltalia.api.flow.flowlet.StreamsConfigurator;
import com.meltalia.api.flow.flowlet.Tuple;
import com.meltalia.api.flow.flowlet.TupleContext;
import com.meltalia.api.flow.flowlet.TupleSchema;
import com.meltalia.api.flow.flowlet.builders.TupleBuilder;
import com.meltalia.api.flow.flowlet.builders.TupleSchemaBuilder;
import com.meltalia.api.query.QueryProvider;
import com.meltalia.api.query.QueryProviderContentType;
import com.meltalia.api.query.QueryProviderResponse;
import com.meltalia.api.query.QuerySpecifier;
import com.meltalia.stubs.InMemoryMetaDataStore;
import com.meltalia.stubs.LocalFlowRunner;
import com.meltalia.stubs.LocalQueryRunner;
import com.meltalia.stubs.SimpleEvent;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Counts the words of the lines given on standard input: stream "text" feeds the flowlet
 * "splitter", which emits each word to the two instances of the flowlet "counter". The query
 * service "wordcount" then answers the count of each word given as an argument, and the flow and
 * the query are recorded as metadata.
 */
public class WordCount implements Flow {
  /**
   * Count per word, kept by the counter instances.
   */
  static final Map<String, Integer> COUNTS = Maps.newConcurrentMap();

  @Override
  public void configure(FlowSpecifier specifier) {
    specifier.name("wordcount");
    specifier.stream("text");
    specifier.flowlet("splitter", Splitter.class);
    specifier.flowlet("counter", Counter.class, 2);
    specifier.connection("text", "splitter");
    specifier.connection("splitter", "counter");
  }

  /**
   * Emits one tuple per word of an event's body.
   */
  public static class Splitter extends ComputeFlowlet {
    @Override
    public void configure(StreamsConfigurator configurator) {
      configurator.getDefaultTupleInputStream().setSchema(TupleSchema.EVENT_SCHEMA);
      configurator.getDefaultTupleOutputStream().setSchema(
        new TupleSchemaBuilder().add("word", String.class).create());
    }

    @Override
    public void process(Tuple tuple, TupleContext context, OutputCollector collector) {
      String body = new String((byte[]) tuple.get("body"), StandardCharsets.UTF_8).trim();
      String[] words = body.isEmpty() ? new String[0] : body.split("\\s+");
      for (String word : words) {
        collector.add(new TupleBuilder().set("word", word).create());
      }
      getFlowletContext().getLogger().info("split " + words.length + " words");
    }
  }

  /**
   * Adds one to the count of each word it gets.
   */
  public static class Counter extends SinkFlowlet {
    @Override
    public void configure(StreamsConfigurator configurator) {
      configurator.getDefaultTupleInputStream().setSchema(
        new TupleSchemaBuilder().add("word", String.class).create());
    }

    @Override
    public void consume(Tuple tuple, TupleContext context) {
      COUNTS.merge(tuple.<String>get("word"), 1, Integer::sum);
      getFlowletContext().getMetrics().count("words", 1);
    }
  }

  /**
   * Answers the method "count" with the count of the argument "word".
   */
  public static class WordCountQuery extends QueryProvider {
    @Override
    public void configure(QuerySpecifier specifier) {
      specifier.provider(WordCountQuery.class);
      specifier.service("wordcount");
      specifier.type(QueryProviderContentType.TEXT);
      specifier.timeout(1000);
    }

    @Override
    public QueryProviderResponse process(String method, Map<String, String> arguments) {
      if (!"count".equals(method)) {
        return new QueryProviderResponse(QueryProviderResponse.Status.FAILED, "Unknown method " + method, null);
      }
      String word = arguments.get("word");
      if (Strings.isNullOrEmpty(word)) {
        return new QueryProviderResponse(QueryProviderResponse.Status.FAILED, "No word given", null);
      }
      return new QueryProviderResponse(String.valueOf(COUNTS.getOrDefault(word, 0)));
    }
  }

  /**
   * Runs the flow on the lines of standard input and prints the counts, queries the count of each
   * argument, and records the flow and the query as metadata.
   */
  public static void main(String[] args) throws Exception {
    LocalFlowRunner runner = new LocalFlowRunner(new WordCount());
    runner.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    int lines = 0;
    for (String line = in.readLine(); line != null; line = in.readLine(), lines++) {
      runner.send("text", new SimpleEvent(Collections.<String, String>emptyMap(),
                                          line.getBytes(StandardCharsets.UTF_8)));
    }
    runner.monitor();
    for (Map.Entry<String, Integer> entry : new TreeMap<>(COUNTS).entrySet()) {
      System.out.println(entry.getKey() + " " + entry.getValue());
    }

    LocalQueryRunner query = new LocalQueryRunner(WordCountQuery.class);
    System.out.println("Query service " + query.getService() + " (" + query.getType() + ")");
    for (String arg : args) {
      // Maven's exec.arguments passes an empty argument as null.
      String word = Strings.nullToEmpty(arg);
      QueryProviderResponse response = query.query("count", Collections.singletonMap("word", word));
      System.out.println("count '" + word + "': " + response.getStatus() + " " + response.getMessage()
                         + " " + response.getContent());
    }

    MetaDataStore store = new InMemoryMetaDataStore();
    OperationContext context = new OperationContext("demo");
    MetaDataEntry flowRow = new MetaDataEntry("demo", "wordcount", "flow", "wordcount");
    flowRow.addField("stream", "text");
    store.add(context, flowRow);
    MetaDataEntry queryRow = new MetaDataEntry("demo", "wordcount", "query", "wordcount");
    queryRow.addField("service", query.getService());
    store.add(context, queryRow);
    store.updateField(context, "demo", "wordcount", "flow", "wordcount", "lines", String.valueOf(lines),
                      MetaDataStore.DEFAULT_RETRIES_ON_CONFLICT);
    System.out.println(store.list(context, "demo", "wordcount", "flow", Collections.singletonMap("stream", "text")));
    query.stop();
    runner.stop();
  }
}
