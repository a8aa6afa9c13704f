package unnamed;

/** What an ItemVisitor visits. */
public interface VisitTarget {}
