package com.meltalia.example;

import com.meltalia.stubs.LocalFlowRunner;
import com.meltalia.stubs.SimpleEvent;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.*;

public class WordCountTest {

  @Test
  public void flowCountsWords() {
    WordCount.COUNTS.clear();
    LocalFlowRunner runner = new LocalFlowRunner(new WordCount());
    runner.start();
    for (String line : new String[] {"the fox", " the  dog ", ""}) {
      runner.send("text", new SimpleEvent(Collections.<String, String>emptyMap(),
                                          line.getBytes(StandardCharsets.UTF_8)));
    }
    runner.stop();
    assertEquals(Integer.valueOf(2), WordCount.COUNTS.get("the"));
    assertEquals(Integer.valueOf(1), WordCount.COUNTS.get("dog"));
    assertEquals(3, WordCount.COUNTS.size());
  }
}
