/*
 * Exercises schemas from TupleSchemaBuilder: fields added by name or by position, and equality
 * between schemas built the same way. It also covers isValid, which needs the same field count,
 * each name present, a non-null value, and a value of the field's type or a subtype.
 */
package com.meltalia.api.flow.flowlet.builders;

import com.meltalia.api.flow.flowlet.TupleSchema;
import com.google.common.collect.Maps;
import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.*;

public class TupleSchemaTest {
  private final TupleSchema schema = new TupleSchemaBuilder()
    .add("word", String.class).add("meta", HashMap.class).create();

  @Test
  public void buildsByNameAndPosition() {
    assertEquals(2, schema.size());
    assertEquals(new FieldImpl("word", String.class), ((TupleSchemaImpl) schema).getField("word"));
    assertTrue(schema.getFields().contains(new FieldImpl("meta", HashMap.class)));
    assertEquals(new TupleSchemaBuilder().add("word", String.class).add("meta", HashMap.class).create(),
                 schema);

    // Types added without names pair with values set without names, both by position. 1L fits Long
    // in slot 0 and "x" fits String in slot 1.
    TupleSchema positional = new TupleSchemaBuilder().add(Long.class, String.class).create();
    assertTrue(positional.isValid(new TupleBuilder().set(1L, "x").create()));
  }

  @Test
  public void validatesTuples() {
    assertTrue(schema.isValid(new TupleBuilder().set("word", "fox").set("meta", new HashMap()).create()));
    // A subtype of the field's type passes.
    assertTrue(schema.isValid(new TupleBuilder().set("word", "fox").set("meta", Maps.newLinkedHashMap()).create()));

    assertFalse("size", schema.isValid(new TupleBuilder().set("word", "fox").create()));
    assertFalse("missing name", schema.isValid(new TupleBuilder().set("word", "fox").set("other", new HashMap()).create()));
    assertFalse("null value", schema.isValid(new TupleBuilder().set("word", "fox").set("meta", null).create()));
    assertFalse("wrong type", schema.isValid(new TupleBuilder().set("word", 1).set("meta", new HashMap()).create()));
  }

  @Test
  public void eventSchemaAcceptsHeadersAndBody() {
    // EVENT_SCHEMA takes a map named headers and a byte array named body, the same shape
    // LocalFlowRunner.send builds from an event.
    assertTrue(TupleSchema.EVENT_SCHEMA.isValid(
      new TupleBuilder().set("headers", new HashMap()).set("body", new byte[] {1}).create()));
  }
}
