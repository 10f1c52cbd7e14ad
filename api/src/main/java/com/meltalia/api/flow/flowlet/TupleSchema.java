package com.meltalia.api.flow.flowlet;

import com.meltalia.api.flow.flowlet.builders.TupleSchemaBuilder;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;

/**
 * Defines the schema of a tuple.
 */
public interface TupleSchema {

  /**
   * Schema for event in the system with known schema.
   */
  TupleSchema EVENT_SCHEMA = new TupleSchemaBuilder()
    .add("headers", HashMap.class)
    .add("body", byte[].class)
    .create();

  /**
   * Returns an immutable list of fields defining the schema.
   * @return An immutable {@link ImmutableList} of {@link Field}
   */
  public ImmutableList<Field> getFields();

  /**
   * Validates the Tuple against the schema.
   * @param tuple to be validated
   * @return true if valid, false otherwise.
   */
  boolean isValid(Tuple tuple);

  /**
   * @return number of fields in the schema
   */
  int size();
}
