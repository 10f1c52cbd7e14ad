package com.meltalia.api.flow.flowlet.builders;

import com.meltalia.api.flow.flowlet.TupleSchema;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Builds in memory TupleSchema representation.
 */
public final class TupleSchemaBuilder {

  /**
   * Because this is a HashMap, create() adds fields in hash order, not add order, and field
   * positions can differ from call order.
   */
  private final Map<String, Class> fields;

  private int count = 0;

  public TupleSchemaBuilder() {
    this.fields = Maps.newHashMap();
  }

  /**
   * An instance of {@link TupleSchema}.
   *
   * @return {@link TupleSchema} instance
   */
  public TupleSchema create() {
    TupleSchemaImpl impl = new TupleSchemaImpl();
    for (Map.Entry<String, Class> entry : fields.entrySet()) {
      impl.add(new FieldImpl(entry.getKey(), entry.getValue()));
    }
    return impl;
  }

  /**
   * Add field into schemas
   * @param name name associated with field
   * @param object type of object field is storing
   *
   * @return reference to self. Usefully for chaining.
   */
  public TupleSchemaBuilder add(String name, Class object) {
    // Adding an existing name replaces its type.
    fields.put(name, object);
    return this;
  }

  /**
   * A vararg based method for setting of object
   * in schema by index.
   *
   * @return reference to self. Usefully for chaining.
   */
  public TupleSchemaBuilder add(Class...objects) {
    for (Class o : objects) {
      // Positional names "0", "1" and so on match those from TupleBuilder.set(Object...).
      // Validation looks fields up by name, so positional tuples validate against positional
      // schemas.
      this.fields.put(String.valueOf(count), o);
      ++count;
    }
    return this;
  }

}
