/*
 * Runs the word-count example in one process: the flow through LocalFlowRunner, the query through
 * LocalQueryRunner, and main end to end with standard input and output replaced. WordCount.COUNTS
 * is static and shared by the counter instances and all tests, so it is cleared before each test.
 */
package com.meltalia.example;

import com.meltalia.api.query.QueryProviderResponse;
import com.meltalia.stubs.LocalFlowRunner;
import com.meltalia.stubs.LocalQueryRunner;
import com.meltalia.stubs.SimpleEvent;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.*;

public class WordCountTest {

  @Before
  public void clearCounts() {
    WordCount.COUNTS.clear();
  }

  @Test
  public void flowCountsWords() {
    LocalFlowRunner runner = new LocalFlowRunner(new WordCount());
    runner.start();
    // Splitter trims each line and splits it on runs of whitespace. So " the  dog " gives two
    // words and the empty line gives none, leaving the=2, fox=1, dog=1: three keys.
    for (String line : new String[] {"the fox", " the  dog ", ""}) {
      runner.send("text", new SimpleEvent(Collections.<String, String>emptyMap(),
                                          line.getBytes(StandardCharsets.UTF_8)));
    }
    runner.stop();
    assertEquals(Integer.valueOf(2), WordCount.COUNTS.get("the"));
    assertEquals(Integer.valueOf(1), WordCount.COUNTS.get("dog"));
    assertEquals(3, WordCount.COUNTS.size());
  }

  @Test
  public void queryAnswersCounts() {
    WordCount.COUNTS.put("fox", 2);
    LocalQueryRunner query = new LocalQueryRunner(WordCount.WordCountQuery.class);
    assertEquals("2", query.query("count", Collections.singletonMap("word", "fox")).getContent());
    assertEquals("0", query.query("count", Collections.singletonMap("word", "cat")).getContent());
    assertEquals(QueryProviderResponse.Status.FAILED,
                 query.query("count", Collections.singletonMap("word", "")).getStatus());
    assertEquals(QueryProviderResponse.Status.FAILED,
                 query.query("sum", Collections.singletonMap("word", "fox")).getStatus());
  }

  @Test
  public void mainRecordsTheFlowRow() throws Exception {
    InputStream stdin = System.in;
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Both standard streams are swapped only for the call and restored in finally, so a failing
    // main cannot leave later tests using them.
    try {
      System.setIn(new ByteArrayInputStream("the fox\nthe dog\n".getBytes(StandardCharsets.UTF_8)));
      System.setOut(new PrintStream(out, true));
      WordCount.main(new String[] {"the"});
    } finally {
      System.setIn(stdin);
      System.setOut(stdout);
    }
    assertTrue(out.toString().contains("count 'the': SUCCESS OK 2"));
    // main reads two input lines and writes lines=2 into the flow row through updateField. list
    // then prints that value next to stream=text.
    assertTrue(out.toString().contains("type=flow, id=wordcount, text-fields={stream=text, lines=2}"));
  }
}
