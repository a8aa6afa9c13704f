/* A library internal of the shrunk build (the comparator function a script sort is given), declared with the members that unnamed files call. */
package unnamed;

public class SortCallback {
    public RuntimeFunction function;
}
