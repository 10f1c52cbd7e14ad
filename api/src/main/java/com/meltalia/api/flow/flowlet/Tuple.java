package com.meltalia.api.flow.flowlet;

import com.meltalia.api.data.WriteOperation;

import java.util.Collection;

/**
 * This interface defines a tuple. As data flows from one {@link Flowlet} to
 * another the data units are essentially defined by Tuple.
 */
public interface Tuple {

  /**
   * The cast to T is unchecked, so a type mismatch surfaces as ClassCastException where the caller
   * uses the result.
   */
  public <T> T get(String field) throws ClassCastException;

  /**
   * @return Size of the tuple.
   */
  public int size();

  /**
   * Returns the tuple as an array.
   *
   * @return an array representation of the tuple.
   */
  public Object[] toArray();

  /**
   * Returns a collection of {@link WriteOperation} in this tuple.
   *
   * @return {@link WriteOperation} inside this tuple
   */
  public Collection<WriteOperation> getOperations();
}
