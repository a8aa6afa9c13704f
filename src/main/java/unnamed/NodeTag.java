package unnamed;

/** A tag on a node that ListElementWriter adds to the applier's nodes. */
public interface NodeTag {}
