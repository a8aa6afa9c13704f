/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public enum PrimitiveKind {
    BOOLEAN("Z"),
    INT("I");

    private final String desc;

    PrimitiveKind(String desc) {
        this.desc = desc;
    }

    /** The JVM descriptor of this primitive type, such as I for int. */
    public String getDesc() {
        return desc;
    }
}
