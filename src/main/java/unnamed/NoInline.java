package unnamed;

/** Marks a method that is kept out of line, so the class it calls into loads only when it runs. */
public @interface NoInline {}
