package unnamed;

/** Builds the not-found part of a ResultListener's result. */
public class NotFoundElementBuilder {}
