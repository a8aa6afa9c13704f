/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A response-body converter: a Retrofit Converter under its shrunk name. */
public interface BodyConverter extends retrofit2.Converter {}
