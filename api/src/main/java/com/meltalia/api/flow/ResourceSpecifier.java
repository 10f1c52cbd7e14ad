package com.meltalia.api.flow;

/**
 * Resources specifier allows you to specify the resources require by
 * a flowlet and <b>each instance of it</b> to function.
 *
 * If a flowlet is required to process more data or has increased processing
 * complexity, it's suggested that this class can be used to specify higher
 * requirements of the resource.
 *
 * You may have to try different settings to get to the right
 * combination of resources needed. You may have to observe the metrics to determine
 * if the requirements are too much or too less.
 *
 */
public interface ResourceSpecifier {

  /**
   * Sets the number of CPUs required by the flowlet and each of its instance.
   *
   * @param cpu number of CPUs per instance.
   */
  public void cpu(int cpu);

  /**
   * Sets the memory in MB required by the flowlet and each of its instance.
   *
   * @param memory in MB required per instance of flowlet.
   */
  public void memoryInMB(int memory);

  /**
   * Sets the up link speed in Mbps required by the flowlet and each of its instance.
   *
   * @param uplink requirement in Mbps.
   */
  public void uplinkInMbps(int uplink);

  /**
   * Sets the down link speed in Mbps required by the flowlet and each of its instance.
   *
   * @param downlink requirement in Mbps.
   */
  public void downlinkInMbps(int downlink);
}
