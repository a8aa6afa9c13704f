package unnamed;

/** Builds the found part of a ResultListener's result. */
public class ResultElementBuilder {}
