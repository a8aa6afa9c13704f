/* A library internal of the shrunk build (the string and class-name table of serialized Kotlin metadata), declared with the members that unnamed files call. */
package unnamed;

public interface NameTable {
    /** The class id stored at the given index of the table. */
    ClassIdentifier getClassId(int index);
}
