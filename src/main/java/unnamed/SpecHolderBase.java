package unnamed;

/** What a WorkSpecHolder extends. */
public interface SpecHolderBase {}
