/*
 * Keeps tuple values in a list in insertion order, with a name-to-index map for lookup. A write
 * operation also takes a list slot, which holds a placeholder, while the operation itself is kept
 * by name in a separate map. get resolves a name through the map, but size and toArray report
 * every slot, including placeholders and overwritten values.
 */
package com.meltalia.api.flow.flowlet.builders;

import com.meltalia.api.data.WriteOperation;
import com.meltalia.api.flow.flowlet.Tuple;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class TupleImpl implements Tuple {
  private final Map<String, Integer> objectMap = Maps.newHashMap();

  private final List<Object> objects = Lists.newArrayList();

  private final transient Map<String, WriteOperation> operations = Maps.newHashMap();

  @SuppressWarnings("unchecked")
  @Override
  public final <T> T get(String name) throws ClassCastException {
    // An unknown name yields null instead of throwing; because of erasure, a type mismatch only
    // fails at the caller's assignment.
    if (!objectMap.containsKey(name)) {
      return null;
    }
    int index = objectMap.get(name);
    return (T) objects.get(index);
  }

  public final void set(String name, Object value) {
    // The index is the list position, so a repeated name points at its latest value.
    objectMap.put(name, objects.size());
    objects.add(value);
  }

  public final void set(String name, WriteOperation operation) {
    // A repeated name points to the new slot and the old slot stays counted; operations.put
    // replaces the earlier operation.
    objectMap.put(name, objects.size());
    // Placeholder value in the object list for the write operation's slot
    objects.add(Long.MIN_VALUE);
    operations.put(name, operation);
  }

  @Override
  public final int size() {
    return objects.size();
  }

  @Override
  public final Object[] toArray() {
    return objects.toArray();
  }

  @Override
  public final Collection<WriteOperation> getOperations() {
    return operations.values();
  }

  public Map<String, WriteOperation> getOperationWithName() {
    return this.operations;
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
      .add("objects", objects)
      .add("operations", operations)
      .toString();
  }

  @Override
  public int hashCode() {
    // Hash and equality cover the map, list and operations, so tuples built with the same names in
    // the same order compare equal.
    return Objects.hashCode(objectMap, objects, operations);
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof TupleImpl))
      return false;

    TupleImpl other = (TupleImpl) obj;

    return Objects.equal(objectMap, other.objectMap) &&
      Objects.equal(objects, other.objects) &&
      Objects.equal(operations, other.operations);
  }
}
