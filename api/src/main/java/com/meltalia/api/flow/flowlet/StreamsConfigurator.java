package com.meltalia.api.flow.flowlet;

/**
 * Interface for streams configurator.
 */
public interface StreamsConfigurator {
  /**
   * Create a tuple input stream with given name.
   *
   * @param name of stream.
   * @return an instance of {@link TupleInputStream}
   */
  public TupleInputStream addTupleInputStream(String name);

  /**
   * Create a tuple output stream with given name.
   *
   * @param name of stream.
   * @return an instance of {@link TupleOutputStream}
   */
  public TupleOutputStream addTupleOutputStream(String name);

  /**
   * @return Default tuple input stream {@link TupleInputStream}
   */
  public TupleInputStream getDefaultTupleInputStream();

  /**
   * @return Default tuple output stream {@link TupleOutputStream}
   */
  public TupleOutputStream getDefaultTupleOutputStream();
}
