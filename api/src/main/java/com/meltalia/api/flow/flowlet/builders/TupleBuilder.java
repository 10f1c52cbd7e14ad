package com.meltalia.api.flow.flowlet.builders;

import com.meltalia.api.data.Increment;
import com.meltalia.api.data.WriteOperation;
import com.meltalia.api.flow.flowlet.Tuple;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Builds in memory tuple representation.
 */
public final class TupleBuilder {

  private final Map<String, Object> objects;

  private final Map<String, WriteOperation> operations;

  /**
   * Next positional key for set(Object...). Keys are "0", "1" and so on, so a later set with a
   * name like "1" overwrites that value.
   */
  private int count = 0;

  public TupleBuilder() {
    this.objects = Maps.newHashMap();
    this.operations = Maps.newHashMap();
  }


  /**
   * Creates a instance of {@link Tuple}.
   *
   * @return A instance of {@link Tuple}
   */
  public Tuple create() {
    // All plain values are added before any write operation, so operation slots always come after
    // value slots. Within each group, order follows HashMap iteration, not call order.
    TupleImpl impl = new TupleImpl();
    for (Map.Entry<String, Object> entry : objects.entrySet()) {
      impl.set(entry.getKey(), entry.getValue());
    }

    for (Map.Entry<String, WriteOperation> entry : operations.entrySet()) {
      impl.set(entry.getKey(), entry.getValue());
    }
    return impl;
  }

  /**
   * Set the object associated with a name.
   *
   * @param name associated with the object
   * @param object to be stored in tuple
   * @return reference to self. Usefully for chaining.
   */
  public TupleBuilder set(String name, Object object) {
    objects.put(name, object);
    return this;
  }

  /**
   * Set the write operation of the tuple.
   * @param name associated with write operation
   * @param write operation to be associated with tuple
   * @return reference to self. Usefully for chaining.
   */
  public TupleBuilder set(String name, Increment write) {
    // Only Increment is routed here; any other object goes to set(String, Object) as a plain
    // value.
    operations.put(name, write);
    return this;
  }

  /**
   * A vararg based method for setting of object
   * by index, most useful way to build instance of object.
   *
   * @param objects to be added to tuple
   * @return reference to self. Usefully for chaining.
   */
  public TupleBuilder set(Object... objects) {
    for (Object o : objects) {
      // Numbering continues across calls: set(a, b) then set(c) gives keys "0", "1", "2".
      this.objects.put(String.valueOf(count), o);
      ++count;
    }
    return this;
  }

}
