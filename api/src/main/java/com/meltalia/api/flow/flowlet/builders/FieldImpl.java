/*
 * Holds a field's name and type, both fixed at construction. equals and hashCode use the pair, so
 * two fields with the same name but different classes differ. Either part may be null, since
 * Guava's equal and hashCode accept nulls.
 */
package com.meltalia.api.flow.flowlet.builders;

import com.meltalia.api.flow.flowlet.Field;
import com.google.common.base.Objects;

/**
 * A named, typed field of a {@link TupleSchemaImpl}.
 */
final class FieldImpl implements Field {
  private final String name;
  private final Class type;

  public FieldImpl(String name, Class type) {
    this.name = name;
    this.type = type;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Class getType() {
    return type;
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof FieldImpl))
      return false;

    FieldImpl other = (FieldImpl) obj;
    return Objects.equal(name, other.name) && Objects.equal(type, other.type);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(name, type);
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
      .add("name", name)
      .add("type", type)
      .toString();
  }
}
