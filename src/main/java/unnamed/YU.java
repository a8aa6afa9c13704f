package unnamed;

/** A marker that a GetterProvider carries. */
public interface YU {}
