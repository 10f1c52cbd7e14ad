package com.meltalia.api.flow;

import com.meltalia.api.flow.flowlet.Flowlet;

/**
 * The FlowSpecifier interface defines APIs exposed for developers to specify {@link Flow}.
 * After configuring the Flow, {@link FlowRunner} implementation will use this
 * specifier to create a DAG and schedule the flow accordingly.
 *
 */
public interface FlowSpecifier {

  /**
   * Sets the name of the flow.
   * The name specified should be unique for a flow in an application.
   *
   * @param name of the flow.
   */
  public void name(String name);

  /**
   * Sets the email address that represents the developer of the Flow.
   *
   * @param email address of the developer of the flow.
   */
  public void email(String email);

  /**
   * Sets the name of the company that built this flow.
   *
   * @param company name.
   */
  public void company(String company);

  /**
   * Sets the name of the application to which this flow belongs.
   *
   * @param application name.
   */
  public void application(String application);

  /**
   * Adds a new stream that can receive Events.
   *
   * @param streamName name of the stream.
   */
  public void stream(String streamName);

  /**
   * Adds a Dataset with the registered type to be used in the flow.
   *
   * @param datasetName name of the Dataset.
   * @param typeName type of the Dataset.
   */
  public void dataset(String datasetName, String typeName);

  /**
   * Defines a flowlet of a particular class.
   *
   * @param flowletName defines a unique name of flowlet.
   * @param flowletClass class extending Flowlet which implements processing.
   */
  public ResourceSpecifier flowlet(String flowletName, Class<? extends Flowlet> flowletClass, int instances);

  /**
   * Defines a flowlet of a particular class.
   *
   * @param flowletName defines a unique name of flowlet.
   * @param flowletClass class extending Flowlet which implements processing.
   */
  public ResourceSpecifier flowlet(String flowletName, Class<? extends Flowlet> flowletClass);

  /**
   * Defines input/output connection between two flowlets, one flowlet must be a stream.
   *
   * @param fromId Name of the flow unit that emits the tuple.
   * @param fromStream Name of the input ot the flowlet.
   * @param toId Name of the flow unit that receives tuple.
   */
  public void connection(String fromId, String fromStream, String toId, String toStream);

  /**
   * Defines input/output connection between two flowlets, one of them must be a stream.
   * This connection use default stream names to connect the two flowlets.
   *
   * @param fromId Name of the flow unit that emits the tuple.
   * @param toId Name of the flow unit that receives tuple.
   *
   * Note: A stream to flowlet connection always uses the stream directly.
   */
  public void connection(String fromId, String toId);

  /**
   * Defines DataSet to be used in a flowlet.
   *
   * @param flowletName Name of the flowlet that will use the dataset.
   * @param dataSetName Name of the dataset (assigned in configure)
   * @param var Name of the instance in the flowlet
   */
  public void input(String flowletName, String dataSetName, String var);

  /**
   * Defines DataSet to be used in a flowlet.
   *
   * @param flowletName Name of the flowlet that will use the dataset.
   * @param dataSetName Name of the dataset
   */
  public void input(String flowletName, String dataSetName);
}
