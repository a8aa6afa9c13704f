/*
 * Declares a value source that can also supply its Getter.
 */
package unnamed;

public interface GetterProvider extends ValueSource, YU {

    Getter getGetter();
}
