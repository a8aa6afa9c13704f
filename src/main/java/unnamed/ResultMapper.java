/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface ResultMapper extends io.reactivex.rxjava3.functions.Function {
}
