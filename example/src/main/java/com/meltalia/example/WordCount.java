package com.meltalia.example;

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
import com.meltalia.stubs.LocalFlowRunner;
import com.meltalia.stubs.SimpleEvent;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Counts the words of the lines given on standard input: stream "text" feeds the flowlet
 * "splitter", which emits each word to the two instances of the flowlet "counter".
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
   * Runs the flow on the lines of standard input and prints the counts.
   */
  public static void main(String[] args) throws IOException {
    LocalFlowRunner runner = new LocalFlowRunner(new WordCount());
    runner.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      runner.send("text", new SimpleEvent(Collections.<String, String>emptyMap(),
                                          line.getBytes(StandardCharsets.UTF_8)));
    }
    runner.monitor();
    for (Map.Entry<String, Integer> entry : new TreeMap<>(COUNTS).entrySet()) {
      System.out.println(entry.getKey() + " " + entry.getValue());
    }
    runner.stop();
  }
}
