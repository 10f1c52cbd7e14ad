package com.meltalia.api.flow.flowlet;

/**
 * Defines an interface for field in a {@link TupleSchema}.
 */
public interface Field {
  /**
   * Returns name of the field.
   *
   * @return name of the field.
   */
  public String getName();

  /**
   * @return Java class type of the field.
   */
  public Class getType();
}
