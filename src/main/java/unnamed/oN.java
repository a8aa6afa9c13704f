package unnamed;

/** The registry a Processor works with. */
public interface oN {}
