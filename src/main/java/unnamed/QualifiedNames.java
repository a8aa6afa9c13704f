/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class QualifiedNames {
    private QualifiedNames() {
    }

    /** The part of name after prefix; name itself when it does not start with prefix. */
    public static QualifiedName tail(QualifiedName name, QualifiedName prefix) {
        String full = name.asString();
        String head = prefix.asString();
        if (head.isEmpty()) {
            return name;
        }
        if (full.equals(head)) {
            return new QualifiedName("");
        }
        if (full.startsWith(head + ".")) {
            return new QualifiedName(full.substring(head.length() + 1));
        }
        return name;
    }
}
