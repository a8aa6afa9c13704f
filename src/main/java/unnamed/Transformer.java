/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Turns a source into a result. */
public interface Transformer {
    Result apply(Source source);
}
