/* A library internal of the shrunk build (the undefined value of a small script runtime), declared with the members that unnamed files call. */
package unnamed;

public class UndefinedValue implements ScriptValue {
    @Override
    public String stringValue() {
        return "undefined";
    }

    @Override
    public Object getValue() {
        return null;
    }
}
