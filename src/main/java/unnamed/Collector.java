/* A library internal of the shrunk build (the collector that OwnerFlows.collect collects into), declared with the members that unnamed files call. */
package unnamed;

public interface Collector {
}
