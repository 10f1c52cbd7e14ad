/*
 * Covers tuples made by TupleBuilder and TupleImpl: values found by name, unnamed values named by
 * their index as a string, and an Increment kept in a value slot that getOperations also returns.
 * It also covers a repeated name and equality that counts names as well as values.
 */
package com.meltalia.api.flow.flowlet.builders;

import com.meltalia.api.data.Increment;
import com.meltalia.api.flow.flowlet.Tuple;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class TupleTest {

  @Test
  public void buildsByNameAndPosition() {
    Tuple named = new TupleBuilder().set("word", "fox").set("count", 2).create();
    assertEquals("fox", named.get("word"));
    assertEquals(Integer.valueOf(2), named.get("count"));
    assertNull(named.get("unknown"));
    assertEquals(2, named.size());
    assertTrue(Arrays.asList(named.toArray()).containsAll(Arrays.asList("fox", 2)));

    // Unnamed set calls number slots from 0 across calls. set(1L, "a") fills slots 0 and 1, then
    // set("b") fills slot 2.
    Tuple positional = new TupleBuilder().set(1L, "a").set("b").create();
    assertEquals(Long.valueOf(1L), positional.get("0"));
    assertEquals("a", positional.get("1"));
    assertEquals("b", positional.get("2"));
  }

  @Test
  public void carriesIncrementInASlot() {
    Tuple tuple = new TupleBuilder().set("word", "fox").set("hits", new Increment("fox", 1)).create();
    assertEquals(Arrays.asList(new Increment("fox", 1)), Arrays.asList(tuple.getOperations().toArray()));
    assertEquals(2, tuple.size());
  }

  @Test
  public void repeatedNameKeepsLaterSlots() {
    // Setting "a" twice leaves get("a") at the later value 2, while "b" still reads 3, so the
    // repeat does not disturb names set after it.
    TupleImpl tuple = new TupleImpl();
    tuple.set("a", 1);
    tuple.set("a", 2);
    tuple.set("b", 3);
    assertEquals(Integer.valueOf(2), tuple.get("a"));
    assertEquals(Integer.valueOf(3), tuple.get("b"));
  }

  @Test
  public void equalityIncludesNames() {
    assertEquals(new TupleBuilder().set("a", 1).create(), new TupleBuilder().set("a", 1).create());
    assertEquals(new TupleBuilder().set("a", 1).create().hashCode(),
                 new TupleBuilder().set("a", 1).create().hashCode());
    assertNotEquals(new TupleBuilder().set("a", 1).create(), new TupleBuilder().set("b", 1).create());
  }
}
