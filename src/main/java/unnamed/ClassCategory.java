/* A library internal of the shrunk build (the kind of a class in serialized Kotlin metadata, in the metadata's order), declared with the members that unnamed files call. */
package unnamed;

public enum ClassCategory {
    CLASS,
    INTERFACE,
    ENUM_CLASS,
    ENUM_ENTRY,
    ANNOTATION_CLASS,
    OBJECT,
    COMPANION_OBJECT
}
