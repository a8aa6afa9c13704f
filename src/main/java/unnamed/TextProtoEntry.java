package unnamed;

/** The element type of TextProtoMessage's repeated field. */
public final class TextProtoEntry {
}
