/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class FlagHolder {
    public boolean pending;
    private int value;

    public int getValue() {
        return value;
    }
}
