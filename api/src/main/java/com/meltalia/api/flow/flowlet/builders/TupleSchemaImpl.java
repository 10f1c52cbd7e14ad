package com.meltalia.api.flow.flowlet.builders;

import com.meltalia.api.flow.flowlet.Field;
import com.meltalia.api.flow.flowlet.Tuple;
import com.meltalia.api.flow.flowlet.TupleSchema;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * Defines a schema for tuple flowing between flowlets.
 */
final class TupleSchemaImpl implements TupleSchema {
  private final List<Field> fields = Lists.newArrayList();
  /**
   * TreeMap keyed by name, so isValid walks fields in name order. Values are indexes into fields.
   */
  private final Map<String, Integer> fieldsMap;
  private final List<String> fieldNames = Lists.newArrayList();

  /**
   * Empty tuple schema.
   */
  public TupleSchemaImpl() {
    fieldsMap = Maps.newTreeMap();
  }

  /**
   * Adds a field into the schema.
   * @param field to be added to the schema
   */
  public void add(Field field) {
    // A repeated name appends a second field while fieldsMap points only at the latest one. size()
    // then counts both fields, but only one is validated.
    fields.add(field);
    fieldNames.add(field.getName());
    fieldsMap.put(field.getName(), fields.size()-1);
  }

  /**
   * Returns a field for the given name.
   * @param name of the field.
   * @return An instance of {@link Field}
   */
  public Field getField(String name) {
    if(fieldsMap.containsKey(name)) {
      return fields.get(fieldsMap.get(name));
    }
    return null;
  }

  /**
   * Returns an immutable list of fields defining the schema.
   * @return An immutable {@link ImmutableList} of {@link Field}
   */
  @Override
  public ImmutableList<Field> getFields() {
    // Returns a copy, so callers cannot change the schema through the returned list.
    return ImmutableList.copyOf(fields);
  }

  /**
   * Validates the Tuple against the current schema.
   *
   * <p>
   *   A tuple would consider valid only if
   *   - It's size is same as schema
   *   - Field names matches
   *   - Field value types match
   * </p>
   *
   * @param tuple to be checked for compliance.
   * @return true if tuple is valid, false otherwise.
   */
  @Override
  public boolean isValid(Tuple tuple) {
    // Counts must match first, because the loop below checks only schema names. Any extra tuple
    // entries are caught only here.
    if(fields.size() != tuple.size()) {
      return false;
    }

    for(Map.Entry<String,Integer> entry : fieldsMap.entrySet()) {
      Object object = tuple.get(entry.getKey());
      // A missing name and a null value both fail, since a null cannot be type-checked.
      if(object == null) { return false; }
      int index = entry.getValue();
      Class schemaClass = fields.get(index).getType();
      // Subtypes pass. For example, a HashMap.class field accepts a LinkedHashMap value, and
      // Object.class accepts any non-null value.
      if(!schemaClass.isAssignableFrom(object.getClass())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the size of schema.
   *
   * @return Size of the schema, number of fields defined
   * in the schema.
   */
  @Override
  public int size() {
    return fields.size();
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof TupleSchemaImpl))
      return false;

    TupleSchemaImpl other = (TupleSchemaImpl) obj;

    // Lists compare in order, so schemas with the same fields added in a different order are not
    // equal.
    return Objects.equal(fields, other.fields) &&
      Objects.equal(fieldsMap, other.fieldsMap) &&
      Objects.equal(fieldNames, other.fieldNames);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(fields, fieldsMap, fieldNames);
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
      .add("field", fields)
      .add("field-map", fieldsMap)
      .add("field-names", fieldNames)
      .toString();
  }
}
