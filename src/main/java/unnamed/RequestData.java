/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The data of an HTTP request. */
public class RequestData {
}
